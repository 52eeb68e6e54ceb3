/*
 * Check-in and undo operations keyed by a token, resolved through ARouter at the check_in path;
 * the service getter returns null when no matching provider comes back.
 */
package com.dalneza.gkarticles.base.router.account

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface CheckInService : IProvider {

    fun checkIn(token: String)

    fun undoCheckIn(token: String)

    companion object {

        val service: CheckInService?
            get() {
                return ARouter.getInstance().build("/account/router/check_in").navigation() as? CheckInService
            }

    }

}
