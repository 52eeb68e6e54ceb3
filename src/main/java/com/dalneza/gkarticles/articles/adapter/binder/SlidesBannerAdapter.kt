/*
 * Feeds a banner one page per slide. Each page is a centred TextView built in code with the
 * fragment's context, and binding sets only its text to the slide's title.
 */
package com.dalneza.gkarticles.articles.adapter.binder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalneza.gkarticles.articles.model.ArticleSlideItem.Slide
import com.youth.banner.adapter.BannerAdapter
import me.zephyr.arch.fragment.ArchFragment

/** Shows each slide by its title, in the fragment's context. */
class SlidesBannerAdapter(private val fragment: ArchFragment, slides: List<Slide>)
    : BannerAdapter<Slide, SlidesBannerAdapter.Holder>(slides) {

    /**
     * The holder's item view is the TextView itself, so no layout is inflated.
     */
    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * requireContext throws unless the fragment is attached, so pages can only be made while it
     * is.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(fragment.requireContext()).apply {
        // ViewPager2 requires pages that fill it.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER
    })

    override fun onBindView(holder: Holder, data: Slide, position: Int, size: Int) {
        holder.title.text = data.title
    }
}
