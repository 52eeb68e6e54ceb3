package com.dalneza.gkarticles.account

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import com.dalneza.gkarticles.account.widget.CheckInMonthView
import com.dalneza.gkarticles.account.widget.CheckInWeekView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import skin.support.utils.SkinPreference
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CheckInCalendarTest {

    private val app = RuntimeEnvironment.getApplication()
    private val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
    private fun color(id: Int) = app.getColor(id)

    /** Records each text with its paint colour, and counts the day markers. */
    private class Recorder : Canvas() {
        val texts = mutableListOf<Pair<String, Int>>()
        var marks = 0
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts += text to paint.color
        }
        override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
            if (paint.color == 0xFF13ACF0.toInt()) marks++
        }
        fun todayIn(colorRes: Int, app: android.content.Context) = texts.first { it.second == app.getColor(colorRes) }.first
    }

    private fun View.drawn() = Recorder().also {
        measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, 700, measuredHeight)
        draw(it)
    }

    @Test
    fun monthViewDrawsTodayAndTheTappedDayInTheirSkinColours() {
        val view = CheckInMonthView(app)
        var drawn = view.drawn()
        assertEquals(today, drawn.todayIn(R.color.calendar_highlight_text, app))
        assertEquals(1, drawn.marks)

        val day = if (today == "15") "16" else "15"
        val k = drawn.texts.indexOfFirst { it.first == day } / 2
        val rowHeight = view.height / (drawn.texts.size / 14f)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, k % 7 * 100 + 50f, (k / 7 + 0.5f) * rowHeight, 0))
        SkinPreference.getInstance().skinName = "night"
        drawn = view.drawn()
        assertEquals(day to color(R.color.calendar_scheme_text_night), drawn.texts[2 * k])
        assertEquals(color(R.color.calendar_text_night), drawn.texts[2 * k + 1].second)
        assertEquals(today, drawn.todayIn(R.color.calendar_highlight_text_night, app))
        assertEquals(1, drawn.marks)
    }

    @Test
    fun weekViewDrawsTodayApartFromTheOtherDaysInTheSkinColours() {
        val view = CheckInWeekView(app)
        for ((skin, highlight, scheme) in listOf(
            Triple("", R.color.calendar_highlight_text, R.color.calendar_scheme_text),
            Triple("night", R.color.calendar_highlight_text_night, R.color.calendar_scheme_text_night))) {
            SkinPreference.getInstance().skinName = skin
            val drawn = view.drawn()
            val numbers = drawn.texts.filterIndexed { i, _ -> i % 2 == 0 }
            assertEquals(today, drawn.todayIn(highlight, app))
            assertEquals(6, numbers.count { it.second == color(scheme) })
            assertEquals(1, drawn.marks)
        }
    }
}
