// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): called members only.
package me.yokeyword.fragmentation

/** A fragment that Fragmentation can load and start. */
interface ISupportFragment
