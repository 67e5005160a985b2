/*
 * Lets the user edit a main-page title for a given user id and save it through `AccountTask`,
 * handing the new text back to the caller. A caller builds the launch `Intent` with
 * `getStartIntent`, and `onCreate` fills the edit box from its extras. The send button trims the
 * text and submits it. Only a successful reply sets `RESULT_OK` with the title and closes the
 * screen; a failure shows the returned message and leaves the screen open.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ToastUtil;

public class DoctorInfoTitleActivity extends BaseTopActivity {

    /**
     * The extras are keyed `userId` and `mainTitle`, the keys `initData` reads. The result goes
     * back under a different key, `mainPageTitle`.
     */
    public static Intent getStartIntent(Context context, String userId, String mainPageTitle) {
        Intent intent = new Intent(context, DoctorInfoTitleActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("mainTitle", mainPageTitle);
        return intent;
    }

    @Bind(R.id.info_title_content)
    EditText mContentEdit;
    @Bind(R.id.info_title_send)
    TextView mSendBtn;
    private String userId;
    private String mainPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_info_title);
        setTitleText(R.string.doc_info_title);
        initData();
    }

    private void initData() {
        userId = getIntent().getStringExtra("userId");
        mainPageTitle = getIntent().getStringExtra("mainTitle");
        mContentEdit.setText(mainPageTitle);
    }

    @OnClick(R.id.info_title_send)
    public void onClick() {
        // Because of the trim, an all-blank entry is sent as an empty string; there is no empty or
        // length check first.
        mainPageTitle = mContentEdit.getText().toString().trim();
        updateTitle();
    }

    private void updateTitle() {
        new AccountTask().updateMainPageTitle(mActivity, userId, mainPageTitle, new AsyncTaskListener<User>(){

            @Override
            public void onSuccess(User bean) {
                Intent intent = new Intent();
                // Returns the trimmed title that was sent, not a value read from the returned
                // `User`.
                intent.putExtra("mainPageTitle", mainPageTitle);
                DoctorInfoTitleActivity.this.setResult(RESULT_OK, intent);
                DoctorInfoTitleActivity.this.finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(DoctorInfoTitleActivity.this.mActivity, bean.getMsg());
            }
        });
    }
}
