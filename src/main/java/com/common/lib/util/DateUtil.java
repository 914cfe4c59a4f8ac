/*
 * Formats a count of seconds or milliseconds as minutes and seconds, adding hours only when there
 * is at least one.
 */
package com.common.lib.util;

import java.util.Locale;

/**
 * Play times as text.
 */
public class DateUtil {

    /**
     * 90 gives "01:30", 3725 gives "1:02:05".
     */
    public static String secondToTime(int seconds) {
        int hours = seconds / 3600;
        // For 3725: 3725 / 60 = 62, and 62 % 60 = 2 minutes.
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Milliseconds as secondToTime shows them.
     */
    public static String stringForTime(int timeMs) {
        // Integer division drops the remainder, so 1999 ms shows as "00:01".
        return secondToTime(timeMs / 1000);
    }
}
