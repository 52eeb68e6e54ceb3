package com.dalneza.gkarticles.main.router

import android.net.Uri

/**
 * The app's own-scheme link waiting for MainActivity to open its route.
 */
object SchemeRouter {

    var pendingRouterUri: Uri? = null

    /** True once MainActivity has received a new intent, until it is destroyed. */
    var isRestarting = false
}
