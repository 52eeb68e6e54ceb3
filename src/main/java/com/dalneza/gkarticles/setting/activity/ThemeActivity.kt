/*
 * Lets the user choose a day or night skin from two cards and marks the active skin with a check
 * icon. The checks are derived from the skin name stored in SkinPreference. They are set at
 * startup and again in the callback SkinSwitcher runs after a switch, so the icons reflect the
 * stored skin rather than the last tap. Each choice is reported to StatsTracker, and a banner ad
 * is loaded into a container on the page.
 */
package com.dalneza.gkarticles.setting.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalneza.gkarticles.base.stats.StatsTracker
import com.dalneza.gkarticles.setting.R
import me.zephyr.arch.activity.BaseActivity
import me.zephyr.arch.ad.BannerAD
import me.zephyr.arch.skin.SkinSwitcher
import skin.support.utils.SkinPreference

@Route(path = "/setting/theme")
class ThemeActivity : BaseActivity() {
    companion object {
        fun openTheme(context: Context) {
            ARouter
                .getInstance()
                .build("/setting/theme")
                .navigation(context)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any tap so the icons match the skin that is already applied.
        updateCheckIcons()
        findViewById<CardView>(R.id.dayCard)
            .setOnClickListener {
                applySkin(false)
            }
        findViewById<CardView>(R.id.nightCard)
            .setOnClickListener {
                applySkin(true)
            }
        //ad
        BannerAD(this).run {
            adContainer = findViewById<FrameLayout>(R.id.bannerContainer)
            loadAd()
        }
    }

    /**
     * Logs the choice first; the icons are refreshed only in SkinSwitcher's completion callback.
     */
    private fun applySkin(isNight: Boolean) {
        if (isNight) {
            StatsTracker.onNightModeSelected()
        } else {
            StatsTracker.onDayModeSelected()
        }
        if (isNight) SkinSwitcher.switchToNight { updateCheckIcons() } else SkinSwitcher.switchToDay { updateCheckIcons() }
    }

    private fun updateCheckIcons() {
        val skinPreference = SkinPreference.getInstance()
        // Only the exact name "night" counts as night; any other stored name shows the day check.
        val isNight = skinPreference.skinName == "night"
        // Exactly one of the two check icons is visible at a time.
        findViewById<AppCompatImageView>(R.id.dayCheck)
            .visibility = if (isNight) View.GONE else View.VISIBLE
        findViewById<AppCompatImageView>(R.id.nightCheck)
            .visibility = if (isNight) View.VISIBLE else View.GONE
    }
}
