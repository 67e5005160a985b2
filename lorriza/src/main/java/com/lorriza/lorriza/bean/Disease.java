package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Disease implements Serializable {
}
