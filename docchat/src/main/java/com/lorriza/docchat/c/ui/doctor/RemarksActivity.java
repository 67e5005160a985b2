/*
 * Edits a remark name and a description for another user and saves them to the server.
 * getStartIntent packs the user id, current note, description, picture list and nickname, and
 * onCreate fills the two fields from them. Tapping the top-right save button trims both fields and
 * sends them with the unchanged picture list. On success it returns remark, moreremark and
 * callbacklist to the caller with RESULT_OK and finishes. The progress dialog is shown before the
 * request and dismissed in onFinish on either outcome.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

import java.util.ArrayList;

/**
 * 备注: 备注名和描述, 保存后把 remark / moreremark / callbacklist 返回给上一页
 */
public class RemarksActivity extends BaseTopActivity {

    private EditText mRemarkEt;
    private EditText mMoreRemarkEt;
    private String mUserId;
    private ArrayList<String> mPics;

    public static Intent getStartIntent(Context context, String userId, String note, String desc,
                                        ArrayList<String> pics, String nickName) {
        Intent intent = new Intent(context, RemarksActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("note", note);
        intent.putExtra("desc", desc);
        intent.putExtra("pics", pics);
        intent.putExtra("nickName", nickName);
        return intent;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTitleText(R.string.remarks_title);
        setTopRightText(R.string.save);
        mRemarkEt = (EditText) findViewById(R.id.et_remark_name);
        mMoreRemarkEt = (EditText) findViewById(R.id.et_remark_desc);
        mUserId = getIntent().getStringExtra("userId");
        // getSerializableExtra returns null when the caller put no list; the cast is unchecked,
        // hence the suppression above.
        mPics = (ArrayList<String>) getIntent().getSerializableExtra("pics");
        String note = getIntent().getStringExtra("note");
        // Only a null note falls back to the nickname; an empty-string note is shown as empty.
        mRemarkEt.setText(note == null ? getIntent().getStringExtra("nickName") : note);
        mMoreRemarkEt.setText(getIntent().getStringExtra("desc"));
    }

    @Override
    public void clickRightBtn() {
        // Both values are read once before the request and held as finals, so the result returns
        // exactly the text that was sent.
        final String remark = mRemarkEt.getText().toString().trim();
        final String moreRemark = mMoreRemarkEt.getText().toString().trim();
        showProgressDialog(getString(R.string.loading));
        new AccountTask().updateRemarks(this, mUserId, remark, moreRemark, mPics, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                Intent data = new Intent();
                data.putExtra("remark", remark);
                data.putExtra("moreremark", moreRemark);
                // callbacklist is never null: a missing picture list is returned as an empty one.
                data.putExtra("callbacklist", mPics == null ? new ArrayList<String>() : mPics);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
