/*
 * Three independent flags for moment, personal and system messages, each with its own getter and
 * setter. Each flag reads false until it is set.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class msgReadStatus implements Serializable {
    private boolean moment;
    private boolean personal;
    private boolean sys;

    public boolean isMoment() {
        return moment;
    }

    public void setMoment(boolean moment) {
        this.moment = moment;
    }

    public boolean isPersonal() {
        return personal;
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }

    public boolean isSys() {
        return sys;
    }

    public void setSys(boolean sys) {
        this.sys = sys;
    }
}
