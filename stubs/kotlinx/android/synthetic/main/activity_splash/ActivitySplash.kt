// What Kotlin Android Extensions would generate for layout activity_splash (its plugin cannot run
// under Maven): the layout's views, found by id.
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalneza.gkarticles.main.R

val Activity.adContainer: FrameLayout
    get() = findViewById(R.id.adContainer)

val Activity.logoIv: ImageView
    get() = findViewById(R.id.logoIv)
