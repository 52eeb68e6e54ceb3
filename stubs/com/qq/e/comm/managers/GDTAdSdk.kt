// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; the ad service is not rebuilt).
// It has no ad to give: every request answers "no ad" unless a test's own call sets [fill].
package com.qq.e.comm.managers

import android.content.Context
import com.qq.e.comm.util.AdError

object GDTAdSdk {

    const val ERROR_NOT_INIT = 2001
    const val ERROR_NO_FILL = 5004

    @Volatile
    var isInitialized = false
        private set

    /** How many ads the stand-in still has to give; only a test sets it. */
    @Volatile
    @JvmStatic
    var fill = 0

    fun init(context: Context, appId: String) {
        isInitialized = true
    }

    /** Takes up to [count] ads, or gives the error a request gets instead. */
    internal fun request(count: Int): Pair<Int, AdError?> {
        if (!isInitialized) {
            return 0 to AdError(ERROR_NOT_INIT, "sdk not initialized")
        }
        val taken = minOf(count, fill)
        if (taken <= 0) {
            return 0 to AdError(ERROR_NO_FILL, "no ad fill")
        }
        fill -= taken
        return taken to null
    }
}
