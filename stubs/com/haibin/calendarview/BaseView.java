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

    protected Paint mSelectTextPaint = paint(16), mCurMonthTextPaint = paint(16), mCurMonthLunarTextPaint = paint(10),
            mOtherMonthLunarTextPaint = paint(10), mCurDayTextPaint = paint(16), mCurDayLunarTextPaint = paint(10);
    protected int mItemWidth, mItemHeight;
    /** The text baseline inside an item. */
    protected float mTextBaseLine;

    private final List<Calendar> days = new ArrayList<>();
    private Calendar selected;

    BaseView(Context context, java.util.Calendar start, int count, int shownMonth) {
        super(context);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        java.util.Calendar today = java.util.Calendar.getInstance();
        for (int k = 0; k < count; k++) {
            Calendar day = new Calendar(start, shownMonth, today);
            days.add(day);
            if (day.isCurrentDay()) {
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
    protected void onPreviewHook() {
    }

    /** Whether the day is the selected one. */
    protected boolean isSelected(Calendar calendar) {
        return calendar == selected;
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (days.size() + 6) / 7 * mItemHeight);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        mItemWidth = width / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreviewHook();
        for (int k = 0; k < days.size(); k++) {
            Calendar day = days.get(k);
            drawDay(canvas, day, k % 7 * mItemWidth, k / 7 * mItemHeight, isSelected(day));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int k = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (k < days.size()) {
                selected = days.get(k);
                invalidate();
            }
        }
        return true;
    }
}
