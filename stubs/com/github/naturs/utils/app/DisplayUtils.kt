// Stand-in for the naturs utility library's display helper (not served by any registry).
package com.github.naturs.utils.app

import android.content.Context
import android.util.DisplayMetrics

object DisplayUtils {

    /** The display metrics of the context's resources. */
    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics
}
