package com.lorriza.lorriza.view;

public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {
}
