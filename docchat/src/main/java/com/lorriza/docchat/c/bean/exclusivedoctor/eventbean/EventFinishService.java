/*
 * Holds a single finish flag with both a getter and a setter; it reads false until set.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor.eventbean;

import java.io.Serializable;

public class EventFinishService implements Serializable {
    private boolean finish;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
