package com.lorriza.docchat.c.view;

import android.content.Context;
import android.util.AttributeSet;

public class BadgeView extends android.widget.TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
