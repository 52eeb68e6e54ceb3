package me.zephyr.arch.b

import me.yokeyword.fragmentation.SupportFragment
import me.zephyr.arch.app.Components
import me.zephyr.arch.app.e_2
import me.zephyr.arch.b.a.b_2

/**
 * Base of the arch fragments: visible to the user while resumed and not hidden; its components
 * hold a [b_2] told whenever that changes, and fall back to the app's.
 */
open class a_2 : SupportFragment(), e_2 {

    private val components = Components(Components.app).apply { put(b_2::class.java, b_2()) }

    private var visible = false

    fun components(): Components = components

    /** Whether the fragment is visible to the user. */
    fun n(): Boolean = visible

    override fun onResume() {
        super.onResume()
        setVisible(!isHidden)
    }

    override fun onPause() {
        setVisible(false)
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        setVisible(!hidden && isResumed)
    }

    private fun setVisible(visible: Boolean) {
        if (this.visible == visible) return
        this.visible = visible
        components.get(b_2::class.java)?.dispatch(this, visible)
    }
}
