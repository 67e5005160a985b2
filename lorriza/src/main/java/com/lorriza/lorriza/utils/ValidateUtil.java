/*
 * Checks a phone number typed by the user and, on failure, tells them why with a toast.
 */
package com.lorriza.lorriza.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorriza.lorriza.R;

public class ValidateUtil {

    public static boolean validatePhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, R.string.tips_phone_null);
            return false;
        }
        // Non-empty text is checked with StringUtil.isMobile, so only 11 digits starting with 1
        // return true.
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.showToast(context, R.string.phone_format_wrong);
            return false;
        }
        return true;
    }
}
