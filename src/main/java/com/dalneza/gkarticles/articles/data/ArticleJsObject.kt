/*
 * Exposes getName to page JavaScript through the JavascriptInterface annotation.
 */
package com.dalneza.gkarticles.articles.data

import android.webkit.JavascriptInterface

class ArticleJsObject {

    @JavascriptInterface
    fun getName(): String {
        return ""
    }

}
