/*
 * Lets a user send one medical record to a doctor found by phone number. The record arrives in the
 * start intent under the "emr" extra, and its report text is shown on screen. Pressing submit
 * checks the typed phone and looks up the doctor while a progress dialog is shown. It then asks
 * the user to confirm the doctor's name, department and hospital. Confirming sends the record id
 * with the doctor id, and on success returns RESULT_OK to the caller and closes.
 */
package com.lorriza.lorriza.ui.ehr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.EMR;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ValidateUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class SendEmrToDoctorActivity extends BaseTopActivity {

    @Bind(R.id.edit)
    EditText mPhoneEdit;
    @Bind(R.id.emr_info)
    TextView mEmrInfoTextView;

    private EMR mEMR;

    /**
     * The "emr" key must match the one read back with getSerializableExtra in onCreate.
     */
    public static Intent getStartIntent(Context context, EMR emr) {
        Intent intent = new Intent(context, SendEmrToDoctorActivity.class);
        intent.putExtra("emr", emr);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_emr_to_doctor);
        setMode(0);
        setTitleText(R.string.send_emr_title);

        // mEMR is read before the report is shown, and sendEmrToDoctor later takes the record id
        // from it.
        mEMR = (EMR) getIntent().getSerializableExtra("emr");
        mEmrInfoTextView.setText(mEMR.getReport());
    }

    @OnClick(R.id.submit)
    public void onClick(View v) {
        // Surrounding spaces are trimmed before validation, and nothing is requested unless
        // validatePhone accepts the number.
        String phoneNum = mPhoneEdit.getText().toString().trim();
        if (ValidateUtil.validatePhone(this, phoneNum)) {
            getDoctorByPhone(phoneNum);
        }
    }

    /**
     * Only the positive button triggers the send. The negative button has no listener, so
     * cancelling just closes the dialog. Exceptions thrown while building or showing the dialog
     * are caught and printed, not passed on.
     */
    private void showDoctorDialog(final Doctor doctor) {
        try {
            new CustomDialog(this)
                    .setTitle(getString(R.string.send_emr_confirm_doctor))
                    .setMessage(doctor.getName() + "," + doctor.getDepartmentName() + "," + doctor.getHospitalName())
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendEmrToDoctor(doctor.getId());
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过手机号获取医生信息
     *
     * @param phone 手机号
     */
    private void getDoctorByPhone(String phone) {
        // Each lookup makes its own progress dialog, shown in onStart and dismissed in onFinish if
        // it is still showing. A found doctor leads into the confirmation dialog, and a failure
        // shows the returned message as a toast.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new DoctorTask();
        DoctorTask.getDoctorInfoByPhone(this, phone, new AsyncTaskListener<Doctor>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.send_emr_search_doctor));
                progressDialog.show();
                // With setCanceledOnTouchOutside(false), a tap outside the dialog does not dismiss
                // it while the request runs.
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(Doctor bean) {
                showDoctorDialog(bean);
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(SendEmrToDoctorActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 发送电子病历给医生
     *
     * @param doctorId 医生ID
     */
    private void sendEmrToDoctor(String doctorId) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new DoctorTask();
        DoctorTask.sendEmrToDoctor(this, mEMR.getEmrId(), doctorId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.send_emr_sending));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(SendEmrToDoctorActivity.this, R.string.send_emr_send_success);
                // The result is set before finish so the caller's onActivityResult receives
                // RESULT_OK for a completed send.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(SendEmrToDoctorActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
