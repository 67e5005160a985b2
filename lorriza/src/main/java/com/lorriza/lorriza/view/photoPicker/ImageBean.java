package com.lorriza.lorriza.view.photoPicker;

import java.io.Serializable;

/**
 * A picture on the device offered for picking, with whether it is picked.
 */
public class ImageBean implements Serializable {

    private String absolutePath;
    private boolean isSelected;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
