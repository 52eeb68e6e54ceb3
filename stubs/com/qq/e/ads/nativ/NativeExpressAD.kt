// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; the ad service is not rebuilt).
// Loaded ads are delivered later on the main thread, as the SDK answers asynchronously.
package com.qq.e.ads.nativ

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.util.AdError

class NativeExpressAD(
    private val context: Context?,
    private val adSize: ADSize,
    private val posId: String?,
    private val listener: NativeExpressADListener
) {
    private var videoOption: VideoOption? = null

    fun setVideoOption(option: VideoOption) {
        videoOption = option
    }

    fun loadAD(count: Int) {
        val (taken, error) = GDTAdSdk.request(count)
        Handler(Looper.getMainLooper()).post {
            if (taken == 0) {
                listener.onNoAD(error!!)
            } else {
                listener.onADLoaded(MutableList(taken) { NativeExpressADView(context!!, adSize, listener) })
            }
        }
    }

    interface NativeExpressADListener {
        fun onADLoaded(adViewList: MutableList<NativeExpressADView>)
        fun onNoAD(adError: AdError)
        fun onADExposure(adView: NativeExpressADView)
        fun onADClosed(adView: NativeExpressADView)
        fun onADClicked(adView: NativeExpressADView)
        fun onADLeftApplication(adView: NativeExpressADView)
        fun onRenderFail(adView: NativeExpressADView)
        fun onRenderSuccess(adView: NativeExpressADView)
    }
}
