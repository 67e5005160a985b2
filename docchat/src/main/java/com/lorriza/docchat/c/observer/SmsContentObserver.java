/*
 * Fills a verification code into an EditText from the newest inbox SMS each time the observed
 * content changes. onChange queries the SMS inbox newest first and reads only the first row's
 * body. It takes the first run of 4 to 6 digits that touches no other digit.
 */
package com.lorriza.docchat.c.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听收件箱, 把最新短信里的验证码(4-6位数字)填进输入框
 */
public class SmsContentObserver extends ContentObserver {

    private Activity mActivity;
    private EditText mCodeEditText;
    /**
     * The lookarounds reject longer numbers: in "code 123456 sent" the match is 123456, but
     * "1234567" gives no match.
     */
    private Pattern mPattern = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    public SmsContentObserver(Activity activity, Handler handler, EditText codeEditText) {
        super(handler);
        mActivity = activity;
        mCodeEditText = codeEditText;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                // A null body is matched as an empty string, so it finds nothing.
                Matcher matcher = mPattern.matcher(body == null ? "" : body);
                if (matcher.find()) {
                    mCodeEditText.setText(matcher.group());
                    // Places the cursor after the inserted code.
                    mCodeEditText.setSelection(mCodeEditText.getText().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the cursor is closed even when the query or the text update
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
