/*
 * Shows the signed-in doctor's profile (avatar, name, department, position, hospital) as a tab of
 * MainTabActivity. onCreate builds round avatar display options and fetches the profile from
 * UserManager; it fills the views only when a profile exists. Clicking the info row opens the
 * profile editor. Clicking switch-doctor leaves doctor mode and asks the tab host to rebuild its
 * tabs.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.UserDoctorInfo;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.utils.LayoutUtil;

public class DoctorCenterActivity extends BaseTopActivity {
    @Bind(R.id.tv_name)
    TextView mNameTv;

    @Bind(R.id.iv_avatar)
    ImageView mAvatarIv;

    @Bind(R.id.department)
    TextView mDepartmentTv;

    @Bind(R.id.position)
    TextView mPositionTv;

    @Bind(R.id.tv_hospital)
    TextView mHosTv;

    private DisplayImageOptions mDisplayImageOptions;

    private UserDoctorInfo mUserDoctorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_center);
        setMode(1);
        setTitleText(R.string.me);

        // The corner radius is AppConstants.ROUND_RADIUS converted from dp to pixels for the
        // current screen density.
        mDisplayImageOptions = ImageLoaderHelper.getInstance()
                .getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar,
                        LayoutUtil.GetPixelByDIP(mActivity, AppConstants.ROUND_RADIUS));
        mUserDoctorInfo = UserManager.getInstance().getUserDoctorInfo();
        // With no stored profile, the views keep their layout defaults because initViewData
        // dereferences mUserDoctorInfo without a null check.
        if (mUserDoctorInfo != null) {
            initViewData();
        }
    }

    /**
     * 显示医生资料
     */
    public void initViewData() {
        if (!TextUtils.isEmpty(mUserDoctorInfo.getAvatar())) {
            // Only an avatar starting with "http" is passed as the image URL; any other non-empty
            // value makes the loader display with a null URL, so the configured display options
            // decide the result.
            ImageLoaderHelper.getInstance().displayImage(
                    mUserDoctorInfo.getAvatar().startsWith("http") ? mUserDoctorInfo.getAvatar() : null,
                    mAvatarIv, mDisplayImageOptions);
        }
        mNameTv.setText(mUserDoctorInfo.getName());
        mDepartmentTv.setText(mUserDoctorInfo.getDepartment());
        mPositionTv.setText(mUserDoctorInfo.getPosition());
        mHosTv.setText(mUserDoctorInfo.getHospital());
    }

    @OnClick({R.id.rl_info, R.id.switch_doctor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_doctor:
                // The doctor-mode flag is cleared before switchMode runs, so the host rebuilds
                // using the new flag. The cast requires MainTabActivity as the parent.
                UserManager.getInstance().setDoctorMode(false);
                ((MainTabActivity) getParent()).switchMode();
                break;
            case R.id.rl_info:
                Intent intent = new Intent(mActivity, UserDoctorInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is forwarded to the tab host when one exists; otherwise the press is ignored.
        if (getParent() != null) {
            getParent().onBackPressed();
        }
    }
}
