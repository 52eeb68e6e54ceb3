// Stand-in for Android-skin-support's SkinCompatResources (not served by any registry): called members
// only. With a skin stored, resource x resolves to x_<skin> where such a resource exists.
package skin.support.content.res

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import skin.support.utils.SkinPreference

object SkinCompatResources {

    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, skinned(context, resId))

    @JvmStatic
    fun getColorStateList(context: Context, resId: Int): ColorStateList? =
        ContextCompat.getColorStateList(context, skinned(context, resId))

    private fun skinned(context: Context, resId: Int): Int {
        val skin = SkinPreference.getInstance().skinName
        if (skin.isEmpty()) {
            return resId
        }
        val res = context.resources
        val id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin, res.getResourceTypeName(resId), res.getResourcePackageName(resId))
        return if (id != 0) id else resId
    }
}
