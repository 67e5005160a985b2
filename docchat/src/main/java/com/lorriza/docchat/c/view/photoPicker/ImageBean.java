/*
 * Serializable holder pairing an image file path with a selected flag; the path is fixed at
 * construction, while the flag can be changed.
 */
package com.lorriza.docchat.c.view.photoPicker;

import java.io.Serializable;

/**
 * 相册里的一张本地图片及是否选中
 */
public class ImageBean implements Serializable {

    private String absolutePath;
    private boolean isSelected;

    public ImageBean(String absolutePath, boolean isSelected) {
        this.absolutePath = absolutePath;
        this.isSelected = isSelected;
    }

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
