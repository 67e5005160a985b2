/*
 * Asks for a decimal price in a plain AlertDialog and reports the outcome to a listener through
 * exactly one of two callbacks.
 */
package com.lorriza.lorriza.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.lorriza.lorriza.R;

/**
 * Asks for a price. Confirm passes the entered number to onConfirm; cancel, back, or an entry
 * that is not a number calls onCancel.
 */
public class CustomPriceDialog {

    public interface OnClickListener {
        /**
         * Receives the parsed value; negative numbers are not rejected here.
         */
        void onConfirm(float price);

        void onCancel();
    }

    /**
     * Built completely in the constructor, so show() only displays it.
     */
    private AlertDialog mDialog;

    public CustomPriceDialog(Context context, final OnClickListener listener) {
        final EditText editText = new EditText(context);
        // The numeric keyboard with a decimal point; no sign flag is set.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mDialog = new AlertDialog.Builder(context)
                .setView(editText)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        float price;
                        try {
                            // Trimming lets " 12.5 " parse as 12.5; an empty entry or "." throws
                            // and ends in onCancel instead.
                            price = Float.parseFloat(editText.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            // A failed parse is reported as a cancel, so the caller never receives
                            // a value that is not a number.
                            listener.onCancel();
                            return;
                        }
                        listener.onConfirm(price);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button only dismisses the dialog, so the cancel listener
                        // below does not run as well and onCancel fires once.
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Covers the back key and a touch outside the dialog, which cancel rather
                        // than dismiss.
                        listener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
