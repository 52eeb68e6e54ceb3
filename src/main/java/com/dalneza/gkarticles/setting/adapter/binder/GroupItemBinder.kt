/*
 * Binds one GroupItem to a row inflated from item_qq_group and shows its name. Its url is not
 * shown.
 */
package com.dalneza.gkarticles.setting.adapter.binder

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalneza.gkarticles.setting.R
import com.dalneza.gkarticles.setting.entity.GroupInfo
import com.github.naturs.brvah.multitype.ItemBinder

/**
 * A row of the QQ group list: the group's name.
 */
class GroupItemBinder : ItemBinder<GroupInfo.GroupItem, BaseViewHolder>(R.layout.item_qq_group) {

    override fun onBindViewHolder(holder: BaseViewHolder, data: GroupInfo.GroupItem, position: Int, payloads: Int) {
        // Overwrites the text, so a reused row never keeps a previous group's name.
        holder.setText(R.id.groupName, data.groupName)
    }
}
