/*
 * Lets the user rate and comment on a broker and a doctor for one order, or shows an earlier
 * comment read-only. onCreate reads the order id, an optional Comment and a list position from the
 * intent. When a Comment is passed, initViewData fills in and locks both sections and hides
 * submit. Otherwise the shared radio listener keeps mBrokerGrade and mDoctorGrade current and
 * swaps each edit hint. onClick checks the grades, uses the hint when the text is empty, and sends
 * through submitComment. On success the new Comment and position go back to the caller through
 * setResult.
 */
package com.lorriza.lorriza.ui.comment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Comment;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.CommentTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

public class CommentActivity extends BaseTopActivity {

    /**
     * Grades run from 1 (negative) to 3 (favourable), the same values sent to the server and read
     * back from Comment; 0 means nothing chosen.
     */
    private static final int STA_SELECT_NON = 0;  //没选中
    private static final int STA_SELECT_NEG = 1; //差评
    private static final int STA_SELECT_NOR = 2;  //中评
    private static final int STA_SELECT_FAV = 3; //好评
    /**
     * Both grades start favourable, so submitting without touching a radio group sends 3 for each.
     */
    private int mBrokerGrade = STA_SELECT_FAV; //经纪人评分
    private int mDoctorGrade = STA_SELECT_FAV; //医生评分

    @Bind(R.id.ll_doc_layout)
    LinearLayout mDocLayout;
    @Bind(R.id.comment_broker_edit)
    EditText mBrokerEt; //经纪人评论内容
    @Bind(R.id.comment_doctor_edit)
    EditText mDoctorEt; //医生评论内容
    @Bind(R.id.submit)
    Button mSubmitBtn;  //提交
    @Bind(R.id.rg_doctor)
    RadioGroup mDoctorRg; //医生的评分
    @Bind(R.id.rg_broker)
    RadioGroup mBrokerRg; //经纪人的评分

    private String mOrderId;  //订单id
    private Comment mComment;
    /**
     * -1 means no position was given; it is echoed back unchanged in the result intent.
     */
    private int mPosition = -1;

    /**
     * Use this overload when the caller must match the result to a list row; the position is
     * returned with RESULT_OK.
     */
    public static Intent getStartIntent(Context context, int position, String orderId, Comment comment) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("comment", comment);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * Without a position, the result intent carries -1 for "position".
     */
    public static Intent getStartIntent(Context context, String orderId, Comment comment) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("comment", comment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        setTitleText(R.string.comment_title);
        mOrderId = getIntent().getStringExtra("order_id");
        // A non-null comment switches the screen into read-only viewing mode.
        mComment = (Comment) getIntent().getSerializableExtra("comment");
        mPosition = getIntent().getIntExtra("position", -1);
        // One listener serves both groups because every radio button id is distinct, so the
        // checked id alone tells which grade to update.
        mBrokerRg.setOnCheckedChangeListener(mListener);
        mDoctorRg.setOnCheckedChangeListener(mListener);
        // The listeners are attached first, so the setChecked calls inside initViewData fire them
        // and also update the grades and hints.
        initViewData();
    }


    /**
     * Does nothing when no Comment was passed, which leaves the form editable. Otherwise each
     * grade is mapped to a radio button: 3 or more selects favourable, 2 normal and 1 negative;
     * any other value leaves the group unchecked.
     */
    private void initViewData() {
        if(mComment != null) {
            RadioButton broRadioButton = null;
            // The check uses >= rather than ==, so a stored grade of 5 still selects the
            // favourable button.
            if(mComment.getCommentGrade() >= STA_SELECT_FAV) {
                broRadioButton = (RadioButton) mBrokerRg.findViewById(R.id.rb_broker_fav);
            }else if(mComment.getCommentGrade() == STA_SELECT_NOR) {
                broRadioButton = (RadioButton) mBrokerRg.findViewById(R.id.rb_broker_nor);
            }else if(mComment.getCommentGrade() == STA_SELECT_NEG) {
                broRadioButton = (RadioButton) mBrokerRg.findViewById(R.id.rb_broker_neg);
            }

            if(broRadioButton != null) {
                broRadioButton.setChecked(true);
            }

            if(!TextUtils.isEmpty(mComment.getCommentContent())) {
                mBrokerEt.setText(mComment.getCommentContent());
            }
            // The doctor section is hidden when its grade is 0 or its content is blank after
            // trimming; for example, grade 2 with content "  " hides it.
            if(mComment.getDoctorCommentGrade() == 0 || TextUtils.isEmpty(mComment.getDoctorCommentContent().trim())) {
                mDocLayout.setVisibility(View.GONE);
            }else {
                RadioButton docRadionButton = null;
                // A negative doctor grade passes the visibility test but selects no button, so the
                // section shows with nothing checked.
                if(mComment.getDoctorCommentGrade() > 0) {
                    if(mComment.getDoctorCommentGrade() >= STA_SELECT_FAV) {
                        docRadionButton = (RadioButton) mDoctorRg.findViewById(R.id.rb_doc_fav);
                    }else if(mComment.getDoctorCommentGrade() == STA_SELECT_NOR) {
                        docRadionButton = (RadioButton) mDoctorRg.findViewById(R.id.rb_doc_nor);
                    }else if(mComment.getDoctorCommentGrade() == STA_SELECT_NEG) {
                        docRadionButton = (RadioButton) mDoctorRg.findViewById(R.id.rb_doc_neg);
                    }
                }
                if(docRadionButton != null) {
                    docRadionButton.setChecked(true);
                }

                if(!TextUtils.isEmpty(mComment.getDoctorCommentContent())) {
                    mDoctorEt.setText(mComment.getDoctorCommentContent());
                }
                setChildDisnable(mDoctorRg);
                mDoctorEt.setEnabled(false);
            }
            // The broker section is locked whether or not the doctor section was shown.
            setChildDisnable(mBrokerRg);
            mBrokerEt.setEnabled(false);
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the
            // doctor section.
            mSubmitBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Casts every child to RadioButton, so the group must hold only radio buttons or a
     * ClassCastException follows.
     */
    public void setChildDisnable(RadioGroup rg) {
        for (int i = 0; i < rg.getChildCount(); i++) {
            ((RadioButton)rg.getChildAt(i)).setEnabled(false);
        }
    }

    @OnClick(R.id.submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The doctor grade is checked before the broker grade, so when neither is set the
                // doctor prompt appears.
                if(mDoctorGrade == STA_SELECT_NON) {
                    ToastUtil.showToast(this, R.string.comment_doc_tips_grade_zero);
                    return;
                }

                // Trimmed empty text falls back to the hint, which the listener set for the chosen
                // grade; for example, a normal doctor grade with an empty box sends the
                // comment_doctor_nor_hint text.
                String docCommentContent = mDoctorEt.getText().toString().trim();
                if(TextUtils.isEmpty(docCommentContent)) {
                    docCommentContent = mDoctorEt.getHint().toString();
                }
                if(mBrokerGrade == STA_SELECT_NON) {
                    ToastUtil.showToast(this, R.string.comment_bro_tips_grade_zero);
                    return;
                }
                String content = mBrokerEt.getText().toString().trim();
                if(TextUtils.isEmpty(content)) {
                    content = mBrokerEt.getHint().toString();
                }
                submitComment(mOrderId,  mBrokerGrade, content, mDoctorGrade, docCommentContent);
                break;
        }
    }

    /**
     * The button is disabled before the request, so repeat taps cannot send the same comment
     * twice; onFinish enables it again.
     */
    private void submitComment(String orderId, final int brokerGrade, final String brokerContent,
                               final int doctorGrade, final String docCommentContent) {
        mSubmitBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        CommentTask.submit(this, orderId, brokerGrade, brokerContent, doctorGrade, docCommentContent, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.comment_waiting));
                progressDialog.show();
                // Touching outside cannot dismiss the dialog while the request runs.
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(CommentActivity.this, R.string.comment_success);
                // The returned Comment is built from the submitted values; the server's
                // JsonElement is not read.
                Comment comment = new Comment();
                comment.setCommentGrade(brokerGrade);
                comment.setCommentContent(brokerContent);
                comment.setDoctorCommentGrade(doctorGrade);
                comment.setDoctorCommentContent(docCommentContent);
                Intent intent = new Intent();
                intent.putExtra("comment", comment);
                // The position is echoed back so the caller can update the list row it opened this
                // screen from.
                intent.putExtra("position", mPosition);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the server's message is shown and the screen stays open, so the user
                // can retry.
                ToastUtil.showToast(CommentActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                mSubmitBtn.setEnabled(true);
                // Dismisses only if the dialog is showing, because onStart may not have shown it.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private RadioGroup.OnCheckedChangeListener mListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id not listed, such as -1 when a group is cleared, leaves both grades and hints
            // as they were.
            switch (checkedId) {
                case R.id.rb_broker_fav:
                    mBrokerGrade = STA_SELECT_FAV;
                    mBrokerEt.setHint(R.string.comment_broker_fav_hint);
                    break;
                case R.id.rb_broker_nor :
                    mBrokerGrade = STA_SELECT_NOR;
                    mBrokerEt.setHint(R.string.comment_broker_nor_hint);
                    break;
                case R.id.rb_broker_neg :
                    mBrokerGrade = STA_SELECT_NEG;
                    mBrokerEt.setHint(R.string.comment_broker_neg_hint);
                    break;
                case R.id.rb_doc_fav:
                    mDoctorGrade = STA_SELECT_FAV;
                    mDoctorEt.setHint(R.string.comment_doctor_fav_hint);
                    break;
                case R.id.rb_doc_nor:
                    mDoctorGrade = STA_SELECT_NOR;
                    mDoctorEt.setHint(R.string.comment_doctor_nor_hint);
                    break;
                case R.id.rb_doc_neg:
                    mDoctorGrade = STA_SELECT_NEG;
                    mDoctorEt.setHint(R.string.comment_doctor_neg_hint);
                    break;
            }
        }
    };
}
