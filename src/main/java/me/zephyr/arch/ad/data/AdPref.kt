package me.zephyr.arch.ad.data

import com.chibatching.kotpref.KotprefModel

/**
 * The measured height of the native ads of one position id, kept across launches.
 */
class AdPref(posId: String?) : KotprefModel() {

    override val kotprefName: String = "arch_ad_pref"

    private var adHeight: Int by intPref(default = 0, key = "ad_height_$posId")

    /** 0 until a height has been cached. */
    fun getAdHeightCache(): Int = adHeight

    fun cacheAdHeight(height: Int) {
        adHeight = height
    }
}
