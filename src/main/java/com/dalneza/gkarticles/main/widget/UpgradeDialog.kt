/*
 * Shows an upgrade prompt whose title, description and button text come from the constructor, and
 * runs a confirm callback when the button is pressed. showWithConfirm stores the callback before
 * calling show, so the listener set up in onCreate invokes the latest one. onStart sizes the
 * window and blocks cancelling.
 */
package com.dalneza.gkarticles.main.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.github.naturs.utils.app.DisplayUtils
import com.dalneza.gkarticles.main.R

class UpgradeDialog(
    context: Context,
    private val title: String?,
    private val desc: String?,
    private val positiveText: String?
) : Dialog(context, R.style.CommonDialog) {

    private var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_upgrade)
        // A null or empty title or desc leaves the layout's own text in place. positiveText is
        // applied whenever it is non-null, even when it is empty.
        if (!title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.titleTv).text = title
        }
        if (!desc.isNullOrEmpty()) {
            findViewById<TextView>(R.id.descTv).text = desc
        }
        if (positiveText != null) {
            findViewById<Button>(R.id.positiveBtn).text = positiveText
        }
        // The listener only invokes the callback and does not dismiss the dialog, so closing it is
        // up to onConfirm.
        findViewById<Button>(R.id.positiveBtn).setOnClickListener {
            onConfirm?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window width is 80% of the screen width, truncated to an int. For example, 1080 px
        // gives 864.
        val width = (DisplayUtils.getDisplayMetrics(context).widthPixels * 0.8f).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun showWithConfirm(onConfirm: (() -> Unit)?) {
        this.onConfirm = onConfirm
        super.show()
    }
}
