// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; the ad service is not rebuilt).
// A rendered native ad is a plain view with a close button.
package com.qq.e.ads.nativ

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

class NativeExpressADView(
    context: Context,
    adSize: ADSize,
    private val listener: NativeExpressAD.NativeExpressADListener
) : FrameLayout(context) {

    init {
        layoutParams = ViewGroup.LayoutParams(adSize.width, adSize.height)
    }

    fun render() {
        removeAllViews()
        val close = Button(context)
        close.text = "×"
        close.setOnClickListener { listener.onADClosed(this) }
        addView(close)
        setOnClickListener { listener.onADClicked(this) }
        listener.onRenderSuccess(this)
    }

    fun destroy() {
        removeAllViews()
    }
}
