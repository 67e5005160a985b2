package com.lorriza.lorriza.flowlayout;

public class FlowTagLayout {
}
