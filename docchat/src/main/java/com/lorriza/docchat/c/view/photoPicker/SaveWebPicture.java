/*
 * Downloads the image at mUrl through Universal Image Loader and stores the decoded bitmap in the
 * system gallery, with a toast on success or failure and no confirmation step.
 */
package com.lorriza.docchat.c.view.photoPicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.lorriza.docchat.c.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 把网络图片下载后存进系统相册
 */
public class SaveWebPicture {

    private Activity mActivity;
    private String mUrl;

    public SaveWebPicture(Activity activity, String url) {
        mActivity = activity;
        mUrl = url;
    }

    public void directSavePic() {
        // Loading is asynchronous and the method returns at once; only completion and failure are
        // overridden, so a cancelled load shows no toast.
        ImageLoader.getInstance().loadImage(mUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Titled with the current time in milliseconds; a null URI means the store refused
                // the image.
                String uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), loadedImage,
                        String.valueOf(System.currentTimeMillis()), null);
                ToastUtil.showToast(mActivity, uri != null ? "图片已保存到相册" : "保存失败");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtil.showToast(mActivity, "保存失败");
            }
        });
    }
}
