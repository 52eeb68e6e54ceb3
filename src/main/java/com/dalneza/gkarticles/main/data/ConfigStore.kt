package com.dalneza.gkarticles.main.data

/** The values of the latest loaded app config. */
object ConfigStore {

    @Volatile
    var values: Map<String, String>? = null
        private set

    fun update(values: Map<String, String>) {
        this.values = values
    }
}
