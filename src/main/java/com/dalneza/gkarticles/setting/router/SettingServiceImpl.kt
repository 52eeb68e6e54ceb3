/*
 * Answers whether night mode is on by reading the stored setting through SettingRepository, using
 * the context handed to init.
 */
package com.dalneza.gkarticles.setting.router

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalneza.gkarticles.base.router.setting.SettingService
import com.dalneza.gkarticles.setting.data.repository.SettingRepository

@Route(path = "/setting/service")
class SettingServiceImpl : SettingService {
    private var context: Context? = null
    override fun isNightMode(): Boolean {
        // Returns false if init has not run or the context is not an Application; a new repository
        // is built on every call.
        return (context as? Application)?.let {
            SettingRepository(it)
                .getSetting()
                .nightMode
        } ?: false
    }

    override fun init(context: Context?) {
        this.context = context
    }
}
