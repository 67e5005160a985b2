/*
 * Describes one schedule slot: a weekday, a time-of-day period, a place and a timestamp. The two
 * switch-based getters turn the numeric week and period into Chinese display labels. The int
 * constants are the codes those getters accept, and the string constants are the labels they
 * return.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Schedule implements Serializable{

    public static final int DEFAULT_COL = 7;
    public static final int SUNDAY = 0;
    public static final int MONDAY = 1;
    public static final int TUESDAY = 2;
    public static final int WEDNESDAY = 3;
    public static final int THURSDAY = 4;
    public static final int FRIDAY = 5;
    public static final int SATURDAY = 6;
    public static final String STRING_SUNDAY = "周日";
    public static final String STRING_MONDAY = "周一";
    public static final String STRING_TUESDAY = "周二";
    public static final String STRING_WEDNESDAY = "周三";
    public static final String STRING_THURSDAY = "周四";
    public static final String STRING_FRIDAY = "周五";
    public static final String STRING_SATURDAY = "周六";
    public static final int MORNING = 1;
    public static final int AFTERNOON = 2;
    public static final int EVENING = 3;
    public static final String STRING_MORNING = "上午";
    public static final String STRING_AFTERNOON = "下午";
    public static final String STRING_EVENING = "晚间";
    /**
     * Day code from 0 to 6, with SUNDAY first. An unset field reads 0 and therefore shows as
     * Sunday.
     */
    private int week;
    /**
     * Period code from 1 to 3. The unset default 0 matches no label.
     */
    private int period;
    private String place;

    /**
     * Gson reads this long from the JSON key "date".
     */
    @SerializedName("date")
    private long time;

    /**
     * Maps period to its label. Any code outside 1 to 3, including the default 0, leaves the
     * result null, so callers that display it must handle null.
     */
    public String getTimeSlot() {
        String timeSlot = null;
        switch (period) {
            case MORNING:
                timeSlot = STRING_MORNING;
                break;
            case AFTERNOON:
                timeSlot = STRING_AFTERNOON;
                break;
            case EVENING:
                timeSlot = STRING_EVENING;
                break;
        }
        return timeSlot;
    }

    /**
     * Maps week to its label. For example, week 3 gives STRING_WEDNESDAY, while 7 or -1 returns
     * null.
     */
    public String getWeekDay() {
        String weekDay = null;
        switch (week) {
            case SUNDAY:
                weekDay = STRING_SUNDAY;
                break;
            case MONDAY:
                weekDay = STRING_MONDAY;
                break;
            case TUESDAY:
                weekDay = STRING_TUESDAY;
                break;
            case WEDNESDAY:
                weekDay = STRING_WEDNESDAY;
                break;
            case THURSDAY:
                weekDay = STRING_THURSDAY;
                break;
            case FRIDAY:
                weekDay = STRING_FRIDAY;
                break;
            case SATURDAY:
                weekDay = STRING_SATURDAY;
                break;
        }
        return weekDay;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public String toString() {
        return "Schedule{" +
                "time=" + time +
                ", week=" + week +
                ", period=" + period +
                ", place='" + place + '\'' +
                '}';
    }
}
