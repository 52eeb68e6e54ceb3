/*
 * Exercises the banner, interstitial, splash and native ad wrappers against GDTAdSdk. The tests
 * set its fill field to the number of ads it can hand out and read it back to see how many were
 * taken. got records error codes and callback markers in order, and idle runs delayed main-looper
 * work. setUp initializes the SDK with the app id before each test. tearDown re-enables ads and
 * empties the fill so the next test starts from the same state.
 */
package me.zephyr.arch.ad

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.github.naturs.brvah.multitype.MultiTypeAdapter
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.managers.GDTAdSdk
import me.zephyr.arch.ad.data.AdPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    private val activity get() = controller.get()
    private val got = mutableListOf<Any>()
    /**
     * Records only the error code: -1 comes from a load made while ads are disabled, and
     * GDTAdSdk.ERROR_NO_FILL from one the SDK could not fill.
     */
    private val onErr = { e: SplashAdError -> got += e.code }

    /**
     * Runs main-looper tasks due within the next four seconds of simulated time, without real
     * waiting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

    @Before
    fun setUp() = GDTAdSdk.init(RuntimeEnvironment.getApplication(), AdConfigProvider.APP_ID)

    @After
    fun tearDown() {
        AdConfigProvider.enable = true
        GDTAdSdk.fill = 0
    }

    @Test
    fun bannerFillsTheContainerAtScreenWidthOver64() {
        controller.setup()
        val container = FrameLayout(activity)
        val banner = BannerAD(activity).apply { adContainer = container; onError = onErr }
        // A placeholder child shows that a disabled load empties the container: the count drops to
        // 0.
        container.addView(FrameLayout(activity))
        AdConfigProvider.enable = false
        banner.loadAd()
        assertEquals(0, container.childCount)
        AdConfigProvider.enable = true
        banner.loadAd()
        GDTAdSdk.fill = 1
        // Disabled gives -1 and an empty container, enabled with fill 0 gives ERROR_NO_FILL, and
        // with fill 1 the banner view is added.
        banner.loadAd()
        assertEquals(listOf(-1, GDTAdSdk.ERROR_NO_FILL), got)
        assertEquals(1, container.childCount)
        val view = container.getChildAt(0) as UnifiedBannerView
        val width = activity.resources.displayMetrics.widthPixels
        assertEquals(width, view.layoutParams.width)
        // The height is the width divided by 6.4, rounded to the nearest integer; a width of 480
        // gives 75.
        assertEquals(Math.rint(width / 6.4).toInt(), view.layoutParams.height)
        view.getChildAt(0).performClick() // close
        assertEquals(0, container.childCount)

        GDTAdSdk.fill = 1
        banner.loadAd()
        val second = container.getChildAt(0) as UnifiedBannerView
        // Destroying the activity removes the banner from the container and clears the banner's
        // own children.
        controller.destroy()
        assertEquals(0, container.childCount)
        assertEquals(0, second.childCount)
    }

    @Test
    fun interstitialIsShownWithAutoShowBeforeOnReceive() {
        controller.setup()
        val ad = InterstitialAD(activity).apply {
            onError = onErr; onOpened = { got += "opened" }; onReceive = { got += "received" }; onClosed = { got += "closed" }
        }
        AdConfigProvider.enable = false
        ad.loadAd()
        AdConfigProvider.enable = true
        // Fill 2 allows two received ads; without autoShow, the first one shows no dialog.
        GDTAdSdk.fill = 2
        ad.loadAd()
        assertNull(ShadowDialog.getLatestDialog())
        ad.autoShow = true
        ad.loadAd()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ad.loadAd() // no fill: the shown ad is destroyed
        idle()
        // The disabled load gives -1 and the second load only "received". With autoShow, the third
        // gives "opened" before "received". The fourth gives the no-fill error, then "closed" once
        // the looper runs.
        assertEquals(listOf(-1, "received", "opened", "received", GDTAdSdk.ERROR_NO_FILL, "closed"), got)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun splashReportsDisabledNoFillAndPresentDismiss() {
        controller.setup()
        val splash = SplashAD(activity).apply {
            adContainer = FrameLayout(activity)
            noAdCallback = { got += it.code }
            presentCallback = { got += "present" }
            dismissedCallback = { got += "dismissed" }
        }
        GDTAdSdk.fill = 1
        AdConfigProvider.enable = false
        splash.fetchAndShow()
        assertEquals(1, GDTAdSdk.fill) // the SDK was not asked
        AdConfigProvider.enable = true
        splash.fetchAndShow()
        // idle lets the presented splash be dismissed; the third fetch then finds fill 0 and
        // reports ERROR_NO_FILL.
        idle()
        splash.fetchAndShow()
        assertEquals(listOf(-1, "present", "dismissed", GDTAdSdk.ERROR_NO_FILL), got)
        // Each of the two SDK requests logs under the naturs tag with an id after the colon; both
        // must carry the same id, and it must not be the text "null".
        val ids = ShadowLog.getLogsForTag("naturs").map { it.msg.substringAfter(':') }
        assertEquals(2, ids.size)
        assertEquals(ids[0], ids[1])
        assertNotEquals("null", ids[0])
    }

    @Test
    fun nativePoolPreloadsOnCreateFetchesAndReloads() {
        GDTAdSdk.fill = 10
        val manager = NativeAdManager(activity)
        assertEquals(10, GDTAdSdk.fill)
        controller.setup() // create preloads 5; setup idles the looper
        assertEquals(5, GDTAdSdk.fill)
        manager.preloadAds(2)
        manager.preloadAds(2) // dropped: a load is in flight
        assertEquals(3, GDTAdSdk.fill)
        idle()
        // The pool holds 7 ads, 5 from create and 2 from the first preload; taking 5 leaves 2,
        // which triggers no reload.
        assertEquals(5, manager.fetchAds(5, true)!!.size)
        assertEquals(3, GDTAdSdk.fill) // two left, no reload
        // Asking for 3 with reload on returns the 2 that are left; the low pool triggers a reload
        // that takes the remaining 3 from the SDK.
        assertEquals(2, manager.fetchAds(3, true)!!.size)
        assertEquals(0, GDTAdSdk.fill) // ran low: reloaded
        idle()
        // With reload off, asking for 9 returns only the 3 reloaded ads.
        assertEquals(3, manager.fetchAds(9, false)!!.size)
        assertNull(manager.fetchAd(false)) // empty pool
    }

    @Test
    fun nativeAdsJoinTheAttachedAdapter() {
        GDTAdSdk.fill = 10
        val manager = NativeAdManager(activity, adCount = 10)
        controller.setup()
        idle()
        fun adsAt(list: Collection<Any?>?) = list!!.withIndex().filter { it.value is NativeAdItem }.map { it.index }
        val five = (1..5).map { "$it" }
        // Ad positions vary, so ranges are asserted: one ad in five items lands at index 3 to 5.
        // Four ads in ten items land at the fixed indexes 2, 5, 8 and 11.
        assertTrue(adsAt(manager.insertAds(five, 1)).single() in 3..5)
        val two = adsAt(manager.insertAds(five, 2))
        assertTrue(two[0] in 1..3 && two[1] in 5..6)
        val three = adsAt(manager.insertAds(five, 3))
        assertTrue(three[0] in 1..2 && three[1] == 4 && three[2] in 6..7)
        assertEquals(listOf(2, 5, 8, 11), adsAt(manager.insertAds((1..10).map { "$it" }, 4)))

        val adapter = MultiTypeAdapter()
        manager.attachAdapter(adapter)
        idle()
        GDTAdSdk.fill = 2
        manager.preloadAds(2)
        idle()
        val (closing, kept) = manager.fetchAds(2, false)!!
        // The list is ad, string, ad, so closing the first ad removes only that item and leaves
        // "a" and kept in order.
        adapter.setList(listOf(closing, "a", kept))
        val parent = FrameLayout(activity)
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        // The bound row holds the ad's own view as its first child.
        assertEquals(closing.adView, (holder.itemView as FrameLayout).getChildAt(0))
        closing.adView.getChildAt(0).performClick() // close
        assertEquals(listOf("a", kept), adapter.data)
        kept.adView.render()
        manager.nativeAd.onClicked = { got += it }
        kept.adView.performClick()
        // onClicked receives the clicked NativeAdItem itself.
        assertEquals(listOf(kept), got)
        GDTAdSdk.fill = 3
        // reloadAds(true) takes the ads out of the attached adapter and destroys their views; the
        // 3 new ads are fetched only after idle.
        manager.reloadAds(true)
        assertEquals(listOf("a"), adapter.data)
        assertEquals(0, kept.adView.childCount) // destroyed
        idle()
        assertEquals(3, manager.fetchAds(5, false)!!.size)
    }

    @Test
    fun nativeHeightIsCachedPerPositionIdOnceTallerThan100() {
        GDTAdSdk.fill = 1
        val manager = NativeAdManager(activity)
        controller.setup()
        idle()
        val view = manager.fetchAd(false)!!.adView
        // At 80 px nothing is cached; only a height above 100 is stored, under the native id from
        // AdConfigProvider.
        activity.setContentView(view, FrameLayout.LayoutParams(-1, 80))
        view.render()
        idle()
        val pref = AdPref(AdConfigProvider.getNativeId(null))
        assertEquals(0, pref.getAdHeightCache())
        view.layoutParams = FrameLayout.LayoutParams(-1, 150)
        idle()
        assertEquals(150, pref.getAdHeightCache())
        // A different id has its own cache, which is still 0.
        assertEquals(0, AdPref("other").getAdHeightCache())
        GDTAdSdk.fill = 1
        manager.preloadAds(1)
        idle()
        // A newly loaded ad takes the cached 150 as its height.
        assertEquals(150, manager.fetchAd(false)!!.height)
    }
}
