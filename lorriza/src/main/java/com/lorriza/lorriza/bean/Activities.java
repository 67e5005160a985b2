package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Activities implements Serializable {
}
