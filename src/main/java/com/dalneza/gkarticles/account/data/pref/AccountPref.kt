/*
 * Persists the signed-in account's identity, avatar, formatted last-login time, cookie and login
 * type in a SharedPreferences file named by kotprefName; each property reads or writes it
 * directly.
 */
package com.dalneza.gkarticles.account.data.pref

import com.chibatching.kotpref.KotprefModel

object AccountPref: KotprefModel() {

    override val kotprefName: String = "gkarticles_account"

    var uid: String? by nullableStringPref(key = "uid")
    var username: String? by nullableStringPref(key = "username")
    var nickname: String? by nullableStringPref(key = "nickname")
    var avatar: String? by nullableStringPref(key = "avatar")
    var lastLoginFormatTime:String? by nullableStringPref(key = "last_login_format_time")
    var cookie: String? by nullableStringPref(key = "cookie")
    /**
     * Reads 0 until written, and unlike the string fields it cannot be cleared to null.
     */
    var loginType: Int by intPref(default = 0, key = "login_type")
}
