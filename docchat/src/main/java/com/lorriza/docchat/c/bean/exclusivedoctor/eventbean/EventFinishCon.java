/*
 * Carries one finish flag that can only be set, since the class offers no getter.
 */
package com.lorriza.docchat.c.bean.exclusivedoctor.eventbean;

import java.io.Serializable;

public class EventFinishCon implements Serializable {
    private boolean finish;

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
