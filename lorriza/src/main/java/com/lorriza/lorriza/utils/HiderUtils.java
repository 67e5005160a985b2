/*
 * Masks phone and bank card numbers for display, handing back null or too-short input unchanged.
 */
package com.lorriza.lorriza.utils;

public class HiderUtils {

    /**
     * Hides the middle four digits: "13812345678" -> "138****5678".
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Only the length is checked: a 12-character input shows its last five characters after
        // the mask.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Keeps only the last four digits: "6222021234567890" -> "**** **** **** 7890".
     */
    public static String formatBankCard(String card) {
        if (card == null || card.length() <= 4) {
            return card;
        }
        return "**** **** **** " + card.substring(card.length() - 4);
    }
}
