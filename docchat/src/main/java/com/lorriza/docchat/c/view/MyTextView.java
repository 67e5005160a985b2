package com.lorriza.docchat.c.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyTextView extends android.widget.TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
