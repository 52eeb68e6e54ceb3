package com.dalneza.gkarticles.base.router.account

/**
 * The logged-in user, as the account service gives it.
 */
data class AccountInfo(
    val uid: String,
    val username: String,
    val nickname: String,
    val avatar: String?,
    val loginType: Int
)
