package com.lorriza.docchat.c.ui.jsview;

import android.content.Context;
import android.content.Intent;

/**
 * Web page opened from a message or a scanned code, shown like CommonWebActivity.
 */
public class MessageHistoryWebViewActivity extends CommonWebActivity {

    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, MessageHistoryWebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }
}
