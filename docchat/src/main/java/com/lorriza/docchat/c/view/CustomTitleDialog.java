/*
 * A CustomDialog variant whose title uses the regular typeface and 24dp padding instead of 20dp;
 * the rest is inherited.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.graphics.Typeface;

import com.lorriza.docchat.c.utils.LayoutUtil;

/**
 * 只有标题(不加粗, 上下留白更多)和按钮的对话框
 */
public class CustomTitleDialog extends CustomDialog {

    public CustomTitleDialog(Context context) {
        super(context);
        int padding = LayoutUtil.GetPixelByDIP(context, 24);
        mTitleView.setTypeface(Typeface.DEFAULT);
        mTitleView.setPadding(padding, padding, padding, 0);
    }
}
