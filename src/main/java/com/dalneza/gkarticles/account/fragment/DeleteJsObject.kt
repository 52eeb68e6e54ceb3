/*
 * Lets JavaScript in a WebView trigger a Kotlin callback; calls do nothing while deleteUser is
 * unset.
 */
package com.dalneza.gkarticles.account.fragment

import android.webkit.JavascriptInterface
import com.github.naturs.log.Logger

class DeleteJsObject {

    var deleteUser: (() -> Unit)? = null

    @JavascriptInterface
    fun deleteUser() {
        Logger.d("js 调用了 android 代码 deleteUser")
        deleteUser?.invoke()
    }
}
