package com.lorriza.lorriza.common;

public class UmengHelper {
}
