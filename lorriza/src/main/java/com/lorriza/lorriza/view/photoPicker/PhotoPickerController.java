package com.lorriza.lorriza.view.photoPicker;

/**
 * Counts how many more pictures may be picked: setMaxCount starts a pick of at most maxCount
 * pictures, each pick uses one slot and each unpick or removal gives one back.
 */
public class PhotoPickerController {

    private static PhotoPickerController sInstance = new PhotoPickerController();
    private int mMaxCount;
    private int mResCount;

    public static PhotoPickerController getInstance() {
        return sInstance;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        mResCount = maxCount;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public boolean resCountValid() {
        return mResCount > 0;
    }

    public void usageResCount() {
        if (mResCount > 0) {
            mResCount--;
        }
    }

    public void raiseResCount() {
        if (mResCount < mMaxCount) {
            mResCount++;
        }
    }
}
