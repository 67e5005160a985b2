package com.lorriza.lorriza.view;

public class MyViewPager extends android.support.v4.view.ViewPager {
}
