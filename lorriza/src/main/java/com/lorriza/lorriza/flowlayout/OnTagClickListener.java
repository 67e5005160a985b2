/*
 * Callback interface for a tap on one item of a FlowTagLayout, given its position.
 */
package com.lorriza.lorriza.flowlayout;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
