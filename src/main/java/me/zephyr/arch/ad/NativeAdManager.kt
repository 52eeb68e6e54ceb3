/*
 * Ties a lazily built NativeAD to a lifecycle owner and a MultiTypeAdapter, and mixes fetched ad
 * items into feed data. ON_CREATE initialises the ad source and may preload adCount ads.
 * attachAdapter lets NativeAdItem rows render; insertAds and the fetch methods draw from the
 * loaded pool, and reloadAds strips ad rows before resetting it.
 */
package me.zephyr.arch.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.github.naturs.brvah.multitype.MultiTypeAdapter
import me.zephyr.arch.ad.binder.NativeAdViewBinder

class NativeAdManager(
    owner: LifecycleOwner?,
    private val autoPreload: Boolean = true,
    private val adCount: Int = 5,
    private val adConfig: Any? = null
) : LifecycleObserver {

    /**
     * Set by attachAdapter and cleared on destroy; while it is null, ad close events and the reset
     * branch of reloadAds leave the list alone.
     */
    private var adapter: MultiTypeAdapter? = null

    /**
     * Built on the first read of nativeAd; its close handler removes the closed item from
     * whichever adapter is attached at that moment.
     */
    private val nativeAdLazy = lazy {
        NativeAD(owner).also {
            it.setPosSource(adConfig)
            it.onClosed = { item ->
                adapter?.remove(item)
            }
        }
    }

    val nativeAd: NativeAD
        get() = nativeAdLazy.value

    init {
        // With a null owner no observer is added, so onCreate never runs on its own and initAd is
        // not called here.
        owner?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        nativeAd.initAd()
        if (autoPreload) {
            nativeAd.loadAd(adCount)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        adapter = null
    }

    /**
     * Removes every NativeAdItem from the adapter's backing list through its iterator and notifies
     * only if one was removed, then resets the source and reloads when preload is set.
     */
    fun reloadAds(reset: Boolean = true, preload: Boolean = autoPreload) {
        if (reset) {
            val siblingAdapter = adapter
            if (siblingAdapter != null) {
                var requestRefresh = false
                val iterator = siblingAdapter.data.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item is NativeAdItem) {
                        iterator.remove()
                        requestRefresh = true
                    }
                }
                if (requestRefresh) {
                    siblingAdapter.notifyDataSetChanged()
                }
            }
        }
        nativeAd.reset(reset)

        if (preload) {
            nativeAd.loadAd(adCount)
        }
    }

    fun attachAdapter(adapter: MultiTypeAdapter) {
        this.adapter = adapter
        adapter.register(NativeAdItem::class.java, NativeAdViewBinder())
    }

    fun <T> insertAds(
        collection: Collection<T>?,
        interval: Int = 1
    ): Collection<Any?>? {
        if (collection == null || collection.isEmpty()) {
            return collection
        }
        val size = collection.size
        // Asks for one ad per item at most; fewer may come back.
        val ads = nativeAd.fetchAds(interval.coerceAtMost(size))?.toMutableList()
        if (ads.isNullOrEmpty()) {
            return collection
        }
        val newData = mutableListOf<Any?>()

        val countOfAd = ads.size
        // Middle split point: size 10 gives (5.5).toInt() - 1 = 4.
        val avgIndex = (size / 2f + 0.5f).toInt() - 1
        // 1-based positions after which an ad is inserted
        val indexOfAd = arrayListOf<Int>()
        // For size 10: one ad goes after item 5..10; two, sharing one random value, after 1..5 and
        // 6..10; three after 1..4, 5 and 6..10; four or more are spaced size/(count+1) apart, e.g.
        // 2, 4, 6, 8.
        if (countOfAd == 1) {
            indexOfAd.add((Math.random() * (size - 1 - avgIndex) + 0.5).toInt() + avgIndex + 1)
        } else if (countOfAd == 2) {
            val random = Math.random()
            indexOfAd.add((random * avgIndex + 0.5).toInt() + 1)
            indexOfAd.add((random * (size - 1 - avgIndex)).toInt() + avgIndex + 2)
        } else if (countOfAd == 3) {
            val random = Math.random()
            indexOfAd.add((random * avgIndex).toInt() + 1)
            indexOfAd.add(avgIndex + 1)
            indexOfAd.add((random * (size - 1 - avgIndex)).toInt() + avgIndex + 2)
        } else {
            var point = 1f
            if (size > countOfAd) {
                point = size.toFloat() / (countOfAd + 1)
            }
            for (i in 1..countOfAd) {
                indexOfAd.add((i * point).toInt())
            }
        }
        // Positions are ascending, so only the head is checked; each match uses up one ad and one
        // position.
        collection.forEachIndexed { index, item ->
            newData.add(item)
            val targetIndex = index + 1
            val adIndex = indexOfAd.getOrNull(0)
            if (adIndex != null && targetIndex == adIndex) {
                newData.add(ads[0])
                ads.removeAt(0)
                indexOfAd.removeAt(0)
            }
        }
        return newData
    }

    fun fetchAd(loadMore: Boolean): NativeAdItem? {
        return fetchAds(1, loadMore)?.get(0)
    }

    fun fetchAds(count: Int, loadMore: Boolean): List<NativeAdItem>? {
        return nativeAd.fetchAds(count, loadMore)
    }

    fun preloadAds(count: Int) {
        nativeAd.loadAd(count)
    }
}
