package com.lorriza.docchat.c.bean;

import java.io.Serializable;
import java.util.List;

public class PayloadBean implements Serializable {
    private List<PayloadBean.BodiesBean> bodies;

    public List<PayloadBean.BodiesBean> getBodies() {
        return bodies;
    }

    public static class BodiesBean implements Serializable {
    }
}
