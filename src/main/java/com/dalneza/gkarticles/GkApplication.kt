package com.dalneza.gkarticles

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.chibatching.kotpref.Kotpref
import com.github.naturs.utils.app.AppManager
import skin.support.utils.SkinPreference

/**
 * Starts the app: preferences, the router and the helpers the first screen needs.
 */
class GkApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Kotpref.init(this)
        ARouter.init(this)
        AppManager.init(this)
        SkinPreference.init(this)
    }

    companion object {
        lateinit var instance: GkApplication
            private set
    }
}
