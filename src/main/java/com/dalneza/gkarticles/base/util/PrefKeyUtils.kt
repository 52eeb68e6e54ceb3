package com.dalneza.gkarticles.base.util

object PrefKeyUtils {

    /**
     * The stored key for a named value. The name itself carries its version (e.g. "...1.9.17"),
     * so a new version's key leaves the older answer unread.
     */
    fun buildKey(name: String): String = name
}
