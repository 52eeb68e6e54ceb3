package com.dalneza.gkarticles.main.event

import com.dalneza.gkarticles.main.data.config.AppConfig

/** A reload found an app config other than the cached one. */
class ConfigUpdateEvent(val config: AppConfig)
