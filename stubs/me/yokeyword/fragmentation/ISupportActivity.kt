// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): called members only.
package me.yokeyword.fragmentation

interface ISupportActivity {
    fun extraTransaction(): ExtraTransaction
}
