/*
 * Callback that hands a FlowTagLayout a list of selected integer positions.
 */
package com.lorriza.docchat.c.flowlayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
