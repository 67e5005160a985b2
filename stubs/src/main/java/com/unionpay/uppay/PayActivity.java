// Stand-in for the UnionPay SDK (not served by a registry): finishes at once with RESULT_OK and "pay_result" = "cancel", unless a test set payResult; no network.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    /** The result answered; tests may set "success" or "fail". */
    public static volatile String payResult = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        setResult(RESULT_OK, data);
        finish();
    }
}
