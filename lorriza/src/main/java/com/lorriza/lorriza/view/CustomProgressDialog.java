/*
 * Builds a progress dialog in code, a centered spinner above a text line, shown with the
 * loading_dialog style through createDialog.
 */
package com.lorriza.lorriza.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorriza.lorriza.R;

/**
 * Waiting dialog: a spinner with a message under it.
 */
public class CustomProgressDialog extends Dialog {

    private TextView mMessageView;

    public CustomProgressDialog(Context context, int theme) {
        // The theme decides the window's look; createDialog passes R.style.loading_dialog.
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16dp of padding on every side: 32px at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        layout.addView(mMessageView);
        // The layout is built in code, so no layout resource is needed.
        setContentView(layout);
    }

    public static CustomProgressDialog createDialog(Context context) {
        // The usual way to get the dialog with the app's loading style.
        return new CustomProgressDialog(context, R.style.loading_dialog);
    }

    public CustomProgressDialog setMessage(String message) {
        // Returns this so the message can be set in a chain before show().
        mMessageView.setText(message);
        return this;
    }
}
