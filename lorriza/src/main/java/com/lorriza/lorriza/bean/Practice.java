package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Practice implements Serializable {
}
