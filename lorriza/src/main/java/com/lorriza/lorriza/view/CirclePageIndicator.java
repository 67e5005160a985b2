package com.lorriza.lorriza.view;

public class CirclePageIndicator extends android.view.View {
}
