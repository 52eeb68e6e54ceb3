package com.dalneza.gkarticles.main

import android.widget.TextView
import com.dalneza.gkarticles.main.widget.UpgradeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpgradeDialogTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun UpgradeDialog.texts() =
        listOf(R.id.titleTv, R.id.descTv, R.id.positiveBtn).map { findViewById<TextView>(it).text.toString() }

    @Test
    fun showsTheGivenTextsConfirmsWithoutDismissingAndCannotBeCancelled() {
        var taps = 0
        val dialog = UpgradeDialog(app, "v2.0", "fixes", "").apply { showWithConfirm { taps++ } }
        assertEquals(listOf("v2.0", "fixes", ""), dialog.texts())

        dialog.findViewById<TextView>(R.id.positiveBtn).performClick()
        assertEquals(1, taps)
        assertTrue(dialog.isShowing)
        assertEquals((app.resources.displayMetrics.widthPixels * 0.8f).toInt(), dialog.window!!.attributes.width)
        assertFalse(shadowOf(dialog).isCancelable)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
    }

    @Test
    fun nullOrEmptyTextsKeepTheLayoutTexts() {
        val dialog = UpgradeDialog(app, null, "", null).apply { showWithConfirm(null) }
        val layoutTexts = listOf(R.string.upgrade_dialog_title, R.string.upgrade_dialog_desc, R.string.upgrade_dialog_confirm)
        assertEquals(layoutTexts.map { app.getString(it) }, dialog.texts())
    }
}
