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

    private int markerGap;
    private int markerSize;

    public CheckInMonthView(Context context) {
        super(context);

        // Text size is in pixels, converted from 8 dp with the rounding of dpToPx.
        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setFakeBoldText(true);

        // All sizes are whole pixels from dpToPx, so circleRadius holds an integral value despite
        // being a float.
        circleRadius = dpToPx(getContext(), 7);
        circleOffset = dpToPx(getContext(), 4);
        Paint.FontMetrics fontMetrics = circlePaint.getFontMetrics();
        // Font metrics come from circlePaint, which has no text size set yet, so they reflect the
        // default size.
        baselineOffset = circleRadius - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2 + dpToPx(getContext(), 1);

        // the blur mask filter needs a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // SOLID keeps the shape opaque and adds a 25-pixel glow outside it.
        circlePaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
        circlePaint.setColor(0xFF13ACF0);

        markerGap = dpToPx(getContext(), 2);
        markerSize = dpToPx(getContext(), 8);

        setBackgroundColor(SkinCompatResources.getColor(context,
                SkinColors.ColorRes.calendarBackground));
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive input, e.g. 7 dp at
     * density 2.75 gives 19.25 + 0.5 = 19.75, which becomes 19.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Colors are re-read from the skin on every call, so a skin switch takes effect the next time
     * this runs.
     */
    @Override
    protected void d() {
        refreshPaintColors();
    }

    /**
     * Highlight and plain text share color resources across paints, e.g. j and l both get
     * calendarText.
     */
    private void refreshPaintColors() {
        r.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarHighlightText));
        h.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarSchemeText));
        i.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarText));
        s.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarHighlightText));
        j.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarText));
        l.setColor(SkinCompatResources.getColor(getContext(),
                SkinColors.ColorRes.calendarText));
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return true;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        final boolean isSelected = c(calendar);
        // The marker is only drawn when both conditions hold.
        if (calendar.d() && isSelected) {
            // Float division keeps the marker exactly centred; at density 2 it is 16 px wide and
            // spans y+v-16 to y+v-12, sitting circleOffset above y+v.
            canvas.drawRect(x + w / 2.0f - markerSize / 2.0f, y + v - markerGap * 2 - circleOffset, x + w / 2.0f + markerSize / 2.0f, y + v - markerGap - circleOffset, circlePaint);
        }
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + w / 2;
        // The parameter x hides the field of the same name, so this.x is needed below to reach the
        // field.
        final int top = y - v / 6;

        final boolean isSelec = c(calendar);

        if (hasScheme) {
            // calendar.e() is tested first and wins over the selected case.
            canvas.drawText(String.valueOf(calendar.c()), cx, this.x + top, calendar.e() ? r : calendar.d() && isSelec ? h : this.i);
            canvas.drawText(calendar.f(), cx, this.x + y + v / 10, calendar.e() && isSelec ? this.s : j);
        } else {
            canvas.drawText(String.valueOf(calendar.c()), cx, this.x + top, calendar.e() ? r : calendar.d() && isSelec ? h : this.i);
            // Unlike the scheme branch this falls back to l, which currently has the same color as
            // j.
            canvas.drawText(calendar.f(), cx, this.x + y + v / 10, calendar.e() && isSelec ? this.s : calendar.d() ? j : l);

        }
    }
}
