/*
 * Reads facts about the running app and device. Version name and code come from the package's
 * PackageInfo, the channel from manifest meta-data, and the phone number from TelephonyManager.
 * Every getter returns "" or 0 instead of throwing when the value cannot be read.
 */
package com.lorriza.lorriza.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class SystemUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Both a missing package and a null versionName give "", so callers never see null.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for an unreadable version code.
        return info != null ? info.versionCode : 0;
    }

    /**
     * The UMENG_CHANNEL meta-data of the application, "" when absent.
     */
    public static String getAppChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The meta-data value may be stored as a number rather than text, so it is fetched as
            // an Object and converted with String.valueOf.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package name should always resolve, so this is only logged and falls through
            // to "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The line-1 number of the SIM without a leading "+86", "" when it cannot be read.
     */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The number is often unavailable, for example with no SIM or when the carrier does
            // not provide it, and null then becomes "".
            String number = tm != null ? tm.getLine1Number() : null;
            if (number == null) {
                return "";
            }
            // Strips the country prefix: "+8613812345678" becomes "13812345678", which then passes
            // StringUtil.isMobile.
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for the basic PackageInfo only, which is enough for the version name and
            // code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
