/*
 * Exposes the stored account to other modules through the router-registered AccountService,
 * reading and writing AccountPref directly with no caching.
 */
package com.dalneza.gkarticles.account.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalneza.gkarticles.account.data.pref.AccountPref
import com.dalneza.gkarticles.base.router.account.AccountInfo
import com.dalneza.gkarticles.base.router.account.AccountService

@Route(path = "/account/router/account_info")
class AccountServiceImpl : AccountService {

    override fun init(context: Context?) {

    }

    override fun getCompanion(): AccountInfo? {
        // A missing uid means no account, so null is returned even if other fields remain; missing
        // names become empty strings.
        val uid = AccountPref.uid ?: return null
        val username = AccountPref.username ?: ""
        val nickname = AccountPref.nickname ?: ""
        val avatar = AccountPref.avatar
        val loginType = AccountPref.loginType
        return AccountInfo(uid, username, nickname, avatar, loginType)
    }

    override fun setToken(token: String?) {
        AccountPref.cookie = token
    }

    override fun getToken(): String? {
        return AccountPref.cookie
    }

    /**
     * Clears identity and cookie only; avatar and loginType stay stored, but getCompanion still
     * returns null afterwards because uid is null.
     */
    override fun logout() {
        AccountPref.uid = null
        AccountPref.username = null
        AccountPref.nickname = null
        AccountPref.cookie = null
    }
}
