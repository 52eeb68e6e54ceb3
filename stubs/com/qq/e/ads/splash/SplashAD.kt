// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; the ad service is not rebuilt).
// A delivered splash is a plain view that counts down and dismisses itself after [SHOW_MILLIS].
package com.qq.e.ads.splash

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.qq.e.comm.managers.GDTAdSdk
import java.util.UUID

/**
 * Unlike the GDT SDK, fetchTimeout is ignored and the one ad comes from GDTAdSdk's local count,
 * not the ad service; onADTick reports 3000, 2000 and 1000 ms left, then onADDismissed follows at
 * 3000 ms.
 */
class SplashAD(
    private val activity: Activity?,
    private val posId: String?,
    private val listener: SplashADListener,
    private val fetchTimeout: Int
) {
    var extraInfo: Map<String, Any?>? = null
        private set
    private var loaded = false

    fun fetchAdOnly() {
        val (count, error) = GDTAdSdk.request(1)
        if (count == 0) {
            listener.onNoAD(error)
            return
        }
        loaded = true
        extraInfo = mapOf("request_id" to UUID.randomUUID().toString())
        listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MILLIS)
    }

    fun showAd(container: ViewGroup) {
        if (!loaded) {
            return
        }
        val adView = View(container.context)
        adView.setOnClickListener { listener.onADClicked() }
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listener.onADPresent()
        listener.onADExposure()
        val handler = Handler(Looper.getMainLooper())
        for (second in 0 until SHOW_MILLIS / 1000) {
            handler.postDelayed({ listener.onADTick(SHOW_MILLIS - second * 1000L) }, second * 1000L)
        }
        handler.postDelayed({
            container.removeView(adView)
            listener.onADDismissed()
        }, SHOW_MILLIS.toLong())
    }

    companion object {
        const val SHOW_MILLIS = 3000
        private const val EXPIRE_MILLIS = 30 * 60 * 1000L
    }
}
