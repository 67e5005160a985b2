/*
 * Lists the referral doctors for the doctor id passed in the start intent. Type 2, also used when
 * the extra is missing, gets the upper-doctors title; any other type gets the lower-doctors title.
 * Tapping a row opens DoctorIndexActivity for that doctor.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.ListViewActivity;

import java.util.List;

public class ReferralDoctorsActivity extends
        ListViewActivity<Doctor, List<Doctor>> {
    private int mType;
    private String mDoctorId;

    public static Intent getStartIntent(Context ctx, String doctorId, int type) {
        Intent intent = new Intent(ctx, ReferralDoctorsActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without a type extra falls back to 2, the upper-doctors variant.
        mType = getIntent().getIntExtra("type",
                2);
        mDoctorId = getIntent().getStringExtra("doctorId");
        setContentView(R.layout.common_list);

        setTitleText(mType == 2 ? R.string.referral_upper_doctors
                : R.string.referral_lower_doctors);
    }

    @Override
    protected void onItemClick(int position) {
        // position indexes mList directly.
        Doctor doctor = mList.get(position);
        doctor.setId(doctor.getId());
        startActivity(DoctorIndexActivity.getStartIntent(this, doctor));
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ReferralDoctorsAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        // type 2 is sent to the server as 0, any other type as 1
        DoctorTask.getReferralDoctors(mActivity, mDoctorId,
                mType == 2 ? 0
                        : 1, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // Only the message is shown; the tips text and the action button are hidden, so an empty
        // list offers no action.
        emptyTx.setText(R.string.no_referral_doctors);
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
    }
}
