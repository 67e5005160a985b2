/*
 * Adapts the library's list view to the app's int mode constants and argument-less refresh
 * listener, so callers use PullToRefreshBase's constants and interface instead of the library's
 * Mode enum and generic listener. Both setters overload the library's methods and forward to them
 * after translating the argument.
 */
package com.lorriza.lorriza.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The library's PullToRefreshListView with the app's int modes (see PullToRefreshBase) and
 * argument-less refresh listener.
 */
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        // Any value other than 1, 2 or 3 falls to DISABLED, so MODE_DISABLED (4) and unknown
        // values such as 0 both turn refreshing off.
        switch (mode) {
            case PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH:
                setMode(Mode.PULL_FROM_START);
                break;
            case PullToRefreshBase.MODE_PULL_UP_TO_REFRESH:
                setMode(Mode.PULL_FROM_END);
                break;
            case PullToRefreshBase.MODE_BOTH:
                setMode(Mode.BOTH);
                break;
            default:
                setMode(Mode.DISABLED);
                break;
        }
    }

    public void setOnRefreshListener(final PullToRefreshBase.OnRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                // The library's refreshView argument is dropped, and the captured listener must be
                // non-null by the time a refresh fires.
                listener.onRefresh();
            }
        });
    }

    /**
     * True when the current refresh was started by pulling down from the top of the list.
     */
    public boolean hasPullFromTop() {
        return getCurrentMode() == Mode.PULL_FROM_START;
    }
}
