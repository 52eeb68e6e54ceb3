// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): called members only.
package me.yokeyword.fragmentation

import androidx.fragment.app.Fragment

open class SupportFragment : Fragment(), ISupportFragment
