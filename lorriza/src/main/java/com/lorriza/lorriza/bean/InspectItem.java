/*
 * Non-serializable pair of an integer type and a text label for one inspection item, with a
 * readable toString.
 */
package com.lorriza.lorriza.bean;

public class InspectItem {
    private int inspectItemType;
    private String inspectItem;

    /**
     * Explicit no-argument constructor; both fields start at 0 and null.
     */
    public InspectItem() {
    }

    public String getInspectItem() {
        return inspectItem;
    }

    public void setInspectItem(String inspectItem) {
        this.inspectItem = inspectItem;
    }

    public int getInspectItemType() {
        return inspectItemType;
    }

    public void setInspectItemType(int inspectItemType) {
        this.inspectItemType = inspectItemType;
    }

    @Override
    public String toString() {
        return "InspectItem{" +
                "inspectItemType=" + inspectItemType +
                ", inspectItem='" + inspectItem + '\'' +
                '}';
    }
}
