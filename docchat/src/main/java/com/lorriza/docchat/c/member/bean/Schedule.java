/*
 * Holds one schedule entry that Gson maps from JSON and that can travel through Java
 * serialization. The week and period fields are int codes; getWeekDay and getTimeSlot turn them
 * into the matching label constants declared here, and return null for any code outside the
 * defined ranges.
 */
package com.lorriza.docchat.c.member.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Schedule implements Serializable {
    /**
     * Equals the number of week codes, SUNDAY (0) through SATURDAY (6).
     */
    public static final int DEFAULT_COL = 7;
    /**
     * Week codes run 0 to 6 starting at Sunday, unlike java.util.Calendar, where Sunday is 1; do
     * not pass Calendar day values straight into setWeek.
     */
    public static final int SUNDAY = 0;
    public static final int MONDAY = 1;
    public static final int TUESDAY = 2;
    public static final int WEDNESDAY = 3;
    public static final int THURSDAY = 4;
    public static final int FRIDAY = 5;
    public static final int SATURDAY = 6;

    /**
     * Period codes start at 1, so an unset period (int default 0) matches none of them and
     * getTimeSlot yields null.
     */
    public static final int MORNING = 1;
    public static final int AFTERNOON = 2;
    public static final int EVENING = 3;

    public static final String STRING_SUNDAY = "周日";
    public static final String STRING_MONDAY = "周一";
    public static final String STRING_TUESDAY = "周二";
    public static final String STRING_WEDNESDAY = "周三";
    public static final String STRING_THURSDAY = "周四";
    public static final String STRING_FRIDAY = "周五";
    public static final String STRING_SATURDAY = "周六";

    public static final String STRING_MORNING = "上午";
    public static final String STRING_AFTERNOON = "下午";
    public static final String STRING_EVENING = "晚间";


    /**
     * The JSON key is "date", not "time", so renaming this annotation breaks parsing of server
     * data.
     */
    @SerializedName("date")
    private long time;

    /**
     * An unset week is 0, which getWeekDay reads as SUNDAY rather than as missing.
     */
    private int week;

    private int period;

    private String place;

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Maps the period code to its label through the switch, e.g. period 2 gives STRING_AFTERNOON,
     * while 0 or 4 hit default and leave null, so callers must handle null.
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
            default:
                break;

        }
        return timeSlot;
    }

    /**
     * Maps the week code to its label, e.g. week 3 gives STRING_WEDNESDAY, while -1 or 7 fall to
     * default and return null.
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
            default:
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
        // startTime and endTime are left out of this text.
        return "Schedule{" +
                "time=" + time +
                ", week=" + week +
                ", period=" + period +
                ", place='" + place + '\'' +
                '}';
    }
}
