/*
 * Application configuration flags for debug mode and analytics, as setter and getter pairs, plus a
 * nullable environment string, served by an ARouter provider at /main/app_config; service is null
 * when lookup fails.
 */
package com.dalneza.gkarticles.base.router.main

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface AppConfigService : IProvider {

    fun setDebugMode(isDebugMode: Boolean)

    fun isDebugMode(): Boolean

    fun setAnalyticsEnabled(isEnabled: Boolean)

    fun isAnalyticsEnabled(): Boolean

    fun getEnvironment(): String?

    companion object {

        val service: AppConfigService?
            get() {
                return ARouter.getInstance().build("/main/app_config").navigation() as? AppConfigService
            }

    }

}
