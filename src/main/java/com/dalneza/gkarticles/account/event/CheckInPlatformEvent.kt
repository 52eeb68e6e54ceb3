package com.dalneza.gkarticles.account.event

/**
 * Posted by the check-in service when a check-in is asked on [platform].
 */
class CheckInPlatformEvent(val platform: String)
