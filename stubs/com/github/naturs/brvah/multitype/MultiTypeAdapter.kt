// Stand-in for the naturs multi-type adapter (not served by any registry): a BaseQuickAdapter whose
// item types are the registered classes.
package com.github.naturs.brvah.multitype

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.reflect.KClass

open class MultiTypeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(0, null) {

    private val types = mutableListOf<Class<*>>()
    private val binders = mutableListOf<ItemBinder<Any, BaseViewHolder>>()

    fun register(type: KClass<*>, binder: ItemBinder<*, *>) = register(type.java, binder)

    @Suppress("UNCHECKED_CAST")
    fun register(type: Class<*>, binder: ItemBinder<*, *>) {
        types.add(type)
        binders.add(binder as ItemBinder<Any, BaseViewHolder>)
    }

    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        val type = types.indexOfFirst { it.isInstance(item) }
        check(type >= 0) { "no binder registered for ${item.javaClass}" }
        return type
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        binders[viewType].onCreateViewHolder(parent.context, parent)

    override fun convert(holder: BaseViewHolder, item: Any) {
        binders[holder.itemViewType].onBindViewHolder(holder, item, holder.adapterPosition - headerLayoutCount, 0)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        binders.getOrNull(holder.itemViewType)?.onViewDetachedFromWindow(holder)
    }
}
