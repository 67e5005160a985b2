package com.lorriza.lorriza.alipay;

public class AlipayUtils {
}
