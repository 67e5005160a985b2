package com.lorriza.lorriza.flowlayout.adapter;

public class PropertyManageAdapter {
}
