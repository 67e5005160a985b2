package com.lorriza.lorriza.utils;

import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * At most two decimals, without trailing zeros: 50 -> "50", 12.5 -> "12.5".
     */
    public static String format(float number) {
        return new DecimalFormat("0.##").format(number);
    }

    /**
     * Always two decimals: 50 -> "50.00".
     */
    public static String formatTwoFractionDigits(float number) {
        return new DecimalFormat("0.00").format(number);
    }

    /**
     * A whole number typed by the user, or null when the text is not one ("", "12.5", ".",
     * or too large for an int).
     */
    public static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
