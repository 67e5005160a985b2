package com.lorriza.docchat.c.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

public class AutoScrollViewPager extends android.support.v4.view.ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
