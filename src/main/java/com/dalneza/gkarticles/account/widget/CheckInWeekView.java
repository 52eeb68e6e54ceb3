/*
 * Draws a single week row of the check-in calendar on the library's WeekView, with the same
 * paints, sizes and skin handling as the month grid. Cells here get only an x offset, because the
 * library draws a week as one row starting at y 0. onPreviewHook refreshes skin colors into the
 * inherited paints, onDrawSelected draws nothing, onDrawScheme adds the marker under a selected
 * current-month day, and onDrawText picks paints for the number and lunar line.
 */
package com.dalneza.gkarticles.account.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.dalneza.gkarticles.account.SkinColors;

import skin.support.content.res.SkinCompatResources;

public class CheckInWeekView extends WeekView {

    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();

    private float circleRadius;
    private int circleOffset;
    private float baselineOffset;

    private int markerGap;
    private int markerSize;

    public CheckInWeekView(Context context) {
        super(context);

        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setFakeBoldText(true);

        // Sizes are whole pixels from dpToPx. At density 2, circleRadius is 14 and circleOffset is
        // 8.
        circleRadius = dpToPx(getContext(), 7);
        circleOffset = dpToPx(getContext(), 4);
        Paint.FontMetrics fontMetrics = circlePaint.getFontMetrics();
        // Half the font's bottom-to-top height plus the radius, minus the descent, plus 1 dp.
        baselineOffset = circleRadius - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2 + dpToPx(getContext(), 1);

        // the blur mask filter needs a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The SOLID blur paints the shape solid with a 25 px glow outside it. This is why the
        // software layer above is set first.
        circlePaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
        circlePaint.setColor(0xFF13ACF0);

        // At density 2 the marker is 16 px wide and 4 px tall, with its bottom edge 12 px above
        // the row bottom.
        markerGap = dpToPx(getContext(), 2);
        markerSize = dpToPx(getContext(), 8);

        // Read once, at construction; onPreviewHook does not refresh the background.
        setBackgroundColor(SkinCompatResources.getColor(context,
                SkinColors.ColorRes.calendarBackground));
    }

    private static int dpToPx(Context context, float dp) {
        // Rounds half up: 8 dp at density 1.5 gives 12 + 0.5, which truncates to 12 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    protected void onPreviewHook() {
        // Reapplies skin colors each time the library calls this hook, so a skin switch reaches
        // the inherited paints.
        refreshPaintColors();
    }

    private void refreshPaintColors() {
        mCurDayTextPaint.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarHighlightText));
        mSelectTextPaint.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarSchemeText));
        mCurMonthTextPaint.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarText));
        mCurDayLunarTextPaint.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarHighlightText));
        mCurMonthLunarTextPaint.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarText));
        mOtherMonthLunarTextPaint.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarText));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Returning true without drawing leaves selected cells with no background fill.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        final boolean isSelected = isSelected(calendar);
        // Only a selected day of the current month gets the marker.
        if (calendar.isCurrentMonth() && isSelected) {
            // The y values are measured from the row top at 0. With mItemWidth 100 and markerSize
            // 16, the rectangle runs from x + 42 to x + 58.
            canvas.drawRect(x + mItemWidth / 2 - markerSize / 2, mItemHeight - markerGap * 2 - circleOffset, x + mItemWidth / 2.0f + markerSize / 2.0f, mItemHeight - markerGap - circleOffset, circlePaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        // Negated before the integer division, so with mItemHeight 100 this is -16, which raises
        // the day number 16 px.
        final int top = -mItemHeight / 6;
        if (hasScheme) {
            // calendar.isCurrentDay() is tested first and wins over mSelectTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint : mSelectTextPaint);
            // Here the highlight lunar paint is used for today whether or not it is selected. The
            // lunar baseline sits mItemHeight / 10 below the text baseline, using float division.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10.0f, calendar.isCurrentDay() ? mCurDayLunarTextPaint : mCurMonthLunarTextPaint);
        } else {
            // Without a scheme, a day number gets mSelectTextPaint only if it is selected and in
            // the current month. Otherwise it falls back to mCurMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isSelected ? mSelectTextPaint : mCurMonthTextPaint);
            // Neither branch uses mOtherMonthLunarTextPaint. Other-month days share
            // mCurMonthLunarTextPaint.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10.0f, calendar.isCurrentDay() ? mCurDayLunarTextPaint : mCurMonthLunarTextPaint);
        }
    }
}
