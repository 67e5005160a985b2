package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class MemberShipItems implements Serializable {

    public static class MembershipValsBean implements Serializable {
    }
}
