package com.dalneza.gkarticles.account;

/** The account screens' colours that follow the skin; each has a "_night" variant. */
public final class SkinColors {

    public static final class ColorRes {
        public static final int calendarBackground = R.color.calendar_background;
        public static final int calendarText = R.color.calendar_text;
        public static final int calendarHighlightText = R.color.calendar_highlight_text;
        public static final int calendarSchemeText = R.color.calendar_scheme_text;
    }
}
