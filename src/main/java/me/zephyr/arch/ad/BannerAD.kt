/*
 * Loads one banner ad into a caller-supplied container and forwards the ad SDK's listener events
 * to optional callbacks, tearing itself down when the activity's lifecycle reaches ON_DESTROY.
 * adContainer must be set before loadAd, and each loadAd destroys banners already in the container
 * before building a fresh one. When AdConfigProvider disables ads, onError gets code -1 and
 * nothing is created.
 */
package me.zephyr.arch.ad

import android.graphics.Point
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class BannerAD(private var activity: FragmentActivity?) : LifecycleObserver {
    private var bannerView: UnifiedBannerView? = null
    /**
     * Passed to setRefresh on every load and never changed from 0 here.
     */
    private var refreshInterval = 0

    lateinit var adContainer: ViewGroup

    init {
        activity?.lifecycle?.addObserver(this)
    }

    private val posId = AdConfigProvider.bannerId

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The container and banner are released only while the activity reference is still set,
        // but every callback is cleared either way so later SDK events invoke nothing.
        activity?.also {
            adContainer.removeAllViews()
            bannerView?.destroy()
        }
        bannerView = null
        activity = null
        onReceive = null
        onError = null
        onExposure = null
        onClicked = null
        onClosed = null
        onAdOpened = null
        onAdDismissed = null
        onLeftApplication = null
    }

    var onReceive: (() -> Unit)? = null
    var onError: ((SplashAdError) -> Unit)? = null
    var onExposure: (() -> Unit)? = null
    var onClicked: (() -> Unit)? = null
    var onClosed: (() -> Unit)? = null
    private var onAdOpened: (() -> Unit)? = null
    private var onAdDismissed: (() -> Unit)? = null
    var onLeftApplication: (() -> Unit)? = null

    fun loadAd() {
        // Any banner already in the container, including one from an earlier loadAd, is destroyed
        // before the views are removed.
        for (i in 0 until adContainer.childCount) {
            val childView = adContainer.getChildAt(i)
            if (childView is UnifiedBannerView) {
                childView.destroy()
            }
        }
        adContainer.removeAllViews()

        if (!AdConfigProvider.enable) {
            onError?.invoke(SplashAdError(-1, "ad disable!"))
            return
        }

        bannerView = UnifiedBannerView(activity, posId, object : UnifiedBannerADListener {
            override fun onADClicked() {
                onClicked?.invoke()
            }

            override fun onADLeftApplication() {
                onLeftApplication?.invoke()
            }

            override fun onADClosed() {
                activity?.also {
                    adContainer.removeAllViews()
                    bannerView?.destroy()
                }
                onClosed?.invoke()
            }

            override fun onADExposure() {
                onExposure?.invoke()
            }

            override fun onADReceive() {
                onReceive?.invoke()
            }

            override fun onNoAD(error: AdError?) {
                // A null error is reported as code 0 with a null message.
                onError?.invoke(SplashAdError(error?.errorCode ?: 0, error?.errorMsg))
            }
        })
        bannerView?.also {
            it.setRefresh(refreshInterval)
            adContainer.addView(it, createLayoutParams())
            it.loadAD()
        }
    }

    private fun createLayoutParams(): ViewGroup.LayoutParams? {
        if (activity == null) {
            return null
        }
        val point = Point()
        activity?.windowManager?.defaultDisplay?.getSize(point)
        val width = point.x
        // Height is width divided by 6.4, rounded to nearest: a 1080-pixel-wide display gives
        // 168.75, which Math.rint turns into 169.
        val height = point.x / 6.4f
        return ViewGroup.LayoutParams(width, Math.rint(height.toDouble()).toInt())
    }
}
