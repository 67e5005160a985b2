/*
 * Supplies the rows of the consultation guide list from a doctor list shared with
 * ConsultationActivity, and takes each row's tip from the activity's mGuideTips and mIsRecommend.
 * A list of exactly one doctor is shown as two rows, the second being a fixed closing row built
 * from tip 6. The first doctor gets tip 2, 3 or 4, a middle doctor tip 5, and the last doctor tip
 * 7, with #doctorName, #hospital and #department filled from the doctor. Tapping a row's doctor
 * info opens DoctorIndexActivity for that doctor.
 */
package com.lorriza.lorriza.ui.consultation;

import android.content.Intent;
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
import com.lorriza.lorriza.ui.service.DoctorIndexActivity;

import java.util.List;

public class ConsultationGuideListAdapter extends BaseAdapter {

    private ConsultationActivity mActivity;
    private LayoutInflater mInflater;
    private List<Doctor> mList;

    private DisplayImageOptions mDisplayCircleImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.avatar_doctor_small);

    public ConsultationGuideListAdapter(ConsultationActivity activity, List<Doctor> list) {
        mActivity = activity;
        mList = list;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        // A single doctor yields two rows: the doctor and the closing row. An empty list yields
        // none.
        if (mList.size() == 1) {
            return 2;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Each row view is inflated once, with its holder and click listener attached;
            // recycled views reuse both.
            convertView = mInflater.inflate(R.layout.spu_guide_list_item, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.doctorInfo.setOnClickListener(mOnDoctorInfoClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position is set again on every call, because recycled views move to new positions
        // and the click listener reads this tag.
        viewHolder.doctorInfo.setTag(position);

        // The closing row has no doctor of its own: it shows the placeholder avatar, fixed strings
        // and tip 6 naming the only doctor, and hides its arrow.
        if (mList.size() == 1 && position == 1) {
            ImageLoaderHelper.getInstance().displayImage("", viewHolder.avatar, mDisplayCircleImageOptions);
            viewHolder.name.setText(R.string.spu_final_doctor);
            viewHolder.position.setText(null);
            viewHolder.hospitalAnddepartment.setText(R.string.spu_final_doctor_tips);
            viewHolder.tips.setText(mActivity.mGuideTips[6].replace("#doctorName", mList.get(0).getName()));
            viewHolder.arrow.setVisibility(View.GONE);
        } else {
            Doctor doctor = mList.get(position);
            ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar(), viewHolder.avatar, mDisplayCircleImageOptions);
            viewHolder.name.setText(doctor.getName());
            // An empty position leaves the field blank; otherwise it follows " | ", as in " |
            // Surgeon".
            viewHolder.position.setText(TextUtils.isEmpty(doctor.getPosition()) ? "" : " | " + doctor.getPosition());
            viewHolder.hospitalAnddepartment.setText(doctor.getHospitalName() + " " + doctor.getDepartmentName());

            // For the first doctor, a fake one gets tip 4; otherwise mIsRecommend chooses between
            // tip 2 and tip 3.
            if (position == 0) {// 第一个医生
                if (doctor.isFake()) {
                    viewHolder.tips.setText(mActivity.mGuideTips[4]);
                } else {
                    if (mActivity.mIsRecommend) {
                        // 用户主动推荐的医生
                        if (doctor.isFake()) {
                            viewHolder.tips.setText(mActivity.mGuideTips[4]);
                        } else {
                            viewHolder.tips.setText(mActivity.mGuideTips[2].replace("#doctorName", doctor.getName()).replace("#hospital", doctor.getHospitalName())
                                    .replace("#department", doctor.getDepartmentName()).replace("#doctorName", doctor.getName()));
                        }
                    } else {
                        viewHolder.tips.setText(mActivity.mGuideTips[3].replace("#doctorName", doctor.getName()).replace("#hospital", doctor.getHospitalName())
                                .replace("#department", doctor.getDepartmentName()).replace("#doctorName", doctor.getName()));
                    }
                }
            } else if (position == mList.size() - 1) {
                // With three doctors, rows 0, 1 and 2 get tip 2/3/4, tip 5 and tip 7 respectively.
                viewHolder.tips.setText(mActivity.mGuideTips[7].replace("#doctorName", doctor.getName()));
            } else {
                viewHolder.tips.setText(mActivity.mGuideTips[5].replace("#doctorName", doctor.getName()));
            }

            // The arrow is hidden only on the last row of a list of two or more doctors. A lone
            // doctor at position 0 keeps its arrow, since the closing row follows it.
            if (position == mList.size() - 1 && position != 0) {//最后一个医生不显示箭头
                viewHolder.arrow.setVisibility(View.GONE);
            } else {
                viewHolder.arrow.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.doctor_info)
        View doctorInfo;

        @Bind(R.id.avatar)
        ImageView avatar;

        @Bind(R.id.arrow)
        View arrow;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.position)
        TextView position;

        @Bind(R.id.hospital_department)
        TextView hospitalAnddepartment;

        @Bind(R.id.tips)
        TextView tips;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



    private View.OnClickListener mOnDoctorInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Positions at or past the list size, such as the closing row at position 1 of a
            // one-doctor list, open nothing.
            int pos = (Integer) v.getTag();
            if (pos < mList.size()) {
                Intent intent = DoctorIndexActivity.getStartIntent(mActivity, mList.get(pos).getId());
                mActivity.startActivity(intent);
            }
        }
    };
}
