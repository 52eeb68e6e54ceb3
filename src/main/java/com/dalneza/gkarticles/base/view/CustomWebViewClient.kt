/*
 * Relays WebView page-load events to a CustomWebView after the framework's default handling. Each
 * hook is optional and is skipped while it is null.
 */
package com.dalneza.gkarticles.base.view

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Passes page started and page finished on to the [CustomWebView]'s callbacks.
 */
class CustomWebViewClient(private val webView: CustomWebView) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // url and favicon may be null and are passed on as they are.
        webView.onPageStarted?.invoke(url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.onPageFinished?.invoke(url)
    }
}
