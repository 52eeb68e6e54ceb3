/*
 * Checks that MainPref, ArticlePref and AccountPref start at their defaults and that each write
 * lands in the expected SharedPreferences file under the expected key. The files are read straight
 * from the application, so a renamed file or key fails the test even if the property getters still
 * agree.
 */
package com.dalneza.gkarticles.main

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.dalneza.gkarticles.account.data.pref.AccountPref
import com.dalneza.gkarticles.articles.data.ArticlePref
import com.dalneza.gkarticles.main.data.MainPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    /**
     * Opens a preference file by name, so the assertions check the stored file and key rather than
     * the property getters.
     */
    private fun file(name: String) =
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun prefsStartAtTheirDefaultsAndPersistInTheirFiles() {
        assertEquals(true, MainPref.firstRun)
        assertFalse(MainPref.userAgreeProtocol)
        assertNull(ArticlePref.articleFilterSelectedYear)
        assertNull(AccountPref.uid)

        MainPref.userAgreeProtocol = true
        MainPref.latestVersionInfoDisplayed = true
        ArticlePref.articleFilterSelectedYear = "2026"
        ArticlePref.isFirstFavoriteToLocal = false
        AccountPref.uid = "42"
        AccountPref.loginType = 3

        // userAgreeProtocol is stored under the key "userAgreeProtocol_1", not under the bare
        // property name.
        assertEquals(true, file("gk_main_pref").getBoolean("userAgreeProtocol_1", false))
        // This key has a version string appended to the property name.
        assertEquals(true, file("gk_main_pref").getBoolean("latestVersionInfoDisplayed1.9.17", false))
        assertEquals("2026", file("gk_articles_pref").getString("articleFilterSelectedYear", null))
        assertFalse(file("gk_articles_pref").getBoolean("first_favorite_to_local", true))
        assertEquals("42", file("gkarticles_account").getString("uid", null))
        assertEquals(3, file("gkarticles_account").getInt("login_type", 0))
    }
}
