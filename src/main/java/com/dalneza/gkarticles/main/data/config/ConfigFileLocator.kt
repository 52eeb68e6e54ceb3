package com.dalneza.gkarticles.main.data.config

import android.content.Context
import com.dalneza.gkarticles.GkApplication
import java.io.File

/**
 * Finds the app config file in the app's private files.
 */
class ConfigFileLocator(context: Context = GkApplication.instance) {

    private val appContext = context.applicationContext

    /** The one config file. */
    fun locate(): File = File(appContext.filesDir, CONFIG_FILE_NAME)

    companion object {
        const val CONFIG_FILE_NAME = "app_config.json"
    }
}
