/*
 * Serializable counterpart of InspectItem that adds a selection flag, set through setSelected and
 * read through isSelected.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class InspectItemBean implements Serializable {

    /**
     * Fixed at 1 so earlier serialized copies remain readable.
     */
    private static final long serialVersionUID = 1L;
    private int inspectItemType;
    private String inspectItem;
    private boolean isSelected;

    public InspectItemBean() {
    }

    public int getInspectItemType() {
        return inspectItemType;
    }

    public void setInspectItemType(int inspectItemType) {
        this.inspectItemType = inspectItemType;
    }

    public String getInspectItem() {
        return inspectItem;
    }

    public void setInspectItem(String inspectItem) {
        this.inspectItem = inspectItem;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Prints the integer type inside quotes and omits the selection flag, so two items that differ
     * only in selection print the same.
     */
    @Override
    public String toString() {
        return "InspectItemBean{" +
                "inspectItemType='" + inspectItemType + '\'' +
                ", inspectItem='" + inspectItem + '\'';
    }
}
