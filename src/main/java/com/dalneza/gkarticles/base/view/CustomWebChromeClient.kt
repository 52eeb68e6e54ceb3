package com.dalneza.gkarticles.base.view

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Passes a page's title on to the [CustomWebView]'s callback.
 */
class CustomWebChromeClient(private val webView: CustomWebView) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        webView.onReceivedTitle?.invoke(title)
    }
}
