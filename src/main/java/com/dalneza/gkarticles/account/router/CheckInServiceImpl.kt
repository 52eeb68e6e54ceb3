/*
 * Turns check-in and undo requests from other modules into CheckInPlatformEvent and
 * CheckInUidEvent posts on EventBus, so the subscribers do the actual work, not this class.
 */
package com.dalneza.gkarticles.account.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalneza.gkarticles.account.event.CheckInPlatformEvent
import com.dalneza.gkarticles.account.event.CheckInUidEvent
import com.dalneza.gkarticles.base.event.EventBus
import com.dalneza.gkarticles.base.router.account.CheckInService

@Route(path = "/account/router/check_in")
class CheckInServiceImpl : CheckInService {

    override fun init(context: Context?) {

    }

    override fun checkIn(platform: String) {
        EventBus.post(CheckInPlatformEvent(platform))
    }

    /**
     * Undo is keyed by uid, whereas check-in is keyed by platform.
     */
    override fun undoCheckIn(uid: String) {
        EventBus.post(CheckInUidEvent(uid))
    }
}
