package com.lorriza.docchat.c.view;

import android.content.Context;
import android.util.AttributeSet;

public class PinnedHeaderExpandableListView extends android.widget.ExpandableListView {

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
