package com.lorriza.lorriza.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" (trailing seconds are ignored); 0 when the text does not parse.
     */
    public static long timeByFormatYMDHM(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Calendar days from start to end: "今天" for the same day, otherwise "N天前".
     */
    public static String daysBetween(long start, long end) {
        int days = (int) ((startOfDay(end) - startOfDay(start)) / (24L * 60 * 60 * 1000));
        return days <= 0 ? "今天" : days + "天前";
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
