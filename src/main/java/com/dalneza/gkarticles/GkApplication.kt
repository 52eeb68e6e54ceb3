/*
 * Runs once per process at start: stores the application, initializes the preference, router,
 * app-manager and skin libraries, and registers the platform component.
 */
package com.dalneza.gkarticles

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.chibatching.kotpref.Kotpref
import com.github.naturs.utils.app.AppManager
import me.zephyr.arch.app.Components
import me.zephyr.arch.app.internal.PlatformInternalComponent
import skin.support.utils.SkinPreference

/**
 * Starts the app: preferences, the router and the helpers the first screen needs.
 */
class GkApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, because reading the lateinit instance before this line throws.
        instance = this
        Kotpref.init(this)
        ARouter.init(this)
        AppManager.init(this)
        SkinPreference.init(this)
        // SdkInitializer looks this entry up, and skips the ad SDK setup when it is missing.
        Components.app.put(PlatformInternalComponent::class.java, PlatformInternalComponent(this))
    }

    companion object {
        lateinit var instance: GkApplication
            private set
    }
}
