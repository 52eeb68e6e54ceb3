// Stand-in for the naturs utility library's logger (not served by any registry): called members only.
package com.github.naturs.log

import android.util.Log

object Logger {

    private const val TAG = "naturs"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }
}
