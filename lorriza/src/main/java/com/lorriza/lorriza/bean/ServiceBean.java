package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable {
}
