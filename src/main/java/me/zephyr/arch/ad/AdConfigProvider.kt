package me.zephyr.arch.ad

/**
 * Whether ads are shown, and the ad SDK's position ids of each kind of ad.
 */
object AdConfigProvider {

    const val APP_ID = "1110000000"

    var enable = true

    val bannerId = "4000000001"

    val interstitialId = "4000000002"

    private val splashId = "4000000003"

    private val nativeId = "4000000004"

    fun isSplashEnabled(): Boolean = enable

    fun splashPosId(): String = splashId

    /** The native position id; one id serves every source. */
    fun getNativeId(source: Any?): String = nativeId
}
