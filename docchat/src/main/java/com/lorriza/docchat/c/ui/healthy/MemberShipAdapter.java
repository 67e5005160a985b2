package com.lorriza.docchat.c.ui.healthy;

/**
 * Card types of the health memberships.
 */
public class MemberShipAdapter {
    public static final String ZLYACRE = "zlycare";
    public static final String ZLYCATE_VIP = "zlycare_vip";
}
