package com.dalneza.gkarticles.account.event

/**
 * Posted by the check-in service when the check-in of [uid] is undone.
 */
class CheckInUidEvent(val uid: String)
