/*
 * Splits the raw result on ';' and fills each field from the part that starts with its key, taking
 * the text between "key={" and the last '}' of that part. Fields stay null when the input is empty
 * or when their part is absent. A value that itself contains ';' is cut at that character by the
 * split.
 */
package com.lorriza.lorriza.alipay;

import android.text.TextUtils;

/**
 * Parses the Alipay pay result "resultStatus={9000};memo={...};result={...}".
 */
public class Result {

    private String resultStatus;
    private String result;
    private String memo;

    public Result(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * Example: for content "memo={ok}" and key "memo", start is 0, end is 8 and the result is
     * substring(6, 8) = "ok". "memo={}" gives "", and a part with no matching "key={" or no
     * closing '}' after it also gives "".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Rebuilds the raw format and prints null for fields that were never found.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
