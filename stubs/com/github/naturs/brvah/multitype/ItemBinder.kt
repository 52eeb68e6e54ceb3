// Stand-in for the naturs multi-type adapter's item binder (not served by any registry).
package com.github.naturs.brvah.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Creates and binds the rows of one item type of a [MultiTypeAdapter].
 */
abstract class ItemBinder<T, VH : BaseViewHolder>(private val layoutId: Int) {

    /** Creates the holder of a new row from the binder's layout. */
    @Suppress("UNCHECKED_CAST")
    open fun onCreateViewHolder(context: Context, parent: ViewGroup): VH =
        BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) as VH

    /** Binds an item to its row. */
    abstract fun onBindViewHolder(holder: VH, data: T, position: Int, payloads: Int)

    /** The row left the window. */
    open fun onViewDetachedFromWindow(holder: VH) {}
}
