package com.lorriza.lorriza.view;

public class AutoScrollViewPager extends android.support.v4.view.ViewPager {
}
