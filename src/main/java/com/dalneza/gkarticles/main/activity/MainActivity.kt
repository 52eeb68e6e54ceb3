/*
 * Hosts the main screen. On create it first opens any deep-link URI left in SchemeRouter, then
 * loads the fragment at route /main/main_f into the container, unless a fragment with the same tag
 * already exists. onNewIntent marks SchemeRouter as restarting and opens a newly pending URI, and
 * onDestroy clears that flag. As a result, SchemaFilterActivity sends later links straight to this
 * activity rather than to the splash route.
 */
package com.dalneza.gkarticles.main.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.github.naturs.utils.app.ActivityChecker
import com.dalneza.gkarticles.main.router.SchemeRouter
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportHelper
import me.zephyr.arch.R
import me.zephyr.arch.activity.ArchActivity

/**
 * 主页面
 */
@Route(path = "/main/main")
class MainActivity : ArchActivity(),
    BottomNavigationBar.OnTabSelectedListener {
    override fun onTabSelected(position: Int) {
        TODO("Not yet implemented")
    }

    override fun onTabUnselected(position: Int) {
        TODO("Not yet implemented")
    }

    override fun onTabReselected(position: Int) {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openPendingRouterUri()

        val containerId = R.id.fragment_container
        if (ActivityChecker.isDestroyed(this)) {
            return
        }

        // 根 Fragment 已存在时（如重建）不再重复加载
        val tag = "arch_root_fragment_" + "/main/main_f"
        // The tag joins a fixed prefix with the fragment route, so a recreated activity finds the
        // fragment it loaded before.
        var fragment: ISupportFragment? = SupportHelper.findFragment(supportFragmentManager, tag)

        if (fragment == null) {
            val bundle = Bundle()
            // SplashActivity sets the same arch_start_fragment key on fragments it starts.
            bundle.putBoolean("arch_start_fragment", true)
            // The as? cast yields null if the route returns anything but an ISupportFragment, and
            // then nothing is loaded.
            fragment = ARouter.getInstance().build("/main/main_f").with(bundle).navigation() as? ISupportFragment
            fragment?.let {
                // Tagging the transaction is what lets the lookup above find this fragment later.
                extraTransaction().setTag(tag)
                    .loadRootFragment(containerId, it, false, false)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        SchemeRouter.isRestarting = true
        openPendingRouterUri()
    }

    override fun onDestroy() {
        super.onDestroy()
        SchemeRouter.isRestarting = false
    }

    /**
     * The URI is cleared before navigating, so each pending link is opened once even if both
     * onCreate and onNewIntent run.
     */
    private fun openPendingRouterUri() {
        val uri = SchemeRouter.pendingRouterUri
        if (uri != null) {
            SchemeRouter.pendingRouterUri = null
            ARouter.getInstance().build(uri).navigation(this)
        }
    }

}
