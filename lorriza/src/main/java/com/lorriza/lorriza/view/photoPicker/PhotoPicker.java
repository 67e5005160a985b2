/*
 * Keeps the selection in mPhotoFiles across the whole round trip. show copies the already chosen
 * paths and launches the system content picker. onActivityResult appends the new picks until the
 * limit. onSaveInstanceState and the constructor carry the list through activity recreation. The
 * host must build this with its savedInstanceState and forward both callbacks to it.
 */
package com.lorriza.lorriza.view.photoPicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick pictures from the device's gallery for an activity. show() opens the picker;
 * the activity passes its results to onActivityResult, after which getPhotoFiles() holds the local
 * paths of the picked pictures (copied to the app's cache), at most
 * PhotoPickerController.getMaxCount() of them.
 */
public class PhotoPicker {

    /**
     * Results with any other request code are ignored, so the host can forward every result here.
     */
    private static final int REQUEST_PICK_PHOTO = 0x701;
    private static final String KEY_PHOTO_FILES = "photo_picker_files";

    private Activity mActivity;
    private ArrayList<String> mPhotoFiles;

    public PhotoPicker(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        if (savedInstanceState != null) {
            // This is null when nothing was saved, and onActivityResult then starts an empty list.
            mPhotoFiles = savedInstanceState.getStringArrayList(KEY_PHOTO_FILES);
        }
    }

    public void show(List<String> selectedFiles) {
        // This is a copy: new picks are appended to it, not to the caller's list.
        mPhotoFiles = new ArrayList<>(selectedFiles);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PhotoPickerController.getInstance().getMaxCount() > 1);
        mActivity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Multiple picks arrive as ClipData and a single pick as the intent's data.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (mPhotoFiles == null) {
            mPhotoFiles = new ArrayList<>();
        }
        int maxCount = PhotoPickerController.getInstance().getMaxCount();
        for (Uri uri : uris) {
            // The limit counts earlier picks too: with a limit of 3, 2 already chosen and 4
            // picked, only the first pick that copies is added.
            if (mPhotoFiles.size() >= maxCount) {
                break;
            }
            String path = toFile(uri);
            if (path != null) {
                mPhotoFiles.add(path);
            }
        }
    }

    private String toFile(Uri uri) {
        // Plain file URIs are used in place, without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            // The time and the URI hash keep names apart. The file goes in the app cache and is
            // named .jpg whatever the picture's format.
            File file = new File(mActivity.getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // The caller skips a picture that fails to copy.
            return null;
        }
    }

    public List<String> getPhotoFiles() {
        return mPhotoFiles;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mPhotoFiles != null) {
            outState.putStringArrayList(KEY_PHOTO_FILES, mPhotoFiles);
        }
    }
}
