// Stand-in for the Kotlin Android Extensions plugin, which cannot run under Maven: the synthetic
// view properties it would generate for layout activity_qq_group.
package kotlinx.android.synthetic.main.activity_qq_group

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dalneza.gkarticles.setting.R

val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
