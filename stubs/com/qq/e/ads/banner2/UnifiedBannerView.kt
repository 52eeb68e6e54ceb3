// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; the ad service is not rebuilt).
// A delivered banner is a plain view with a close button.
package com.qq.e.ads.banner2

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import com.qq.e.comm.managers.GDTAdSdk

class UnifiedBannerView(
    activity: Activity?,
    private val posId: String?,
    private val listener: UnifiedBannerADListener
) : FrameLayout(activity!!) {

    var refreshInterval = 0
        private set

    fun setRefresh(seconds: Int) {
        refreshInterval = seconds
    }

    fun loadAD() {
        val (count, error) = GDTAdSdk.request(1)
        if (count == 0) {
            listener.onNoAD(error)
            return
        }
        val close = Button(context)
        close.text = "×"
        close.setOnClickListener { listener.onADClosed() }
        addView(close)
        setOnClickListener { listener.onADClicked() }
        listener.onADReceive()
        listener.onADExposure()
    }

    fun destroy() {
        removeAllViews()
    }
}
