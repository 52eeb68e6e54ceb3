package me.zephyr.arch.widget.webview

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.dalneza.gkarticles.base.view.WebViewLifecycleObserver

object WebViewInitializer {

    /**
     * Ties [webView] to [activity]'s lifecycle: paused, resumed and on destroy cleared with it.
     */
    fun init(webView: WebView, activity: LifecycleOwner) {
        activity.lifecycle.addObserver(WebViewLifecycleObserver(webView))
    }
}
