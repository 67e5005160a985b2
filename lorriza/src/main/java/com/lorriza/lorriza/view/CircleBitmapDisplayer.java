package com.lorriza.lorriza.view;

/**
 * Shows loaded images cut to a circle.
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
