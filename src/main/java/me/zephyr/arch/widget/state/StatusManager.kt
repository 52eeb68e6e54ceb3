/*
 * Lazily adds one centred ProgressBar to the activity's content frame on the first showLoading and
 * afterwards only toggles its visibility, so repeated calls never stack indicators.
 */
package me.zephyr.arch.widget.state

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Shows a loading indicator over the activity's content until [showContent].
 */
class StatusManager(private val activity: Activity) {

    private var loadingView: View? = null

    fun showLoading() {
        val view = loadingView ?: ProgressBar(activity).also {
            loadingView = it
            activity.findViewById<ViewGroup>(android.R.id.content).addView(it, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        view.visibility = View.VISIBLE
    }

    fun showContent() {
        // Before any showLoading there is no indicator, so this does nothing.
        loadingView?.visibility = View.GONE
    }
}
