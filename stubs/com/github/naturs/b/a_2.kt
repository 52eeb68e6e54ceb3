// Stand-in for the naturs utility library's logger (not served by any registry): called members only.
package com.github.naturs.b

import android.util.Log

object a_2 {

    private const val TAG = "naturs"

    @JvmStatic
    fun a(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun b(msg: String) {
        Log.i(TAG, msg)
    }
}
