package me.zephyr.arch.fragment

import me.yokeyword.fragmentation.SupportFragment
import me.zephyr.arch.app.Components
import me.zephyr.arch.app.IArchFragment
import me.zephyr.arch.fragment.visibility.VisibilityCallbacks

/**
 * Base of the arch fragments: visible to the user while resumed and not hidden; its components
 * hold a [VisibilityCallbacks] told whenever that changes, and fall back to the app's.
 */
open class ArchFragment : SupportFragment(), IArchFragment {

    private val components = Components(Components.app).apply { put(VisibilityCallbacks::class.java, VisibilityCallbacks()) }

    private var visible = false

    fun components(): Components = components

    /** Whether the fragment is visible to the user. */
    fun isVisibleToUser(): Boolean = visible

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
        components.get(VisibilityCallbacks::class.java)?.dispatch(this, visible)
    }
}
