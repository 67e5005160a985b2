/*
 * Lets a GridView grow to show every row: onMeasure replaces the height spec with AT_MOST of
 * Integer.MAX_VALUE >> 2, so the measured height is the content height.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里使用: 高度展开显示全部条目, 不自己滚动
 */
public class ScrollNormalGridView extends GridView {

    public ScrollNormalGridView(Context context) {
        super(context);
    }

    public ScrollNormalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
