/*
 * AlertDialog that inflates dialog_loading on first show and can put an optional string resource
 * into its message view.
 */
package com.dalneza.gkarticles.base.view

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalneza.gkarticles.base.R

class LoadingDialog(context: Context) : AlertDialog(context) {

    /**
     * Resolved and cached on first access, which happens only after show() has built the content.
     */
    private val messageView by lazy {
        findViewById<TextView?>(R.id.loading_message)
    }

    /**
     * Kept across calls, so showMessage(null) shows the dialog again with the last message set.
     */
    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
    }

    fun showMessage(messageRes: Int?) {
        if (messageRes != null) {
            message = context.getString(messageRes)
        }
        super.show()
        // Applied after show(), which creates the dialog and its view the first time.
        if (message != null) {
            messageView?.text = message
        }
    }

}
