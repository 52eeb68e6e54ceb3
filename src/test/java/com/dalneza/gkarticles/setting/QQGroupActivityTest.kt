/*
 * Tests the group-join screen against a local HTTP server that serves a group list with a can_join
 * flag. It checks the rows, what tapping a row starts, and the tip shown when joining is off. open
 * builds the JSON, points Api.baseUrl at the server and sets up the activity. It then polls until
 * the adapter has items and lays out the list so that tapRow finds view holders. stop shuts the
 * server after each test.
 */
package com.dalneza.gkarticles.setting

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import backend.BackendServer
import com.dalneza.gkarticles.base.net.Api
import com.dalneza.gkarticles.setting.activity.QQGroupActivity
import com.dalneza.gkarticles.setting.viewmodel.GroupViewModel
import kotlinx.android.synthetic.main.activity_qq_group.recyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QQGroupActivityTest {

    private val server = BackendServer()

    @After
    fun stop() = server.stop()

    /**
     * Each url becomes one group named by its index. For example, open(true, "a", "b") serves
     * {"can_join":true,"groups":[{"group_name":"group 0","url":"a"},{"group_name":"group
     * 1","url":"b"}]}.
     */
    private fun open(canJoin: Boolean, vararg urls: String): QQGroupActivity {
        val groups = urls.mapIndexed { i, url -> """{"group_name":"group $i","url":"$url"}""" }
        server.put(GroupViewModel.GROUPS_PATH, """{"can_join":$canJoin,"groups":[${groups.joinToString(",")}]}""")
        Api.baseUrl = server.baseUrl
        val activity = Robolectric.buildActivity(QQGroupActivity::class.java).setup().get()
        val list = activity.recyclerView
        // The groups arrive asynchronously, so the loop sleeps 50 ms and drains the main looper up
        // to 100 times, about five seconds. It stops as soon as a row appears.
        for (i in 0 until 100) {
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Without a measure and layout pass the RecyclerView has no bound holders, and
        // findViewHolderForAdapterPosition returns null; 480 by 800 leaves room for the rows.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        return activity
    }

    private fun QQGroupActivity.tapRow(position: Int) =
        recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun showsOneRowPerGroupAndOpensTheTappedGroupWhileJoiningIsAllowed() {
        val app = RuntimeEnvironment.getApplication()
        // With checkActivities(true), starting an intent that nothing resolves fails instead of
        // being recorded, so only the link registered below can start.
        shadowOf(app).checkActivities(true)
        val qqUrl = "mqqapi://card/show_pslcard?uin=1"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent().setData(Uri.parse(qqUrl)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "qq"; name = "qq.Card" } })
        val activity = open(true, qqUrl, "noapp://group/2")

        assertEquals(2, activity.recyclerView.adapter!!.itemCount)
        val row = activity.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("group 1", row.text.toString())

        activity.tapRow(0)
        assertEquals(qqUrl, shadowOf(activity).nextStartedActivity.dataString)
        // no app can open the second group's link: nothing starts, and no tip either
        activity.tapRow(1)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun showsTheJoinTipWhileJoiningIsNotAllowed() {
        // With can_join false the tap shows R.string.group_join_tip and starts nothing.
        val activity = open(false, "mqqapi://card/show_pslcard?uin=1")
        activity.tapRow(0)
        assertEquals(activity.getString(R.string.group_join_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
