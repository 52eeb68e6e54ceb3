package me.zephyr.arch.b.a

import me.zephyr.arch.app.e_2

/** A fragment's visibility callbacks: [a] adds one, [b] removes one. */
class b_2 {

    private val callbacks = ArrayList<f_2>()

    fun a(callback: f_2) {
        callbacks.add(callback)
    }

    fun b(callback: f_2) {
        callbacks.remove(callback)
    }

    /** Tells every callback; walks a copy, so a callback may remove itself. */
    fun dispatch(fragment: e_2, shown: Boolean) {
        ArrayList(callbacks).forEach { if (shown) it.a(fragment) else it.b(fragment) }
    }
}
