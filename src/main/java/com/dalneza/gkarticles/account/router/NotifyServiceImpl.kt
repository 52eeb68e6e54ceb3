/*
 * Gives other modules access to notification state by fetching the activity-scoped
 * AccountViewModel. Both methods use the same activity as ViewModelStoreOwner, so calls for one
 * activity share one view model and its unread count.
 */
package com.dalneza.gkarticles.account.router

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalneza.gkarticles.account.viewmodel.AccountViewModel
import com.dalneza.gkarticles.account.viewmodel.ViewModelFactoryProvider
import com.dalneza.gkarticles.base.ObservableResult
import com.dalneza.gkarticles.base.router.account.NotifyService

@Route(path = "/account/router/notify")
class NotifyServiceImpl : NotifyService {

    override fun init(context: Context?) {

    }

    override fun observeUnreadCount(activity: AppCompatActivity): ObservableResult<Int> {
        // The factory is used only when the activity has no AccountViewModel yet; later calls
        // return the stored instance.
        return ViewModelProvider(activity, ViewModelFactoryProvider.getInstance(activity.application))
            .get(AccountViewModel::class.java)
            .unreadCount()
    }

    override fun showNotifications(activity: AppCompatActivity) {
        ViewModelProvider(activity, ViewModelFactoryProvider.getInstance(activity.application))
            .get(AccountViewModel::class.java)
            .loadNotifications()
    }
}
