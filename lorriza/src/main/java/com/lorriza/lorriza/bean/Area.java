package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Area implements Serializable {
}
