/*
 * Lets the user pick photos from an album screen or take one with the camera, optionally cropping
 * to a square of a fixed size, and keeps the resulting file paths in mPhotoFiles. A list click
 * checks runtime permission, then starts PhotoPickerView or the camera with
 * startActivityForResult. Results return through onActivityResult, which updates mPhotoFiles and,
 * in crop mode, starts CropImageActivity under REQUEST_CODE_PHOTO_PICKED. photoAbsoluteFile
 * carries the camera output and crop target between these steps and is saved and restored with the
 * list. Each camera photo kept lowers the shared remaining count in PhotoPickerController.
 */
package com.lorriza.docchat.c.view.photoPicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.photo.CropImageActivity;
import com.lorriza.docchat.c.utils.photo.ImageUtil;
import com.lorriza.docchat.c.view.FunctionListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows an album/camera chooser and tracks the chosen photo paths. The context must be an
 * Activity, since it is cast to start activities and request permissions. The host must forward
 * onActivityResult, the permission results (doNextForCamera/doNextForAlbum) and the saved
 * Bundle.
 */
public class PhotoPicker {
    public static final String TAG = "photoPicker";

    /**
     * Bundle keys written by onSaveInstanceState and read back when the constructor restores
     * state.
     */
    public static final String SAVE_PHOTO_PATH = "photoPath";
    public static final String SAVE_PHOTO_LIST = "photoList";
    /**
     * onActivityResult tells this crop code apart from the camera and album codes in the same
     * switch.
     */
    public static final int REQUEST_CODE_PHOTO_PICKED = 33;

    /**
     * Camera output file and crop destination, and null until the camera starts, an album crop
     * starts or a saved path is restored.
     */
    private File photoAbsoluteFile;
    /**
     * Paths of the chosen photos: album results replace the whole list, while camera results
     * append to it.
     */
    private ArrayList<String> mPhotoFiles;
    private FunctionListView mView;

    /**
     * Crop settings, fixed by the constructor; mCropX and mCropY become the crop output width and
     * height.
     */
    private boolean mIsCropPhoto;
    private int mCropX;
    private int mCropY;

    private Context mContext;

    public PhotoPicker(Context context, Bundle savedInstanceState) {
        this(context, savedInstanceState, 0, 0);
    }

    /**
     * Cropping is on only when both sizes are non-zero; for example (200, 200) crops to 200 by
     * 200, while (200, 0) turns cropping off.
     */
    public PhotoPicker(Context context, Bundle savedInstanceState, int cropX, int cropY) {
        mPhotoFiles = new ArrayList<>();
        mContext = context;
        // mContext is assigned first because the list view is built from it.
        initFunctionListView();
        if (cropX != 0 && cropY != 0) {
            mIsCropPhoto = true;
            mCropX = cropX;
            mCropY = cropY;
        } else {
            mIsCropPhoto = false;
        }
        // Restoring runs last, so a saved path and list override the fresh empty state.
        savedInstanceState(savedInstanceState);
    }

    private void initFunctionListView() {
        List<String> functions = new ArrayList<>();
        functions.add("从相册选择");
        functions.add("拍照");

        // Item positions follow the order above: 0 opens the album and 1 opens the camera.
        mView = new FunctionListView<>(mContext, functions, new FunctionListView.OnItemClickListener() {
            @Override
            public void clickItem(int position) {
                switch (position) {
                    case 0:
                        /// M: 6.0添加显式运行时权限申请
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When the permission is missing, only the request is made and nothing
                            // is launched. Both requests use code 1, so the host must route the
                            // result to doNextForAlbum for the album or doNextForCamera for the
                            // camera.
                            ActivityCompat.requestPermissions((Activity) mContext,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            break;
                        }
                        // Any exception while launching is dropped, so a failed launch gives the
                        // user no message.
                        try {
                            launchAlbum();
                        } catch (Exception ignored) {
                        }
                        break;
                    case 1:
                        /// M: 6.0添加显式运行时权限申请
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // CAMERA is listed first, so grantResults[0], which doNextForCamera
                            // checks, is the camera grant.
                            ActivityCompat.requestPermissions((Activity) mContext,
                                    new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            break;
                        }
                        try {
                            launchCamera();
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }
        }, null);
    }


    /**
     * Seeds the list with the caller's current selection, which launchAlbum hands to the album
     * screen as its starting list.
     */
    public void show(List<String> list) {
        mPhotoFiles.clear();
        mPhotoFiles.addAll(list);
        mView.show();
    }


    /**
     * Results other than RESULT_OK, such as the user backing out, are ignored and leave all state
     * as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (mIsCropPhoto) {
                switch (requestCode) {
                    // camera
                    case AppConstants.REQUEST_CODE_LAUNCH_CAMERA:
                        if (photoAbsoluteFile != null && photoAbsoluteFile.exists()) {
                            // Here photoAbsoluteFile is both the crop source and its save-path, so
                            // the crop overwrites the camera photo, and the path is listed before
                            // the crop result returns.
                            doCropPhotoByCropImage(Uri.parse(photoAbsoluteFile.getAbsolutePath()));
                            mPhotoFiles.add(photoAbsoluteFile.getAbsolutePath());
                            // Each camera photo kept uses up one slot of the shared remaining
                            // count.
                            PhotoPickerController.getInstance().usageResCount();
                        } else
                            ToastUtil.showToast(mContext, R.string.photoselect_image_noexist);
                        break;
                    // album
                    case AppConstants.REQUEST_CODE_LAUNCH_ALBUM:
                        // The album screen returns its whole selection under selectedList, which
                        // replaces the list rather than adding to it.
                        if (data.getExtras().containsKey("selectedList")) {
                            ArrayList<String> list = data.getStringArrayListExtra("selectedList");
                            if (list != null) {
                                mPhotoFiles.clear();
                                mPhotoFiles.addAll(list);
                                if (mPhotoFiles.size() > 0) {
                                    // In crop mode only the first selected image is cropped, and
                                    // the crop is saved to a new cache path so that image is kept.
                                    photoAbsoluteFile = new File(createImagePath());
                                    doCropPhotoByCropImage(Uri.parse(mPhotoFiles.get(0)));
                                } else {
                                    ToastUtil.showToast(mContext, "图片路径错误,请重新选择");
                                }
                            }
                        }
                        break;
                    // crop
                    case REQUEST_CODE_PHOTO_PICKED:
                        /// M: 保存一下截图之后的路径
                        // A camera photo is cropped in place and already listed; an album crop
                        // replaces its source, the first entry.
                        if (!mPhotoFiles.contains(photoAbsoluteFile.getAbsolutePath())) {
                            // photoAbsoluteFile is always set before this point, by the camera
                            // branch, the album branch above or a restored path.
                            if (mPhotoFiles.isEmpty())
                                mPhotoFiles.add(photoAbsoluteFile.getAbsolutePath());
                            else
                                mPhotoFiles.set(0, photoAbsoluteFile.getAbsolutePath());
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (requestCode) {
                    case AppConstants.REQUEST_CODE_LAUNCH_CAMERA:
                        if (photoAbsoluteFile != null && photoAbsoluteFile.exists()) {
                            // Without cropping, camera photos are rotated upright in place before
                            // being listed.
                            checkPhotoDegree(photoAbsoluteFile.getAbsolutePath());
                            mPhotoFiles.add(photoAbsoluteFile.getAbsolutePath());
                            PhotoPickerController.getInstance().usageResCount();
                        } else
                            ToastUtil.showToast(mContext, R.string.photoselect_image_noexist);
                        break;
                    case AppConstants.REQUEST_CODE_LAUNCH_ALBUM:
                        if (data.getExtras().containsKey("selectedList")) {
                            ArrayList<String> list = data.getStringArrayListExtra("selectedList");
                            if (list != null) {
                                mPhotoFiles.clear();
                                mPhotoFiles.addAll(list);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 选择图片
     */
    private void launchAlbum() {
        ((Activity) mContext).startActivityForResult(PhotoPickerView.getStartIntent(mContext, mPhotoFiles),
                AppConstants.REQUEST_CODE_LAUNCH_ALBUM);
    }

    /**
     * 剪切照片
     *
     * @param uri uri
     */
    public void doCropPhotoByCropImage(Uri uri) {
        // Aspect is fixed at 1:1 and the output is mCropX by mCropY; return-data is false, so the
        // result is written to photoAbsoluteFile, which the REQUEST_CODE_PHOTO_PICKED branch
        // reads.
        try {
            Intent intent = new Intent(mContext, CropImageActivity.class);
            intent.putExtra("save-path", photoAbsoluteFile.getAbsolutePath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", mCropX);
            intent.putExtra("outputY", mCropY);
            intent.putExtra("return-data", false);
            // CropImageActivity takes a file path, so the Uri is converted back to one.
            intent.putExtra("image-path", StringUtil.uriToFilePath(uri));
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_PHOTO_PICKED);
        } catch (Exception ignored) {
            // Any failure to build or start the crop only shows a toast; the camera branch still
            // lists the uncropped photo afterwards.
            ToastUtil.showToast(mContext, R.string.photoselect_crop_error);
        }
    }

    /**
     * 打开相机
     */
    private void launchCamera() {
        // A fresh path is made on each launch and kept in photoAbsoluteFile, so onActivityResult
        // can check that the photo exists once the camera returns.
        photoAbsoluteFile = new File(createImagePath());
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final Uri photoUri = Uri.fromFile(photoAbsoluteFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        try {
            ((Activity) mContext).startActivityForResult(intent, AppConstants.REQUEST_CODE_LAUNCH_CAMERA);
        } catch (ActivityNotFoundException ignored) {
            // When no app can take a picture, only a toast is shown and no result comes back.
            ToastUtil.showToast(mContext, R.string.photoselect_cameraNotFound);
        }
    }

    /**
     * 图片保存路径
     *
     * @return String
     */
    private String createImagePath() {
        // Names use whole seconds: 12345678 ms gives 12345.jpg, so two calls in the same second
        // return the same path.
        String imageName = System.currentTimeMillis() / 1000 + ".jpg";
        return MyApplication.CACHE_PHOTO_PATH + imageName;
    }

    /**
     * Only images whose read degree is above 0 are changed; they are decoded with half the screen
     * width and height as arguments, rotated, and written back over the same path.
     */
    private void checkPhotoDegree(String path) {
        int degree = ImageUtil.readPictureDegree(path);
        if (degree > 0) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            Bitmap bitmap = ImageUtil.getBitmap(path, dm.widthPixels / 2, dm.heightPixels / 2);
            bitmap = ImageUtil.rotateImageView(degree, bitmap);
            ImageUtil.bitmap2File(bitmap, path);
            // The bitmap is recycled once written, because only the file is kept.
            bitmap.recycle();
        }
    }

    /**
     * 恢复保存现场
     *
     * @param savedInstanceState Bundle
     */
    private void savedInstanceState(Bundle savedInstanceState) {
        // The path and the list are each restored when they were saved.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVE_PHOTO_PATH))
                setPhotoAbsoluteFile(savedInstanceState.getString(SAVE_PHOTO_PATH));
            // setPhotoFiles keeps the restored list object itself as mPhotoFiles.
            if (savedInstanceState.getStringArrayList(SAVE_PHOTO_LIST) != null)
                setPhotoFiles(savedInstanceState.getStringArrayList(SAVE_PHOTO_LIST));
        }
    }


    /**
     * The host calls this from its own onSaveInstanceState and passes the same Bundle back to the
     * constructor when it is recreated.
     */
    public void onSaveInstanceState(Bundle outState) {
        // The path is saved only once it exists; the list is always saved.
        if (outState != null) {
            if (!TextUtils.isEmpty(getPhotoAbsolutePath()))
                outState.putString(SAVE_PHOTO_PATH, getPhotoAbsolutePath());
            outState.putStringArrayList(SAVE_PHOTO_LIST, getPhotoFiles());
        }
    }

    public void setCropPhoto(boolean cropPhoto) {
        mIsCropPhoto = cropPhoto;
    }

    public boolean isCropPhoto() {
        return mIsCropPhoto;
    }

    /**
     * Stores the given list itself, so later picker changes show up in the caller's list and the
     * other way round.
     */
    public void setPhotoFiles(ArrayList<String> photoFiles) {
        this.mPhotoFiles = photoFiles;
    }

    /**
     * Returns the live list, not a copy, so callers see every later change.
     */
    public ArrayList<String> getPhotoFiles() {
        return mPhotoFiles;
    }

    public void clearPhotoFiles() {
        if (mPhotoFiles != null) {
            mPhotoFiles.clear();
        }
    }

    /**
     * photoPath must not be null, because the File constructor throws NullPointerException on
     * null.
     */
    public void setPhotoAbsoluteFile(String photoPath) {
        photoAbsoluteFile = new File(photoPath);
    }

    public String getPhotoAbsolutePath() {
        return photoAbsoluteFile == null ? null : photoAbsoluteFile.getAbsolutePath();
    }

    /**
     * Call this from the host's permission callback after a camera request; it launches the camera
     * only for code 1 with the first grant, CAMERA, given.
     */
    public void doNextForCamera(int requestCode, int[] grantResults){
        if (requestCode== 1){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    launchCamera();
                } catch (Exception ignored) {
                }
            }
        }
    }



    /**
     * Album counterpart, where grantResults[0] is READ_EXTERNAL_STORAGE; both requests share code
     * 1, so routing a result to the wrong method launches the other source.
     */
    public void doNextForAlbum(int requestCode, int[] grantResults){
        if (requestCode== 1){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    launchAlbum();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
