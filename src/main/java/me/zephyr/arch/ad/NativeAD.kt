/*
 * Keeps a pool of native express ads for one lifecycle owner: initAd builds the SDK loader, loadAd
 * requests a batch, and loaded items wait in availableAdList until fetchAds moves them to
 * usedAdList and hands them out. adViewMap maps each SDK view back to its item so click and close
 * events reach the callbacks with that item. initAd or reset must run before loadAd or fetchAds,
 * since adManager is lateinit.
 */
package me.zephyr.arch.ad

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import me.zephyr.arch.ad.data.AdPref
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class NativeAD(private var owner: LifecycleOwner?) : LifecycleObserver {
    private var posId: String? = null
    /**
     * Passed to AdConfigProvider.getNativeId, so setPosSource must precede initAd or reset to take
     * effect.
     */
    private var posSource: Any? = null
    private lateinit var adManager: NativeExpressAD
    private lateinit var adPref: AdPref
    private var defaultCount = 5
    private var adWidth = ViewGroup.LayoutParams.MATCH_PARENT
    private var adHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    private val availableAdList = LinkedList<NativeAdItem>()
    private val usedAdList = LinkedList<NativeAdItem>()
    private val adViewMap = mutableMapOf<NativeExpressADView, NativeAdItem>()
    /**
     * Set in loadAd and cleared by onADLoaded or onNoAD, so only one batch request is outstanding
     * at a time.
     */
    private val loading = AtomicBoolean(false)

    var onClosed: ((NativeAdItem) -> Unit)? = null
    var onClicked: ((NativeAdItem) -> Unit)? = null
    var onLoaded: (() -> Unit)? = null

    init {
        owner?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        owner = null
        availableAdList.forEach { it.destroy() }
        usedAdList.forEach { it.destroy() }
        availableAdList.clear()
        usedAdList.clear()
        adViewMap.clear()
        onClosed = null
        onClicked = null
        onLoaded = null
    }

    fun setPosSource(source: Any?) {
        posSource = source
    }

    fun initAd() {
        posId = AdConfigProvider.getNativeId(posSource)

        val adSize = ADSize(adWidth, adHeight)
        // Only an Activity, or a Fragment's activity, is handed to the SDK; any other owner gives
        // null.
        adManager = NativeExpressAD(when (val host = owner) {
            is Activity -> host
            is Fragment -> host.activity
            else -> null
        }, adSize, posId, object : NativeExpressAD.NativeExpressADListener{
            override fun onADLoaded(adViewList: MutableList<NativeExpressADView>) {
                loading.set(false)
                // Each new item receives whatever height AdPref has cached at load time.
                val adItemList = adViewList.map { NativeAdItem(it, adPref.getAdHeightCache()) }
                adItemList.forEach {
                    adViewMap[it.adView] = it
                }
                availableAdList.addAll(adItemList)
                onLoaded?.invoke()
            }

            override fun onNoAD(adError: AdError) {
                loading.set(false)
            }

            override fun onADExposure(adView: NativeExpressADView) {

            }

            override fun onADClosed(adView: NativeExpressADView) {
                val adItem = adViewMap[adView]
                adItem?.also { onClosed?.invoke(it) }
            }

            override fun onADClicked(adView: NativeExpressADView) {
                val adItem = adViewMap[adView]
                adItem?.also { onClicked?.invoke(it) }
            }

            override fun onADLeftApplication(adView: NativeExpressADView) {

            }

            override fun onRenderFail(adView: NativeExpressADView) {

            }

            override fun onRenderSuccess(adView: NativeExpressADView) {
                // While no height is cached, a layout listener watches this ad and removes itself
                // after the first layout taller than 100 pixels; shorter layouts leave it
                // attached.
                if (adPref.getAdHeightCache() <= 0) {
                    adView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (adView.height > 100) {
                                adPref.cacheAdHeight(adView.height)
                                adView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        }
                    })
                }
            }
        })
        adManager.setVideoOption(VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .build())
        adPref = AdPref(posId)

    }

    fun loadAd(count: Int = defaultCount) {
        if (!AdConfigProvider.enable) {
            return
        }
        if (count <= 0) return
        // Calls made while a request is outstanding are dropped, not queued.
        if (loading.compareAndSet(false, true)) adManager.loadAD(count)
    }

    fun fetchAds(count: Int, loadMore: Boolean = true): List<NativeAdItem>? {
        if (!AdConfigProvider.enable) {
            return null
        }
        if (count <= 0) return null
        // An empty pool returns null and, with loadMore, calls loadAd with the default count of 5,
        // not the requested count.
        if (availableAdList.isEmpty()) {
            if (loadMore) {
                loadAd()
            }
            return null
        }
        val totalAdList = ArrayList<NativeAdItem>()
        val iterator = availableAdList.iterator()
        var remains = count
        while (remains > 0 && iterator.hasNext()) {
            val item = iterator.next()
            totalAdList.add(item)
            usedAdList.add(item)
            iterator.remove()
            --remains
        }

        // With 2 available and count 3, both are handed out, remains is 1, and a new batch is
        // requested.
        if (loadMore && (remains > 0 || availableAdList.isEmpty())) {
            loadAd()
        }

        return if (totalAdList.isEmpty()) null else totalAdList
    }

    fun reset(clear: Boolean) {

        // Without clear, pooled items and the view map are kept and only the loader is rebuilt.
        if (clear) {
            availableAdList.forEach { it.destroy() }
            usedAdList.forEach { it.destroy() }
            availableAdList.clear()
            usedAdList.clear()
            adViewMap.clear()
        }

        initAd()
    }
}
