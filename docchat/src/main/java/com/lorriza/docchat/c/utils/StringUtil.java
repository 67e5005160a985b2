/*
 * Static string checks and formatting for phone numbers, plus a URI-to-path helper.
 */
package com.lorriza.docchat.c.utils;

import android.net.Uri;

import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        // A whitespace-only string counts as non-empty.
        return str == null || str.length() == 0;
    }

    /**
     * 手机号: 1开头的11位数字
     */
    public static boolean isMobile(String str) {
        // The input is trimmed first, so " 13812345678 " passes.
        return str != null && Pattern.matches("^1\\d{10}$", str.trim());
    }

    /**
     * 固定电话: 0开头的区号(3-4位)加7-8位号码, 可带"-"
     */
    public static boolean isTelephone(String str, boolean withSeparator) {
        if (str == null) {
            return false;
        }
        // With withSeparator, the "-" is required; without it, the dash is optional.
        // "010-12345678" passes both, "01012345678" only the second.
        String regex = withSeparator ? "^0\\d{2,3}-\\d{7,8}$" : "^0\\d{2,3}-?\\d{7,8}$";
        return Pattern.matches(regex, str.trim());
    }

    /**
     * 13812345678 -> 138 1234 5678
     */
    public static String addSeparator(String phone) {
        if (phone == null || phone.length() != 11) {
            // Null or any length other than 11 is returned as is.
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * 号码每3位用空格分开显示: 808000120 -> 808 000 120
     */
    public static String formatNum(String num) {
        if (num == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            // Groups are counted from the left, so a short group ends up last: "12345" becomes
            // "123 45".
            if (i > 0 && i % 3 == 0) {
                sb.append(' ');
            }
            sb.append(num.charAt(i));
        }
        return sb.toString();
    }

    public static String uriToFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Non-file schemes, such as content:, come back as the full URI string rather than a file
        // path.
        return uri.toString();
    }
}
