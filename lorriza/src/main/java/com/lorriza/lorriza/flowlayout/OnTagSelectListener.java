/*
 * Callback interface reporting the positions of the selected items of a FlowTagLayout.
 */
package com.lorriza.lorriza.flowlayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
