package com.lorriza.docchat.c.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowTagLayout extends android.view.ViewGroup {

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
