// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; the ad service is not rebuilt).
// A delivered interstitial is a plain view shown in a dialog; dismissing the dialog closes the ad.
package com.qq.e.ads.interstitial2

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.qq.e.comm.managers.GDTAdSdk

class UnifiedInterstitialAD(
    private val activity: Activity?,
    private val posId: String?,
    private val listener: UnifiedInterstitialADListener
) {
    private var loaded = false
    private var dialog: Dialog? = null

    fun loadAD() {
        val (count, error) = GDTAdSdk.request(1)
        if (count == 0) {
            listener.onNoAD(error)
            return
        }
        loaded = true
        listener.onADReceive()
    }

    fun show() {
        if (!loaded) {
            return
        }
        val adView = View(activity)
        adView.setOnClickListener { listener.onADClicked() }
        dialog = Dialog(activity!!).apply {
            setContentView(adView)
            setOnDismissListener { listener.onADClosed() }
            show()
        }
        listener.onADOpened()
        listener.onADExposure()
    }

    fun destroy() {
        dialog?.dismiss()
        dialog = null
    }
}
