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
import com.dalneza.gkarticles.main.activity.MainActivity
import com.dalneza.gkarticles.main.activity.SchemaFilterActivity
import com.dalneza.gkarticles.main.activity.SplashActivity
import com.dalneza.gkarticles.main.data.MainPref
import com.dalneza.gkarticles.main.router.SchemeRouter
import com.dalneza.gkarticles.main.widget.UserAgreementDialog
import com.qq.e.comm.managers.GDTAdSdk
import kotlinx.android.synthetic.main.activity_splash.logoIv
import me.zephyr.arch.ad.AdConfigProvider
import me.zephyr.arch.ad.SplashAD
import me.zephyr.arch.widget.link.c_2
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val server = BackendServer()
    private val main = MainActivity::class.java.name
    private val splashName = SplashActivity::class.java.name

    @Before
    fun setUp() {
        Api.baseUrl = server.baseUrl // the config reload gets a quick "none"
        GDTAdSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        GDTAdSdk.fill = 0
        SchemeRouter.pendingRouterUri = null
        SchemeRouter.isRestarting = false
    }

    @After
    fun tearDown() {
        server.stop()
        AdConfigProvider.enable = true
    }

    private fun splash(agreed: Boolean, firstRun: Boolean): SplashActivity {
        MainPref.userAgreeProtocol = agreed
        MainPref.firstRun = firstRun
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun next(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    private fun link(uri: String) =
        Robolectric.buildActivity(SchemaFilterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    @Test
    fun firstStartAgreeStoresConsentAndOpensMain() {
        val splash = splash(agreed = false, firstRun = true)
        idle(700)
        assertNull(ShadowDialog.getLatestDialog())
        idle(100)
        val dialog = ShadowDialog.getLatestDialog() as UserAgreementDialog
        val text = dialog.findViewById<TextView>(R.id.descTv).text as Spanned
        assertEquals(listOf("《用户使用协议》", "《隐私政策》", "《儿童隐私政策》"),
            text.getSpans(0, text.length, c_2::class.java).map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        assertEquals("同意授权", dialog.findViewById<TextView>(R.id.positiveBtn).text.toString())
        assertEquals("不同意", dialog.findViewById<TextView>(R.id.negativeTv).text.toString())

        dialog.findViewById<View>(R.id.positiveBtn).performClick()
        assertTrue(MainPref.userAgreeProtocol && GDTAdSdk.isInitialized && !dialog.isShowing)
        assertFalse(MainPref.firstRun)
        idle(1900)
        assertNull(next(splash))
        idle(100)
        assertEquals(main, next(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstStartDisagreeFinishesTheApp() {
        val splash = splash(agreed = false, firstRun = true)
        idle(800)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.negativeTv).performClick()
        assertFalse(MainPref.userAgreeProtocol)
        assertTrue(splash.isFinishing)
        idle(3000)
        assertNull(next(splash))
    }

    @Test
    fun laterStartWithoutAdOpensMainAfterTwoSeconds() {
        val splash = splash(agreed = true, firstRun = false)
        idle(1900)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(GDTAdSdk.isInitialized)
        assertNull(next(splash))
        idle(100)
        assertEquals(main, next(splash))
    }

    @Test
    fun consentGivenShowsTheSplashAdThenMain() {
        GDTAdSdk.fill = 1
        val splash = splash(agreed = true, firstRun = false)
        assertEquals(View.INVISIBLE, splash.logoIv.visibility)
        idle(3400)
        assertNull(next(splash))
        idle(100)
        assertEquals(main, next(splash))
    }

    @Test
    fun adsDisabledReportsMinusOneAndOpensMain() {
        AdConfigProvider.enable = false
        GDTAdSdk.fill = 1
        val splash = splash(agreed = true, firstRun = false)
        var code: Int? = null
        SplashAD(splash).apply { noAdCallback = { code = it.code } }.fetchAndShow()
        assertEquals(-1, code)
        assertEquals(View.VISIBLE, splash.logoIv.visibility)
        idle(2000)
        assertEquals(main, next(splash))
    }

    @Test
    fun deepLinkGoesThroughSplashAndMainOpensItsRoute() {
        val uri = "gkarticles://app/main/splash?from=link"
        val filter = link(uri)
        assertEquals(Uri.parse(uri), SchemeRouter.pendingRouterUri)
        assertEquals(splashName, next(filter))
        assertTrue(filter.isFinishing)

        val opened = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
        assertNull(SchemeRouter.pendingRouterUri)
        assertEquals(splashName, opened.component?.className)
        assertEquals(uri, opened.getStringExtra(ARouter.RAW_URI))
    }

    @Test
    fun linkWithoutSchemeJustFinishes() {
        val filter = link("main/splash")
        assertTrue(filter.isFinishing)
        assertNull(SchemeRouter.pendingRouterUri)
        assertNull(next(filter))
    }

    @Test
    fun linkWhileMainIsRestartingGoesToMain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        SchemeRouter.pendingRouterUri = Uri.parse("gkarticles://app/main/splash")
        controller.newIntent(Intent())
        assertTrue(SchemeRouter.isRestarting)
        assertEquals(splashName, next(controller.get()))

        assertEquals(main, next(link("gkarticles://app/main/splash")))
        controller.destroy()
        assertFalse(SchemeRouter.isRestarting)
    }
}
