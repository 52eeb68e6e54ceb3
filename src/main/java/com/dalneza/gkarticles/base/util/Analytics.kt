/*
 * Named click events passed to StatsTracker, which drops them while analytics is off.
 */
package com.dalneza.gkarticles.base.util

import com.dalneza.gkarticles.base.stats.StatsTracker

object Analytics {

    fun onUserProtocolClick() = StatsTracker.track("user_protocol_click")

    fun onPrivacyPolicyClick() = StatsTracker.track("privacy_policy_click")
}
