/*
 * Draws each Doctor in a list row with its name, position, department, hospital and a circular
 * avatar loaded through ImageLoaderHelper. Rows are recycled with a ViewHolder kept in the view's
 * tag, so the views are found once per row view. The list is held by reference, and the rows have
 * no click handling here.
 */
package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.member.bean.Doctor;
import com.lorriza.docchat.c.utils.ToolUtils;

import java.util.List;

public class MyDoctorAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;
    private List<Doctor> mBeansList;

    public MyDoctorAdapter(Context context, List<Doctor> mBeansList) {
        this.mContext = context;
        this.mBeansList = mBeansList;
        this.mInflater = LayoutInflater.from(mContext);

        // One set of circular avatar options is built here and shared by every row.
        this.mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
    }

    @Override
    public int getCount() {
        return mBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Doctor bean = mBeansList.get(position);
        ViewHolder viewHolder = null;
        // A null convertView means there is nothing to reuse, so a row is inflated and a holder
        // bound. Otherwise the holder stored in the tag is taken.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_doctor_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a null entry nothing is set, so a recycled row keeps whatever its previous position
        // showed.
        if(bean != null) {
            viewHolder.mDoctorName.setText(bean.getName());
            viewHolder.mDoctorJob.setText(bean.getPosition());
            viewHolder.mDoctorOffice.setText(bean.getDepartment());
            viewHolder.mDoctorHospital.setText(bean.getHospital());
            // The avatar URL passes through ToolUtils.addUrlEndParmas before loading.
            ImageLoaderHelper.getInstance().displayImage(ToolUtils.addUrlEndParmas(bean.getAvatar()), viewHolder.mDoctorHead, mDisplayImageOptions);
        }
        return convertView;
    }

    /**
     * One row's five views, filled by ButterKnife.bind in the constructor.
     */
    class ViewHolder {
        @Bind(R.id.tv_doctor_name)
        TextView mDoctorName;
        @Bind(R.id.tv_doctor_job)
        TextView mDoctorJob;
        @Bind(R.id.tv_doctor_office)
        TextView mDoctorOffice;
        @Bind(R.id.tv_doctor_hospital)
        TextView mDoctorHospital;
        @Bind(R.id.iv_doctor_head)
        ImageView mDoctorHead;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
