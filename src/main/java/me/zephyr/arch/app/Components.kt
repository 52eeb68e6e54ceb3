package me.zephyr.arch.app

/**
 * Components looked up by their type. A registry with a parent falls back to it, so a screen's
 * registry also finds what the app registered.
 */
class Components(private val parent: Components? = null) {

    private val components = HashMap<Class<*>, Any>()

    fun <T : Any> put(type: Class<T>, component: T) {
        components[type] = component
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T? = components[type] as T? ?: parent?.get(type)

    companion object {
        /** What the app registers at its start. */
        val app = Components()
    }
}
