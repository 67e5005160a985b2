package com.lorriza.lorriza.ui.pulltorefresh;

/**
 * The app's pull-to-refresh API: int modes and a listener without arguments, on top of the
 * com.handmark.pulltorefresh views.
 */
public abstract class PullToRefreshBase {

    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
    public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
    public static final int MODE_BOTH = 0x3;
    public static final int MODE_DISABLED = 0x4;

    public interface OnRefreshListener {
        void onRefresh();
    }
}
