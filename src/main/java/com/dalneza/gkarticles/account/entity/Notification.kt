package com.dalneza.gkarticles.account.entity

import com.google.gson.annotations.SerializedName
import com.dalneza.gkarticles.base.BaseEntity

/**
 * One of the user's notifications; [read] once the user has seen it.
 */
class Notification(@SerializedName("read") val read: Boolean) : BaseEntity()
