package com.lorriza.lorriza.view;

public class RoundProgressBar extends android.view.View {
}
