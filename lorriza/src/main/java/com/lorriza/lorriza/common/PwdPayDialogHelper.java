/*
 * Builds a dialog in code with a centred title, the formatted amount and a masked numeric field,
 * then shows it and returns it. The field's length filter caps input at PWD_LENGTH. The watcher
 * fires once the text reaches that length: it dismisses the dialog, then passes the digits to the
 * callback. Touching outside the dialog closes it without calling the callback.
 */
package com.lorriza.lorriza.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.NumberUtils;

/**
 * Dialog asking for the 6-digit payment password; the callback gets it once all six digits are in.
 */
public class PwdPayDialogHelper {

    /**
     * Serves both as the length filter's cap and as the completion check in the watcher.
     */
    public static final int PWD_LENGTH = 6;

    public interface PwdInputCallback {
        void onInputFinish(String pWord);
    }

    public static Dialog showPwdDialog(Context context, String title, float money, final PwdInputCallback callback) {
        final Dialog dialog = new Dialog(context);
        // Must run before setContentView, because Android requires window features to be requested
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 16 dp converted to pixels for the padding on all four sides.
        int padding = LayoutUtil.GetPixelByDIP(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        layout.addView(titleView);

        TextView moneyView = new TextView(context);
        moneyView.setGravity(Gravity.CENTER);
        moneyView.setText(String.format(context.getString(R.string.order_detail_money), NumberUtils.format(money)));
        layout.addView(moneyView);

        final EditText pwdEdit = new EditText(context);
        pwdEdit.setGravity(Gravity.CENTER);
        // The number class gives a digit keyboard, and the password variation masks the typed
        // characters.
        pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter keeps the length at six or less, so equality fires when the sixth
                // digit is typed. The dialog is dismissed before the callback runs.
                if (s.length() == PWD_LENGTH) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onInputFinish(s.toString());
                    }
                }
            }
        });
        layout.addView(pwdEdit);

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
