/*
 * Shows a modal dialog where the user types a custom price and reports the result through the
 * OnClickListener given at construction. The constructor inflates the layout, builds the
 * AlertDialog and wires both buttons, so callers only need to call show(). Cancel calls onCancel
 * and then closes the dialog. Confirm checks the text and, only if it is valid, calls onConfirm
 * with the parsed value and closes. Invalid input shows a toast and leaves the dialog open for
 * another try.
 */
package com.lorriza.docchat.c.member.View;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.utils.ToastUtil;

public class CustomPriceDialog {
    private View mAlertLayout;
    private Context mContext;
    private OnClickListener mOnClickListener;
    private AlertDialog mAlertDialog;

    public CustomPriceDialog(Context context, OnClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;
        // The layout is inflated without a parent. setupData later finds the price field and
        // buttons inside this view tree, so it must run after the inflation and the builder.
        mAlertLayout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_price, null);
        mAlertDialog = new AlertDialog.Builder(mContext).setView(mAlertLayout).create();

        setupData();
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public void show() {
        if (mAlertDialog != null) {
            mAlertDialog.show();
        }
    }

    private void setupData() {
        final EditText priceEditText = (EditText) mAlertLayout.findViewById(R.id.et_price);
        Button button1 = (android.widget.Button) mAlertLayout.findViewById(R.id.button1);
        Button button2 = (android.widget.Button) mAlertLayout.findViewById(R.id.button2);
        // The layout's generic buttons get their labels here: button1 cancels and button2
        // confirms.
        button1.setText(R.string.cancel);
        button2.setText(R.string.reset_confirm);

        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnClickListener.onCancel();
                dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String priceString = priceEditText.getText().toString();

                // Empty input and unparseable input such as "1.2.3" both get the same hint toast
                // and keep the dialog open.
                if (TextUtils.isEmpty(priceString)) {
                    ToastUtil.showToast(mContext, R.string.member_detail_custom_price_hint);
                    return;
                }

                float price;
                try {
                    price = Float.parseFloat(priceString);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(mContext, R.string.member_detail_custom_price_hint);
                    return;
                }
                // Text that parses to zero, such as "0" or "0.00", is rejected with its own
                // message.
                if (price == 0) {
                    ToastUtil.showToast(mContext, R.string.member_detail_custom_price_zero);
                    return;
                }

                mOnClickListener.onConfirm(Float.parseFloat(priceString));
                dismiss();
            }
        });
    }

    /**
     * Forces the soft keyboard up for the given view. Nothing happens when the input method
     * manager reports itself inactive.
     */
    public void showSoftInputMethod(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Callback for the dialog's outcome. One of these methods runs per button tap that passes
     * validation, before the dialog is dismissed.
     */
    public interface OnClickListener {
        void onConfirm(float price);

        void onCancel();
    }
}
