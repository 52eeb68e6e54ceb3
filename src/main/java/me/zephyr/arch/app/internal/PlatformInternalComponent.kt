package me.zephyr.arch.app.internal

import android.app.Application
import android.content.pm.ApplicationInfo
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The platform of the app, registered by it in Components.app: its set-up that needs no user
 * consent (what needs consent is SdkInitializer's).
 */
class PlatformInternalComponent(val application: Application) {

    private val initializer = Initializer()

    fun initializer() = initializer

    inner class Initializer {
        private val debuggable: Boolean
            get() = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        /** Router logs, in a debuggable build. */
        fun preInit() {
            if (debuggable) ARouter.openLog()
        }

        /** Stack traces of failed routes, in a debuggable build. */
        fun init() {
            if (debuggable) ARouter.printStackTrace()
        }
    }
}
