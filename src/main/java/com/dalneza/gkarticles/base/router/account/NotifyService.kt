/*
 * Notification operations for an AppCompatActivity, fetched through ARouter at the notify path;
 * service gives null if navigation yields no NotifyService. The unread count is delivered as an
 * ObservableResult rather than a plain Int.
 */
package com.dalneza.gkarticles.base.router.account

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.dalneza.gkarticles.base.ObservableResult

interface NotifyService : IProvider {

    fun observeUnreadCount(activity: AppCompatActivity): ObservableResult<Int>

    fun showNotifications(activity: AppCompatActivity)

    companion object {

        val service: NotifyService?
            get() {
                return ARouter.getInstance().build("/account/router/notify").navigation() as? NotifyService
            }

    }

}
