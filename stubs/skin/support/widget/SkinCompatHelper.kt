// Stand-in for Android-skin-support's SkinCompatHelper (not served by any registry): called members only.
package skin.support.widget

object SkinCompatHelper {

    /** 0 for no resource and for the framework's own (0x01......) resources, which a skin never replaces. */
    @JvmStatic
    fun checkResourceId(resId: Int): Int = if (resId ushr 24 == 0x01) 0 else resId
}
