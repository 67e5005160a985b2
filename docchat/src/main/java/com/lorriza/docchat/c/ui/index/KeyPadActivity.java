/*
 * Dial pad screen. Ten digit buttons append to the number in mNumberTv and delete removes its last
 * character. Call passes the number to PhoneListUtils.callFreePhone, and when that callback fires
 * it opens CallDoctorWaitActivity. The text view is the only state, and every click reads it
 * again.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.addresslist.PhoneListUtils;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.doctor.CallDoctorWaitActivity;

/**
 * 拨号盘：输入号码后由服务器免费回拨
 */
public class KeyPadActivity extends BaseTopActivity implements View.OnClickListener {
    /**
     * The array index is the digit: onCreate sets each button's text and tag from its index, so
     * the entries must stay in order from 0 to 9.
     */
    private static final int[] DIGIT_IDS = {R.id.keypad_0, R.id.keypad_1, R.id.keypad_2, R.id.keypad_3, R.id.keypad_4,
            R.id.keypad_5, R.id.keypad_6, R.id.keypad_7, R.id.keypad_8, R.id.keypad_9};

    private TextView mNumberTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_pad);
        setMode(MODE_LEFT_TITLE);
        setTitleText("拨号");
        mNumberTv = (TextView) findViewById(R.id.keypad_number);
        for (int i = 0; i < DIGIT_IDS.length; i++) {
            TextView digit = (TextView) findViewById(DIGIT_IDS[i]);
            // The tag is what the default branch of onClick appends, so the text and the tag have
            // to agree.
            digit.setText(String.valueOf(i));
            digit.setTag(String.valueOf(i));
            digit.setOnClickListener(this);
        }
        findViewById(R.id.keypad_delete).setOnClickListener(this);
        findViewById(R.id.keypad_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so the keys and any direct edit of the view always work on what is
        // displayed.
        String number = mNumberTv.getText().toString();
        switch (v.getId()) {
            case R.id.keypad_delete:
                // Delete on an empty number does nothing, which keeps substring from failing on a
                // length of -1.
                if (number.length() > 0) {
                    mNumberTv.setText(number.substring(0, number.length() - 1));
                }
                break;
            case R.id.keypad_call:
                if (!TextUtils.isEmpty(number)) {
                    // The typed number is passed as both the name and the number argument.
                    // CallDoctorWaitActivity opens only when the callback runs, not as soon as the
                    // request is made.
                    new PhoneListUtils().callFreePhone(this, number, number, new PhoneListUtils.CallBackByFreePhone() {
                        @Override
                        public void callBack() {
                            startActivity(new Intent(KeyPadActivity.this, CallDoctorWaitActivity.class));
                        }
                    });
                }
                break;
            default:
                // Only digit buttons reach this branch, since they, delete and call are the only
                // views given this listener. Example: "12" plus tag "7" gives "127".
                mNumberTv.setText(number + v.getTag());
        }
    }
}
