package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Position implements Serializable {
}
