/*
 * Ties a WebView to a Lifecycle it observes: resume and pause are forwarded, and destroy clears,
 * detaches and destroys the view.
 */
package com.dalneza.gkarticles.base.view

import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class WebViewLifecycleObserver(private val webView: WebView) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        webView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        webView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Drops the current page and history before the view is removed from its parent and
        // destroyed.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        // Clearing the chrome client and swapping in a blank client releases the previous clients.
        webView.webChromeClient = null
        webView.webViewClient = BlankWebViewClient()
    }

}
