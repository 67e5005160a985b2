/*
 * Shows a dialog that lets the user take a camera photo or pick an album image, starts the
 * matching activity from the host Activity, and collects the resulting file paths in a list. The
 * host must forward onActivityResult and onSaveInstanceState, and pass its saved Bundle to the
 * constructor, so the pending target file and the collected paths survive recreation. When both
 * crop sizes are nonzero, camera and album results go on to CropImageActivity, which saves into
 * the target file, and the path is recorded only when the crop result returns. Otherwise camera
 * photos are rotated upright and album picks are resolved to file paths directly. Launches and
 * queries cast the context to Activity.
 */
package com.lorriza.lorriza.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.utils.FileCacheUtils;
import com.lorriza.lorriza.utils.ImageUtil;
import com.lorriza.lorriza.utils.LogUtil;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class PhotoSelect {

    /**
     * Bundle keys; the list is written and restored only together with the path.
     */
    public static final String SAVE_PHOTO_PATH = "photoPath";
    public static final String SAVE_PHOTO_LIST = "photoList";

    /**
     * Request codes the host must pass back unchanged to onActivityResult, where they pick the
     * branch that handles a result.
     */
    public static final int REQUEST_CODE_LAUNCHCAMERA = 31;
    public static final int REQUEST_CODE_LAUNCHALBUM = 32;
    public static final int REQUEST_CODE_PHOTOPICKED = 33;

    private AlertDialog mSelectImageDialog;

    /**
     * Target file of the current capture; set by launchCamera and launchAlbum before launching and
     * read when the result arrives, so it is saved across recreation.
     */
    private File photoAbsoluteFile;
    private Context mContext;
    /**
     * Collected result paths; grows by one per successful pick, emptied by clearPhotoFiles and
     * replaced outright by setPhotoFiles.
     */
    private ArrayList<String> mPhotoFiles = new ArrayList<>();

    //剪切图片相关设置
    private boolean mIsCropPhoto;
    private int mCropX;
    private int mCropY;

    /**
     * A zero in either crop size turns cropping off: (300, 0) means no crop, while (300, 300)
     * sends every pick through the crop screen with a 300x300 output.
     */
    public PhotoSelect(Context context, Bundle savedInstanceState, int cropX, int cropY) {
        mContext = context;
        initSelectDialog();

        if (cropX == 0 || cropY == 0) {
            mIsCropPhoto = false;
        } else {
            mIsCropPhoto = true;
            mCropX = cropX;
            mCropY = cropY;
        }

        savedInstanceState(savedInstanceState);
    }

    public PhotoSelect(Context context, Bundle savedInstanceState) {
        this(context, savedInstanceState, 0, 0);
    }

    /**
     * 设置获取数据
     */
    private void savedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads both entries only when the path key exists, matching onSaveInstanceState,
            // which writes both or neither.
            if (savedInstanceState.containsKey(SAVE_PHOTO_PATH)) {
                setPhotoAbsoluteFile(savedInstanceState.getString(SAVE_PHOTO_PATH));
                setPhotoFiles(savedInstanceState.getStringArrayList(SAVE_PHOTO_LIST));
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved until a launch has set the target file; the list goes with it so
        // earlier picks survive recreation.
        if (!TextUtils.isEmpty(getPhotoAbsolutePath())) {
            outState.putString(SAVE_PHOTO_PATH, getPhotoAbsolutePath());
            outState.putStringArrayList(SAVE_PHOTO_LIST, getPhotoFiles());
        }
    }

    private void initSelectDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.photoselect_upload_phote))
                .setItems(new String[]{mContext.getString(R.string.photoselect_camera),
                        mContext.getString(R.string.photoselect_album),
                        mContext.getString(R.string.cancel)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Positions follow the item array: 0 is camera, 1 is album, and 2
                                // (cancel) matches no case, so the dialog just closes.
                                switch (which) {
                                    case 0:
                                        launchCamera();
                                        break;
                                    case 1:
                                        launchAlbum();
                                        break;
                                }
                            }
                        });
        mSelectImageDialog = dialog.create();
    }

    public void show() {
        mSelectImageDialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In crop mode any non-OK result ends the chain with nothing added; camera and album
        // results become crop requests, and only the crop result adds a path.
        if (mIsCropPhoto) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE_LAUNCHCAMERA:
                    // The camera wrote to photoAbsoluteFile through EXTRA_OUTPUT, so that file is
                    // cropped and the crop screen saves back over it.
                    doCropPhotoByCropImage(Uri.fromFile(photoAbsoluteFile));
                    break;
                case REQUEST_CODE_LAUNCHALBUM:
                    doCropPhotoByCropImage(data.getData());
                    break;
                // 取得裁剪后的图片
                case REQUEST_CODE_PHOTOPICKED:
                    data.getStringExtra("save-path");
                    // The cropped image was saved to photoAbsoluteFile, passed earlier as
                    // save-path, so that path is the one recorded.
                    mPhotoFiles.add(photoAbsoluteFile.getAbsolutePath());
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_LAUNCHCAMERA:
                    //相机
                    if (photoAbsoluteFile != null && photoAbsoluteFile.exists()) {
                        // Rotates before recording so the stored file is upright.
                        checkPhotoDegree(photoAbsoluteFile.getAbsolutePath());
                        mPhotoFiles.add(photoAbsoluteFile.getAbsolutePath());
                    } else {
                        ToastUtil.showToast(mContext, R.string.photoselect_image_noexist);
                    }
                    break;
                case REQUEST_CODE_LAUNCHALBUM:
                    //相册
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        break;
                    }
                    Uri uri = data.getData();
                    if (uri != null) {
                        if(!TextUtils.isEmpty(StringUtil.findString("file:.*\\.(jpg|png|jpeg|gif)$", uri.toString(), true))) {
                            mPhotoFiles.add(uri.getPath());
                            break;
                        }
                        String[] proj = {MediaStore.Images.Media.DATA}; //选择图片
                        // managedQuery needs the context to be an Activity; the DATA column of the
                        // first row holds the picked image's file path.
                        Cursor actualimagecursor = ((Activity) mContext).managedQuery(uri, proj, null, null, null);
                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();
                        String img_path = actualimagecursor.getString(actual_image_column_index);//这个是获取选中图片的路径
                        mPhotoFiles.add(img_path);
                    }
                    break;
            }
        }
    }

    /**
     * 照相
     */
    private void launchCamera() {
        // A fresh timestamped file per launch; two launches within the same second get the same
        // name.
        photoAbsoluteFile = new File(createImagePath());
        LogUtil.i("test", "isFileExist_" + photoAbsoluteFile.getAbsolutePath() + "_" + photoAbsoluteFile.exists());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = Uri.fromFile(photoAbsoluteFile);
        // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning it
        // in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        try {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_LAUNCHCAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, R.string.photoselect_cameraNotFound);
        }
    }

    /**
     * 相册
     */
    private void launchAlbum() {
        // The album result writes nothing here itself; with cropping on, this file receives the
        // cropped output.
        photoAbsoluteFile = new File(createImagePath());
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_LAUNCHALBUM);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, R.string.photoselect_albumNotFound);
        }
    }

    /**
     * Crops with the platform crop action instead of CropImageActivity; with return-data true the
     * cropped bitmap is asked to come back in the result Intent, and the result arrives under
     * REQUEST_CODE_PHOTOPICKED.
     */
    public void doCropPhotoBySystem(Uri uri) {
        try {
            // 启动系统的Activity
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", mCropX);
            intent.putExtra("outputY", mCropY);
            intent.putExtra("return-data", true);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_PHOTOPICKED);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, R.string.photoselect_crop_error);
        }
    }

    /**
     * Starts the in-app crop screen with a fixed 1:1 aspect and the configured output size; the
     * source is passed as a file path converted from the URI and the result is saved to
     * photoAbsoluteFile, which must already be set. Any exception, including from the conversion,
     * shows the crop-error toast.
     */
    public void doCropPhotoByCropImage(Uri uri) {
        try {
            Intent intent = new Intent(mContext, CropImageActivity.class);
            intent.putExtra("save-path", photoAbsoluteFile.getAbsolutePath());
            intent.putExtra("scale", true);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", mCropX);
            intent.putExtra("outputY", mCropY);
            intent.putExtra("return-data", false);


            intent.putExtra("image-path", StringUtil.uriToFilePath(uri));


            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_PHOTOPICKED);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, R.string.photoselect_crop_error);
        }
    }

    /**
     * Only a positive orientation causes work: the image is decoded with limits of half the screen
     * width and height (540 and 960 on a 1080x1920 screen), rotated, written over the original
     * file, then recycled.
     */
    private void checkPhotoDegree(String photoPath) {
        int degree = ImageUtil.readPictureDegree(photoPath);
        if (degree > 0) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int maxSize = dm.widthPixels / 2;
            Bitmap photo = ImageUtil.getBitmap(photoPath, maxSize, dm.heightPixels / 2);
            photo = ImageUtil.rotateImageView(degree, photo);
            ImageUtil.bitmap2File(photo, photoPath);
            photo.recycle();
        }
    }

    /**
     * 根据时间戳生成图片名称，并获得绝对路径
     */
    private String createImagePath() {
        // Seconds since the epoch name the file, e.g. 1700000000123 ms gives 1700000000.jpg under
        // the photo directory.
        long timeStamp = System.currentTimeMillis() / 1000;
        String imageName = timeStamp + ".jpg";
        return FileCacheUtils.APP_PATH_PHOTO + imageName;
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only or absent card gives false.
     */
    public static boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Stores the caller's list itself, so later picks add to that same list.
     */
    public void setPhotoFiles(ArrayList<String> photoFiles) {
        mPhotoFiles = photoFiles;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getPhotoFiles() {
        return mPhotoFiles;
    }

    public void clearPhotoFiles() {
        mPhotoFiles.clear();
    }

    public void setPhotoAbsoluteFile(String photoAbsolutePath) {
        photoAbsoluteFile = new File(photoAbsolutePath);
    }

    public String getPhotoAbsolutePath() {
        return photoAbsoluteFile == null? null : photoAbsoluteFile.getAbsolutePath();
    }
}
