/*
 * Lists doctors in rows that show name, department, position, hospital, specialty and a circular
 * avatar; tapping a row opens that doctor's appointment screen. getView reuses a recycled row
 * through the ViewHolder kept in the row's tag and rebinds every field each time. The adapter
 * keeps the caller's list by reference, so its contents at draw time decide the rows.
 */
package com.lorriza.lorriza.ui;

import android.content.Context;
import android.text.TextUtils;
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
import com.lorriza.lorriza.ui.service.AppointDoctorIndexActivity;

import java.util.List;

@Deprecated
public class StarDoctorAdapter extends BaseAdapter {

    private Context mContext;
    private List<Doctor> mDoctors;
    private DisplayImageOptions mDisplayImageOptions;

    public StarDoctorAdapter(Context context, List<Doctor> recommandList) {
        // The circle options are built once with the start_doctor drawable and shared by all rows.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.start_doctor);
        this.mContext = context;
        this.mDoctors = recommandList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Doctor doctor = mDoctors.get(position);
        ViewHolder viewHolder;
        // A recycled row already has its ViewHolder in the tag, so only a new row is inflated and
        // bound.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.star_doctor_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameTx.setText(doctor.getName());
        viewHolder.depTx.setText(doctor.getDepartment());
        viewHolder.posTx.setText(doctor.getPosition());
        viewHolder.hosTx.setText(doctor.getHospital());

        String special = "";
        // An empty specialty shows the "no data" text; otherwise the "good at" label is placed in
        // front of the value.
        if (TextUtils.isEmpty(doctor.getSpecialize())) {
            special = mContext.getString(R.string.doctordet_no_data_good_at);
        } else {
            special = mContext.getString(R.string.doctor_good_at) + doctor.getSpecialize();
        }
        viewHolder.specialtyTx.setText(special);
        // Only an avatar starting with "http" is loaded. Any other value passes null, so the image
        // comes from the options built with start_doctor.
        ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar().startsWith("http") ? doctor.getAvatar() : null, viewHolder.avatarImg,
                mDisplayImageOptions);

        // The listener is set again on each bind, so a recycled row opens the doctor it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(AppointDoctorIndexActivity.getStartIntent(mContext, doctor));
            }
        });

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, using the ids in the
     * annotations.
     */
    class ViewHolder {

        @Bind(R.id.iv_avatar)
        ImageView avatarImg;
        @Bind(R.id.tv_name)
        TextView nameTx;
        @Bind(R.id.tv_dep)
        TextView depTx;
        @Bind(R.id.tv_hos)
        TextView hosTx;
        @Bind(R.id.tv_position)
        TextView posTx;
        @Bind(R.id.tv_specialty)
        TextView specialtyTx;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
