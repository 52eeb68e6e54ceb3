/*
 * Fetches the app's router services from ARouter by path and checks them against shared state:
 * account prefs, EventBus posts, a local backend for the unread count, the config file and debug
 * flags, and the UGC entity that reads them. Because that state is global, each test resets the
 * prefs and Api.baseUrl on entry and exit.
 */
package com.dalneza.gkarticles.base.router

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.dalneza.gkarticles.account.data.pref.AccountPref
import com.dalneza.gkarticles.account.event.CheckInPlatformEvent
import com.dalneza.gkarticles.account.event.CheckInUidEvent
import com.dalneza.gkarticles.base.net.Api
import com.dalneza.gkarticles.base.observeResult
import com.dalneza.gkarticles.base.router.account.AccountService
import com.dalneza.gkarticles.base.router.account.CheckInService
import com.dalneza.gkarticles.base.router.account.NotifyService
import com.dalneza.gkarticles.base.router.dev.DevService
import com.dalneza.gkarticles.base.router.main.AppConfigService
import com.dalneza.gkarticles.main.data.MainPref
import com.dalneza.gkarticles.main.data.config.ConfigFileLocator
import com.dalneza.gkarticles.writing.entity.TopicUser
import com.dalneza.gkarticles.writing.entity.UgcDetail
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RouterServicesTest {

    /**
     * navigation() on a provider path returns the service instance, cast by each caller.
     */
    private fun nav(path: String) = ARouter.getInstance().build(path).navigation()
    private val events = mutableListOf<Any>()

    /**
     * Subscribers on the test itself, active only while the check-in test has registered it.
     */
    @Subscribe fun onPlatform(e: CheckInPlatformEvent) { events += "platform " + e.platform }
    @Subscribe fun onUid(e: CheckInUidEvent) { events += "uid " + e.uid }

    // Kotpref state and Api.baseUrl outlive a test: start and end each test clean.
    @Before @After
    fun reset() {
        AccountPref.clear()
        MainPref.clear()
        Api.baseUrl = Api.PRODUCTION_URL
    }

    @Test
    fun accountServiceGivesStoredAccountAndLogoutClearsIdentityAndTokenOnly() {
        val service = nav("/account/router/account_info") as AccountService
        assertNull(service.getCompanion())
        AccountPref.uid = "7"; AccountPref.nickname = "n"; AccountPref.avatar = "a"; AccountPref.loginType = 2
        service.setToken("tok")
        assertEquals("7", service.getCompanion()!!.uid)
        // An unset username comes back as an empty string, not null.
        assertEquals("", service.getCompanion()!!.username)
        assertEquals("tok", service.getToken())
        service.logout()
        assertNull(service.getCompanion())
        assertNull(service.getToken())
        // Logout leaves avatar and login type in place.
        assertEquals("a", AccountPref.avatar)
        assertEquals(2, AccountPref.loginType)
    }

    @Test
    fun checkInServicePostsEventsToSubscribers() {
        EventBus.getDefault().register(this)
        try {
            CheckInService.service!!.checkIn("qq")
            CheckInService.service!!.undoCheckIn("7")
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // Both events arrive before unregister, in posting order.
        assertEquals(listOf<Any>("platform qq", "uid 7"), events)
    }

    /**
     * Polls for up to 200 rounds of 20 ms, about 4 s, idling the main looper each round, because
     * the request completes off the main thread; returns the first value or error delivered, or
     * null if none came.
     */
    private fun unreadAfterShow(): Any? {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val service = nav("/account/router/notify") as NotifyService
        var got: Any? = null
        // Success and error both land in got, so callers tell them apart by type.
        service.observeUnreadCount(activity).observeResult(activity, { got = it }, { got = it })
        service.showNotifications(activity)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (got != null) return got
            Thread.sleep(20)
        }
        return got
    }

    @Test
    fun notifyServiceCountsTheUsersUnreadNotifications() {
        val server = BackendServer()
        try {
            // Three notifications with two unread, so the count is 2.
            server.put("user/7/notifications.json", """[{"read":true},{"read":false},{"read":false}]""")
            Api.baseUrl = server.baseUrl
            AccountPref.uid = "7"
            assertEquals(2, unreadAfterShow())
            AccountPref.uid = null
            // Without a uid the result is an error instead of a count.
            assertTrue(unreadAfterShow() is Throwable)
        } finally {
            server.stop()
        }
    }

    @Test
    fun appConfigReadsTheConfigFileAndKeepsItsFlags() {
        val app = RuntimeEnvironment.getApplication()
        val service = nav("/main/app_config") as AppConfigService
        service.init(app) // ARouter keeps the provider of an earlier test's application
        val file = ConfigFileLocator(app).locate()
        // A missing file and an empty file both give null; any other content is returned as it
        // stands.
        file.delete()
        assertNull(service.getEnvironment())
        file.writeText("")
        assertNull(service.getEnvironment())
        file.writeText("""{"env":"test"}""")
        assertEquals("""{"env":"test"}""", service.getEnvironment())
        assertFalse(service.isDebugMode())
        service.setDebugMode(true); service.setAnalyticsEnabled(false)
        // A fresh lookup reports the debug mode set above, so the flag outlives the service
        // reference.
        assertTrue((nav("/main/app_config") as AppConfigService).isDebugMode())
        assertFalse(AppConfigService.service!!.isAnalyticsEnabled())
        assertTrue(MainPref.showQQGroupRedDot && MainPref.showCheckInRedDot) // apart from the red dots
    }

    @Test
    fun devServiceFollowsDebugModeAndTheApiHost() {
        val dev = nav("/dev/router") as DevService
        AppConfigService.service!!.setDebugMode(false)
        assertFalse(dev.isDebugEnabled())
        assertFalse(dev.isNetworkMocked())
        // Pointing Api.baseUrl at this local address makes the network count as mocked.
        Api.baseUrl = "http://127.0.0.1:1/"
        assertTrue(dev.isNetworkMocked())

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dev.showDevPanel(activity)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Tapping the panel's first item switches debug mode on, as the assertion shows.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        assertTrue(dev.isDebugEnabled())
    }

    @Test
    fun ugcDetailOwnerAndShareUrlRunThroughTheServices() {
        val ugc = UgcDetail(TopicUser("7", null, null, null), null, 0, 0, 0, null, "u9", false, null, null, null, 0, 0)
        // isOwner compares the author's uid with AccountPref.uid, so it is false with no stored
        // uid and with another uid.
        assertFalse(ugc.isOwner)
        AccountPref.uid = "7"
        assertTrue(ugc.isOwner)
        AccountPref.uid = "8"
        assertFalse(ugc.isOwner)
        AppConfigService.service!!.setDebugMode(true)
        // Debug mode picks the test host for the share URL, otherwise the API host; the UGC id
        // ends the path.
        assertEquals("http://test.writing-app.example/page/view/weibo/u9/", ugc.shareUrl)
        AppConfigService.service!!.setDebugMode(false)
        assertEquals("https://api.writing-app.example/page/view/weibo/u9/", ugc.shareUrl)
    }
}
