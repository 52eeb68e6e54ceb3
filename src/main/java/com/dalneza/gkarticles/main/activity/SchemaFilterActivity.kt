/*
 * Receives intents whose data URI has a scheme, stores that URI in SchemeRouter.pendingRouterUri,
 * and opens a route that later reads and clears it. It then finishes itself. Transitions are set
 * to none on create and on pause, so it opens and closes without animation. The target route
 * depends on SchemeRouter.isRestarting, which MainActivity sets in onNewIntent.
 */
package com.dalneza.gkarticles.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.dalneza.gkarticles.main.router.SchemeRouter

class SchemaFilterActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)

        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun handleIntent(intent: Intent?) {
        // The URI is reset first, so a previous intent's URI does not survive an intent that has
        // no data or an empty scheme.
        SchemeRouter.pendingRouterUri = null
        val uri = intent?.data
        if (uri?.scheme?.isNotEmpty() == true) {
            SchemeRouter.pendingRouterUri = uri
        }
        if (SchemeRouter.pendingRouterUri == null) {
            finish()
            return
        }
        // When isRestarting is true, MainActivity is already running and picks the URI up in
        // onNewIntent; otherwise the splash route leads on to MainActivity, whose onCreate opens
        // it.
        val targetPath = if (SchemeRouter.isRestarting) "/main/main" else "/main/splash"
        ARouter.getInstance().build(targetPath).withTransition(0, 0).navigation(this, object: NavigationCallback {
            override fun onFound(postcard: Postcard?) {  }
            // The activity finishes when the route is lost or has arrived; an interrupted
            // navigation leaves it open.
            override fun onLost(postcard: Postcard?) {
                finish()
            }
            override fun onArrival(postcard: Postcard?) {
                finish()
            }
            override fun onInterrupt(postcard: Postcard?) {
            }
        })
    }

}
