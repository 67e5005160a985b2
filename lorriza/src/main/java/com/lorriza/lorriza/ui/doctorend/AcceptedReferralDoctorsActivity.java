/*
 * Lists the current doctor's accepted referral doctors on top of ListViewActivity, whose
 * loadDataFromNet hook fetches the list and hands results to mListener. A long press shows a
 * confirmation dialog, and confirming asks the server to end that relation. The row is removed
 * from mList and the adapter refreshed only after the server reports success.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.service.ReferralDoctorsAdapter;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class AcceptedReferralDoctorsActivity extends ListViewActivity<Doctor, List<Doctor>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accepted_referral_doctor);
        initViewData();
    }

    private void initViewData() {
        setTitleText(R.string.referral_accepted_doctors);
        setMode(0);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // The empty state shows only this message; the tip line and button are hidden.
        emptyTx.setText(R.string.referral_accepted_doctors_null);
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
    }

    @Override
    protected void loadDataFromNet() {
        // Queries by the logged-in user's doctor id, with the same constant 1 that relieveRelation
        // also passes.
        DoctorEndTask.getReferralDoctors(mActivity, UserManager.getInstance().getUserDoctorId(), 1, mListener);
    }

    @Override
    protected void initAdapter() {
        // The adapter receives mList itself, so removing from mList followed by
        // notifyDataSetChanged updates the rows shown.
        mAdapter = new ReferralDoctorsAdapter(mActivity, true, mList);
    }

    @Override
    protected void onItemLongClick(final int position) {
        new CustomDialog(mActivity)
                .setTitle(getString(R.string.referral_relieve_relation_title))
                .setMessage(getString(R.string.referral_relieve_relation_message))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        relieveRelation(position);
                    }
                }).show();
    }

    public void relieveRelation(final int position) {
        // Each call builds its own dialog, shown in onStart and dismissed in onFinish, so
        // concurrent requests do not share one.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        DoctorEndTask.relieveDoctorRelation(mActivity, UserManager.getInstance().getUserDoctorId(),
                mList.get(position).getDoctorId(), 1, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.referral_relieving_relation));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // Removal by the captured index assumes mList has not changed since the long
                // press.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                ToastUtil.showToast(mActivity, R.string.referral_relieve_relation_success);
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(mActivity, R.string.referral_relieve_relation_fail);
            }

            @Override
            public void onFinish() {
                // The isShowing check skips dismiss for a dialog that is no longer on screen.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }
}
