/*
 * Describes one recurring visit slot: a weekday code, a period code and start and end times kept
 * as Strings. getWeekDay and getTimeSlot map the two codes to Chinese labels through the constant
 * tables. The code values and labels are the same as in AppointDoctorItem, but the fields are
 * named week and timeQuantum.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

/**
 * 实体类，出诊周期（星期几、时间段、开始和结束时间）
 */

public class VisitCycle implements Serializable{

    //以下的定义的常数，数字表示星期几，1是周一... 1上午,2下午...3晚间.....
    public static final int MONDAY = 1;
    /**
     * getWeekDay matches week against these values only, so any other value yields null.
     */
    public static final int TUESDAY = 2;
    public static final int WEDNESDAY = 3;
    public static final int THURSDAY = 4;
    public static final int FRIDAY = 5;
    public static final int SATURDAY = 6;
    public static final int SUNDAY = 7;

    /**
     * These are matched against timeQuantum in getTimeSlot; an unset field is 0 and matches none
     * of them.
     */
    public static final int MORNING = 1;
    public static final int AFTERNOON = 2;
    public static final int EVENING = 3;

    public static final String STRING_MORNING = "上午";
    public static final String STRING_AFTERNOON = "下午";
    public static final String STRING_EVENING = "晚间";

    /**
     * Each label pairs with the weekday code of the same day above.
     */
    public static final String STRING_MONDAY = "周一";
    public static final String STRING_TUESDAY = "周二";
    public static final String STRING_WEDNESDAY = "周三";
    public static final String STRING_THURSDAY = "周四";
    public static final String STRING_FRIDAY = "周五";
    public static final String STRING_SATURDAY = "周六";
    public static final String STRING_SUNDAY = "周日";


    /**
     * Holds a code from 1 to 7, not a label; call getWeekDay for the text.
     */
    private int week;//星期几
    private int timeQuantum;//时间段，上午、下午或晚间
    /**
     * Start and end times are kept as plain Strings with no parsing or ordering check between
     * them.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getTimeQuantum() {
        return timeQuantum;
    }

    public void setTimeQuantum(int timeQuantum) {
        this.timeQuantum = timeQuantum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public String getTimeSlot(){
        // Starts as null so an unmatched timeQuantum returns null; for example, timeQuantum = 3
        // gives 晚间 and 0 gives null.
        String timeSlot = null;
            switch(timeQuantum){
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

    public String getWeekDay(){
        // Starts as null, so for example week = 1 gives 周一 and week = 0 or 8 gives null.
        String weekDay = null;
        switch (week){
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
            case SUNDAY:
                weekDay = STRING_SUNDAY;
                break;
        }
        return weekDay;
    }

    @Override
    public String toString() {
        // Shows the raw codes and quotes only the two time Strings.
        return "VisitCycle{" +
                "week=" + week +
                ", timeQuantum=" + timeQuantum +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
