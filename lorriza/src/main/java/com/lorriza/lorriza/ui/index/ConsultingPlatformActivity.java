/*
 * Shows the stored service phone number and lets the user open the dialer with it. The number is
 * read once, when the screen is created.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.ui.BaseTopActivity;

/**
 * Phone consulting: shows the service hotline; the call button opens the dialer with it.
 */
public class ConsultingPlatformActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consulting_platform);
        setTitleText(R.string.consulting_call_title);
        // Final so the click listener can capture it; a number changed in preferences while this
        // screen is open is not picked up.
        final String phone = SharedPreferencesManager.getInstance(this).getZlyPhoneNum();
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        findViewById(R.id.bt_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }
}
