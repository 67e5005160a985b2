/*
 * Keeps only resultStatus from a raw Alipay reply: items split on ';' that start with resultStatus
 * go to getValue, a later match overwrites an earlier one, and null or missing input leaves the
 * status null.
 */
package com.lorriza.docchat.c.alipay;

/**
 * 解析支付宝返回的 resultStatus={9000};memo={...};result={...}
 */
public class Result {

    private String resultStatus;

    public Result(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // For "resultStatus={9000}" start is 0, the prefix is 14 chars and the last '}' is at 18,
        // giving "9000"; a missing prefix or brace gives "".
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
