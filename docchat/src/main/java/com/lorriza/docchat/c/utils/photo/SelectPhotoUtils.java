/*
 * Opens the PictureSelector gallery limited to images. The gallery is capped at the maximum held
 * by PhotoPickerController and comes up with the given items already checked. The picked items
 * return to the activity's onActivityResult under PictureConfig.CHOOSE_REQUEST.
 */
package com.lorriza.docchat.c.utils.photo;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorriza.docchat.c.view.photoPicker.PhotoPickerController;

import java.util.List;

/**
 * 打开相册多选图片, 已选的带入, 结果在 PictureConfig.CHOOSE_REQUEST 返回
 */
public class SelectPhotoUtils {

    public void commonSelect(Activity activity, List<LocalMedia> selected) {
        // The maximum is read on each call, so a change in PhotoPickerController applies the next
        // time the gallery opens.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(PhotoPickerController.getInstance().getMaxCount())
                .selectionMedia(selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
