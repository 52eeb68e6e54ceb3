// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): called members only.
package me.yokeyword.fragmentation

import androidx.fragment.app.FragmentManager

object SupportHelper {

    /** The fragment added under [tag], when it is a Fragmentation fragment. */
    @JvmStatic
    fun findFragment(fragmentManager: FragmentManager, tag: String): ISupportFragment? =
        fragmentManager.findFragmentByTag(tag) as? ISupportFragment
}
