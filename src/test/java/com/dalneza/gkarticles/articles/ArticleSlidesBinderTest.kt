/*
 * Binds one slides row through a MultiTypeAdapter inside a fragment's RecyclerView and checks when
 * its banner auto-plays. The banner counts as playing if its current item changes during 3.5 s of
 * main-looper time, and each test drives the host activity's lifecycle, the fragment's hidden
 * state, rebinding or detaching to see the binder start and stop it.
 */
package com.dalneza.gkarticles.articles

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalneza.gkarticles.articles.adapter.binder.ArticleSlidesBinder
import com.dalneza.gkarticles.articles.adapter.binder.SlidesBannerAdapter
import com.dalneza.gkarticles.articles.model.ArticleSlideItem
import com.dalneza.gkarticles.articles.model.ArticleSlideItem.Slide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.naturs.brvah.multitype.MultiTypeAdapter
import com.youth.banner.Banner
import me.zephyr.arch.activity.ArchActivity
import me.zephyr.arch.fragment.ArchFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ArticleSlidesBinderTest {

    class ListFragment : ArchFragment() {
        override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View =
            RecyclerView(i.context).apply { layoutManager = LinearLayoutManager(i.context) }
    }

    /**
     * The host is resumed and the fragment added with commitNow, so its RecyclerView exists before
     * any test runs.
     */
    private val host = Robolectric.buildActivity(ArchActivity::class.java).setup()
    private val fragment = ListFragment().also {
        host.get().supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).commitNow()
    }
    private val list get() = fragment.view as RecyclerView
    private val looper = shadowOf(Looper.getMainLooper())
    private lateinit var adapter: MultiTypeAdapter

    /** Lays out one slides row with a new binder; returns its banner. */
    private fun row(): Banner<*, *> {
        // A new adapter and binder on each call, both tied to the same fragment, so each row has
        // its own binder.
        adapter = MultiTypeAdapter().apply {
            register(ArticleSlideItem::class, ArticleSlidesBinder(fragment))
            setNewInstance(mutableListOf(ArticleSlideItem(listOf(Slide("First"), Slide("Second")))))
        }
        list.adapter = adapter
        val size = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY)
        // An explicit measure and layout make the RecyclerView create and bind row 0 so the banner
        // can be found.
        list.measure(size, size); list.layout(0, 0, 480, 480)
        return list.findViewById(R.id.banner)
    }

    private fun advances(banner: Banner<*, *>): Boolean {
        val before = banner.currentItem
        looper.idleFor(Duration.ofMillis(3500))
        return banner.currentItem != before
    }

    private fun hidden(h: Boolean) = host.get().supportFragmentManager.beginTransaction()
        .apply { if (h) hide(fragment) else show(fragment) }.commitNow()

    private fun holder() = list.findViewHolderForAdapterPosition(0) as BaseViewHolder

    private fun rebind() = adapter.bindViewHolder(holder(), 0)

    @Test
    fun bindShowsSlidesAndStartsWhileVisible() {
        val banner = row()
        looper.idle()
        assertTrue(banner.adapter is SlidesBannerAdapter)
        assertTrue(ArrayList<View>().apply { banner.findViewsWithText(this, "First", View.FIND_VIEWS_WITH_TEXT) }.any())

        // Stopping first means only the rebind can set the banner running again.
        banner.stop()
        rebind()
        assertTrue(advances(banner))

        hidden(true)
        // While hidden, rebinding must not restart the stopped banner.
        banner.stop()
        rebind()
        assertFalse(advances(banner))
    }

    @Test
    fun bannerFollowsStopStartAndDetach() {
        val banner = row()
        // The banner is started by hand after pause, so the later stop is what halts it.
        host.pause()
        banner.start()
        host.stop()
        assertFalse(advances(banner))
        host.start()
        assertTrue(advances(banner))

        // Detaching the row's holder stops the banner even while the activity runs.
        adapter.onViewDetachedFromWindow(holder())
        assertFalse(advances(banner))
    }

    @Test
    fun bannerFollowsShownAndHidden() {
        hidden(true)
        val madeHidden = row()
        // Stopped by hand while hidden, so only showing the fragment can start it.
        madeHidden.stop()
        hidden(false)
        assertTrue(advances(madeHidden))

        val madeVisible = row()
        assertTrue(advances(madeVisible))
        hidden(true)
        assertFalse(advances(madeVisible))
    }
}
