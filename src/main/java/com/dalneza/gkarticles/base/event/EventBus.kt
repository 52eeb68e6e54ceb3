package com.dalneza.gkarticles.base.event

/**
 * The app's event bus; subscribers register with the default greenrobot bus.
 */
object EventBus {

    fun post(event: Any) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event)
    }
}
