package com.dalneza.gkarticles.main.data.config

import android.content.Context
import com.dalneza.gkarticles.GkApplication
import com.dalneza.gkarticles.base.net.Api
import java.io.File

/**
 * Finds the app config file in the app's private files, loads the config from it or from the
 * backend, and removes the config files it no longer uses.
 */
class ConfigFileLocator(context: Context = GkApplication.instance) {

    private val appContext = context.applicationContext

    /** The one config file. */
    fun locate(): File = File(appContext.filesDir, CONFIG_FILE_NAME)

    /**
     * The cached config ([fromCache]), or the backend's, written to the file first; null when
     * there is none or its text is not a config.
     */
    fun load(fromCache: Boolean): AppConfig? {
        val file = locate()
        if (fromCache) {
            val text = if (file.isFile) file.readText() else return null
            return if (AppConfig.isConfig(text)) AppConfig(text, text) else null
        }
        val text = Api.get(appContext, CONFIG_PATH)
        if (text == null || !AppConfig.isConfig(text)) {
            return null
        }
        synchronized(LOCK) {
            val previous = if (file.isFile) file.readText() else null
            // written aside and moved in, so a reader never sees half a file
            val temp = File(file.parentFile, "$CONFIG_FILE_NAME.tmp")
            temp.writeText(text)
            temp.renameTo(file)
            return AppConfig(text, previous)
        }
    }

    /** Removes the config files besides the current one (e.g. of an earlier version), never one being written. */
    fun clear() {
        synchronized(LOCK) {
            appContext.filesDir.listFiles()
                ?.filter { it.name.startsWith(CONFIG_PREFIX) && it.name != CONFIG_FILE_NAME }
                ?.forEach { it.delete() }
        }
    }

    companion object {
        const val CONFIG_FILE_NAME = "app_config.json"
        private const val CONFIG_PREFIX = "app_config"
        /** The config's path on the backend. */
        const val CONFIG_PATH = "config/app_config.json"
        private val LOCK = Any()
    }
}
