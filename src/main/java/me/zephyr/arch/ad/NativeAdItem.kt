package me.zephyr.arch.ad

import com.qq.e.ads.nativ.NativeExpressADView

/**
 * A pooled native ad: the SDK view, and the row height cached for its position id when it was
 * loaded (≤ 0 while none is cached).
 */
class NativeAdItem(val adView: NativeExpressADView, val height: Int) {

    fun destroy() {
        adView.destroy()
    }
}
