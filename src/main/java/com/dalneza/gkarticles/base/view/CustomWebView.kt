/*
 * WebView subclass that applies one fixed settings profile from every constructor, then attaches
 * its own WebViewClient and WebChromeClient, each given this view. The profile enables JavaScript,
 * content access and DOM storage, blocks file URL access and password or form saving, and sets
 * encoding, viewport and zoom.
 */
package com.dalneza.gkarticles.base.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

class CustomWebView : WebView {

    /**
     * Nullable hooks, null by default; the clients installed in initSettings hold this view and so
     * can reach them.
     */
    var onPageStarted: ((url: String?, favicon: Bitmap?) -> Unit)? = null
    var onPageFinished: ((url: String?) -> Unit)? = null
    var onReceivedTitle: ((title: String?) -> Unit)? = null

    /**
     * All four constructors call initSettings, so XML inflation and creation from code get the
     * same setup.
     */
    constructor(context: Context) : super(context) {
        initSettings()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSettings()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initSettings()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initSettings()
    }

    private fun initSettings() {
        // 打开Webview的JavaScript功能
        settings.javaScriptEnabled = true

        // 允许访问Content Provider资源
        settings.allowContentAccess = true

        // 打开数据库、DOM storage及AppCache
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(true)

        // 不保存密码和表单数据
        settings.savePassword = false
        settings.saveFormData = false

        // 移除系统注入的JavaScript接口
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")

        // 禁止访问文件
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        // 允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 设置默认编码方式为UTF-8
        settings.defaultTextEncodingName = "UTF-8"

        // 自适应屏幕
        settings.useWideViewPort = true
        // Together with useWideViewPort, pages start zoomed out so their content fits the screen
        // width.
        settings.loadWithOverviewMode = true
        // 缩放操作
        // 使用内置的缩放机制
        settings.builtInZoomControls = true
        // 支持缩放
        settings.setSupportZoom(true)
        // 不显示屏幕缩放控件
        settings.displayZoomControls = false

        // Clients are attached last, after all settings are in place.
        webViewClient = CustomWebViewClient(this)
        webChromeClient = CustomWebChromeClient(this)
    }

}
