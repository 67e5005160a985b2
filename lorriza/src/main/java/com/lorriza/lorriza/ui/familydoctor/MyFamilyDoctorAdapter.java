/*
 * List adapter that renders doctors for both the family-doctor and the favorite-doctor screens. A
 * ViewHolder caches each row's views on the row's tag, so recycled rows skip inflation and lookup.
 * The isFamily flag decides whether the divider and the expiry-date row are shown and filled in.
 * Avatars load through the shared image loader with rounded options built once in the constructor.
 */
package com.lorriza.lorriza.ui.familydoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.LayoutUtil;

import java.util.List;

/**
 * Description: 我的家庭医生
 */
public class MyFamilyDoctorAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it only points at the row being filled right now.
     */
    private ViewHolder mHolder;
    private List<Doctor> mDoctors;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * True shows the expiry date; false hides the date views.
     */
    private boolean isFamily;

    public MyFamilyDoctorAdapter(Context context, List<Doctor> list, boolean isFamily) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDoctors = list;
        this.isFamily = isFamily;
        // The corner radius is converted from dip to pixels. The avatar drawable is passed for
        // both image arguments.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar,
                LayoutUtil.GetPixelByDIP(context, AppConstants.ROUND_RADIUS));
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A new row is inflated and tagged with its holder; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_family_doctor, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        Doctor doctor = mDoctors.get(position);
        ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar(), mHolder.mAvatarImage, mDisplayImageOptions);
        mHolder.mNameText.setText(doctor.getName());
        mHolder.mPositionText.setText(doctor.getPosition());
        mHolder.mHospitalText.setText(doctor.getHospital());
        mHolder.mDepartmentText.setText(doctor.getDepartment());
        // Both branches set visibility explicitly, because a recycled row may carry the other
        // mode's state. The date is formatted as yyyy-MM-dd from the doctor's expiry time.
        if (isFamily) {
            mHolder.mDividerLine.setVisibility(View.VISIBLE);
            mHolder.mDateLayout.setVisibility(View.VISIBLE);
            mHolder.mTimeEndText.setText(DateUtils.format(doctor.getTime().getExpiredAt(), "yyyy-MM-dd"));
        } else {
            mHolder.mDividerLine.setVisibility(View.GONE);
            mHolder.mDateLayout.setVisibility(View.GONE);
        }
        return convertView;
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
        // The row position doubles as the item id.
        return position;
    }

    class ViewHolder {
        @Bind(R.id.avatar)
        ImageView mAvatarImage;
        @Bind(R.id.doctor_name)
        TextView mNameText;
        @Bind(R.id.doctor_position)
        TextView mPositionText;
        @Bind(R.id.hospital)
        TextView mHospitalText;
        @Bind(R.id.doctor_department)
        TextView mDepartmentText;
        @Bind(R.id.time_end)
        TextView mTimeEndText;
        @Bind(R.id.divider_line)
        View mDividerLine;
        @Bind(R.id.date_layout)
        LinearLayout mDateLayout;

        /**
         * Fills the annotated fields from the inflated row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
