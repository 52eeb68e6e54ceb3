/*
 * Binds a carousel of article slides inside a list and runs its autoplay only while the owning
 * fragment is started and visible. It keeps the Banner from the last created view holder, starts
 * it on ON_START and on a bind while the fragment is visible, and stops it on ON_STOP and on
 * detach. The init block also registers callbacks that start or stop the banner on the next show
 * or hide and then remove themselves.
 */
package com.dalneza.gkarticles.articles.adapter.binder

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.naturs.brvah.multitype.ItemBinder
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.dalneza.gkarticles.articles.R
import com.dalneza.gkarticles.articles.model.ArticleSlideItem
import me.zephyr.arch.app.IArchFragment
import me.zephyr.arch.fragment.ArchFragment
import me.zephyr.arch.fragment.visibility.VisibilityCallback
import me.zephyr.arch.fragment.visibility.VisibilityCallbacks

class ArticleSlidesBinder (private val fragment: ArchFragment)
    : ItemBinder<ArticleSlideItem, BaseViewHolder>(R.layout.item_article_slides), LifecycleObserver{

    /**
     * Only the most recently created holder's banner is kept, so earlier holders' banners are no
     * longer started or stopped here.
     */
    private var banner: Banner<*, *>? = null

    init {
        fragment.lifecycle.addObserver(this)

        // Follow the fragment's visibility: start the banner when it is shown, stop it when it is hidden.
        if (fragment.isVisibleToUser()) {
            banner?.start()
        } else {
            // While the fragment is hidden, this callback waits for the next show, then starts the
            // banner and removes itself, so it fires once.
            val registry = fragment.components().get(VisibilityCallbacks::class.java)
            registry?.add(StartBannerCallback(registry, this))
        }

        if (fragment.isVisibleToUser()) {
            // While the fragment is visible, this callback stops the banner on the next hide and
            // then removes itself.
            val registry = fragment.components().get(VisibilityCallbacks::class.java)
            registry?.add(StopBannerCallback(registry, this))
        } else {
            banner?.stop()
        }
    }

    /**
     * Called through the observer added to fragment.lifecycle in init.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        banner?.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        banner?.stop()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BaseViewHolder {
        return super.onCreateViewHolder(context, parent).also {
            banner = it.getView<Banner<*, *>>(R.id.banner)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(helper: BaseViewHolder, data: ArticleSlideItem, adapterPosition: Int, payloads: Int) {
        (banner as Banner<Any?, BannerAdapter<Any?, *>>?)
            ?.setAdapter(SlidesBannerAdapter(fragment, data.slides) as BannerAdapter<Any?, *>)

        // A bind while the fragment is hidden does not start autoplay.
        if (fragment.isVisibleToUser()) {
            start()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Autoplay resumes on a later bind while visible, on ON_START, or through a pending show
        // callback.
        stop()
    }

    private class StartBannerCallback(private val registry: VisibilityCallbacks, private val binder: ArticleSlidesBinder): VisibilityCallback {
        override fun onHidden(fragment: IArchFragment) {}

        override fun onShown(fragment: IArchFragment) {
            registry.remove(this)
            binder.banner?.start()
        }
    }

    private class StopBannerCallback(private val registry: VisibilityCallbacks, private val binder: ArticleSlidesBinder): VisibilityCallback {
        override fun onShown(fragment: IArchFragment) {}

        override fun onHidden(fragment: IArchFragment) {
            registry.remove(this)
            binder.banner?.stop()
        }
    }

}
