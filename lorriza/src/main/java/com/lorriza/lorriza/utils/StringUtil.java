/*
 * Static string helpers for form input: emptiness, mobile-number and sex checks, phone formatting,
 * regex lookup and turning a Uri into a path.
 */
package com.lorriza.lorriza.utils;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only text and the literal "null" also count as empty, so "  " and "null" both
        // return true.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isMobile(String str) {
        // Accepts exactly 11 digits starting with 1: "13812345678" passes, while "+8613812345678"
        // and "2381234567" fail.
        return str != null && str.matches("^1\\d{10}$");
    }

    public static boolean isSex(String str) {
        // Only the exact single characters 男 or 女 pass; padded text such as " 男" fails.
        return "男".equals(str) || "女".equals(str);
    }

    /**
     * 11 digits become 3-4-4 ("13812345678" -> "138-1234-5678"), 400/800 numbers of 10 digits
     * become 3-3-4; anything else is returned unchanged.
     */
    public static String addDividerForPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7);
        }
        // Only the length is checked, so any 10-character string is split 3-3-4, for example
        // "4001234567" -> "400-123-4567".
        if (phone.length() == 10) {
            return phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-" + phone.substring(6);
        }
        return phone;
    }

    /**
     * First match of regex in str, or null.
     */
    public static String findString(String regex, String str, boolean ignoreCase) {
        if (str == null) {
            return null;
        }
        // The pattern is compiled on every call, and the match may start anywhere in str because
        // find() is used rather than matches().
        Pattern pattern = ignoreCase ? Pattern.compile(regex, Pattern.CASE_INSENSITIVE) : Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.find() ? matcher.group() : null;
    }

    public static String uriToFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: Uri yields its bare path; any other scheme, such as content:, is returned as the
        // whole Uri string.
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
