package me.zephyr.arch.app

import android.os.Bundle

/**
 * The extras and animations of a route to another screen, and what runs once it has arrived.
 */
class ActivityTransition(
    private val enter: Int = 0,
    private val exit: Int = 0,
    private val bExit: Int = 0,
    private val aEnter: Int = 0
) {
    private var extras: Bundle? = null
    private var onComplete: (() -> Unit)? = null
    private var done = false

    fun prepare() {
        done = false
    }

    fun extras(): Bundle? = extras

    /** Puts [pair] into the extras. */
    fun putExtra(pair: Pair<String, String>) {
        val bundle = extras ?: Bundle(1).also { extras = it }
        bundle.putString(pair.first, pair.second)
    }

    fun enterAnim() = enter

    fun exitAnim() = exit

    fun bExitAnim() = bExit

    fun aEnterAnim() = aEnter

    fun hasCustomAnim() = enter != 0 || exit != 0 || bExit != 0 || aEnter != 0

    fun onComplete(action: () -> Unit) {
        onComplete = action
    }

    /** Runs the completion action once; a failed transition never runs it. */
    fun complete() {
        if (!done) {
            done = true
            onComplete?.invoke()
        }
    }

    fun fail() {
        done = true
    }
}
