package me.zephyr.arch.ad

/** Why no ad was shown: -1 when ads are disabled, else the ad SDK's code and message. */
data class SplashAdError(val code: Int, val msg: String?)
