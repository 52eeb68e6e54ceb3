/*
 * Supplies a fixed list of five share targets to a quick adapter and binds each item's icon and
 * title resources into the item_share layout. The platform and shareType values ride along on each
 * item but are not read here.
 */
package com.dalneza.gkarticles.base.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalneza.gkarticles.base.R

class ShareAdapter :
    BaseQuickAdapter<ShareItem, BaseViewHolder>(R.layout.item_share, null) {

    init {
        // The list is set once at construction, so every adapter starts with the same five
        // entries; the weibo entry passes a null shareType.
        setList(
            listOf(
                ShareItem(R.string.share_wechat, R.drawable.ic_share_wechat, platform= "wechat", shareType = "session"),
                ShareItem(R.string.share_wechat_moments, R.drawable.ic_share_wechat_moments, platform= "wechat", shareType = "timeline"),
                ShareItem(R.string.share_qq, R.drawable.ic_share_qq, platform= "qq", shareType = "session"),
                ShareItem(R.string.share_qzone, R.drawable.ic_share_qzone, platform= "qq", shareType = "qzone"),
                ShareItem(R.string.share_weibo, R.drawable.ic_share_weibo, platform= "weibo", shareType = null)
            )
        )
    }

    override fun convert(holder: BaseViewHolder, item: ShareItem) {
        holder.setImageResource(R.id.iv_share_icon, item.iconRes)
        holder.setText(R.id.tv_share_name, item.titleRes)
    }
}
