/*
 * Hashes a string by delegating to MD5Utils.md5.
 */
package com.lorriza.docchat.c.voip.utils;

import com.lorriza.docchat.c.utils.MD5Utils;

public class MD5 {

    public static String getStringMD5(String str) {
        return MD5Utils.md5(str);
    }
}
