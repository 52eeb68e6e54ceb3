package me.zephyr.arch.skin

import skin.support.utils.SkinPreference

/**
 * Switches the app's skin: stores its name ("night", or "" for the default day skin) where the
 * skin resources read it, then calls back.
 */
object SkinSwitcher {

    fun switchToNight(callback: () -> Unit) = switchTo("night", callback)

    fun switchToDay(callback: () -> Unit) = switchTo("", callback)

    private fun switchTo(skinName: String, callback: () -> Unit) {
        SkinPreference.getInstance().skinName = skinName
        callback()
    }
}
