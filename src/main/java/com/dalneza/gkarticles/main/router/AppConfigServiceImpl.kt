/*
 * ARouter exposes this class as the app config service. init stores a Context. getEnvironment
 * reads a config file that ConfigFileLocator finds from that context's application context. The
 * debug and analytics flags pass straight through to MainPref.
 */
package com.dalneza.gkarticles.main.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalneza.gkarticles.base.router.main.AppConfigService
import com.dalneza.gkarticles.main.data.MainPref
import com.dalneza.gkarticles.main.data.config.ConfigFileLocator

@Route(path = "/main/app_config")
class AppConfigServiceImpl : AppConfigService {
    private var context: Context? = null
    override fun init(context: Context?) {
        this.context = context
    }

    // 读取配置文件内容，文件不存在、为空或读取失败时返回 null
    override fun getEnvironment(): String? {
        // If init was never called, or was called with null, this block is skipped and the method
        // returns null.
        this.context?.let { context ->
            val appContext = context.applicationContext
            val configFile = ConfigFileLocator(appContext).locate()
            if (configFile.exists() && configFile.isFile && configFile.length() != 0L) {
                try {
                    return configFile.readText()
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    override fun setDebugMode(isDebugMode: Boolean) {
        // The value is written to MainPref, so it persists and isDebugMode reads it back on later
        // launches too.
        MainPref.debugMode = isDebugMode
    }
    override fun isDebugMode(): Boolean  = MainPref.debugMode

    override fun setAnalyticsEnabled(isEnabled: Boolean) {
        MainPref.analyticsEnabled = isEnabled
    }
    override fun isAnalyticsEnabled(): Boolean = MainPref.analyticsEnabled
}
