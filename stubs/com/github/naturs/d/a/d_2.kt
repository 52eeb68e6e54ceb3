// Stand-in for the naturs utility library's display helper (not served by any registry).
package com.github.naturs.d.a

import android.content.Context
import android.util.DisplayMetrics

object d_2 {

    /** The display metrics of the context's resources. */
    @JvmStatic
    fun a(context: Context): DisplayMetrics = context.resources.displayMetrics
}
