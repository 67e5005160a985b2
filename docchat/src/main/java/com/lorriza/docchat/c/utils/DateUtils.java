/*
 * Formats epoch-millisecond timestamps as display text using Locale.CHINA and the device's default
 * time zone. The relative form works on elapsed milliseconds. The calendar forms decide between
 * today, yesterday and the same year by comparing formatted "yyyy-MM-dd" or "yyyy" strings of the
 * time and of now. A new SimpleDateFormat is built on every call, so no formatter state is shared
 * between threads.
 */
package com.lorriza.docchat.c.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 刚刚 / x分钟前 / x小时前 / x天前, 超过7天显示日期
     */
    public static String format(long time) {
        // A time in the future gives a negative diff, which is below MINUTE, so it shows as "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division truncates: a diff of 150 minutes gives 150 / 60 = 2, so "2小时前".
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            // A diff of 6.9 days gives "6天前". From 7 days on, the code falls through to a plain
            // date.
            return diff / DAY + "天前";
        }
        return isSameYear(time) ? format(time, "MM-dd") : format(time, "yyyy-MM-dd");
    }

    public static String getHMTime(long time) {
        return format(time, "HH:mm");
    }

    public static String getYMDHMTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getYMDTime(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * Uses the same pattern as getYMDTime.
     */
    public static String getTMDTime(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String getDocMDTimeFormat(long time) {
        return format(time, "MM月dd日");
    }

    /**
     * 动态时间: 今天显示时分, 昨天显示"昨天 时分", 今年显示月日, 否则年月日
     */
    public static String getDocTimeFormatText(long time) {
        if (isToday(time)) {
            return getHMTime(time);
        } else if (isYesterday(time)) {
            return "昨天 " + getHMTime(time);
        } else if (isSameYear(time)) {
            return format(time, "MM-dd HH:mm");
        }
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 消息时间: 今天显示时分, 昨天显示"昨天", 今年显示月日, 否则年月日
     */
    public static String getMessageCenterTimeFormatText(long time) {
        if (isToday(time)) {
            return getHMTime(time);
        } else if (isYesterday(time)) {
            return "昨天";
        } else if (isSameYear(time)) {
            return format(time, "MM-dd");
        }
        return format(time, "yyyy-MM-dd");
    }

    public static String getMessageRecordFormatText(long time) {
        if (isToday(time)) {
            return getHMTime(time);
        } else if (isYesterday(time)) {
            return "昨天 " + getHMTime(time);
        }
        return format(time, "yyyy-MM-dd HH:mm");
    }

    private static boolean isToday(long time) {
        // Compares calendar dates rather than a 24-hour window, so 23:59 yesterday and 00:01 today
        // count as different days.
        return getYMDTime(time).equals(getYMDTime(System.currentTimeMillis()));
    }

    private static boolean isYesterday(long time) {
        Calendar c = Calendar.getInstance();
        // Subtracting one DAY_OF_YEAR rolls across month and year boundaries, so on January 1 this
        // yields December 31 of the previous year.
        c.add(Calendar.DAY_OF_YEAR, -1);
        return getYMDTime(time).equals(getYMDTime(c.getTimeInMillis()));
    }

    private static boolean isSameYear(long time) {
        return format(time, "yyyy").equals(format(System.currentTimeMillis(), "yyyy"));
    }
}
