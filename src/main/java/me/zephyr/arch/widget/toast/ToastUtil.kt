package me.zephyr.arch.widget.toast

import android.content.Context
import android.widget.Toast

object ToastUtil {

    /** Shows the string [messageRes] in a short toast. */
    fun show(context: Context, messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }
}
