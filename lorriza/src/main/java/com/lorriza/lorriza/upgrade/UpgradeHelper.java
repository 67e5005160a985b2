/*
 * Checks a server-published Upgrade against the installed version code and, when the published one
 * is newer, shows a dialog that opens the download url. checkUpgrade starts the asynchronous
 * AppTask request and passes its stages to the optional UpgradeListener. mUpgradeFinished is false
 * from that call until one of three things happens: the result needs no dialog, the request fails,
 * or a dialog button is pressed. For a forced Upgrade, either button ends by calling
 * OnApkUpgradeChecked.onForceClose so the caller can close.
 */
package com.lorriza.lorriza.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Upgrade;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AppTask;
import com.lorriza.lorriza.utils.SystemUtil;

/**
 * Compares the published version with the installed one and offers the download of a newer apk.
 * A forced upgrade that is declined closes the caller through OnApkUpgradeChecked.
 */
public class UpgradeHelper {

    public interface UpgradeListener {
        void onStart();

        void onGetVersionSuccess();

        void onGetVersionFailure();

        void isLatestVersion();
    }

    public interface OnApkUpgradeChecked {
        void onForceClose();
    }

    private Context mContext;
    private OnApkUpgradeChecked mOnApkUpgradeChecked;
    private UpgradeListener mListener;
    /**
     * Starts true, so isUpgradeFinished reports no check in progress before checkUpgrade is first
     * called.
     */
    private boolean mUpgradeFinished = true;

    public UpgradeHelper(Context context, OnApkUpgradeChecked onApkUpgradeChecked, UpgradeListener listener) {
        mContext = context;
        mOnApkUpgradeChecked = onApkUpgradeChecked;
        mListener = listener;
    }

    public boolean isUpgradeFinished() {
        return mUpgradeFinished;
    }

    public void checkUpgrade() {
        mUpgradeFinished = false;
        new AppTask().getUpgrade(mContext, new AsyncTaskListener<Upgrade>() {
            @Override
            public void onStart() {
                if (mListener != null) {
                    mListener.onStart();
                }
            }

            @Override
            public void onSuccess(Upgrade upgrade) {
                if (mListener != null) {
                    mListener.onGetVersionSuccess();
                }
                // A null Upgrade counts as latest. Only a strictly greater code prompts: published
                // 12 against installed 12 reports isLatestVersion.
                if (upgrade != null && upgrade.getVersionCode() > SystemUtil.getVersionCode(mContext)) {
                    showUpgradeDialog(upgrade);
                } else {
                    mUpgradeFinished = true;
                    if (mListener != null) {
                        mListener.isLatestVersion();
                    }
                }
            }

            @Override
            public void onFailure(FailureBean error) {
                mUpgradeFinished = true;
                if (mListener != null) {
                    mListener.onGetVersionFailure();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showUpgradeDialog(final Upgrade upgrade) {
        // No dialog can be shown for an Activity that is finishing, so the check is simply marked
        // finished and nothing is offered.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            mUpgradeFinished = true;
            return;
        }
        // setCancelable(false) leaves the buttons as the only way out, so one of them always
        // resets mUpgradeFinished.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.upgrade_title, upgrade.getVersionName()))
                .setMessage(upgrade.getDescription())
                .setCancelable(false)
                .setPositiveButton(R.string.upgrade_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUpgradeFinished = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.getUrl()));
                        // NEW_TASK is required when mContext is not an Activity, for example an
                        // application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        // For a forced upgrade, the caller is told to close right after the
                        // download view starts.
                        if (upgrade.isForce() && mOnApkUpgradeChecked != null) {
                            mOnApkUpgradeChecked.onForceClose();
                        }
                    }
                })
                .setNegativeButton(upgrade.isForce() ? R.string.upgrade_exit : R.string.upgrade_later,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mUpgradeFinished = true;
                                // This button reads exit for a forced upgrade and closes the
                                // caller; otherwise it only postpones the upgrade until
                                // checkUpgrade runs again.
                                if (upgrade.isForce() && mOnApkUpgradeChecked != null) {
                                    mOnApkUpgradeChecked.onForceClose();
                                }
                            }
                        });
        builder.show();
    }
}
