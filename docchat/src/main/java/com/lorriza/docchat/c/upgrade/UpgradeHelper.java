/*
 * Checks for a newer app build. checkUpgrade fetches JSON from UPGRADE_URL, and onVersionInfo
 * shows an update dialog only when its versionCode is above the installed
 * BuildConfig.VERSION_CODE. When force is set, both buttons end by calling onForceClose, so the
 * caller decides how to close. Otherwise the negative button only dismisses the dialog.
 */
package com.lorriza.docchat.c.upgrade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.docchat.c.BuildConfig;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncHttpListener;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.http.HttpHelper;
import com.lorriza.docchat.c.view.CustomDialog;

/**
 * 读取UPGRADE_URL的版本json, 有新版本时提示到下载地址更新; 强制更新时不更新就关闭页面
 */
public class UpgradeHelper {

    public interface OnApkUpgradeChecked {
        /**
         * Called only for a forced update, after the user taps either button.
         */
        void onForceClose();
    }

    private Activity mActivity;
    private OnApkUpgradeChecked mListener;

    public UpgradeHelper(Activity activity, OnApkUpgradeChecked listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void checkUpgrade() {
        // Only onSuccess is handled here; a body that is null or not a JSON object shows nothing.
        HttpHelper.get(mActivity, APIConstant.UPGRADE_URL, null,
                new AsyncHttpListener<>(mActivity, JsonElement.class, new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement object) {
                        if (object != null && object.isJsonObject()) {
                            onVersionInfo(object.getAsJsonObject());
                        }
                    }
                }));
    }

    private void onVersionInfo(JsonObject json) {
        // A missing versionCode counts as 0. Any value not above the installed code, such as 12
        // against 12, ends the check here.
        int versionCode = json.has("versionCode") ? json.get("versionCode").getAsInt() : 0;
        // The response arrives later, so the dialog is skipped if the activity has already started
        // finishing.
        if (versionCode <= BuildConfig.VERSION_CODE || mActivity.isFinishing()) {
            return;
        }
        final String url = json.has("url") ? json.get("url").getAsString() : "";
        // A missing force field means an optional update.
        final boolean force = json.has("force") && json.get("force").getAsBoolean();
        String name = json.has("versionName") ? json.get("versionName").getAsString() : "";
        String desc = json.has("description") ? json.get("description").getAsString() : "";
        new CustomDialog(mActivity).setTitle("发现新版本 " + name).setMessage(desc)
                .setCanceledOnTouchOutside(false)
                .setNegativeButton(force ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (force && mListener != null) {
                            mListener.onForceClose();
                        }
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The download link opens in whatever app handles ACTION_VIEW for the
                        // given url.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        // With a forced update the caller is told to close even after the download
                        // page opens, so the outdated build does not stay in use.
                        if (force && mListener != null) {
                            mListener.onForceClose();
                        }
                    }
                }).show();
    }
}
