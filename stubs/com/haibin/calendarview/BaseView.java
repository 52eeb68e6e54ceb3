// Stand-in for CalendarView's BaseView (com.haibin.calendarview, not served by any registry): the part
// MonthView and WeekView share. It lays out days from a start date, 7 a row, selects today first and a
// tapped day after, and draws each day through the subclass hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

abstract class BaseView extends View {

    /** h: scheme/selected text, i: day text, j: lunar text, l: other month's lunar, r: today's text, s: today's lunar. */
    protected Paint h = paint(16), i = paint(16), j = paint(10), l = paint(10), r = paint(16), s = paint(10);
    /** w: item width, v: item height. */
    protected int w, v;
    /** The text baseline inside an item. */
    protected float x;

    private final List<Calendar> days = new ArrayList<>();
    private Calendar selected;

    BaseView(Context context, java.util.Calendar start, int count, int shownMonth) {
        super(context);
        v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        Paint.FontMetrics m = i.getFontMetrics();
        x = v / 2f - m.descent + (m.bottom - m.top) / 2;
        java.util.Calendar today = java.util.Calendar.getInstance();
        for (int k = 0; k < count; k++) {
            Calendar day = new Calendar(start, shownMonth, today);
            days.add(day);
            if (day.e()) {
                selected = day;
            }
            start.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private Paint paint(float sp) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics()));
        return p;
    }

    /** Called before each draw, e.g. to read the paint colours. */
    protected void d() {
    }

    /** Whether the day is the selected one. */
    protected boolean c(Calendar calendar) {
        return calendar == selected;
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (days.size() + 6) / 7 * v);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        w = width / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        d();
        for (int k = 0; k < days.size(); k++) {
            Calendar day = days.get(k);
            drawDay(canvas, day, k % 7 * w, k / 7 * v, c(day));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && w > 0) {
            int k = (int) (event.getY() / v) * 7 + Math.min(6, (int) (event.getX() / w));
            if (k < days.size()) {
                selected = days.get(k);
                invalidate();
            }
        }
        return true;
    }
}
