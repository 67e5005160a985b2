/*
 * Shows a read-only profile page for one Doctor. A caller builds the launch Intent with
 * getStartIntent, which stores the Doctor under the "doctor" extra. onCreate sets the layout and
 * title, reads that extra back, builds round avatar display options and then fills every view in
 * initViewData. The bound view fields must already hold their views before initViewData runs,
 * since it writes to each of them.
 */
package com.lorriza.lorriza.ui.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.LayoutUtil;

/**
 * 医生信息主页Activity<br>
 */
public class DoctorInfoActivity extends BaseTopActivity {
    public static final int DEFAULT = 0;//默认
    public static final int APPLY_COOPERATION = 1;//申请合作
    public static final int APPLY_REFERRAL = 2;//申请引荐

    private Doctor mDoctor;

    @Bind(R.id.avatar)
    ImageView mAvatarImageView;

    @Bind(R.id.name)
    TextView mNameTextView;

    @Bind(R.id.position)
    TextView mPositionTextView;

    @Bind(R.id.department)
    TextView mDepartmentTextView;

    @Bind(R.id.hospital)
    TextView mHospitalTextView;

    @Bind(R.id.specialty)
    TextView mSpecialtyTextView;

    @Bind(R.id.description)
    TextView mDescriptionTextView;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * The "doctor" key must match the one read in onCreate, and Doctor has to be Serializable
     * because it is read back with getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, Doctor doctor) {
        Intent intent = new Intent(context, DoctorInfoActivity.class);
        intent.putExtra("doctor", doctor);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_info);

        setTitleText(R.string.doctor_info);

        // A "doctor" extra is required here, because initViewData reads mDoctor's getters without
        // a null check.
        mDoctor = (Doctor) getIntent().getSerializableExtra("doctor");

        // The avatar drawable is passed for both image arguments, and the last argument is 3
        // passed through LayoutUtil.GetPixelByDIP with this activity as the context.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(
                R.drawable.avatar,
                R.drawable.avatar,
                LayoutUtil.GetPixelByDIP(DoctorInfoActivity.this, 3));

        // Runs after mDoctor and mDisplayImageOptions are set, because initViewData uses both of
        // them.
        initViewData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a RESULT_OK result with request code 8, this screen passes RESULT_OK on to its own
        // caller and closes. A result code other than RESULT_OK does nothing here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initViewData() {
        ImageLoaderHelper.getInstance().displayImage(mDoctor.getAvatar(), mAvatarImageView, mDisplayImageOptions);
        mNameTextView.setText(mDoctor.getName());
        mPositionTextView.setText(mDoctor.getPosition());
        mDepartmentTextView.setText(mDoctor.getDepartment());
        mHospitalTextView.setText(mDoctor.getHospital());
        // TextUtils.isEmpty is true for both null and "", so a missing specialty or description
        // shows a placeholder string instead of a blank row. Name, position, department and
        // hospital have no such fallback.
        mSpecialtyTextView.setText(TextUtils.isEmpty(mDoctor.getSpecialize()) ? getString(R.string.doctordet_no_data_expert) : mDoctor.getSpecialize());
        mDescriptionTextView.setText(TextUtils.isEmpty(mDoctor.getDoctorIntro()) ? getString(R.string.doctordet_no_data_describe) : mDoctor.getDoctorIntro());
    }
}
