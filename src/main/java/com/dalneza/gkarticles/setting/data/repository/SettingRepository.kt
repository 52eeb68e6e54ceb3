package com.dalneza.gkarticles.setting.data.repository

import android.app.Application
import com.dalneza.gkarticles.setting.entity.Setting
import skin.support.utils.SkinPreference

/**
 * Reads the user's settings from where they are stored.
 */
class SettingRepository(app: Application) {

    /** Night mode is on exactly when the stored skin is "night", as ThemeActivity reads it. */
    fun getSetting(): Setting = Setting(nightMode = SkinPreference.getInstance().skinName == "night")
}
