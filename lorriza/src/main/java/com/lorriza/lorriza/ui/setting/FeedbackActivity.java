/*
 * Collects free-text feedback and posts it, with the current user's id, through AppTask. The
 * submit button is enabled only while the trimmed text is non-empty. It is also disabled during a
 * post and turned back on when the post finishes. Success sets RESULT_OK and closes the screen;
 * failure shows the server's message.
 */
package com.lorriza.lorriza.ui.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AppTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

public class FeedbackActivity extends BaseTopActivity {

    @Bind(R.id.feedback_edit)
    EditText mFeedbackEditTxt;

    @Bind(R.id.submit)
    TextView mSubmitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        setTitleText(R.string.feedback_title);

        // The background follows broker or customer mode. Padding is set afterwards because
        // setting a background resource can replace the view's padding; 10 dp is converted to
        // pixels for the device.
        mSubmitBtn.setBackgroundResource(UserManager.getInstance().isBrokerMode() ? R.drawable.selector_blue_r
                : R.drawable.selector_orange_r);
        mSubmitBtn.setPadding(getPixelByDIP(10), getPixelByDIP(10), getPixelByDIP(10), getPixelByDIP(10));
    }

    @OnClick(R.id.submit)
    public void onClick(View v) {
        // The text is trimmed, so input that is only whitespace shows the empty-content toast
        // instead of posting.
        String content = mFeedbackEditTxt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, R.string.feedback_tips_conent_null);
        } else {
            postFeedback(UserManager.getInstance().getCurrentUser().getId(), content);
        }
    }

    @OnTextChanged(value = R.id.feedback_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Runs after every edit: "  " disables the button, while " a" enables it.
        mSubmitBtn.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }

    private void postFeedback(String userId, String content) {
        // Disabled before the request so repeated taps cannot start a second post; onFinish turns
        // it back on.
        mSubmitBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(FeedbackActivity.this);
        AppTask appTask = new AppTask();
        appTask.postFeedback(FeedbackActivity.this, userId, content, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.feedback_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(FeedbackActivity.this, R.string.feedback_success);
                setResult(Activity.RESULT_OK);
                FeedbackActivity.this.finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(FeedbackActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                // Re-enabled after both success and failure, so a failed post can be retried.
                mSubmitBtn.setEnabled(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
