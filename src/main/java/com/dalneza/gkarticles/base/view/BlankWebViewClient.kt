/*
 * WebViewClient with no overrides, so every callback keeps platform default behavior.
 */
package com.dalneza.gkarticles.base.view

import android.webkit.WebViewClient

class BlankWebViewClient : WebViewClient()
