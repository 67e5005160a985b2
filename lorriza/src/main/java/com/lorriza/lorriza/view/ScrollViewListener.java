/*
 * Callback interface reporting a scroll view's new and previous scroll offsets.
 */
package com.lorriza.lorriza.view;

public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy);

}
