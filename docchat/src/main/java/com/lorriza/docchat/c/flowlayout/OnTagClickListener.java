/*
 * Callback receiving the FlowTagLayout, the tapped view and its position.
 */
package com.lorriza.docchat.c.flowlayout;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
