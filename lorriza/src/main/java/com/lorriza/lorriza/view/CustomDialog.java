/*
 * Chainable wrapper around AlertDialog.Builder that builds the dialog once and keeps it for
 * isShowing and dismiss.
 */
package com.lorriza.lorriza.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The app's message dialog, built in a chain like AlertDialog.Builder: set the title, message and
 * buttons, then show(). A button closes the dialog after calling its listener (which may be
 * null). In edit mode the dialog holds an EditText, read back with getEditView().
 */
public class CustomDialog {

    private Context mContext;
    private AlertDialog.Builder mBuilder;
    /**
     * Built lazily by create(); once it exists, later builder calls no longer change what is
     * shown.
     */
    private AlertDialog mDialog;
    private EditText mEditText;
    /**
     * Applied in show(), after the dialog has created its views.
     */
    private boolean mMessageCenter;

    public CustomDialog(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(context);
    }

    public CustomDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public CustomDialog setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public CustomDialog setMessage(String message) {
        mBuilder.setMessage(message);
        return this;
    }

    public CustomDialog setMessage(int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    public CustomDialog setMessageCenter(boolean center) {
        mMessageCenter = center;
        return this;
    }

    public CustomDialog setEditMode(boolean editMode) {
        // Passing false does nothing; it neither removes an EditText added before nor clears
        // mEditText.
        if (editMode) {
            mEditText = new EditText(mContext);
            // The builder keeps only the last view given, so a later setView call replaces this
            // EditText while getEditView still returns it.
            mBuilder.setView(mEditText);
        }
        return this;
    }

    public EditText getEditView() {
        return mEditText;
    }

    public CustomDialog setView(View view) {
        // Overrides the edit box if setEditMode(true) was called earlier.
        mBuilder.setView(view);
        return this;
    }

    public CustomDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // The listener may be null; AlertDialog still closes the dialog after the click.
        mBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public CustomDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
        return this;
    }

    public CustomDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
        return this;
    }

    public CustomDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
        return this;
    }

    public CustomDialog setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setNeutralButton(textId, listener);
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        mBuilder.setCancelable(cancelable);
        return this;
    }

    public AlertDialog create() {
        // Creates the dialog only once, so repeated show() calls reuse the same window and keep
        // the state of its fields.
        if (mDialog == null) {
            mDialog = mBuilder.create();
        }
        return mDialog;
    }

    public CustomDialog show() {
        // Showing comes first because the message TextView only exists once the dialog has built
        // its content.
        create().show();
        if (mMessageCenter) {
            // android.R.id.message is the TextView the standard AlertDialog layout uses for the
            // message text.
            TextView messageView = (TextView) mDialog.findViewById(android.R.id.message);
            // Null when no message was set, in which case centering is skipped.
            if (messageView != null) {
                messageView.setGravity(Gravity.CENTER);
            }
        }
        return this;
    }

    public boolean isShowing() {
        // False before the first create or show.
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        // Does nothing if the dialog was never created.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
