/*
 * Collects a free-text feedback message and sends it through AccountTask. The send button is
 * enabled only while the trimmed text is non-empty, and it is disabled again while a request is in
 * flight. A successful send shows a dialog whose OK button closes the screen. A failure shows the
 * returned message as a toast and keeps the text for another try. The back paths and the dialog's
 * OK button all end in finishActivity, which hides the soft keyboard before finishing.
 */
package com.lorriza.docchat.c.ui.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

/**
 * 用户内部反馈
 */

public class FeedBackActivity extends BaseTopActivity{

    /**
     * Message field, whose watcher sets whether the send button is enabled.
     */
    @Bind(R.id.feed_text)           TextView mFeedTv;

    @Bind(R.id.feed_send)           Button mFeedBtn;

    @Bind(R.id.feed_back_layout)    LinearLayout mFeedBackLayout;

    /**
     * Holds the success dialog built in ShowSendDialog.
     */
    CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.feed_back);

        // Starts disabled because the field is empty on open; afterTextChanged takes over from the
        // first edit.
        mFeedBtn.setEnabled(false);

        mFeedTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so typing "   " keeps the button
                // disabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mFeedBtn.setEnabled(false);
                } else {
                    mFeedBtn.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void clickLeftBtn() {
        super.clickLeftBtn();
        // The title bar's back button is handled the same way as the hardware back key.
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling to hide the keyboard and finish.
        finishActivity();
    }


    @OnClick({R.id.feed_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_send:
                // Checks the trimmed text again before sending, and the trimmed form is what gets
                // sent.
                if (!"".equals(mFeedTv.getText().toString().trim())) {
                    new AccountTask().feedBack(FeedBackActivity.this, mFeedTv.getText().toString().trim(), new AsyncTaskListener<JsonElement>() {
                        @Override
                        public void onStart() {
                            // Disabled while the request runs so repeated taps cannot send
                            // duplicates; onFinish turns it back on.
                            mFeedBtn.setEnabled(false);
                        }

                        @Override
                        public void onSuccess(JsonElement bean) {
                            ShowSendDialog();
                        }

                        @Override
                        public void onFailure(FailureBean bean) {
                            super.onFailure(bean);
                            // Shows the failure's message and leaves the typed text in place so
                            // the user can resend.
                            ToastUtil.showToast(FeedBackActivity.this, bean.getMsg());
                        }

                        @Override
                        public void onFinish() {
                            mFeedBtn.setEnabled(true);
                        }
                    });
                }
                break;
        }
    }



    /**
     * Builds and shows the success dialog. Taps outside it are ignored, so it closes only through
     * OK, which also closes the screen.
     */
    private void ShowSendDialog() {
        customDialog = new CustomDialog(this)
                .setTitle(getString(R.string.feed_back_dialog_title))
                .setMessage(getString(R.string.feed_back_dialog_msg))
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finishActivity();
                            }
                        })
                .setMessageCenter(true)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    public void finishActivity() {
        InputMethodManager imm = (InputMethodManager) FeedBackActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the window that holds the feedback layout before the activity
        // finishes.
        imm.hideSoftInputFromWindow(mFeedBackLayout.getWindowToken(), 0);
        finish();
    }

}
