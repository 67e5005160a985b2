package com.lorriza.docchat.c.bean.zlyhealth;

import java.io.Serializable;

public class ZlyProductGroupBean implements Serializable {
}
