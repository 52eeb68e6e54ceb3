package com.dalneza.gkarticles.setting.entity

/**
 * The user's settings.
 */
data class Setting(val nightMode: Boolean)
