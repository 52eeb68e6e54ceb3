package me.zephyr.arch.widget.link

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

object LinkUtil {

    /** Makes each link's text, where it first stands in [textView]'s text, clickable and styled. */
    fun setLinks(textView: TextView, vararg links: Link) {
        val text = SpannableString(textView.text)
        for (link in links) {
            val start = text.indexOf(link.text)
            if (start >= 0) {
                text.setSpan(link, start, start + link.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
