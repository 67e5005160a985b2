package com.lorriza.lorriza.common;

public class LoadingHelper {
}
