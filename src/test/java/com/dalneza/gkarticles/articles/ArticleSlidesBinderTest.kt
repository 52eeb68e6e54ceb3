package com.dalneza.gkarticles.articles

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalneza.gkarticles.articles.adapter.binder.ArticleSlidesBinder
import com.dalneza.gkarticles.articles.adapter.binder.SlidesBannerAdapter
import com.dalneza.gkarticles.articles.model.ArticleSlideItem
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.naturs.brvah.multitype.MultiTypeAdapter
import com.youth.banner.Banner
import me.zephyr.arch.activity.ArchActivity
import me.zephyr.arch.b.a_2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ArticleSlidesBinderTest {

    class ListFragment : a_2() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }
    }

    private val host = Robolectric.buildActivity(ArchActivity::class.java).setup()
    private val fragment = ListFragment().also {
        host.get().supportFragmentManager.beginTransaction().add(me.zephyr.arch.R.id.fragment_container, it).commitNow()
    }
    private val list get() = fragment.view as RecyclerView
    private lateinit var adapter: MultiTypeAdapter

    /** A list of one slides row with a new binder, laid out; returns the row's banner. */
    private fun row(): Banner<*, *> {
        adapter = MultiTypeAdapter().apply {
            a(ArticleSlideItem::class, ArticleSlidesBinder(fragment))
            setNewInstance(mutableListOf(ArticleSlideItem(listOf(ArticleSlideItem.Slide("First"), ArticleSlideItem.Slide("Second")))))
        }
        list.adapter = adapter
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewById(R.id.banner)
    }

    private fun advances(banner: Banner<*, *>): Boolean {
        val before = banner.currentItem
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        return banner.currentItem != before
    }

    private fun texts(view: View): List<CharSequence> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text)

    private fun hidden(hide: Boolean) = host.get().supportFragmentManager.beginTransaction()
        .apply { if (hide) hide(fragment) else show(fragment) }.commitNow()

    private fun holder() = list.findViewHolderForAdapterPosition(0) as BaseViewHolder

    private fun rebind() = adapter.bindViewHolder(holder(), 0)

    @Test
    fun bindShowsTheSlidesAndStartsOnlyWhileVisible() {
        val banner = row()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(banner.adapter is SlidesBannerAdapter)
        assertTrue(texts(banner).contains("First"))

        banner.stop()
        rebind()
        assertTrue(advances(banner))

        hidden(true)
        banner.stop()
        rebind()
        assertFalse(advances(banner))
    }

    @Test
    fun bannerFollowsStopStartAndDetach() {
        val banner = row()
        host.pause()
        banner.start()
        host.stop()
        assertFalse(advances(banner))
        host.start()
        assertTrue(advances(banner))

        adapter.onViewDetachedFromWindow(holder())
        assertFalse(advances(banner))
    }

    @Test
    fun bannerFollowsShownAndHidden() {
        hidden(true)
        val madeHidden = row()
        madeHidden.stop()
        hidden(false)
        assertTrue(advances(madeHidden))

        val madeVisible = row()
        assertTrue(advances(madeVisible))
        hidden(true)
        assertFalse(advances(madeVisible))
    }
}
