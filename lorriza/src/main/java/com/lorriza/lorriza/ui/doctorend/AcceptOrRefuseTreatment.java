/*
 * Lets a doctor accept or refuse a transferred treatment. The caller builds the Intent with
 * getStartIntent, and initView reads the bean and status from it to choose the title, hint, button
 * text and ifConsented flag. Tapping the button sends that flag and any typed reason through
 * DoctorEndTask. A progress dialog covers the request, and on success the screen returns RESULT_OK
 * with the resulting status and reason, then closes.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.TreatmentsBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

public class AcceptOrRefuseTreatment extends BaseTopActivity{

    @Bind(R.id.accept_refuse_edit)
    EditText mEditText;
    @Bind(R.id.accept_refuse_btn)
    TextView mButton;

    private TreatmentsBean treatmentsBean;
    private int status;
    /**
     * Set to 1 for status 2 (accept) or 0 for status 3 (refuse); it stays -1 when the status extra
     * is anything else.
     */
    private int ifConsented = -1;

    /**
     * Stays null when the text box is empty, so a blank reason is sent and returned as null rather
     * than "".
     */
    private String reason = null;

    private ProgressDialog mProgressDialog;

    /**
     * The keys "transferTreatment" and "status" must match those read in initView, and the bean
     * travels as a Serializable extra.
     */
    public static Intent getStartIntent(Context context, TreatmentsBean treatmentsBean, int status) {
        Intent intent = new Intent(context, AcceptOrRefuseTreatment.class);

        intent.putExtra("transferTreatment", treatmentsBean);
        intent.putExtra("status", status);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acceptorrefuse);
        setMode(0);

        initView();
    }

    private void initView() {
        treatmentsBean = (TreatmentsBean) getIntent().getSerializableExtra("transferTreatment");
        // A missing status extra yields -1, which matches neither branch, so the layout's default
        // texts remain.
        status = getIntent().getIntExtra("status", -1);
        if (status == 2) {
            setTitleText(R.string.accept_title);
            mEditText.setHint(getString(R.string.accept_hint));
            mButton.setText(getString(R.string.treatment_accept));
            ifConsented = 1;
        } else if (status == 3) {
            setTitleText(R.string.refuse_title);
            mEditText.setHint(getString(R.string.refuse_hint));
            mButton.setText(getString(R.string.confirm));
            ifConsented = 0;
        }
    }

    @OnClick(R.id.accept_refuse_btn)
    public void onClick() {
        // Reset on every tap, so clearing the box after an earlier attempt does not resend the old
        // text.
        reason = null;
        if (!TextUtils.isEmpty(mEditText.getText())) {
            reason = mEditText.getText().toString();
        }
        dealTransferTreatment();
    }

    private void dealTransferTreatment() {
        showWaitingProgressDialog();
        DoctorEndTask.dealTransferTreatment(mActivity, treatmentsBean.getId(), ifConsented, reason,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        if (status == 2) {
                            ToastUtil.showToast(mActivity, R.string.accept_success);
                        } else {
                            ToastUtil.showToast(mActivity, R.string.refuse_success);
                        }
                        // This local status shadows the field and is derived from ifConsented, not
                        // from the received status: ifConsented 0 gives 3, and 1 or -1 gives 2.
                        int status = 2;
                        if (ifConsented == 0) {
                            status = 3;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("status", status);
                        intent.putExtra("reason", reason);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        dismissWaitingProgressDialog();
                    }
                });
    }

    private void showWaitingProgressDialog() {
        // A dialog is created only when none exists, so a tap during a running request reuses the
        // one already shown.
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(getString(R.string.waiting_result));
            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissWaitingProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            // Nulling the field lets the next request create a fresh dialog, because
            // showWaitingProgressDialog only builds one when the field is null.
            mProgressDialog = null;
        }
    }


}
