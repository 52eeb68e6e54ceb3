// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): called members only.
package me.yokeyword.fragmentation

import androidx.appcompat.app.AppCompatActivity

open class SupportActivity : AppCompatActivity(), ISupportActivity {
    override fun extraTransaction(): ExtraTransaction = ExtraTransaction(supportFragmentManager)
}
