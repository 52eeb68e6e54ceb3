package me.zephyr.arch.ad.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.naturs.brvah.multitype.ItemBinder
import me.zephyr.arch.ad.NativeAdItem

/**
 * Shows a native ad's view in its row. The row is a container made in code (no layout), kept at
 * least as tall as the cached ad height so it does not jump while the ad renders.
 */
class NativeAdViewBinder : ItemBinder<NativeAdItem, BaseViewHolder>(0) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BaseViewHolder {
        val container = FrameLayout(context)
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BaseViewHolder(container)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, data: NativeAdItem, position: Int, payloads: Int) {
        val container = holder.itemView as ViewGroup
        container.minimumHeight = data.height.coerceAtLeast(0)
        // A row that already shows this ad is left as it is; otherwise the view moves here and renders.
        if (container.childCount > 0 && container.getChildAt(0) == data.adView) {
            return
        }
        container.removeAllViews()
        (data.adView.parent as? ViewGroup)?.removeView(data.adView)
        container.addView(data.adView)
        data.adView.render()
    }
}
