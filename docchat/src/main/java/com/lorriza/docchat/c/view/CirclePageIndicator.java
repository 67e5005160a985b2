package com.lorriza.docchat.c.view;

import android.content.Context;
import android.util.AttributeSet;

public class CirclePageIndicator extends android.view.View {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
