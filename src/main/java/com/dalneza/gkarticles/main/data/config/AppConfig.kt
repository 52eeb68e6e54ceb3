package com.dalneza.gkarticles.main.data.config

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

/**
 * An app config loaded by [ConfigFileLocator]: the text of a JSON object, and the text its file
 * held before the load.
 */
class AppConfig(val text: String, private val previousText: String?) {

    fun isUnchanged() = text == previousText

    /** The config's top-level values, each as text. */
    @Suppress("UNUSED_PARAMETER")
    fun resolve(context: Context): Map<String, String> {
        val json = JSONObject(text)
        return json.keys().asSequence().associateWith { json.get(it).toString() }
    }

    companion object {
        fun isConfig(text: String): Boolean = try {
            JSONObject(text)
            true
        } catch (e: JSONException) {
            false
        }
    }
}
