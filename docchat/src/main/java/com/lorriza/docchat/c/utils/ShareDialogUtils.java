/*
 * Shows a screen-wide bottom dialog with two share targets and shares a web page through WXHelper
 * when one is tapped. The tapped button sets the isTimeLine field, which is false for friend and
 * true for timeline. The image at img is then loaded asynchronously, and the share runs from the
 * load listener, with a null bitmap if loading fails. The callback and the dismissal happen right
 * after the load starts, before the share itself runs.
 */
package com.lorriza.docchat.c.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.WXHelper;

public class ShareDialogUtils {
    private Dialog mShareDialog;
    /**
     * The image listener reads this when loading finishes, not when the button is tapped, so it
     * carries the choice from the click into the later share.
     */
    private boolean isTimeLine;

    public interface callback {
        void call(boolean isTimeLine);
    }

    /**
     * Each call builds a new dialog and replaces mShareDialog. Callers must handle the declared
     * Exception.
     */
    public void showWehatDialog(final Context context, final String url, final String title, final String desc,
                                final String img, final callback callback) throws Exception {

        mShareDialog = new Dialog(context, R.style.loading_dialog);
        View addView = LayoutInflater.from(context).inflate(R.layout.wechat_share_item_url, null);
        mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mShareDialog.setContentView(addView);
        mShareDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = mShareDialog.getWindow().getAttributes();
        // Sets the window to the full display width in pixels so the sheet spans the bottom of the
        // screen.
        p.width = context.getResources().getDisplayMetrics().widthPixels;
        mShareDialog.getWindow().setAttributes(p);
        mShareDialog.getWindow().setGravity(Gravity.BOTTOM);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.share_friend:
                        isTimeLine = false;
                        break;
                    case R.id.share_timeline:
                        isTimeLine = true;
                        break;
                }
                ImageLoader.getInstance().loadImage(img, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        WXHelper.getInstance().shareWebPage(
                                context, url, title, desc, loadedImage, R.drawable.icon, isTimeLine);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        WXHelper.getInstance().shareWebPage(
                                context, url, title, desc, null, R.drawable.icon, isTimeLine);
                    }
                });

                // Runs synchronously with the chosen target, before the image load and the share
                // have finished.
                if (callback != null) {
                    callback.call(isTimeLine);
                }

                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                }
            }
        };
        addView.findViewById(R.id.share_friend).setOnClickListener(onClickListener);
        addView.findViewById(R.id.share_timeline).setOnClickListener(onClickListener);

        mShareDialog.show();
    }
}
