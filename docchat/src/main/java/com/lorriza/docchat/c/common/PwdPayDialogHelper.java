/*
 * Builds a title-less dialog in code that shows a title, a description and an amount, and takes a
 * numeric password of at most six characters. Once the text reaches that length, it hands the text
 * to a callback. The dialog closes itself on completion or when the cancel label is tapped. It is
 * also returned so the caller can dismiss it.
 */
package com.lorriza.docchat.c.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriza.docchat.c.utils.LayoutUtil;

import java.util.Locale;

/**
 * 余额支付输入6位支付密码的对话框, 输满6位即回调
 */
public class PwdPayDialogHelper {

    /**
     * Both the input filter and the completion check use this value, so the callback fires when
     * the text hits the filter's cap.
     */
    private static final int PWD_LENGTH = 6;

    public interface PwdInputCallback {
        void onInputFinish(String pwd);
    }

    public static Dialog showPwdDialog(Context context, String title, float money, String desc,
                                       final PwdInputCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        int padding = LayoutUtil.GetPixelByDIP(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        layout.addView(titleView);

        TextView descView = new TextView(context);
        descView.setText(desc);
        layout.addView(descView);

        TextView moneyView = new TextView(context);
        // Locale.CHINA fixes the decimal point, so a money value of 12.5 shows as ¥12.50.
        moneyView.setText(String.format(Locale.CHINA, "¥%.2f", money));
        moneyView.setTextSize(24);
        layout.addView(moneyView);

        final EditText pwdView = new EditText(context);
        // Asks for numeric input with the characters masked.
        pwdView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pwdView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        pwdView.setGravity(Gravity.CENTER);
        layout.addView(pwdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        pwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A paste of six digits reaches this in one step, the same as typing the sixth
                // digit. The dialog is dismissed first, so it is no longer showing when the
                // callback runs. With a null callback it only closes.
                if (s.length() == PWD_LENGTH) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onInputFinish(s.toString());
                    }
                }
            }
        });

        TextView cancelView = new TextView(context);
        cancelView.setText("取消");
        // The bottom padding is zero because the layout's own padding already sits below this last
        // view.
        cancelView.setPadding(padding, padding, padding, 0);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(cancelView);

        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
