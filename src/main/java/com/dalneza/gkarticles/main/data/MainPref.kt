/*
 * Holds the app's boolean flags in one Kotpref preferences file named by kotprefName. Each
 * property reads and writes its own key and returns the given default until it is first assigned,
 * so the flags persist across launches.
 */
package com.dalneza.gkarticles.main.data

import com.chibatching.kotpref.KotprefModel
import com.dalneza.gkarticles.base.util.PrefKeyUtils

object MainPref : KotprefModel() {
    override val kotprefName: String = "gk_main_pref"

    var firstRun: Boolean by booleanPref(true, "first_run")

    var showQQGroupRedDot: Boolean by booleanPref(true, "main_tab_more_red_dot_show")

    var showCheckInRedDot: Boolean by booleanPref(true, "main_check_in_red_dot_show")

    var debugMode: Boolean by booleanPref(false, "debug_mode")

    var analyticsEnabled: Boolean by booleanPref(true, "analytics_enabled")

    //弹窗显示
    var latestVersionInfoDisplayed: Boolean by
        booleanPref(false, PrefKeyUtils.buildKey("latestVersionInfoDisplayed1.9.17"))

    var userAgreeProtocol: Boolean by booleanPref(false, "userAgreeProtocol_1")
}
