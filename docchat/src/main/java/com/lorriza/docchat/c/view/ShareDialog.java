/*
 * Builds a confirmation dialog with cancel and forward buttons. When showLocation is true it also
 * shows a location checkbox. Forwarding dismisses the dialog and reports the checkbox state.
 */
package com.lorriza.docchat.c.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * 站内转发确认框, showLocation时可勾选"显示我的位置", 确定后回调是否勾选
 */
public class ShareDialog {

    public interface ShareClick {
        void isLocationClick(boolean isChecked);
    }

    private CustomDialog mDialog;

    public ShareDialog(Activity activity, boolean showLocation, final ShareClick shareClick) {
        // The checkbox is created even when it is not added, so the callback always gets a value;
        // left hidden and unchecked, it reports false.
        final CheckBox locationBox = new CheckBox(activity);
        locationBox.setText("显示我的位置");
        mDialog = new CustomDialog(activity).setTitle("转发到动态")
                .setNegativeButton("取消", null)
                .setPositiveButton("转发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (shareClick != null) {
                            shareClick.isLocationClick(locationBox.isChecked());
                        }
                    }
                });
        if (showLocation) {
            mDialog.addContentView(locationBox);
        }
    }

    public void show() {
        mDialog.show();
    }
}
