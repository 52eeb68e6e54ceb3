package me.zephyr.arch.b.a

import me.zephyr.arch.app.e_2

/** Told when a fragment becomes visible to the user ([a]) or hidden from the user ([b]). */
interface f_2 {
    fun a(fragment: e_2)

    fun b(fragment: e_2)
}
