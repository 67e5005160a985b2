package com.lorriza.lorriza.wx;

public class WXShareHelper {
}
