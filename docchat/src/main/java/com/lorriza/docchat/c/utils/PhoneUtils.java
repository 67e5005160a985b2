/*
 * Stateless phone helpers: one opens the dialer and one strips non-digits.
 */
package com.lorriza.docchat.c.utils;

import android.content.Intent;
import android.net.Uri;

import com.lorriza.docchat.c.common.MyApplication;

public class PhoneUtils {

    /**
     * 打开系统拨号界面
     */
    public void CallNativePhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is needed because the start comes from the application context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.mApplication.startActivity(intent);
    }

    /**
     * 只保留号码中的数字
     */
    public String onlyNum(String phone) {
        if (phone == null) {
            return "";
        }
        // "+86 138-1234" becomes "861381234".
        return phone.replaceAll("[^0-9]", "");
    }
}
