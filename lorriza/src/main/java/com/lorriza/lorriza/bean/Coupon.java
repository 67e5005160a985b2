package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
}
