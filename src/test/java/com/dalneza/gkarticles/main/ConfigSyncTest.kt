/*
 * Runs the splash screen's config sync against a local HTTP server. It checks what reaches
 * ConfigStore, the ConfigUpdateEvent subscribers and AppConfigService, and what
 * ConfigFileLocator.load returns for unusable input. Each test instance registers on the default
 * EventBus when it is built and collects every posted event. tearDown unregisters it and stops the
 * server. startSplash joins the threads the activity started, so assertions see the finished
 * background work.
 */
package com.dalneza.gkarticles.main

import backend.BackendServer
import com.dalneza.gkarticles.base.net.Api
import com.dalneza.gkarticles.main.activity.SplashActivity
import com.dalneza.gkarticles.main.data.*
import com.dalneza.gkarticles.main.data.config.ConfigFileLocator
import com.dalneza.gkarticles.main.event.ConfigUpdateEvent
import org.greenrobot.eventbus.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import com.dalneza.gkarticles.base.router.main.AppConfigService
import org.robolectric.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConfigSyncTest {

    /**
     * Api.baseUrl points at this server while the field initializes, before any activity is built,
     * so every request in the test goes to it.
     */
    private val server = BackendServer().also { Api.baseUrl = it.baseUrl }
    private val locator = ConfigFileLocator(RuntimeEnvironment.getApplication())
    private val events = mutableListOf<ConfigUpdateEvent>() // read after the posting threads are joined

    @Subscribe
    fun onConfig(event: ConfigUpdateEvent) {
        events += event
    }

    init {
        // JUnit builds a new instance per test, so each test subscribes once here and unsubscribes
        // in tearDown.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.stop()
    }

    // waits for the splash's threads (clear, reload)
    private fun startSplash() {
        // Set before the activity is built so SplashActivity reads the agreed value during create.
        MainPref.userAgreeProtocol = true
        // Only threads that appear after this snapshot and are named "Thread-…" are joined;
        // join(5000) caps each wait at five seconds.
        val before = Thread.getAllStackTraces().keys
        Robolectric.buildActivity(SplashActivity::class.java).create()
        (Thread.getAllStackTraces().keys - before).filter { it.name.startsWith("Thread-") }.forEach { it.join(5000) }
    }

    @Test
    fun splashLoadsTheCacheThenPostsOnlyAChangedReload() {
        // The cached file is written while the server holds nothing at CONFIG_PATH, so the values
        // come from this file alone: {"v":1} gives the map v -> "1".
        locator.locate().writeText("""{"v":1}""")
        // A config file with another version in its name sits beside the current one; the first
        // splash must delete it.
        val old = File(locator.locate().parentFile, "app_config_1.9.16.json").apply { writeText("{}") }
        startSplash() // the backend has no config
        assertEquals(mapOf("v" to "1"), ConfigStore.values)
        assertFalse(old.exists())

        // The server now answers with {"v":2}, which differs from the cache, so exactly one event
        // with that text is expected.
        server.put(ConfigFileLocator.CONFIG_PATH, """{"v":2}""")
        startSplash()
        assertEquals(mapOf("v" to "2"), ConfigStore.values)
        assertEquals(listOf("""{"v":2}"""), events.map { it.config.text })
        val appConfig = AppConfigService.service!!.apply { init(RuntimeEnvironment.getApplication()) }
        assertEquals("""{"v":2}""", appConfig.getEnvironment())

        // The third run fetches the same {"v":2}; the count stays at 1, so an unchanged reload
        // posts nothing.
        startSplash()
        assertEquals(1, events.size)
    }

    @Test
    fun loadGivesNullWithoutAUsableConfig() {
        // load(true) is tried on a missing, an empty and a non-JSON file. load(false) is tried
        // while the server holds nothing at CONFIG_PATH, then an HTML body, then after the server
        // has stopped.
        assertNull(locator.load(true))
        locator.locate().writeText("")
        assertNull(locator.load(true))
        locator.locate().writeText("not a config")
        assertNull(locator.load(true))
        assertNull(locator.load(false))
        server.put(ConfigFileLocator.CONFIG_PATH, "<html>")
        assertNull(locator.load(false))
        server.stop()
        assertNull(locator.load(false))
        // None of the failed loads overwrote the file on disk.
        assertEquals("not a config", locator.locate().readText())
    }
}
