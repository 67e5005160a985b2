/*
 * A TextView styled in code as a red rounded badge with white, centered 10sp text. It works the
 * same whether created directly or inflated from XML.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 红底白字的圆角数字角标
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are dp multiplied by density. With an 8dp corner radius and a 16dp minimum width,
        // one digit gives a near-circle; longer text stretches into a pill with 4dp side padding.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(8 * density);
        setBackgroundDrawable(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
    }
}
