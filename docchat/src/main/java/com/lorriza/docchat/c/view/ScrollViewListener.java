/*
 * Callback receiving an ObservableScrollView's new and previous scroll offsets on each change.
 */
package com.lorriza.docchat.c.view;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
