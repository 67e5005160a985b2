// Stand-in for the zxing QR scanner screen (com.android.CaptureActivity, not served by a registry): there is no camera here, so it finishes at once with RESULT_CANCELED.
package com.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
