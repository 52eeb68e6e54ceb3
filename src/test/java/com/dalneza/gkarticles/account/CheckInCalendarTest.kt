/*
 * Draws the check-in month and week views into a recording canvas 700 px wide and asserts the
 * colours of their day numbers. Each test checks today's highlight and one marker, taps another
 * day at coordinates worked out from the recorded texts, switches to the night skin and redraws.
 */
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

    /** Records each text with its paint colour and counts the day markers. */
    private class Recorder : Canvas() {
        val texts = mutableListOf<Pair<String, Int>>()
        var marks = 0
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text to paint.color }
        // Only rects in this one paint colour count as day markers; all other fills are ignored.
        override fun drawRect(l: Float, t: Float, r: Float, b: Float, paint: Paint) { if (paint.color == 0xFF13ACF0.toInt()) marks++ }
    }

    private fun Recorder.inColour(id: Int) = texts.first { it.second == color(id) }.first

    private fun View.drawn() = Recorder().also {
        measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), 0)
        layout(0, 0, 700, measuredHeight)
        draw(it)
    }

    @Test
    fun monthViewDrawsTodayAndTappedDayInSkinColours() {
        val view = CheckInMonthView(app)
        var drawn = view.drawn()
        assertEquals(today, drawn.inColour(R.color.calendar_highlight_text))
        assertEquals(1, drawn.marks)

        val day = if (today == "15") "16" else "15"
        // Each cell draws two texts, the day number first, so halving the day's text index gives
        // its cell index.
        val k = drawn.texts.indexOfFirst { it.first == day } / 2
        // 14 texts fill a row of 7 cells, so texts.size / 14 rows share the height; e.g. 84 texts
        // in 600 px give 100 px rows, so cell 9 gets y = 1.5 * 600 * 14 / 84 = 150.
        val y = (k / 7 + 0.5f) * view.height * 14 / drawn.texts.size
        // Each of the 7 columns is 100 px wide, so k % 7 * 100 + 50 taps the column's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, k % 7 * 100 + 50f, y, 0))
        SkinPreference.getInstance().skinName = "night"
        drawn = view.drawn()
        assertEquals(day to color(R.color.calendar_scheme_text_night), drawn.texts[2 * k])
        assertEquals(color(R.color.calendar_text_night), drawn.texts[2 * k + 1].second)
        assertEquals(today, drawn.inColour(R.color.calendar_highlight_text_night))
        assertEquals(1, drawn.marks)
    }

    @Test
    fun weekViewDrawsTodayAndTappedDayApartByDayAndNight() {
        val view = CheckInWeekView(app)
        val now = Calendar.getInstance()
        // DAY_OF_WEEK is 1 on Sunday, so kt is today's column when weeks start on Sunday.
        val kt = now.get(Calendar.DAY_OF_WEEK) - 1
        fun dayColours(drawn: Recorder) = drawn.texts.filterIndexed { n, _ -> n % 2 == 0 }.map { it.second }
        var drawn = view.drawn()
        assertEquals(List(7) { color(if (it == kt) R.color.calendar_highlight_text else R.color.calendar_text) }, dayColours(drawn))
        assertEquals(1, drawn.marks)

        // Taps the column before today, or the next one when today is the first column, so the
        // tapped day is never today.
        val k = if (kt == 0) 1 else kt - 1
        // Near a month's edge the tapped date can lie in another month, which then gets no scheme
        // colour and no marker.
        val inMonth = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, k - kt) }.get(Calendar.MONTH) == now.get(Calendar.MONTH)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, k * 100 + 50f, 10f, 0))
        SkinPreference.getInstance().skinName = "night"
        drawn = view.drawn()
        val tapped = if (inMonth) R.color.calendar_scheme_text_night else R.color.calendar_text_night
        assertEquals(List(7) { color(if (it == kt) R.color.calendar_highlight_text_night else if (it == k) tapped else R.color.calendar_text_night) }, dayColours(drawn))
        assertEquals(if (inMonth) 1 else 0, drawn.marks)
    }
}
