/*
 * Holds one process-wide count of how many more photos may be added, out of a maximum that
 * defaults to 8. initUsedCount sets the remainder, so max 8 with 3 used gives 5; each
 * usageResCount or raiseResCount step stops at 0 or the maximum.
 */
package com.lorriza.docchat.c.view.photoPicker;

public class PhotoPickerController {
    private static PhotoPickerController INSTANCE;
    private int mMaxCount = 8;
    private int mResCount;

    public static PhotoPickerController getInstance() {
        if (INSTANCE == null)
            INSTANCE = new PhotoPickerController();
        return INSTANCE;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public void initUsedCount(int usedCount) {
        mResCount = mMaxCount - usedCount;
    }

    public boolean resCountValid() {
        return mResCount > 0;
    }

    public void raiseResCount() {
        if (mResCount < mMaxCount) mResCount++;
    }

    public void usageResCount() {
        if (mResCount > 0) mResCount--;
    }
}
