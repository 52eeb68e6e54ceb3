/*
 * Tests the generic web page activity. A route through ARouter to "/arch/h5" carries url, title
 * and html extras. The test checks the title, the status bar color and the loaded content, plus a
 * loading bar that follows page start and finish. It also checks the web view's pause, resume and
 * teardown with the activity's lifecycle. loading looks for a visible ProgressBar among the direct
 * children of the content frame.
 */
package me.zephyr.arch.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dalneza.gkarticles.base.view.BlankWebViewClient
import com.dalneza.gkarticles.base.view.CustomWebView
import me.zephyr.arch.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultWebActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun loading(activity: DefaultWebActivity): Boolean {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }
            .any { it is ProgressBar && it.visibility == View.VISIBLE }
    }

    @Test
    fun routedPageShowsTitleLoadingContentAndLoadsHtmlThenUrl() {
        // Navigating from the application context leaves a started intent that Robolectric
        // records; building the activity from it carries the extras as the router set them.
        ARouter.getInstance().build("/arch/h5").withString("url", "https://example.test/a")
            .withString("title", "Routed").withString("html", "<p>hi</p>").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(DefaultWebActivity::class.java, intent).setup().get()
        val web = activity.findViewById<CustomWebView>(R.id.webView)

        assertEquals("Routed", activity.getTitle())
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), activity.window.statusBarColor)
        // Both the html extra and the url are loaded: the html as data and the url as a page.
        assertEquals("<p>hi</p>", shadowOf(web).lastLoadData.data)
        assertEquals("https://example.test/a", shadowOf(web).lastLoadedUrl)
        // The bar shows while the first page loads, hides on onPageFinished, and shows again on
        // onPageStarted for the next url.
        assertTrue(loading(activity))
        web.webViewClient.onPageFinished(web, "https://example.test/a")
        assertFalse(loading(activity))
        web.webViewClient.onPageStarted(web, "https://example.test/b", null)
        assertTrue(loading(activity))

        // A null page title leaves the routed title in place; a non-null one replaces it.
        web.webChromeClient!!.onReceivedTitle(web, null)
        assertEquals("Routed", activity.getTitle())
        web.webChromeClient!!.onReceivedTitle(web, "Page")
        assertEquals("Page", activity.getTitle())
    }

    @Test
    fun webViewPausesResumesAndIsDetachedWithTheActivity() {
        // An intent with no extras checks the lifecycle without any routed content.
        val controller = Robolectric.buildActivity(DefaultWebActivity::class.java,
            Intent(app, DefaultWebActivity::class.java)).setup()
        val web = controller.get().findViewById<CustomWebView>(R.id.webView)
        assertTrue(shadowOf(web).wasOnResumeCalled())
        controller.pause()
        assertTrue(shadowOf(web).wasOnPauseCalled())

        controller.stop().destroy()
        // On destroy the view is given empty data, has its history cleared, is detached from its
        // parent and is destroyed. Its clients are swapped, leaving no chrome client and a
        // BlankWebViewClient.
        assertEquals("", shadowOf(web).lastLoadDataWithBaseURL.data)
        assertTrue(shadowOf(web).wasClearHistoryCalled())
        assertNull(web.parent)
        assertTrue(shadowOf(web).wasDestroyCalled())
        assertNull(web.webChromeClient)
        assertTrue(web.webViewClient is BlankWebViewClient)
    }
}
