/*
 * Account operations exposed as an ARouter provider; the companion service getter looks it up by
 * path on each access and yields null when navigation returns nothing or another type.
 */
package com.dalneza.gkarticles.base.router.account

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface AccountService : IProvider {

    fun getToken(): String?

    fun setToken(token: String?)

    fun logout()

    fun getCompanion(): AccountInfo?

    companion object {

        val service: AccountService?
            get() {
                return ARouter.getInstance().build("/account/router/account_info").navigation() as? AccountService
            }

    }

}
