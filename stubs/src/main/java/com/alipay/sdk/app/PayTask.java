// Stand-in for the Alipay SDK (not served by a registry): pay() answers at once with resultStatus 6001 (cancelled by the user) unless a test set resultStatus; no network.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The status pay() answers; tests may set e.g. "9000" (paid) or "4000" (failed). */
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        String status = resultStatus;
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }
}
