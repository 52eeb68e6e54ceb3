/*
 * Runs the splash flow under Robolectric against a local backend: the user-agreement dialog on
 * first start, consent or refusal, the splash ad or its absence, and deep links that pass through
 * the scheme filter and splash to MainActivity. Each test resets the ad SDK's static state and the
 * scheme router's restart flag, and timings are checked by stepping the main looper's clock.
 */
package com.dalneza.gkarticles.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.dalneza.gkarticles.base.net.Api
import com.dalneza.gkarticles.main.activity.*
import com.dalneza.gkarticles.main.data.MainPref
import com.dalneza.gkarticles.main.router.SchemeRouter
import com.qq.e.comm.managers.GDTAdSdk
import kotlinx.android.synthetic.main.activity_splash.logoIv
import me.zephyr.arch.ad.*
import me.zephyr.arch.widget.link.Link
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val server = BackendServer().also { Api.baseUrl = it.baseUrl } // a reload finds no config
    private val main = MainActivity::class.java.name
    private val splash = SplashActivity::class.java.name
    private val web = "me.zephyr.arch.activity.DefaultWebActivity"

    @Before
    fun setUp() {
        // The SDK keeps isInitialized in a static field, so it is cleared by reflection for every
        // test to see the SDK uninitialised.
        GDTAdSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        GDTAdSdk.fill = 0
        SchemeRouter.isRestarting = false
    }

    @After
    fun tearDown() {
        server.stop()
        // Ads are re-enabled for the next test after one turns them off.
        AdConfigProvider.enable = true
    }

    private fun start(agreed: Boolean, firstRun: Boolean = false): SplashActivity {
        MainPref.userAgreeProtocol = agreed
        MainPref.firstRun = firstRun
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    // setup() has moved the clock 15 ms
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun next(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * Checks main opens at ms and not 100 ms earlier; e.g. 2000 idles 1900 ms with nothing
     * started, then 100 ms more until main starts.
     */
    private fun assertMainOpensAfter(a: Activity, ms: Long) {
        idle(ms - 100)
        assertNull(next(a))
        idle(100)
        assertEquals(main, next(a))
    }

    private fun link(uri: String) =
        Robolectric.buildActivity(SchemaFilterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    @Test
    fun firstStartAgreeStoresConsentAndOpensMain() {
        val a = start(agreed = false, firstRun = true)
        // The agreement dialog shows between 700 and 800 ms after start.
        idle(700)
        assertNull(getLatestDialog())
        idle(100)
        val dialog = getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.descTv).text as Spanned
        val links = text.getSpans(0, text.length, Link::class.java)
        assertEquals(listOf("《用户使用协议》", "《隐私政策》", "《儿童隐私政策》"), links.map { it.text })
        links.forEach { it.onClick(a.window.decorView) }
        assertEquals(listOf("protocol/article/", "privacy/article/", "privacy/article/?child=1").map { "$web https://app.example/page/$it" },
            List(3) { shadowOf(a).nextStartedActivity.let { "${it.component?.className} ${it.getStringExtra("url")}" } }.reversed())
        assertEquals(listOf("同意授权", "不同意"), listOf(R.id.positiveBtn, R.id.negativeTv).map { dialog.findViewById<TextView>(it).text.toString() })

        dialog.findViewById<View>(R.id.positiveBtn).performClick()
        // Agreeing stores consent, initialises the ad SDK, clears the first-run flag and dismisses
        // the dialog.
        assertTrue(MainPref.userAgreeProtocol && GDTAdSdk.isInitialized && !MainPref.firstRun && !dialog.isShowing)
        assertMainOpensAfter(a, 2000)
        assertTrue(a.isFinishing)
    }

    @Test
    fun firstStartDisagreeFinishesTheApp() {
        val a = start(agreed = false, firstRun = true)
        idle(800)
        val dialog = getLatestDialog()
        dialog.findViewById<View>(R.id.negativeTv).performClick()
        assertFalse(MainPref.userAgreeProtocol)
        idle(3000)
        // Refusing finishes the splash without starting any activity.
        assertTrue(a.isFinishing && next(a) == null)
        (dialog.findViewById<TextView>(R.id.descTv).text as Spanned).getSpans(0, 1000, Link::class.java)[0].onClick(a.window.decorView)
        assertNull(next(a)) // a link tapped while the splash finishes opens nothing
    }

    @Test
    fun laterStartWithoutAdOpensMainAfterTwoSeconds() {
        val a = start(agreed = true)
        assertMainOpensAfter(a, 2000)
        // With consent already stored there is no dialog, but the SDK is still initialised.
        assertTrue(getLatestDialog() == null && GDTAdSdk.isInitialized)
    }

    @Test
    fun consentGivenShowsTheSplashAdThenMain() {
        GDTAdSdk.fill = 1
        val a = start(agreed = true)
        // With an ad filled the logo is hidden and main waits 3500 ms instead of 2000.
        assertEquals(View.INVISIBLE, a.logoIv.visibility)
        assertMainOpensAfter(a, 3500)
    }

    @Test
    fun adsDisabledReportsMinusOneAndOpensMain() {
        AdConfigProvider.enable = false
        GDTAdSdk.fill = 1
        val a = start(agreed = true)
        var code: Int? = null
        SplashAD(a).apply { noAdCallback = { code = it.code } }.fetchAndShow()
        // With ads disabled the no-ad callback gets code -1.
        assertEquals(-1, code)
        assertMainOpensAfter(a, 2000)
    }

    @Test
    fun deepLinkGoesThroughSplashAndMainOpensItsRoute() {
        val uri = "gkarticles://app/main/splash?from=link"
        val filter = link(uri)
        // The filter stores the URI as pending, opens the splash and finishes.
        assertEquals(Uri.parse(uri), SchemeRouter.pendingRouterUri)
        assertEquals(splash, next(filter))
        assertTrue(filter.isFinishing)

        val opened = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
        // MainActivity consumes the pending URI and starts its route, passing the raw URI in
        // ARouter.RAW_URI.
        assertNull(SchemeRouter.pendingRouterUri)
        assertEquals(splash, opened.component?.className)
        assertEquals(uri, opened.getStringExtra(ARouter.RAW_URI))
    }

    @Test
    fun linkWithoutSchemeFinishesAndLinkWhileMainRestartsGoesToMain() {
        val filter = link("main/splash")
        assertTrue(filter.isFinishing)
        // A link without a scheme leaves nothing pending and starts nothing.
        assertNull(SchemeRouter.pendingRouterUri ?: next(filter))

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val uri = "gkarticles://app/main/splash"
        SchemeRouter.pendingRouterUri = Uri.parse(uri)
        controller.newIntent(Intent())
        // A new intent with a URI pending marks main as restarting and opens the splash.
        assertTrue(SchemeRouter.isRestarting)
        assertEquals(splash, next(controller.get()))
        // While main restarts, the same link goes straight to main.
        assertEquals(main, next(link(uri)))
        controller.destroy()
        // Destroying main clears the restart flag.
        assertFalse(SchemeRouter.isRestarting)
    }
}
