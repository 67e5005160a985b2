/*
 * Wraps a single Province, the top of the province, city and county tree.
 */
package com.lorriza.docchat.c.bean.selectdoctor;

import java.io.Serializable;

public class AreaItem implements Serializable {
    private Province province;

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }
}
