/*
 * Lists doctors one per row for display in a list widget. getView inflates a row once and binds
 * its views into a ViewHolder, which it stores as the row's tag. Recycled rows reuse that holder,
 * and each call fills in every field from the Doctor at that position. The avatar is loaded
 * through the shared image helper with circular display options and a default doctor picture.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.common.ImageLoaderHelper;

import java.util.List;

/**
 * 下级医生列表Adapter
 */
public class LowerDoctorsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is read directly, so getCount and getView always reflect its current
     * contents.
     */
    private List<Doctor> mDoctors;
    private LayoutInflater mInflater;
    //头像显示的参数设置
    private DisplayImageOptions mDisplayImageOptions;

    public LowerDoctorsAdapter(Context context, List<Doctor> doctors) {
        mContext = context;
        mDoctors = doctors;
        mInflater = LayoutInflater.from(context);
        // The options are built once per adapter and reused for every row's avatar.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.avatar_doctor);
    }

    @Override
    public int getCount() {
        return mDoctors.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView == null) {
            // Passing no parent means layout parameters on the row's root are not applied.
            convertView = mInflater.inflate(R.layout.lower_doctor_item, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            // A recycled row still shows the previous doctor's values, so each field below must be
            // set on every call.
            mHolder = (ViewHolder) convertView.getTag();
        }
        final Doctor doctor = mDoctors.get(position);
        ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar(), mHolder.mAvatarImage, mDisplayImageOptions);
        mHolder.mNameText.setText(doctor.getName());
        mHolder.mTitleText.setText(doctor.getPosition());
        mHolder.mDepText.setText(doctor.getDepartment());
        mHolder.mHospitalText.setText(doctor.getHospital());
        // An empty or null specialty shows the no-data text. Otherwise the prefix string comes
        // before the specialty, so "Cardiology" becomes the prefix followed by "Cardiology".
        String good_at = TextUtils.isEmpty(doctor.getSpecialize()) ?
                mContext.getString(R.string.doctordet_no_data_good_at) :
                mContext.getString(R.string.doctor_good_at) + doctor.getSpecialize();
        mHolder.mSpecialtyText.setText(good_at);
        //sign为10时显示标签
        if (doctor.getSign() == 10) {
            mHolder.mSign.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility so that a recycled row that showed the label does not
            // keep it for a doctor without sign 10.
            mHolder.mSign.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's views, which the ButterKnife binder fills in the constructor, so getView
     * finds them without searching on each call.
     */
    class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView mAvatarImage;
        @Bind(R.id.tv_name)
        TextView mNameText;
        @Bind(R.id.tv_title)
        TextView mTitleText;
        @Bind(R.id.tv_dep)
        TextView mDepText;
        @Bind(R.id.tv_hospital)
        TextView mHospitalText;
        @Bind(R.id.tv_specialty)
        TextView mSpecialtyText;

        @Bind(R.id.sign)
        TextView mSign;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
