// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): called members
// only, run as real FragmentManager transactions.
package me.yokeyword.fragmentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class ExtraTransaction(private val fragmentManager: FragmentManager) {

    private var tag: String? = null
    private var animations: IntArray? = null

    fun setTag(tag: String): ExtraTransaction = apply { this.tag = tag }

    fun setCustomAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int): ExtraTransaction =
        apply { animations = intArrayOf(enter, exit, popEnter, popExit) }

    /** Puts [toFragment] into [containerId] as the root of the stack. */
    fun loadRootFragment(containerId: Int, toFragment: ISupportFragment, addToBackStack: Boolean, allowAnimation: Boolean) {
        commit(containerId, toFragment, addToBackStack, allowAnimation)
    }

    /**
     * Starts [toFragment] over the top fragment, in its container. Launch mode 1 (single top) does
     * nothing when a fragment of the same class is on top already.
     */
    fun start(toFragment: ISupportFragment, launchMode: Int) {
        val top = fragmentManager.fragments.lastOrNull()
        if (launchMode == 1 && top != null && top.javaClass == toFragment.javaClass) {
            return
        }
        commit(top?.id ?: android.R.id.content, toFragment, true, true)
    }

    private fun commit(containerId: Int, toFragment: ISupportFragment, addToBackStack: Boolean, allowAnimation: Boolean) {
        val fragment = toFragment as Fragment
        val transaction = fragmentManager.beginTransaction()
        animations?.takeIf { allowAnimation }?.let { transaction.setCustomAnimations(it[0], it[1], it[2], it[3]) }
        transaction.replace(containerId, fragment, tag ?: fragment.javaClass.name)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commitAllowingStateLoss()
    }
}
