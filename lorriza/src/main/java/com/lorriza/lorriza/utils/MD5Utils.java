/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as hex text.
 */
package com.lorriza.lorriza.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0..255, so a byte of -1 prints as "ff"; %02x
                // keeps leading zeros, so the 16-byte digest always yields 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform provides MD5 and UTF-8, so these checked exceptions are wrapped
            // rather than declared.
            throw new RuntimeException(e);
        }
    }
}
