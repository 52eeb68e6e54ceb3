/*
 * Extends the skin-aware material text input layout so the password visibility toggle tint also
 * follows skin changes. The constructor reads the passwordToggleTint resource id from the
 * TextInputLayout styleable and applies it once. applySkin reapplies it after the parent's own
 * skinning. Each time, the id is checked through the skin helper and the color list is loaded from
 * the skin resources.
 */
package com.dalneza.gkarticles.base.widget

import android.content.Context
import android.util.AttributeSet
import skin.support.content.res.SkinCompatResources
import skin.support.design.R
import skin.support.design.widget.SkinMaterialTextInputLayout
import skin.support.widget.SkinCompatHelper

class SkinTextInputLayout : SkinMaterialTextInputLayout {

    /**
     * Zero means no tint attribute was found, and the toggle tint is then left as it is.
     */
    private var passwordToggleTintResId: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs,com.google.android.material.R.attr.textInputStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout, defStyleAttr,
            R.style.Widget_Design_TextInputLayout)
        passwordToggleTintResId = a.getResourceId(R.styleable.TextInputLayout_passwordToggleTint, 0)
        a.recycle()

       applyPasswordToggleTint()
    }

    private fun applyPasswordToggleTint() {
        // The checked id overwrites the stored one, so each later applySkin starts from the
        // checked value; a result of 0 skips tinting.
        passwordToggleTintResId = SkinCompatHelper.checkResourceId(passwordToggleTintResId)
        if (passwordToggleTintResId != 0) {
            val tintList = SkinCompatResources.getColorStateList(context, passwordToggleTintResId)
            setPasswordVisibilityToggleTintList(tintList)
        }
    }

    override fun applySkin() {
        super.applySkin()
        applyPasswordToggleTint()
    }
}
