/*
 * Shows a consent dialog whose body text carries three bold tappable links: user agreement,
 * privacy policy and children's privacy policy. A link tap logs an analytics event. If the
 * activity is alive and is an ISupportActivity, the tap then routes to "/arch/h5" with a url extra
 * and starts the returned fragment through the activity's fragment transaction. The agree and
 * disagree controls each run their callback and then dismiss. The links are built first, then the
 * text is set, then LinkUtil.setLinks attaches them.
 */
package com.dalneza.gkarticles.main.widget

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.button.MaterialButton
import com.dalneza.gkarticles.base.util.Analytics
import com.dalneza.gkarticles.main.R
import com.github.naturs.utils.app.ActivityChecker
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment
import me.zephyr.arch.activity.ArchActivity
import me.zephyr.arch.app.ActivityTransition
import me.zephyr.arch.widget.link.Link
import me.zephyr.arch.widget.link.LinkUtil

/**
 * The context is typed as ArchActivity, but the link handlers also need it to be an
 * ISupportActivity. Otherwise a tap only logs analytics.
 */
class UserAgreementDialog(
    private val context: ArchActivity,
    private val onAgree: () -> Unit,
    private val onDisAgree: () -> Unit
) : Dialog(context, R.style.CommonDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user_agreement)
        // All three link handlers run the same steps and differ only in the "url" value.
        val userAgreeProtocol =
            Link("《用户使用协议》").setTypeface(Typeface.DEFAULT_BOLD).setOnClickListener {
                //跳转用户使用协议
                Analytics.onUserProtocolClick()
                // When ActivityChecker.isDestroyed(context) is true the tap does nothing beyond the analytics call.
                if (ActivityChecker.isDestroyed(context)) {
                    return@setOnClickListener
                }
                if (context is ISupportActivity) {
                    // A fresh ActivityTransition per tap carries the url extra and the four
                    // animation ids. Its fail and complete calls record how the navigation ended.
                    val transition = ActivityTransition()
                    transition.putExtra(
                        "url" to "https://app.example/page/protocol/article/"
                    )
                    // Falls back to an empty Bundle when transition.extras() returns null, so the two
                    // animation ints below always have a target.
                    val bundle = transition.extras() ?: Bundle(1)
                    // These two animation ids travel in the route bundle. They are removed again
                    // from the fragment's arguments once navigation returns a fragment.
                    bundle.putInt("arch_activity_b_exit_anim", transition.bExitAnim())
                    bundle.putInt("arch_activity_a_enter_anim", transition.aEnterAnim())
                    // Only an ISupportFragment result opens a page. Any other result, or an exception, leaves
                    // fragment null and nothing is started. The catch calls transition.fail() just as
                    // onLost does.
                    val fragment: ISupportFragment? = try {
                        // With this callback, onLost marks the transition failed and onArrival
                        // marks it complete. onFound and onInterrupt do nothing.
                        ARouter.getInstance()
                            .build("/arch/h5")
                            .with(bundle)
                            .withTransition(transition.enterAnim(), transition.exitAnim())
                            .navigation(
                                context,
                                object : NavigationCallback {
                                    override fun onLost(postcard: Postcard) {
                                        transition.fail()
                                    }

                                    override fun onFound(postcard: Postcard) {
                                    }

                                    override fun onInterrupt(postcard: Postcard) {
                                    }

                                    override fun onArrival(postcard: Postcard) {
                                        transition.complete()
                                    }
                                }
                            ) as? ISupportFragment
                    } catch (e: Exception) {
                        transition.fail()
                        null
                    }
                    fragment?.let {
                        // If the fragment's arguments are null, these three calls are skipped, and
                        // the fragment starts without the arch_start_fragment flag.
                        it.arguments?.putBoolean("arch_start_fragment", true)
                        it.arguments?.remove("arch_activity_b_exit_anim")
                        it.arguments?.remove("arch_activity_a_enter_anim")
                        // extraTransaction is reachable here because the enclosing check
                        // smart-casts context to ISupportActivity.
                        val transaction = context.extraTransaction()
                        // Custom transaction animations are set only when transition.hasCustomAnim() is true;
                        // otherwise the default is used.
                        if (transition.hasCustomAnim()) {
                            transaction.setCustomAnimations(
                                transition.enterAnim(),
                                transition.exitAnim(),
                                transition.bExitAnim(),
                                transition.aEnterAnim()
                            )
                        }
                        // Throws ClassCastException if the ISupportFragment is not also a SupportFragment.
                        transaction.start(it as SupportFragment, 1)
                        // complete runs only after start returns. If start throws, complete is not
                        // called.
                        transition.complete()
                    }

                }
            }

        // This handler follows the same steps as the user agreement link but logs
        // onPrivacyPolicyClick.
        val privacyPolicy = Link("《隐私政策》").setTypeface(Typeface.DEFAULT_BOLD).setOnClickListener {
            //跳转隐私政策
            Analytics.onPrivacyPolicyClick()
            if (ActivityChecker.isDestroyed(context)) {
                return@setOnClickListener
            }
            if (context is ISupportActivity) {
                val transition = ActivityTransition()
                transition.putExtra(
                    "url" to "https://app.example/page/privacy/article/"
                )
                // As with the first link, a null extras result becomes an empty Bundle, so both
                // animation ids can still be stored.
                val bundle = transition.extras() ?: Bundle(1)
                bundle.putInt("arch_activity_b_exit_anim", transition.bExitAnim())
                bundle.putInt("arch_activity_a_enter_anim", transition.aEnterAnim())
                // A result that is not an ISupportFragment, or an exception, leaves fragment null,
                // so no page starts. The catch calls fail, as onLost does.
                val fragment: ISupportFragment? = try {
                    ARouter.getInstance()
                        .build("/arch/h5")
                        .with(bundle)
                        .withTransition(transition.enterAnim(), transition.exitAnim())
                        .navigation(
                            context,
                            object : NavigationCallback {
                                override fun onLost(postcard: Postcard) {
                                    transition.fail()
                                }

                                override fun onFound(postcard: Postcard) {
                                }

                                override fun onInterrupt(postcard: Postcard) {
                                }

                                override fun onArrival(postcard: Postcard) {
                                    transition.complete()
                                }
                            }
                        ) as? ISupportFragment
                } catch (e: Exception) {
                    transition.fail()
                    null
                }
                fragment?.let {
                    // These calls mark the arguments the same way as in the first handler, and
                    // they are skipped if the arguments are null.
                    it.arguments?.putBoolean("arch_start_fragment", true)
                    it.arguments?.remove("arch_activity_b_exit_anim")
                    it.arguments?.remove("arch_activity_a_enter_anim")
                    val transaction = context.extraTransaction()
                    if (transition.hasCustomAnim()) {
                        transaction.setCustomAnimations(
                            transition.enterAnim(),
                            transition.exitAnim(),
                            transition.bExitAnim(),
                            transition.aEnterAnim()
                        )
                    }
                    // This cast throws ClassCastException when the result is an ISupportFragment
                    // but not a SupportFragment.
                    transaction.start(it as SupportFragment, 1)
                    transition.complete()
                }

            }
        }

        // The children's policy link logs the same Analytics.onPrivacyPolicyClick as the privacy
        // link, so analytics cannot tell these two taps apart.
        val childPrivacyPolicy = Link("《儿童隐私政策》").setTypeface(Typeface.DEFAULT_BOLD).setOnClickListener {
            //跳转儿童隐私政策
            Analytics.onPrivacyPolicyClick()
            if (ActivityChecker.isDestroyed(context)) {
                return@setOnClickListener
            }
            if (context is ISupportActivity) {
                val transition = ActivityTransition()
                // This url differs from the privacy link's only by an added query parameter.
                transition.putExtra(
                    "url" to "https://app.example/page/privacy/article/?child=1"
                )
                val bundle = transition.extras() ?: Bundle(1)
                bundle.putInt("arch_activity_b_exit_anim", transition.bExitAnim())
                bundle.putInt("arch_activity_a_enter_anim", transition.aEnterAnim())
                // Routing, the fail and complete handling and the fragment start are identical to
                // the other two handlers.
                val fragment: ISupportFragment? = try {
                    ARouter.getInstance()
                        .build("/arch/h5")
                        .with(bundle)
                        .withTransition(transition.enterAnim(), transition.exitAnim())
                        .navigation(
                            context,
                            object : NavigationCallback {
                                override fun onLost(postcard: Postcard) {
                                    transition.fail()
                                }

                                override fun onFound(postcard: Postcard) {
                                }

                                override fun onInterrupt(postcard: Postcard) {
                                }

                                override fun onArrival(postcard: Postcard) {
                                    transition.complete()
                                }
                            }
                        ) as? ISupportFragment
                } catch (e: Exception) {
                    transition.fail()
                    null
                }
                fragment?.let {
                    it.arguments?.putBoolean("arch_start_fragment", true)
                    it.arguments?.remove("arch_activity_b_exit_anim")
                    it.arguments?.remove("arch_activity_a_enter_anim")
                    val transaction = context.extraTransaction()
                    // Custom animations apply only when hasCustomAnim is true. Otherwise the
                    // transaction keeps its default animations.
                    if (transition.hasCustomAnim()) {
                        transaction.setCustomAnimations(
                            transition.enterAnim(),
                            transition.exitAnim(),
                            transition.bExitAnim(),
                            transition.aEnterAnim()
                        )
                    }
                    transaction.start(it as SupportFragment, 1)
                    transition.complete()
                }

            }
        }
        // The same TextView holds both the consent text and the three links.
        val tvContent = findViewById<TextView>(R.id.descTv)
        // In the raw string, line breaks are kept literally and there is no trimIndent. That is
        // why the continuation lines begin at column 0, and each numbered point shows on its own
        // line.
        val content = """感谢您使用高考满分作文，我们非常重视您的个人信息和隐私保护，特向您说明如下：
1. 在您使用服务前，我们会收集并使用到您的个人信息；
2. 我们会严格按照政策要求保护您的个人信息；
3. 未经您的许可，我们不会向任何第三方披露您的个人信息；
4. 请您特别关注协议中隐私政策的更新；
5. 点击“同意授权”，即表示您已阅读并同意《用户使用协议》、《隐私政策》及《儿童隐私政策》"""
        // The text is assigned before LinkUtil.setLinks runs, so the links are applied to this
        // content. Each Link's text appears verbatim in point 5.
        tvContent.text = content
        LinkUtil.setLinks(
            tvContent,
            userAgreeProtocol,
            privacyPolicy,
            childPrivacyPolicy
        )
        findViewById<MaterialButton>(R.id.positiveBtn).setOnClickListener {
            // onAgree runs before dismiss, so the callback fires while the dialog is still
            // showing.
            onAgree.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.negativeTv).setOnClickListener {
            // Disagreeing also dismisses the dialog. Cancelability is never changed in this class,
            // so if the style leaves the dialog cancelable, a back press closes it without calling
            // either callback.
            onDisAgree.invoke()
            dismiss()
        }
    }
}
