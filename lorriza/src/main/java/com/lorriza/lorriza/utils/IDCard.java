/*
 * Validates an ID number by length, digits, birth month and day, and for 18 characters the check
 * character; the reason for a failure is kept for getCodeError.
 */
package com.lorriza.lorriza.utils;

/**
 * Checks 18-digit (and old 15-digit) resident identity card numbers.
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private static IDCard sInstance;

    /**
     * Shared by every caller of the singleton and reset by each verify call, so read it right
     * after verify.
     */
    private String mCodeError = "";

    public static synchronized IDCard getInstance() {
        if (sInstance == null) {
            sInstance = new IDCard();
        }
        return sInstance;
    }

    public String getCodeError() {
        return mCodeError;
    }

    public boolean verify(String idCard) {
        mCodeError = "";
        if (idCard == null || !(idCard.length() == 15 || idCard.length() == 18)) {
            mCodeError = "身份证号码长度应该为15位或18位";
            return false;
        }
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
        if (!body.matches("\\d+")) {
            mCodeError = "身份证号码除最后一位外都应为数字";
            return false;
        }
        // A 15-digit number holds a two-digit year, so "19" is prefixed: positions 6-11 "850312"
        // become "19850312", giving month 03 and day 12.
        String birthday = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        int month = Integer.parseInt(birthday.substring(4, 6));
        int day = Integer.parseInt(birthday.substring(6, 8));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            mCodeError = "身份证生日无效";
            return false;
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Each of the first 17 digits is multiplied by WEIGHTS[i]; the sum modulo 11 picks the
            // expected character. A sum of 255 leaves 2, so the last character must be 'X' or 'x'.
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
                mCodeError = "身份证无效，不是合法的身份证号码";
                return false;
            }
        }
        return true;
    }
}
