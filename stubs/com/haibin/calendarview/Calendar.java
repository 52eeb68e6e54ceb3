// Stand-in for CalendarView's Calendar (com.haibin.calendarview, not served by any registry): one shown day,
// with the members CheckInMonthView and CheckInWeekView call.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

public final class Calendar {

    private static final String TENS = "初十廿三";
    private static final String DIGITS = "一二三四五六七八九十";

    private final int day;
    private final boolean currentMonth;
    private final boolean currentDay;
    private final String lunar;

    Calendar(java.util.Calendar date, int shownMonth, java.util.Calendar today) {
        day = date.get(java.util.Calendar.DAY_OF_MONTH);
        currentMonth = date.get(java.util.Calendar.MONTH) == shownMonth;
        currentDay = date.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                && date.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR);
        int d = new ChineseCalendar(date.getTime()).get(ChineseCalendar.DAY_OF_MONTH);
        // 初一..初十, 十一..十九, 二十, 廿一..廿九, 三十
        lunar = d == 20 || d == 30 ? DIGITS.charAt(d / 10 - 1) + "十" : TENS.charAt((d - 1) / 10) + "" + DIGITS.charAt((d - 1) % 10);
    }

    /** The day of the month. */
    public int getDay() {
        return day;
    }

    /** Whether the day is in the month shown. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /** The lunar day, e.g. 初八. */
    public String getLunar() {
        return lunar;
    }
}
