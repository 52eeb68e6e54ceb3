package com.dalneza.gkarticles.base.stats

import android.util.Log
import com.dalneza.gkarticles.base.router.main.AppConfigService

/**
 * Reports user events to the app log while analytics is enabled in the app config service.
 */
object StatsTracker {

    private const val TAG = "StatsTracker"

    fun track(event: String, vararg params: Any?) {
        if (AppConfigService.service?.isAnalyticsEnabled() != true) {
            return
        }
        Log.i(TAG, if (params.isEmpty()) event else "$event ${params.joinToString(",")}")
    }

    fun onPrivacyAgreed() = track("privacy_agreed")

    fun onNightModeSelected() = track("theme_night")

    fun onDayModeSelected() = track("theme_day")

    fun onGroupClick(allowed: Boolean, opened: Boolean, groupName: String?) =
        track("group_click", allowed, opened, groupName)
}
