package me.zephyr.arch.app

import com.qq.e.comm.managers.GDTAdSdk
import me.zephyr.arch.ad.AdConfigProvider
import me.zephyr.arch.app.internal.PlatformInternalComponent

/**
 * Starts the SDKs that may only run once the user has agreed: the ad SDK.
 */
object SdkInitializer {

    fun init() {
        val app = Components.app.get(PlatformInternalComponent::class.java)?.application ?: return
        GDTAdSdk.init(app, AdConfigProvider.APP_ID)
    }
}
