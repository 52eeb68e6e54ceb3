/*
 * Runs app start-up. It initialises the platform component, then continues at once if the user
 * agreed to the protocol earlier, or shows the agreement dialog after 800 ms. Continuing clears
 * local config files on a background thread and loads cached, then fresh, config into ConfigStore.
 * It then opens the main route after 2 s or shows a splash ad first. Opening main prepares an
 * ActivityTransition whose completion finishes this activity, and it starts a fragment directly if
 * navigation returns one.
 */
package com.dalneza.gkarticles.main.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.github.naturs.utils.app.ActivityChecker
import com.github.naturs.utils.app.AppManager
import com.dalneza.gkarticles.base.event.EventBus
import com.dalneza.gkarticles.base.stats.StatsTracker
import com.dalneza.gkarticles.main.R
import com.dalneza.gkarticles.main.data.ConfigStore
import com.dalneza.gkarticles.main.data.MainPref
import com.dalneza.gkarticles.main.data.config.ConfigFileLocator
import com.dalneza.gkarticles.main.event.ConfigUpdateEvent
import com.dalneza.gkarticles.main.widget.UserAgreementDialog
import kotlinx.android.synthetic.main.activity_splash.*
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.SupportFragment
import me.zephyr.arch.activity.ArchActivity
import me.zephyr.arch.ad.SplashAD
import me.zephyr.arch.app.ActivityTransition
import me.zephyr.arch.app.SdkInitializer
import me.zephyr.arch.app.internal.PlatformInternalComponent
import kotlin.concurrent.thread

/**
 * 启动页，展示闪屏，加载一些必要数据。
 */
@Route(path = "/main/splash")
class SplashActivity : ArchActivity() {

    // 启动时用户已同意过协议，才展示开屏广告
    private var adAllowed = false

    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the component is absent, platform initialisation is skipped; when present, preInit
        // runs before init.
        val platformComponent = components().get(PlatformInternalComponent::class.java)
        if (platformComponent != null) {
            platformComponent.initializer().let {
                it.preInit()
                it.init()
            }
        }

        // Only an agreement stored from an earlier launch sets adAllowed. Agreeing in the dialog
        // leaves it false, so that launch goes straight to main without an ad.
        if (MainPref.userAgreeProtocol) {
            adAllowed = true
            initAppSdk()
            checkAdOrMain()
        } else {
            delay(delayMillis = 800L) {
                showUserAgreement()
            }
        }


    }

    private fun openMainAfterDelay(delay: Long) {
        delay(delayMillis = delay) {
            if (ActivityChecker.isDestroyed(this)) {
                return@delay
            }
            if (this !is ISupportActivity) {
                return@delay
            }
            var fragment: SupportFragment? = null

            // onComplete finishes the splash activity, so it closes once complete is called,
            // either by TransitionNavCallback.onArrival or after the fragment start below.
            val transition = ActivityTransition()
            transition.prepare()
            transition.onComplete { this@SplashActivity.finish() }


            var extras = transition.extras()
            // transition.extras() may return null, so a one-entry bundle is created to hold the
            // two animation ids.
            if (extras == null) {
                extras = Bundle(1)
            }
            extras.putInt("arch_activity_b_exit_anim", transition.bExitAnim())
            extras.putInt("arch_activity_a_enter_anim", transition.aEnterAnim())


            try {
                // The result is kept only if it is a SupportFragment; otherwise completion is left
                // to TransitionNavCallback.
                fragment = ARouter.getInstance().build("/main/main")
                    .with(extras)
                    .withTransition(transition.enterAnim(), transition.exitAnim())
                    .navigation(this, TransitionNavCallback(transition)) as? SupportFragment
            } catch (e: Exception) {
                // Any exception while building or navigating marks the transition failed.
                transition.fail()
            }

            // The animation keys put into extras are removed from the fragment arguments again.
            // For a fragment, those animations are set on the transaction instead, if custom ones
            // exist.
            if (fragment != null) {
                fragment.arguments?.putBoolean("arch_start_fragment", true)
                fragment.arguments?.remove("arch_activity_b_exit_anim")
                fragment.arguments?.remove("arch_activity_a_enter_anim")
                val extraTransaction = extraTransaction()
                if (transition.hasCustomAnim()) {
                    extraTransaction.setCustomAnimations(transition.enterAnim(), transition.exitAnim(), transition.bExitAnim(), transition.aEnterAnim())
                }
                extraTransaction.start(fragment, 1)
                transition.complete()
            }
        }
    }

    /** 调用初始化SDK过程*/
    private fun initAppSdk(){
        SdkInitializer.init()
    }

    /**
     * firstRun is cleared before the delay. For example, the first agreed launch opens main after
     * 2000 ms, and later launches with adAllowed show the ad.
     */
    private fun checkAdOrMain() {
        clearLocalData()
        syncAppConfig()
        if (MainPref.firstRun || !adAllowed) {
            MainPref.firstRun = false
            openMainAfterDelay(2000L)
        }else{
            showSplashAd()
        }
    }

    private fun showSplashAd(){
        // Presenting the ad hides the logo. Dismissal opens main after 500 ms, and no ad opens it
        // after 2000 ms.
        val splashAD = SplashAD(this).apply {
            adContainer = this@SplashActivity.adContainer
            presentCallback = { logoIv.visibility = View.INVISIBLE }
            dismissedCallback = { this@SplashActivity.openMainAfterDelay(500L) }
            noAdCallback = { this@SplashActivity.openMainAfterDelay(2000L) }
        }
        splashAD.fetchAndShow()
    }

    private fun clearLocalData() {
        thread { ConfigFileLocator().clear() }
    }


    private fun syncAppConfig() {

        val configFileLocator = ConfigFileLocator()

        // 先加载本地配置缓存
        val cachedConfig = configFileLocator.load(true)
        // A null cache pushes nothing, and ConfigStore keeps whatever it held.
        if (cachedConfig != null) {
            ConfigStore.update(cachedConfig.resolve(applicationContext))
        }

        // 再在子线程重新加载配置，有变化时发出通知
        thread {
            // The fresh config always updates ConfigStore, but ConfigUpdateEvent is posted only
            // when it reports a change.
            val config = configFileLocator.load(false)
            if (config != null) {
                ConfigStore.update(config.resolve(applicationContext))
                if (!config.isUnchanged()) {
                    EventBus.post(ConfigUpdateEvent(config))
                }
            }
        }
    }

    private fun showUserAgreement() {
        // The first lambda records consent and continues start-up; the second records refusal and
        // exits the app. Because the dialog cannot be cancelled, the user must pick one.
        UserAgreementDialog(this, {
            StatsTracker.onPrivacyAgreed()
            MainPref.userAgreeProtocol = true

            initAppSdk()
            checkAdOrMain()
        }, {
            MainPref.userAgreeProtocol = false
            AppManager.exitApp()
        }).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.show()
    }

    /**
     * Links ARouter's result to the transition: a lost route fails it and arrival completes it,
     * which finishes the splash activity. Found and interrupt leave it untouched.
     */
    private class TransitionNavCallback(
        private val transition: ActivityTransition
    ) : NavigationCallback {
        override fun onFound(postcard: Postcard?) {

        }

        override fun onLost(postcard: Postcard?) {
            transition.fail()
        }

        override fun onArrival(postcard: Postcard?) {
            transition.complete()
        }

        override fun onInterrupt(postcard: Postcard?) {

        }
    }
}
