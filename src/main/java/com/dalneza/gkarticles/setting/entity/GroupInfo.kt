package com.dalneza.gkarticles.setting.entity

import com.dalneza.gkarticles.base.BaseEntity
import com.google.gson.annotations.SerializedName

/**
 * The QQ groups users may join, and whether joining is open.
 */
data class GroupInfo(
        @SerializedName("can_join")
        val canJoin: Boolean,
        @SerializedName("groups")
        val groups: List<GroupItem>?
) : BaseEntity() {

    data class GroupItem(
            @SerializedName("group_name")
            val groupName: String,
            @SerializedName("url")
            val url: String
    )
}
