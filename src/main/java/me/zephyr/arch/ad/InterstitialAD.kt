/*
 * Loads an interstitial ad for a fragment activity and forwards the ad SDK's listener events to
 * optional callbacks, showing the ad on receipt when autoShow is set. It registers on the
 * activity's lifecycle, and on ON_DESTROY destroys the ad and clears the activity and all
 * callbacks, so events arriving afterwards invoke nothing. Render and video-cache events are
 * ignored.
 */
package me.zephyr.arch.ad

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

class InterstitialAD(private var activity: FragmentActivity?) : LifecycleObserver {
    private var interstitialAd: UnifiedInterstitialAD? = null

    /**
     * Read only when an ad arrives, so changing it after loadAd still affects that pending load.
     */
    var autoShow: Boolean = false

    init {
        activity?.lifecycle?.addObserver(this)
    }

    private val posId = AdConfigProvider.interstitialId

    /**
     * Clearing the activity here also stops autoShow from showing an ad that arrives after
     * destruction.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        interstitialAd?.destroy()
        interstitialAd = null
        activity = null
        onError = null
        onReceive = null
        onOpened = null
        onExposure = null
        onClicked = null
        onClosed = null
        onLeftApplication = null
    }

    var onError: ((SplashAdError) -> Unit)? = null
    var onReceive: (() -> Unit)? = null
    var onOpened: (() -> Unit)? = null
    var onExposure: (() -> Unit)? = null
    var onClicked: (() -> Unit)? = null
    var onClosed: (() -> Unit)? = null
    var onLeftApplication: (() -> Unit)? = null

    fun loadAd() {
        // When ads are disabled, onError gets code -1 and any previously loaded ad is left in
        // place, since the return comes before destroy.
        if(!AdConfigProvider.enable){
            onError?.invoke(SplashAdError(-1, "ad disable!"))
            return
        }

        // Each call destroys the previous ad object, builds a new one and stores it in
        // interstitialAd.
        interstitialAd?.destroy()
        interstitialAd = UnifiedInterstitialAD(activity, posId, object : UnifiedInterstitialADListener {
            override fun onADClicked() {
                onClicked?.invoke()
            }

            override fun onRenderSuccess() {
            }

            override fun onADClosed() {
                onClosed?.invoke()
            }

            override fun onADLeftApplication() {
                onLeftApplication?.invoke()
            }

            override fun onNoAD(error: AdError?) {
                // A null error is reported as code 0 with a null message.
                onError?.invoke(SplashAdError(error?.errorCode ?: 0, error?.errorMsg))
            }

            override fun onADOpened() {
                onOpened?.invoke()
            }

            override fun onRenderFail() {
            }

            override fun onADExposure() {
                onExposure?.invoke()
            }

            override fun onVideoCached() {

            }

            override fun onADReceive() {
                // With autoShow, the ad is shown only while the activity is still set; onDestroy
                // clears it.
                activity?.also {
                    if (autoShow)
                        interstitialAd?.show()
                }
                // onReceive runs after show, if any, has been requested.
                onReceive?.invoke()
            }
        })
        // Results come back through the listener above, not as a return value.
        interstitialAd?.loadAD()
    }

}
