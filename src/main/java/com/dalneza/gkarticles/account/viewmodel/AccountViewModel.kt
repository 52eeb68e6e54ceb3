package com.dalneza.gkarticles.account.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalneza.gkarticles.account.data.pref.AccountPref
import com.dalneza.gkarticles.account.entity.Notification
import com.dalneza.gkarticles.base.ObservableResult
import com.dalneza.gkarticles.base.net.Api
import com.google.gson.Gson
import java.io.IOException
import kotlin.concurrent.thread

/**
 * The logged-in user's notifications, as the count of those still unread.
 */
class AccountViewModel(app: Application) : AndroidViewModel(app) {

    private val unreadCount = ObservableResult<Int>()

    fun unreadCount(): ObservableResult<Int> = unreadCount

    /**
     * Fetches the notifications off the main thread; an error result when nobody is logged in or
     * the backend gives no list.
     */
    fun loadNotifications() {
        val uid = AccountPref.uid
        if (uid == null) {
            unreadCount.postError(IllegalStateException("not logged in"))
            return
        }
        thread {
            val body = Api.get(getApplication(), "user/$uid/notifications.json")
            runCatching { Gson().fromJson(body, Array<Notification>::class.java)!! }
                .onSuccess { list -> unreadCount.postSuccess(list.count { !it.read }) }
                .onFailure { unreadCount.postError(IOException("no notifications", it)) }
        }
    }
}
