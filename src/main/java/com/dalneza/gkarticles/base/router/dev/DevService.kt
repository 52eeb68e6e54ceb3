/*
 * Development hooks behind an ARouter provider at /dev/router: debug status, a dev panel, network
 * mocking status, error logging and an OkHttpClient built from a Context. The service getter
 * yields null when no DevService is returned.
 */
package com.dalneza.gkarticles.base.router.dev

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import okhttp3.OkHttpClient

interface DevService : IProvider {

    fun isDebugEnabled(): Boolean

    fun showDevPanel(context: Context)

    fun createHttpClient(context: Context): OkHttpClient

    fun isNetworkMocked(): Boolean

    fun logError(tag: String, e: Exception)

    companion object {

        val service: DevService?
            get() {
                return ARouter.getInstance().build("/dev/router").navigation() as? DevService
            }

    }

}
