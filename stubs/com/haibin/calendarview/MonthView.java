// Stand-in for CalendarView's MonthView (com.haibin.calendarview, not served by any registry): the weeks of
// the current month, from the Sunday on or before its first day, with the hooks CheckInMonthView overrides.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        this(context, java.util.Calendar.getInstance());
    }

    private MonthView(Context context, java.util.Calendar first) {
        super(context, startOfMonth(first), rows(first) * 7, first.get(java.util.Calendar.MONTH));
    }

    private static java.util.Calendar startOfMonth(java.util.Calendar now) {
        java.util.Calendar start = (java.util.Calendar) now.clone();
        start.set(java.util.Calendar.DAY_OF_MONTH, 1);
        start.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - start.get(java.util.Calendar.DAY_OF_WEEK));
        return start;
    }

    private static int rows(java.util.Calendar now) {
        java.util.Calendar first = (java.util.Calendar) now.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        return (lead + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    /** Draws the selected day's background; true lets the scheme hook draw over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the day's scheme (mark). */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the day's texts. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // no scheme data is kept here, so only the selected day gets the scheme hook
        if (isSelected && onDrawSelected(canvas, calendar, x, y, false)) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, false, isSelected);
    }
}
