// Stand-in for Android-skin-support's SkinPreference (not served by any registry): called members only.
package skin.support.utils

import android.content.Context
import android.content.SharedPreferences

/** The stored skin name; empty for the default skin. */
class SkinPreference private constructor(private val prefs: SharedPreferences) {

    var skinName: String
        get() = prefs.getString(KEY_SKIN_NAME, "") ?: ""
        set(value) {
            prefs.edit().putString(KEY_SKIN_NAME, value).apply()
        }

    companion object {
        private const val KEY_SKIN_NAME = "skin-name"
        private var instance: SkinPreference? = null

        @JvmStatic
        fun init(context: Context) {
            instance = SkinPreference(context.applicationContext.getSharedPreferences("meta-data", Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun getInstance(): SkinPreference = instance ?: error("SkinPreference.init was not called")
    }
}
