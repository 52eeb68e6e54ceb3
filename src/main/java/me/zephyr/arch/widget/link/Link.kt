package me.zephyr.arch.widget.link

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A clickable piece [text] of a TextView's text, drawn as a link in the given typeface. */
class Link(val text: String) : ClickableSpan() {

    private var typeface: Typeface? = null
    private var onClick: (() -> Unit)? = null

    fun setTypeface(typeface: Typeface): Link = apply { this.typeface = typeface }

    fun setOnClickListener(onClick: () -> Unit): Link = apply { this.onClick = onClick }

    override fun onClick(widget: View) {
        onClick?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        typeface?.let { ds.typeface = it }
    }
}
