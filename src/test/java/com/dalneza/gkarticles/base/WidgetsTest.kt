/*
 * Builds the app's small widgets directly and checks what they display and how they react: the
 * upgrade dialog's texts, size and confirm behaviour, the loading dialog's message, the share
 * list's five entries and the skin-aware password toggle tint.
 */
package com.dalneza.gkarticles.base

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalneza.gkarticles.base.view.LoadingDialog
import com.dalneza.gkarticles.base.widget.ShareAdapter
import com.dalneza.gkarticles.base.widget.SkinTextInputLayout
import com.dalneza.gkarticles.main.widget.UpgradeDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skin.support.utils.SkinPreference

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val themed = ContextThemeWrapper(app, R.style.Theme_MaterialComponents_Light)

    private fun UpgradeDialog.texts() =
        listOf(R.id.titleTv, R.id.descTv, R.id.positiveBtn).map { findViewById<TextView>(it).text.toString() }

    @Test
    fun upgradeDialogConfirmsWithoutDismissing() {
        var taps = 0
        val dialog = UpgradeDialog(app, "v2.0", "fixes", "").apply { showWithConfirm { taps++ } }
        assertEquals(listOf("v2.0", "fixes", ""), dialog.texts())

        dialog.findViewById<TextView>(R.id.positiveBtn).performClick()
        assertEquals(1, taps)
        // Confirming runs the callback but leaves the dialog showing.
        assertTrue(dialog.isShowing)
        // Window width is 80% of the screen width, truncated to an int.
        assertEquals((app.resources.displayMetrics.widthPixels * 0.8f).toInt(), dialog.window!!.attributes.width)
        assertFalse(shadowOf(dialog).isCancelable || shadowOf(dialog).isCancelableOnTouchOutside)

        val defaults = listOf(R.string.upgrade_dialog_title, R.string.upgrade_dialog_desc, R.string.upgrade_dialog_confirm)
        // A null title and button and an empty description all fall back to defaults, whereas the
        // empty button text passed above stayed empty.
        assertEquals(defaults.map { app.getString(it) }, UpgradeDialog(app, null, "", null).apply { showWithConfirm(null) }.texts())
    }

    @Test
    fun loadingDialogShowsEachMessageAndKeepsItForNull() {
        fun LoadingDialog.text() = findViewById<TextView>(R.id.loading_message)!!.text.toString()
        // A new dialog given null shows the default loading text.
        assertEquals(app.getString(R.string.loading_default), LoadingDialog(themed).apply { showMessage(null) }.text())

        val dialog = LoadingDialog(themed).apply { showMessage(R.string.share_qq); dismiss(); showMessage(R.string.share_weibo) }
        assertEquals("微博", dialog.text())
        dialog.showMessage(R.string.share_qq)
        // null keeps the message already shown instead of restoring the default.
        dialog.showMessage(null)
        assertEquals("QQ", dialog.text())
    }

    @Test
    fun shareAdapterListsFiveTargets() {
        val list = RecyclerView(themed).apply { layoutManager = LinearLayoutManager(context); adapter = ShareAdapter() }
        // A height spec of 0 is UNSPECIFIED, so the list lays out every item rather than only
        // those fitting a bound.
        list.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 400, list.measuredHeight)
        val items = (0 until list.childCount).map { list.getChildAt(it) }

        assertEquals(listOf("微信", "朋友圈", "QQ", "QQ空间", "微博"),
            items.map { it.findViewById<TextView>(R.id.tv_share_name).text.toString() })
        // Each icon is a GradientDrawable, and the five have five distinct colours.
        assertEquals(5, items.map { (it.findViewById<ImageView>(R.id.iv_share_icon).drawable as GradientDrawable).color!!.defaultColor }.toSet().size)
    }

    @Test
    fun skinTextInputLayoutTintsToggleThroughSkin() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.passwordToggleTint, "@color/calendar_text").build()
        // endIconTintList is a private field of TextInputLayout, read by reflection to see the
        // applied toggle tint.
        val tint = TextInputLayout::class.java.getDeclaredField("endIconTintList").apply { isAccessible = true }
        fun SkinTextInputLayout.tint() = (tint.get(this) as ColorStateList).defaultColor

        SkinPreference.getInstance().skinName = "night"
        // The night skin is set before construction, so the tint is resolved to the night colour
        // from the start.
        val view = SkinTextInputLayout(themed, attrs)
        assertEquals(app.getColor(R.color.calendar_text_night), view.tint())

        SkinPreference.getInstance().skinName = ""
        // applySkin re-resolves the attribute against the current skin name, bringing the tint
        // back to calendar_text.
        view.applySkin()
        assertEquals(app.getColor(R.color.calendar_text), view.tint())
    }
}
