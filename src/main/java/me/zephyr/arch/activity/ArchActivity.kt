package me.zephyr.arch.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import me.yokeyword.fragmentation.SupportActivity
import me.zephyr.arch.R
import me.zephyr.arch.app.Components

/**
 * Base of the app's screens: shows [layoutId], gives the app's components and runs delayed work
 * on the main thread while the screen lives.
 */
open class ArchActivity : SupportActivity() {

    private val handler = Handler(Looper.getMainLooper())

    /** The content layout; by default one fragment container. */
    open fun layoutId(): Int = R.layout.arch_activity_container

    fun components(): Components = Components.app

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
    }

    fun delay(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed(action, delayMillis)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
