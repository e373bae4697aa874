package com.solvovio.teacher.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. Long arguments are Unix times in seconds.
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatTime(long seconds) {
        return format(new Date(seconds * 1000L), "yyyy-MM-dd HH:mm");
    }

    public static String formatMonth(long seconds) {
        return format(new Date(seconds * 1000L), "yyyy年MM月");
    }

    /**
     * Start of the month that lies offset months from the current one, in seconds.
     */
    public static int getMonthByOffset(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, offset);
        return (int) (c.getTimeInMillis() / 1000L);
    }

    /**
     * Today's messages show the time only, this year's the day and time, older ones the full date.
     */
    public static String formatMessageTime(long seconds) {
        Date date = new Date(seconds * 1000L);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(date, "yyyy-MM-dd HH:mm");
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "HH:mm");
    }
}
