/*
 * Checks the theme screen, which is opened through ThemeActivity.openTheme. Its day and night
 * check marks follow the skin name in SkinPreference, and tapping a card switches the stored skin
 * and SettingService.isNightMode. Each switch logs one event under the StatsTracker tag. The local
 * shows helper asserts both check marks and the service's night flag in one call.
 */
package com.dalneza.gkarticles.setting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalneza.gkarticles.base.router.setting.SettingService
import com.dalneza.gkarticles.setting.activity.ThemeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import skin.support.utils.SkinPreference

@RunWith(RobolectricTestRunner::class)
class ThemeActivityTest {

    @Test
    fun checkMarkFollowsTheStoredSkinAndTheCardsSwitchIt() {
        val app = RuntimeEnvironment.getApplication()
        // The skin is stored as "night" before the activity exists, so its first bind must read
        // the stored value.
        SkinPreference.getInstance().skinName = "night"
        ThemeActivity.openTheme(app)
        // openTheme only starts an intent; the activity is then built from that intent, after
        // checking its target class.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ThemeActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ThemeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun shows(night: Boolean) {
            assertEquals(if (night) View.VISIBLE else View.GONE, activity.findViewById<View>(R.id.nightCheck).visibility)
            assertEquals(if (night) View.GONE else View.VISIBLE, activity.findViewById<View>(R.id.dayCheck).visibility)
            assertEquals(night, SettingService.service!!.isNightMode())
        }
        shows(night = true)

        activity.findViewById<View>(R.id.dayCard).performClick()
        // Tapping the day card changes the stored name, and the marks and service then report day.
        assertEquals("", SkinPreference.getInstance().skinName)
        shows(night = false)

        activity.findViewById<View>(R.id.nightCard).performClick()
        assertEquals("night", SkinPreference.getInstance().skinName)
        shows(night = true)
        // Only the two card taps are logged, in tap order; the initial display adds no entry.
        assertEquals(listOf("theme_day", "theme_night"), ShadowLog.getLogsForTag("StatsTracker").map { it.msg })

        // the ad stand-in has no ad: nothing is shown in the banner container
        val banner = activity.findViewById<ViewGroup>(R.id.bannerContainer)
        // Every child of the banner container is itself a ViewGroup with no children.
        assertTrue((0 until banner.childCount).all { (banner.getChildAt(it) as ViewGroup).childCount == 0 })
    }
}
