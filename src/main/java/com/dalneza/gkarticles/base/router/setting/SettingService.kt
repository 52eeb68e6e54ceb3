/*
 * Night mode query served by an ARouter provider; the service getter resolves it on each access
 * and returns null on a failed lookup.
 */
package com.dalneza.gkarticles.base.router.setting

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface SettingService : IProvider {

    fun isNightMode(): Boolean

    companion object {

        val service: SettingService?
            get() {
                return ARouter.getInstance().build("/setting/service").navigation() as? SettingService
            }

    }

}
