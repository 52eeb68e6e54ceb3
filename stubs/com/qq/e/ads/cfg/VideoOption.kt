// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; the ad service is not rebuilt).
// The stand-in's ads have no video, so the options are only kept.
package com.qq.e.ads.cfg

class VideoOption private constructor(
    val autoPlayPolicy: Int,
    val autoPlayMuted: Boolean,
    val detailPageMuted: Boolean
) {
    class Builder {
        private var autoPlayPolicy = 0
        private var autoPlayMuted = true
        private var detailPageMuted = false

        fun setAutoPlayPolicy(policy: Int) = apply { autoPlayPolicy = policy }

        fun setAutoPlayMuted(muted: Boolean) = apply { autoPlayMuted = muted }

        fun setDetailPageMuted(muted: Boolean) = apply { detailPageMuted = muted }

        fun build() = VideoOption(autoPlayPolicy, autoPlayMuted, detailPageMuted)
    }
}
