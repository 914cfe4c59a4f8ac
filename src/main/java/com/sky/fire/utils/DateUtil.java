package com.sky.fire.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Settlement dates of the monthly targets. A settlement month runs from the 26th of the month
 * before to the 25th: a day after the 25th belongs to the next month. Targets for a settlement
 * month are set (compiled) in its opening days, the 26th to the end of the calendar month.
 */
public class DateUtil {
    private static final int LAST_DAY_OF_SETTLEMENT = 25;

    /**
     * The current settlement month, as "yyyy-MM".
     */
    public static String getSettleDate() {
        return format(settleMonth(System.currentTimeMillis()));
    }

    /**
     * The settlement month of a "yyyy-MM-dd…" time, as "yyyy-MM"; "" when it is no date.
     */
    public static String getSettleDate(String createTime) {
        Calendar month = parse(createTime);
        return month == null ? "" : format(month);
    }

    /**
     * The current settlement month's number, "1" to "12".
     */
    public static String getSettleMonth() {
        return String.valueOf(settleMonth(System.currentTimeMillis()).get(Calendar.MONTH) + 1);
    }

    /**
     * Whether the time falls in the window for setting targets (the 26th to the month's end).
     */
    public static boolean isCompileDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH) > LAST_DAY_OF_SETTLEMENT;
    }

    /**
     * Whether a reminder sent at msgTime can still be acted on at now: now is in the setting window
     * of the same settlement month.
     */
    public static boolean sysTimeOfCompileDate(long msgTime, long now) {
        return isCompileDate(now) && format(settleMonth(msgTime)).equals(format(settleMonth(now)));
    }

    /**
     * Whether the time lies on a day before today (0, never, does).
     */
    public static boolean isDayBefore(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return time < today.getTimeInMillis();
    }

    /**
     * Settlement months between two "yyyy-MM-dd…" times, never negative; 0 when either is no date.
     */
    public static int getMonthDiff(String start, String end) {
        Calendar a = parse(start);
        Calendar b = parse(end);
        if (a == null || b == null) {
            return 0;
        }
        int months = (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
        return Math.abs(months);
    }

    private static Calendar settleMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (calendar.get(Calendar.DAY_OF_MONTH) > LAST_DAY_OF_SETTLEMENT) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, 1);
        }
        return calendar;
    }

    private static Calendar parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return settleMonth(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Calendar month) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
    }
}
