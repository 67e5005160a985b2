/*
 * Offers two ways to let an Activity draw under the status bar. One is a translucent bar with the
 * top bar view padded down. The other, on Lollipop and later, is a fully transparent bar over a
 * full-screen layout with no padding applied.
 */
package com.lorriza.docchat.c.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class DeviceUtil {

    /**
     * 沉浸式状态栏: 给顶部栏加上状态栏高度的上边距
     */
    public static void setStatusBar(Activity activity, View statusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent status bar makes the window lay out beneath it. The top bar therefore
            // gets extra top padding equal to the status bar height.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The height is added to the existing padding, so calling this twice on the same view
            // doubles the offset.
            statusBar.setPadding(statusBar.getPaddingLeft(),
                    statusBar.getPaddingTop() + ToolUtils.getStatusBarHeight(activity),
                    statusBar.getPaddingRight(), statusBar.getPaddingBottom());
        }
    }

    /**
     * 状态栏透明, 露出顶部栏的背景色
     */
    public static void setStatusBarColor(Activity activity, View statusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared first, because it would otherwise keep the system
            // scrim over the transparent color set below.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
