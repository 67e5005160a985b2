/*
 * Downloads an ad's image through Universal Image Loader and saves it as a PNG. If the ad's URL
 * matches the one already stored in shared preferences, nothing is written. Otherwise the PNG goes
 * into the first existing folder among two camera folders, or into the app's cache photo path.
 * Once the write callback fires, the previously stored ad file is deleted and the new ad's URL,
 * file path, value and type replace the stored ones.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorriza.docchat.c.bean.OpenAd;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.SharedPreferencesManager;

import java.io.File;

public class LoadBitmap2FileUtils {

    /**
     * 下载图片设置为uri
     *
     * @param context
     * @param ad
     */
    public void LoadBitmap(final Context context, final OpenAd ad) {
        ImageLoader.getInstance().loadImage(ad.getImg_url(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          final Bitmap loadedImage) {
                Log.e("NIRVANA", "onLoadingComplete");
                // The listener runs later, so the context is checked here, and a null bitmap
                // leaves nothing to write.
                if (context == null || loadedImage == null) {
                    return;
                }
                final String img_url = SharedPreferencesManager
                        .getInstance().getAdWebImgUrl();

                // The stored URL equals this ad's URL when this ad's image was already saved, so a
                // repeat load writes no second file and leaves the preferences untouched.
                if (!TextUtils.isEmpty(img_url)
                        && img_url.equals(ad.getImg_url())) {
                    return;
                }

                // Folders are tried in order: the sdcard camera folder, then the system one, then
                // the cache path, which is used when neither exists.
                File file = new File("/sdcard/DCIM/camera/");
                File file1 = new File("/system/DCIM/camera/");
                String FilePath;
                if (file.exists()) {
                    FilePath = "/sdcard/DCIM/camera/";
                } else if (file1.exists()) {
                    FilePath = "/system/DCIM/camera/";
                } else {
                    FilePath = MyApplication.CACHE_PHOTO_PATH;
                }
                // The name is whole seconds since the epoch, for example 1234567 ms gives
                // "1234.png".
                String mRQBitmapFilePath = FilePath + System.currentTimeMillis()
                        / 1000L + ".png";
                final String mBitmapFilePath = mRQBitmapFilePath;

                FileUtils.bitmap2File(loadedImage, mRQBitmapFilePath,
                        new FileUtils.callBack() {

                            @Override
                            public void call() {
                                // The old path must be read before setAdFileUri overwrites it
                                // below; otherwise the previous file could not be found and
                                // deleted.
                                String imgFilePath = SharedPreferencesManager
                                        .getInstance().getAdFileUri();
                                File file = new File(imgFilePath);
                                if (file.isFile() && file.exists()) {
                                    file.delete();
                                }

                                SharedPreferencesManager.getInstance()
                                        .setAdWebImgUrl(ad.getImg_url());
                                SharedPreferencesManager.getInstance()
                                        .setAdFileUri(mBitmapFilePath);
                                SharedPreferencesManager.getInstance()
                                        .setAdLastValue(ad.getValue());
                                SharedPreferencesManager.getInstance().setAdType(
                                        ad.getType());
                            }
                        });
            }

            // A failed load leaves the stored ad and its file as they were.
            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

            }
        });
    }
}
