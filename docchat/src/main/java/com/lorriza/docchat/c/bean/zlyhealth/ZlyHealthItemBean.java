package com.lorriza.docchat.c.bean.zlyhealth;

import java.io.Serializable;

public class ZlyHealthItemBean implements Serializable {
}
