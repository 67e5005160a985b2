/*
 * Adapter that shows one row per Relation from a list owned by the caller. Each row has an avatar,
 * four text fields, three counters and two clickable relation links. Rows follow the view-holder
 * pattern: a new row is inflated and bound once, the holder is kept in the row's tag, and recycled
 * rows fetch it back. Each row's position is written into the tags of its two links so that the
 * single shared click listener can find the right Relation and open RelationActivity with that
 * relation's counts.
 */
package com.lorriza.lorriza.ui.broker.doctor;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Relation;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.ui.broker.relation.RelationActivity;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.StringUtil;

import java.util.List;

public class MyManagerDoctorAdapter extends BaseAdapter {
    /**
     * The list reference is kept as given, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<Relation> managerDoctors;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The options are built once in the constructor and reused for every row; the corner value is
     * 3 dp converted to pixels.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public MyManagerDoctorAdapter(Context context, List<Relation> mManagerDoctors) {
        mContext = context;
        managerDoctors = mManagerDoctors;
        mInflater = LayoutInflater.from(mContext);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(
                R.drawable.avatar, R.drawable.avatar, LayoutUtil.GetPixelByDIP(mContext, 3));
    }

    @Override
    public int getCount() {
        return managerDoctors.size();
    }

    @Override
    public Object getItem(int position) {
        return managerDoctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, because Relation supplies no id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            // A row is inflated and bound only when no recycled view is supplied.
            convertView = mInflater.inflate(R.layout.manager_doctor_item, null);
            mViewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets recycled rows skip ButterKnife lookups.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        Relation mRelation = managerDoctors.get(position);
        // Each field is set when its value is non-empty and cleared otherwise.
        if (!StringUtil.isNullOrEmpty(mRelation.getAvatar()))
            ImageLoaderHelper.getInstance().displayImage(mRelation.getAvatar(), mViewHolder.mDoctorAvatar, mDisplayImageOptions);
        else {
            // Cancelling any pending load on a recycled row keeps an earlier image from replacing
            // the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(mViewHolder.mDoctorAvatar);
            mViewHolder.mDoctorAvatar.setImageResource(R.drawable.avatar);
        }
        if (!StringUtil.isNullOrEmpty(mRelation.getDoctorName()))
            mViewHolder.mDoctorName.setText(mRelation.getDoctorName());
        else
            mViewHolder.mDoctorName.setText("");
        if (!StringUtil.isNullOrEmpty(mRelation.getPosition()))
            mViewHolder.mDoctorPosition.setText(mRelation.getPosition());
        else
            mViewHolder.mDoctorPosition.setText("");
        if (!StringUtil.isNullOrEmpty(mRelation.getDepartment()))
            mViewHolder.mDoctorDepartment.setText(mRelation.getDepartment());
        else
            mViewHolder.mDoctorDepartment.setText("");
        if (!StringUtil.isNullOrEmpty(mRelation.getHospital()))
            mViewHolder.mDoctorHospital.setText(mRelation.getHospital());
        else
            mViewHolder.mDoctorHospital.setText("");
        // Counts above 999 show a fixed string; for example, 1000 shows
        // mymanager_online_doctor_bigger and 999 is formatted into mymanager_online_doctor.
        mViewHolder.mOnlineDoctor.setText(mRelation.getUpperDoctorsNum() > 999 ? mContext.getString(R.string.mymanager_online_doctor_bigger)
                : String.format(mContext.getString(R.string.mymanager_online_doctor), mRelation.getUpperDoctorsNum()));
        mViewHolder.mCustomerAttention.setText(mRelation.getFansNum() > 999 ? mContext.getString(R.string.mymanager_customer_attention_bigger)
                : String.format(mContext.getString(R.string.mymanager_customer_attention), mRelation.getFansNum()));
        mViewHolder.mSignCustomer.setText(mRelation.getSoldNum() > 999 ? mContext.getString(R.string.mymanager_sign_customer_bigger)
                : String.format(mContext.getString(R.string.mymanager_sign_customer), mRelation.getSoldNum()));
        // The listener and the position tags are set again on every call, because a recycled row
        // may still carry another position.
        mViewHolder.mDoctorRelation.setOnClickListener(mOnClickListener);
        mViewHolder.mCustomerRelation.setOnClickListener(mOnClickListener);
        mViewHolder.mDoctorRelation.setTag(position);
        mViewHolder.mCustomerRelation.setTag(position);
        return convertView;
    }

    /**
     * The fields are filled by the generated binder when ButterKnife.bind runs in the constructor.
     */
    class ViewHolder {
        @Bind(R.id.avatar)
        ImageView mDoctorAvatar;
        @Bind(R.id.doctor_name)
        TextView mDoctorName;
        @Bind(R.id.doctor_position)
        TextView mDoctorPosition;
        @Bind(R.id.doctor_department)
        TextView mDoctorDepartment;
        @Bind(R.id.doctor_hospital)
        TextView mDoctorHospital;
        @Bind(R.id.online_doctor)
        TextView mOnlineDoctor;
        @Bind(R.id.customer_attention)
        TextView mCustomerAttention;
        @Bind(R.id.sign_customer)
        TextView mSignCustomer;
        @Bind(R.id.doctor_relation)
        TextView mDoctorRelation;
        @Bind(R.id.customer_relation)
        TextView mCustomerRelation;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One listener serves both link views in every row; the position comes from the clicked view's
     * tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the boxed position that getView stored.
            int position = (Integer) v.getTag();
            Relation mRelation = managerDoctors.get(position);
            switch (v.getId()) {
                case R.id.doctor_relation:
                    // The doctor link passes true with the upper and lower doctor counts; the
                    // customer link below passes false with the sold and fans counts.
                    mContext.startActivity(RelationActivity.getStartIntent(mContext, mRelation.getProfileId(),
                            true, mRelation.getUpperDoctorsNum(), mRelation.getLowerDoctorsNum()));
                    break;
                case R.id.customer_relation:
                    mContext.startActivity(RelationActivity.getStartIntent(mContext, mRelation.getProfileId(),
                            false, mRelation.getSoldNum(), mRelation.getFansNum()));
                    break;
            }
        }
    };
}
