// Stand-in for Android-skin-support-design's SkinMaterialTextInputLayout (not served by any registry): a
// material TextInputLayout whose hint colour follows the skin; subclasses add theirs in applySkin().
package skin.support.design.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatHelper

open class SkinMaterialTextInputLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextInputLayout(context, attrs, defStyleAttr) {

    private val hintColorResId: Int

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColorHint), defStyleAttr, 0)
        hintColorResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, 0))
        a.recycle()
        applyHintColor()
    }

    private fun applyHintColor() {
        if (hintColorResId != 0) {
            defaultHintTextColor = SkinCompatResources.getColorStateList(context, hintColorResId)
        }
    }

    /** Re-reads the skinned colours, e.g. after a skin switch. */
    open fun applySkin() {
        applyHintColor()
    }
}
