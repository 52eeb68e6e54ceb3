/*
 * Calls CustomWebView's client callbacks and DeleteJsObject's bridge method directly and checks
 * that each forwards to the host's lambda only once one is set.
 */
package com.dalneza.gkarticles.base.view

import com.dalneza.gkarticles.account.fragment.DeleteJsObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebViewCallbacksTest {

    @Test
    fun customWebViewReportsPageStartedFinishedAndTitle() {
        val web = CustomWebView(RuntimeEnvironment.getApplication())
        // unset callbacks are skipped
        web.webViewClient.onPageStarted(web, "u0", null)
        web.webChromeClient!!.onReceivedTitle(web, "t0")

        val events = mutableListOf<String>()
        web.onPageStarted = { url, _ -> events += "started $url" }
        web.onPageFinished = { url -> events += "finished $url" }
        web.onReceivedTitle = { title -> events += "title $title" }
        web.webViewClient.onPageStarted(web, "u1", null)
        web.webChromeClient!!.onReceivedTitle(web, "T")
        web.webViewClient.onPageFinished(web, "u1")
        // Events come through in the order the client methods were called, one per call.
        assertEquals(listOf("started u1", "title T", "finished u1"), events)
    }

    @Test
    fun deleteUserRunsTheHostCallbackOnlyWhenSet() {
        val js = DeleteJsObject()
        // With no callback set this call does nothing and does not throw.
        js.deleteUser()
        var calls = 0
        js.deleteUser = { calls++ }
        js.deleteUser()
        // Only the call made after setting the callback is counted.
        assertEquals(1, calls)
    }
}
