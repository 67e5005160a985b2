package com.lorriza.lorriza.view;

public class CircleBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
}
