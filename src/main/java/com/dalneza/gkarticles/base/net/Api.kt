package com.dalneza.gkarticles.base.net

import android.content.Context
import com.dalneza.gkarticles.base.router.dev.DevService
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The app's backend. [baseUrl] is the one setting of its address: the production host unless the
 * system property gk.api.baseUrl (or a run) points it elsewhere.
 */
object Api {

    const val PRODUCTION_URL = "https://api.writing-app.example/"

    @Volatile
    var baseUrl: String = System.getProperty("gk.api.baseUrl") ?: PRODUCTION_URL

    /**
     * GETs [path] under [baseUrl] with the dev service's client: the body of a successful answer,
     * or null when the backend cannot be reached or answers with an error. Not on the main thread.
     */
    fun get(context: Context, path: String): String? {
        val client = DevService.service?.createHttpClient(context) ?: OkHttpClient()
        val request = Request.Builder().url(baseUrl + path).build()
        return try {
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body()?.string() else null
            }
        } catch (e: IOException) {
            null
        }
    }
}
