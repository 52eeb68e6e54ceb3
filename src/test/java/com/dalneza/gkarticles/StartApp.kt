package com.dalneza.gkarticles

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.dalneza.gkarticles.base.net.Api
import com.dalneza.gkarticles.main.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app's start, not a test (its name keeps it out of `mvn test`):
 * `mvn -B -o test -Dtest=StartApp -Dstart.args="agree"`. Launches the manifest's launcher activity
 * (or, given a URI such as gkarticles://app/main/main, the activity its VIEW intent resolves to)
 * under Robolectric, runs the main looper through the delays and prints each screen and dialog
 * with their texts. "agree" or "disagree" answers the user agreement.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val args = System.getProperty("start.args", "").split(' ', ',').filter { it.isNotEmpty() }
        val app = RuntimeEnvironment.getApplication()
        val backend = BackendServer() // a local backend without config, instead of the production host
        Api.baseUrl = backend.baseUrl
        val link = args.firstOrNull { it.contains("://") }
        var intent: Intent? = if (link == null) app.packageManager.getLaunchIntentForPackage(app.packageName)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        var screens = 0
        while (intent != null && screens++ < 5) {
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("[screen] ${activity.javaClass.simpleName} ${texts(activity.window.decorView)}")
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            if (dialog != null) {
                println("[dialog] ${dialog.javaClass.simpleName}")
                texts(dialog.window!!.decorView).forEach { println("  $it") }
                val button = when {
                    "agree" in args -> R.id.positiveBtn
                    "disagree" in args -> R.id.negativeTv
                    else -> null
                }?.let { dialog.findViewById<TextView>(it) }
                button?.let { println("[tap] ${it.text}"); it.performClick() }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            if (activity.isFinishing) println("[finished] ${activity.javaClass.simpleName}")
            intent = shadowOf(app).nextStartedActivity
        }
        backend.stop()
    }
}
