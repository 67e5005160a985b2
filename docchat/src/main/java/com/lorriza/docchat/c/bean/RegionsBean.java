package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class RegionsBean implements Serializable {
}
