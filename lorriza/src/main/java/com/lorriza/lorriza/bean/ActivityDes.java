package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class ActivityDes implements Serializable {
}
