package me.zephyr.arch.app

import android.app.Activity
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The status bar of one window.
 */
class StatusProvider(private val window: Window) {

    fun changeStatusBarColor(@ColorRes colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(window.context, colorRes)
    }
}

/**
 * The activity's status bar, or null while the activity has no window.
 */
fun getStatusProvider(activity: Activity): StatusProvider? = activity.window?.let { StatusProvider(it) }
