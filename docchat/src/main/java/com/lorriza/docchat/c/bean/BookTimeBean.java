/*
 * Pairs two lists of time strings, workTime and bookedTime. The setters keep the caller's list
 * reference and the getters return it, so edits made to a list elsewhere show up here too.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class BookTimeBean implements Serializable {

    private List<String> workTime;
    private List<String> bookedTime;

    public List<String> getWorkTime() {
        return workTime;
    }

    public void setWorkTime(List<String> workTime) {
        this.workTime = workTime;
    }

    public List<String> getBookedTime() {
        return bookedTime;
    }

    public void setBookedTime(List<String> bookedTime) {
        this.bookedTime = bookedTime;
    }


    /**
     * Relies on each list's own toString.
     */
    @Override
    public String toString() {
        return "BookTimeBean{" +
                "workTime=" + workTime +
                ", bookedTime=" + bookedTime +
                '}';
    }
}
