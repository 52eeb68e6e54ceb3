// Stand-in for the naturs utility library's ActivityChecker (not served by any registry).
package com.github.naturs.utils.app

import android.app.Activity
import android.content.Context

object ActivityChecker {

    /** True for an activity that is finishing or destroyed; other contexts are never destroyed. */
    @JvmStatic
    fun isDestroyed(context: Context?): Boolean {
        val activity = context as? Activity ?: return context == null
        return activity.isFinishing || activity.isDestroyed
    }
}
