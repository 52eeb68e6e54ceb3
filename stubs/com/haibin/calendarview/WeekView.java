// Stand-in for CalendarView's WeekView (com.haibin.calendarview, not served by any registry): the current
// week from Sunday, with the hooks CheckInWeekView overrides.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        this(context, java.util.Calendar.getInstance());
    }

    private WeekView(Context context, java.util.Calendar now) {
        super(context, startOfWeek(now), 7, now.get(java.util.Calendar.MONTH));
    }

    private static java.util.Calendar startOfWeek(java.util.Calendar now) {
        java.util.Calendar start = (java.util.Calendar) now.clone();
        start.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - start.get(java.util.Calendar.DAY_OF_WEEK));
        return start;
    }

    /** Draws the selected day's background; true lets the scheme hook draw over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws the day's scheme (mark). */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Draws the day's texts. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // no scheme data is kept here, so only the selected day gets the scheme hook
        if (isSelected && onDrawSelected(canvas, calendar, x, false)) {
            onDrawScheme(canvas, calendar, x);
        }
        onDrawText(canvas, calendar, x, false, isSelected);
    }
}
