/*
 * Hosts a web page opened through the router: injected arguments give a title plus either raw HTML
 * or a URL, and the web view's callbacks update the title and switch a status display between
 * loading and content.
 */
package me.zephyr.arch.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalneza.gkarticles.base.view.CustomWebView
import me.zephyr.arch.R
import me.zephyr.arch.app.getStatusProvider
import me.zephyr.arch.widget.state.StatusManager
import me.zephyr.arch.widget.webview.WebViewInitializer

@Route(path = "/arch/h5")
class DefaultWebActivity : BaseActivity() {
    @JvmField
    @Autowired(name = "url")
    var url : String? = null
    @JvmField
    @Autowired
    var title : String? = null
    @JvmField
    @Autowired
    var html : String? = null

    private val statusManager = StatusManager(activity = this)

    override fun getLayoutId() = R.layout.activity_default_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inject must run before title, html and url are read below, since until then they hold
        // their null defaults.
        ARouter.getInstance().inject(this)
        setTitle(title ?: "")
        getStatusProvider(this)?.changeStatusBarColor(R.color.colorPrimary)
        findViewById<CustomWebView>(R.id.webView).apply {
            WebViewInitializer.init(this, this@DefaultWebActivity)
            onReceivedTitle = { title ->
                title?.let { setTitle(it) }
            }
            onPageStarted = { _, _ ->
                statusManager.showLoading()
            }
            onPageFinished = {
                statusManager.showContent()
            }
            // When both html and url are injected, the HTML load is followed by the URL load.
            this@DefaultWebActivity.html?.let {
                loadData(it, null, null)
            }
            // qualified: inside apply, a bare url would be the web view's current url
            this@DefaultWebActivity.url?.let {
                // Loading is shown at once, before any onPageStarted callback arrives.
                statusManager.showLoading()
                loadUrl(it)
            }
        }
    }
}
