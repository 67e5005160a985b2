/*
 * Asks for confirmation in a CustomDialog and, on the positive button, copies the local image at
 * mPath into the system gallery, reporting the outcome in a toast.
 */
package com.lorriza.docchat.c.view.photoPicker;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.MediaStore;

import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

/**
 * 询问后把本地图片存进系统相册
 */
public class SavePicture {

    private Activity mActivity;
    private String mPath;

    public SavePicture(Activity activity, String path) {
        mActivity = activity;
        mPath = path;
    }

    public void show() {
        new CustomDialog(mActivity).setMessage("保存图片到相册?")
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed first, so the dialog is gone before the save and its toast.
                        dialog.dismiss();
                        save();
                    }
                }).show();
    }

    private void save() {
        try {
            // The title is the current time in milliseconds; a null URI and any exception, such as
            // a missing file, both end in the failure toast.
            String uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), mPath,
                    String.valueOf(System.currentTimeMillis()), null);
            if (uri == null) {
                ToastUtil.showToast(mActivity, "保存失败");
                return;
            }
            ToastUtil.showToast(mActivity, "图片已保存到相册");
        } catch (Exception e) {
            ToastUtil.showToast(mActivity, "保存失败");
        }
    }
}
