/*
 * Carries an error result: an int code and a message set by the constructor, plus an optional
 * detail that stays null until set. Named constants hold the negative codes ERROR_NET and
 * ERROR_PARSE and several positive codes, and getErrorTips turns a code into text for display.
 */
package com.lorriza.docchat.c.bean;

import android.content.Context;

import com.lorriza.docchat.c.R;

public class FailureBean {
    /**
     * Negative, unlike every other constant here.
     */
    public static final int ERROR_NET = -1;
    public static final int ERROR_PARSE = -2;

    public static final int ERROR_PERFECT_INFORMATION = 30005;
    public static final int ERROR_TOKEN_INVALID = 4002;
    /**
     * 呼叫的医生不存在
     */
    public static final int ERROR_CALLDOC_DCN_NULL = 1205;
    /**
     * 专家离线
     */
    public static final int ERROR_CALLDOC_DOC_OFFLINE = 1301;
    /**
     * 医生 voip 服务器离线
     */
    public static final int ERROR_DOCTOR_VOIPOFFLINE = 1808;
    /**
     * 呼叫专家和专家通话
     */
    public static final int ERROR_CALLDOC_DOC_BUSY = 1302;
    public static final int ERROR_DOCTOR_UNEXIST = 1503;
    /**
     * 呼叫的专家，余额不足
     */
    public static final int ERROR_CALLDOC_INSUFFICIENT_FUNDS = 1303;
    /**
     * 呼叫的专家，欠费
     */
    public static final int ERROR_CALLDOC_ARREARAGE = 1402;
    /**
     * Not final, so setCode can replace the constructor's value later.
     */
    private int code;
    private String msg;
    private String detail;

    public FailureBean(int code, String msg) {
        super();
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Only ERROR_NET maps to a string resource; every other code, ERROR_PARSE and
     * ERROR_CALLDOC_DOC_OFFLINE included, returns defaultTips unchanged, even when it is null. For
     * example, code -1 yields the loading_network_error text, while 1301 yields defaultTips.
     */
    public static String getErrorTips(Context context, int code, String defaultTips) {
        String errorTips;

        switch (code) {
            case ERROR_NET:
                errorTips = context.getString(R.string.loading_network_error);
                break;
            default:
                errorTips = defaultTips;
        }

        return errorTips;
    }

    @Override
    public String toString() {
        return "FailureBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }

}
