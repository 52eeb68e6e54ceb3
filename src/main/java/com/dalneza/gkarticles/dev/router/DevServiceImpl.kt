package com.dalneza.gkarticles.dev.router

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalneza.gkarticles.R
import com.dalneza.gkarticles.base.net.Api
import com.dalneza.gkarticles.base.router.dev.DevService
import com.dalneza.gkarticles.base.router.main.AppConfigService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Developer tools: debug mode (kept by the app config service), the backend's HTTP client and a
 * panel to switch debug mode.
 */
@Route(path = "/dev/router")
class DevServiceImpl : DevService {

    override fun init(context: Context?) {
    }

    override fun isDebugEnabled(): Boolean = AppConfigService.service?.isDebugMode() == true

    override fun showDevPanel(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.dev_panel_title)
            .setMultiChoiceItems(arrayOf(context.getString(R.string.dev_debug_mode)),
                booleanArrayOf(isDebugEnabled())) { _, _, checked ->
                AppConfigService.service?.setDebugMode(checked)
            }
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun createHttpClient(context: Context): OkHttpClient = client

    // True when the API base URL names another host than production's (e.g. the local stand-in).
    override fun isNetworkMocked(): Boolean =
        HttpUrl.get(Api.baseUrl).host() != HttpUrl.get(Api.PRODUCTION_URL).host()

    override fun logError(tag: String, e: Exception) {
        Log.e(tag, e.message, e)
    }

    companion object {
        private val client by lazy { OkHttpClient() }
    }
}
