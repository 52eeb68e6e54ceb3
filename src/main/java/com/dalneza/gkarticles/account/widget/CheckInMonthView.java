/*
 * Draws the month grid of a check-in calendar as a subclass of the calendar library's MonthView,
 * which calls the hooks here for each day cell. The constructor sets up the paints, the dp-based
 * sizes and the skinned background. onPreviewHook copies skin colors into the inherited text
 * paints. onDrawSelected draws nothing, onDrawScheme adds a small filled marker under a selected
 * day of the shown month, and onDrawText chooses paints for the day number and lunar line by
 * whether the day is today, selected or in the current month.
 */
package com.dalneza.gkarticles.account.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.dalneza.gkarticles.account.SkinColors;

import skin.support.content.res.SkinCompatResources;

public class CheckInMonthView extends MonthView {

    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();

    private float circleRadius;
    private int circleOffset;
    private float baselineOffset;

    /**
     * Both fields are in whole pixels. markerSize is the marker's width, and markerGap sets both
     * its height and its spacing. At density 2 they are 16 and 4.
     */
    private int markerGap;
    private int markerSize;

    public CheckInMonthView(Context context) {
        super(context);

        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setFakeBoldText(true);

        circleRadius = dpToPx(getContext(), 7);
        circleOffset = dpToPx(getContext(), 4);
        Paint.FontMetrics fontMetrics = circlePaint.getFontMetrics();
        // This adds half the font's full height (bottom minus top) to the radius, subtracts the
        // descent and adds 1 dp. Because dpToPx truncates, circleRadius and the extra 1 dp are
        // whole pixel counts.
        baselineOffset = circleRadius - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2 + dpToPx(getContext(), 1);

        // the blur mask filter needs a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // With the SOLID blur style the shape is painted solid and a 25 px blur spreads outside
        // its edge. That is why the marker rectangle appears with a soft halo.
        circlePaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
        circlePaint.setColor(0xFF13ACF0);

        markerGap = dpToPx(getContext(), 2);
        markerSize = dpToPx(getContext(), 8);

        // The background color is read once, at construction. Unlike the text paints it is not
        // refreshed in onPreviewHook.
        setBackgroundColor(SkinCompatResources.getColor(context,
                SkinColors.ColorRes.calendarBackground));
    }

    /**
     * Scales dp by the screen density and rounds half up by adding 0.5 before the int cast
     * truncates. For example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px. Every call here passes
     * a positive constant, so truncation never goes toward zero from below.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    protected void onPreviewHook() {
        // Colors are reapplied here rather than in the constructor, so the inherited paints pick
        // up the current skin whenever the library invokes this hook.
        refreshPaintColors();
    }

    /**
     * Highlight and plain text share color resources across paints, e.g. mCurMonthLunarTextPaint and
     * mOtherMonthLunarTextPaint both get calendarText.
     */
    private void refreshPaintColors() {
        // mSelectTextPaint takes calendarSchemeText, so a selected current-month day number stands
        // out from plain days, which use calendarText.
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
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Returning true without drawing leaves selected cells with no background. Selection is
        // shown only by the marker and the text paint choice.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        final boolean isSelected = isSelected(calendar);
        // Selected days from neighbouring months that spill into the grid get no marker.
        if (calendar.isCurrentMonth() && isSelected) {
            // Float division keeps the marker exactly centred; at density 2 it is 16 px wide and
            // spans y+mItemHeight-16 to y+mItemHeight-12, sitting circleOffset above y+mItemHeight.
            canvas.drawRect(x + mItemWidth / 2.0f - markerSize / 2.0f, y + mItemHeight - markerGap * 2 - circleOffset, x + mItemWidth / 2.0f + markerSize / 2.0f, y + mItemHeight - markerGap - circleOffset, circlePaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Integer division: with mItemWidth 101 the text is centred at x + 50.
        final int cx = x + mItemWidth / 2;
        // This lifts the day number a sixth of the cell height. With mItemHeight 120, top is y -
        // 20 while the lunar line sits at y + 12, so the two baselines are 32 px apart.
        final int top = y - mItemHeight / 6;

        // Selection is re-queried from the view instead of using the isSelected parameter.
        final boolean selected = isSelected(calendar);

        if (hasScheme) {
            // calendar.isCurrentDay() is tested first and wins over the selected case.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && selected ? mSelectTextPaint : mCurMonthTextPaint);
            // In the scheme branch the highlight lunar paint needs the day to be both today and
            // selected. Every other day, including other-month days, uses mCurMonthLunarTextPaint.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, calendar.isCurrentDay() && selected ? mCurDayLunarTextPaint : mCurMonthLunarTextPaint);
        } else {
            // The day-number paint choice is identical to the scheme branch: today first, then a
            // selected day of the shown month, otherwise plain text.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && selected ? mSelectTextPaint : mCurMonthTextPaint);
            // Unlike the scheme branch this falls back to mOtherMonthLunarTextPaint, which currently
            // has the same color as mCurMonthLunarTextPaint.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, calendar.isCurrentDay() && selected ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);

        }
    }
}
