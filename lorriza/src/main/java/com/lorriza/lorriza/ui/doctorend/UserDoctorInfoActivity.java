/*
 * Shows the signed-in doctor's profile. onCreate loads the layout, builds rounded avatar display
 * options from a DIP radius converted to pixels, and takes the profile held by UserManager.
 * initViewData then copies the profile's fields into the bound views. initViewData reads both
 * mDisplayImageOptions and mUserDoctorInfo, which is why it runs last in onCreate.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.UserDoctorInfo;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.LayoutUtil;

/**
 * 个人信息页面
 */
public class UserDoctorInfoActivity extends BaseTopActivity {

	@Bind(R.id.iv_avatar) ImageView mAvatarIv;
	@Bind(R.id.tv_name) TextView mNameTv;
	@Bind(R.id.tv_hospital) TextView mHospitalTv;
	@Bind(R.id.tv_dep) TextView mDepTv;
	@Bind(R.id.tv_position) TextView mPositionTv;
	@Bind(R.id.tv_specialty) TextView mSpecialtyTv;
	@Bind(R.id.tv_description) TextView mDescriptionTv;

	private UserDoctorInfo mUserDoctorInfo;
	private DisplayImageOptions mDisplayImageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_doctor_info);
		setTitleText(R.string.personal_info);
		mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar, LayoutUtil.GetPixelByDIP(mActivity, AppConstants.ROUND_RADIUS));
		mUserDoctorInfo = UserManager.getInstance().getUserDoctorInfo();
		initViewData();
	}
	
	public void initViewData() {
		// An empty avatar leaves the image view untouched. A non-empty value that does not start
		// with "http" is handed to the loader as null rather than as the stored value.
		if (!TextUtils.isEmpty(mUserDoctorInfo.getAvatar())) {
			String url = mUserDoctorInfo.getAvatar().startsWith("http")? mUserDoctorInfo.getAvatar() : null;
			ImageLoaderHelper.getInstance().displayImage(url, mAvatarIv, mDisplayImageOptions);
		}
		mNameTv.setText(mUserDoctorInfo.getName());
		mHospitalTv.setText(mUserDoctorInfo.getHospital());
		mDepTv.setText(mUserDoctorInfo.getDepartment());
		mPositionTv.setText(mUserDoctorInfo.getPosition());
		// Specialty and introduction are written only when they are non-empty, so otherwise the
		// text from the layout stays visible. Name, hospital, department and position are always
		// written.
		if (!TextUtils.isEmpty(mUserDoctorInfo.getSpecialize())) {
			mSpecialtyTv.setText(mUserDoctorInfo.getSpecialize());
		}
		if (!TextUtils.isEmpty(mUserDoctorInfo.getDoctorIntro())) {
			mDescriptionTv.setText(mUserDoctorInfo.getDoctorIntro());
		}
	}
}
