/*
 * Shows a list of groups fetched through a view model, and on a tap opens the group's link only if
 * the loaded data allows joining; otherwise it shows a tip. In onCreate the adapter and its click
 * handler are built and attached to the recycler view, and then the view model's result is
 * observed before the list is requested. A successful result is stored in groupInfo and fills the
 * list. The click handler reads groupInfo, so a tap before the first success takes the tip branch.
 * Every tap on a group row is reported to StatsTracker with two flags: whether joining was allowed
 * and whether the link opened.
 */
package com.dalneza.gkarticles.setting.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.naturs.brvah.multitype.MultiTypeAdapter
import com.dalneza.gkarticles.base.observeResult
import com.dalneza.gkarticles.base.stats.StatsTracker
import com.dalneza.gkarticles.setting.R
import com.dalneza.gkarticles.setting.adapter.binder.GroupItemBinder
import com.dalneza.gkarticles.setting.entity.GroupInfo
import com.dalneza.gkarticles.setting.viewmodel.GroupViewModel
import com.dalneza.gkarticles.setting.viewmodel.GroupViewModelFactories
import kotlinx.android.synthetic.main.activity_qq_group.*
import me.zephyr.arch.activity.BaseActivity
import me.zephyr.arch.widget.decoration.addDefaultItemDecoration
import me.zephyr.arch.widget.toast.ToastUtil

class QQGroupActivity : BaseActivity() {
    /**
     * Kept so the result callback can replace the list contents; assigned once in onCreate.
     */
    private var groupAdapter: MultiTypeAdapter? = null
    /**
     * Holds the last successful result and stays null until one arrives, which makes the join
     * check fail.
     */
    private var groupInfo: GroupInfo? = null

    override fun getLayoutId(): Int = R.layout.activity_qq_group

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listAdapter = MultiTypeAdapter().apply {
            register(GroupInfo.GroupItem::class, GroupItemBinder())

            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position)
                // Only GroupItem rows react to taps; any other item type is ignored.
                if (item is GroupInfo.GroupItem) {
                    // A null groupInfo makes the safe call yield null, and null is not equal to
                    // true, so the tip is shown.
                    if (groupInfo?.canJoin == true) {
                        val intent = Intent()
                        intent.data = Uri.parse(item.url)
                        // If no installed app handles the link, startActivity throws; the catch
                        // records a failed open instead of crashing.
                        try {
                            startActivity(intent)
                            StatsTracker.onGroupClick(true, true, item.groupName)
                        } catch (e: Exception) {
                            StatsTracker.onGroupClick(true, false, item.groupName)
                        }
                    } else {
                        ToastUtil.show(
                            this@QQGroupActivity,
                            messageRes = R.string.group_join_tip
                        )
                        // Both flags are false here: joining was not allowed, so nothing was
                        // opened.
                        StatsTracker.onGroupClick(false, false, item.groupName)
                    }
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addDefaultItemDecoration()
        recyclerView.adapter = listAdapter
        groupAdapter = listAdapter

        // A ViewModelProvider scoped to this activity returns the same GroupViewModel across
        // configuration changes.
        GroupViewModelFactories
            .create(application)
            .let {
                ViewModelProvider(this, it).get(GroupViewModel::class.java)
            }.run {
                // On success the whole adapter list is replaced with it.groups; no other outcome
                // is handled here.
                groupResult.observeResult(this@QQGroupActivity, onSuc = {
                    groupInfo = it
                    groupAdapter?.setList(it.groups)
                })
                requestGroupList()
            }
    }
}
