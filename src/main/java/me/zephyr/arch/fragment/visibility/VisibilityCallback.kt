package me.zephyr.arch.fragment.visibility

import me.zephyr.arch.app.IArchFragment

/** Told when a fragment becomes visible to the user ([onShown]) or hidden from the user ([onHidden]). */
interface VisibilityCallback {
    fun onShown(fragment: IArchFragment)

    fun onHidden(fragment: IArchFragment)
}
