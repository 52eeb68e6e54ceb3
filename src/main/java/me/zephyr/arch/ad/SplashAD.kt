/*
 * Wraps the splash SDK ad for one activity. fetchAndShow checks the config switch, builds the SDK
 * ad with a listener that forwards each event to the optional callbacks, and only fetches; the ad
 * is shown into adContainer once it reports loaded. Request ids seen on load and on present are
 * collected, and the activity's ON_DESTROY drops the activity, every callback and those ids.
 */
package me.zephyr.arch.ad

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.github.naturs.log.Logger
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class SplashAD(
    private var activity: FragmentActivity?
) : LifecycleObserver {
    lateinit var adContainer: ViewGroup
    private var splashAd: com.qq.e.ads.splash.SplashAD? = null
    /**
     * Never changed from 0, and passed as the SDK fetch timeout.
     */
    private var fetchTimeout = 0

    var noAdCallback: ((SplashAdError) -> Unit)? = null
    var dismissedCallback: (() -> Unit)? = null
    var presentCallback: (() -> Unit)? = null
    var clickCallback: (() -> Unit)? = null
    var exposureCallback: (() -> Unit)? = null
    var tickCallback: ((Long) -> Unit)? = null

    private val posId = AdConfigProvider.splashPosId()

    init {
        activity?.lifecycle?.addObserver(this)
    }

    private val requestIds = mutableListOf<String>()

    /**
     * With the callbacks cleared, SDK events that arrive after destroy reach no caller.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity = null
        noAdCallback = null
        dismissedCallback = null
        presentCallback = null
        clickCallback = null
        exposureCallback = null
        tickCallback = null

        requestIds.clear()
    }

    fun fetchAndShow() {
        if (!AdConfigProvider.isSplashEnabled()) {
            // Code -1 marks the disabled switch, apart from SDK error codes.
            noAdCallback?.invoke(SplashAdError(-1, "ad disable!"))
            return
        }
        splashAd = com.qq.e.ads.splash.SplashAD(
            activity,
            posId,
            object : SplashADListener {
                override fun onADExposure() {
                    exposureCallback?.invoke()
                }

                override fun onADDismissed() {
                    dismissedCallback?.invoke()
                }

                override fun onADPresent() {
                    presentCallback?.invoke()
                    // When extraInfo or its value is absent, Kotlin's nullable toString records
                    // the text "null".
                    val rid = splashAd?.extraInfo?.getValue("request_id").toString()
                    Logger.i("Splash---requestId:$rid")
                    requestIds.add(rid)
                }

                override fun onADLoaded(expireTime: Long) {
                    val rid = splashAd?.extraInfo?.getValue("request_id").toString()
                    Logger.i("Splash---requestId2222:$rid")

                    requestIds.add(rid)
                    // adContainer must be set before the ad loads, or this access throws.
                    splashAd?.showAd(adContainer)
                }

                override fun onNoAD(error: AdError?) {
                    // A null error is reported as code 0 with a null message.
                    noAdCallback?.invoke(SplashAdError(error?.errorCode ?: 0, error?.errorMsg))
                }

                override fun onADClicked() {
                    clickCallback?.invoke()
                }

                override fun onADTick(remaining: Long) {
                    tickCallback?.invoke(remaining)
                }
            },
            fetchTimeout
        )
        // Fetches without showing; display waits for onADLoaded above.
        splashAd?.fetchAdOnly()
    }
}
