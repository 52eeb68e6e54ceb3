package me.zephyr.arch.fragment.visibility

import me.zephyr.arch.app.IArchFragment

/** A fragment's visibility callbacks: [add] adds one, [remove] removes one. */
class VisibilityCallbacks {

    private val callbacks = ArrayList<VisibilityCallback>()

    fun add(callback: VisibilityCallback) {
        callbacks.add(callback)
    }

    fun remove(callback: VisibilityCallback) {
        callbacks.remove(callback)
    }

    /** Tells every callback; walks a copy, so a callback may remove itself. */
    fun dispatch(fragment: IArchFragment, shown: Boolean) {
        ArrayList(callbacks).forEach { if (shown) it.onShown(fragment) else it.onHidden(fragment) }
    }
}
