/*
 * Holds one booked visit: a timestamp, a period code, a place and a weekday code, each with a
 * plain getter and setter. getTimeSlot and getWeekDay turn the two integer codes into Chinese
 * labels by matching them against the constant tables below. The codes are stored and serialized
 * as raw ints, and the labels are worked out again on every call.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor;

import java.io.Serializable;

/**
 * 实体类，表示专科预约信息（已预约列表中的内容）
 */

public class AppointDoctorItem implements Serializable{

    /**
     * Weekday codes 1 to 7 are matched only in getWeekDay, so visitPlanWeek must hold one of them
     * for a label to come back.
     */
    public static final int MONDAY = 1;
    public static final int TUESDAY = 2;
    public static final int WEDNESDAY = 3;
    public static final int THURSDAY = 4;
    public static final int FRIDAY = 5;
    public static final int SATURDAY = 6;
    public static final int SUNDAY = 7;

    /**
     * Period codes 1 to 3 are matched in getTimeSlot against visitPlanPeriod.
     */
    public static final int MORNING = 1;
    public static final int AFTERNOON = 2;
    public static final int EVENING = 3;

    /**
     * These labels are the only values getTimeSlot can return other than null.
     */
    public static final String STRING_MORNING = "上午";
    public static final String STRING_AFTERNOON = "下午";
    public static final String STRING_EVENING = "晚间";

    /**
     * Monday through Sunday labels line up one to one with codes 1 to 7 above.
     */
    public static final String STRING_MONDAY = "周一";
    public static final String STRING_TUESDAY = "周二";
    public static final String STRING_WEDNESDAY = "周三";
    public static final String STRING_THURSDAY = "周四";
    public static final String STRING_FRIDAY = "周五";
    public static final String STRING_SATURDAY = "周六";
    public static final String STRING_SUNDAY = "周日";


    //需要注意的是，visitPlanDate是long型，是一个时间戳
    private long visitPlanDate;//单次出诊时间时间戳
    /**
     * An unset field stays 0, which matches no period code.
     */
    private int visitPlanPeriod;//单次出诊时间段上午、下午、晚间
    private String visitPlanPlace;//单次出诊地点
    private int visitPlanWeek;//单次出诊周一、周五..


    public long getVisitPlanDate() {
        return visitPlanDate;
    }

    public void setVisitPlanDate(long visitPlanDate) {
        this.visitPlanDate = visitPlanDate;
    }

    public int getVisitPlanPeriod() {
        return visitPlanPeriod;
    }

    public void setVisitPlanPeriod(int visitPlanPeriod) {
        this.visitPlanPeriod = visitPlanPeriod;
    }

    public String getVisitPlanPlace() {
        return visitPlanPlace;
    }

    public void setVisitPlanPlace(String visitPlanPlace) {
        this.visitPlanPlace = visitPlanPlace;
    }

    public int getVisitPlanWeek() {
        return visitPlanWeek;
    }

    public void setVisitPlanWeek(int visitPlanWeek) {
        this.visitPlanWeek = visitPlanWeek;
    }


    //包装的时间段名称，上午，下午，晚间
    public String getTimeSlot(){
        // The result starts as null, so any code outside 1 to 3, including the default 0, returns
        // null; for example, visitPlanPeriod = 2 gives 下午 and 4 gives null.
        String timeSlot = null;
        switch(visitPlanPeriod){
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

    //包装的X星期名称，周一，周二。。
    public String getWeekDay(){
        // The result starts as null, so a code outside 1 to 7 returns null; for example,
        // visitPlanWeek = 5 gives 周五, while 0 or 8 gives null.
        String weekDay = null;
        switch (visitPlanWeek){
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
        // Prints the raw period and week codes, not the labels that getTimeSlot and getWeekDay
        // produce.
        return "AppointDoctorItem{" +
                "visitPlanDate=" + visitPlanDate +
                ", visitPlanPeriod=" + visitPlanPeriod +
                ", visitPlanPlace='" + visitPlanPlace + '\'' +
                ", visitPlanWeek=" + visitPlanWeek +
                '}';
    }
}
