/*
 * Supplies one list row per Doctor, inflating appoint_doctor_item and reusing recycled rows
 * through a ViewHolder stored in the row's tag. The mode chosen at construction decides how each
 * row's status label looks and whether it reacts to taps, while the remaining fields are filled
 * from the Doctor in the same way for every mode. Clickable status labels carry their row position
 * as a tag and share one caller-supplied OnClickListener, so the listener can tell which row was
 * tapped.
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

public class ReferralDoctorsAdapter extends BaseAdapter {
    /**
     * Values for mFunction. getView's switch has no default branch, so any other value leaves the
     * status label's visibility, text and listener as the recycled row last had them.
     */
    public static final int DEFAULT = 0;
    public static final int ACCEPT_APPLY = 1;
    public static final int REQUEST_COOPERATION = 2;

    private Context mContext;
    private List<Doctor> mDoctors;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;

    private int mFunction = DEFAULT;
    /**
     * isEnabled returns this for every position, so false makes every whole row non-selectable.
     * Status labels still get their own listener in getView either way.
     */
    private boolean mClickable = true;
    private View.OnClickListener mOnClickListener;

    /**
     * DEFAULT mode with clickable rows and no listener; the status label is always hidden, so the
     * listener is never needed.
     */
    public ReferralDoctorsAdapter(Context context, List<Doctor> doctors) {
        initAdapter(context, doctors, DEFAULT, true, null);
    }

    public ReferralDoctorsAdapter(Context context, List<Doctor> doctors, int function, View.OnClickListener onClickListener) {
        initAdapter(context, doctors, function, true, onClickListener);
    }

    public ReferralDoctorsAdapter(Context context, List<Doctor> doctors, int function, boolean clickable,
                                  View.OnClickListener onClickListener) {
        initAdapter(context, doctors, function, clickable, onClickListener);
    }

    public ReferralDoctorsAdapter(Context context, boolean clickable, List<Doctor> doctors) {
        initAdapter(context, doctors, DEFAULT, clickable, null);
    }

    /**
     * Every constructor ends here. The list is stored by reference, so later changes to it appear
     * after notifyDataSetChanged. The circular image options, with avatar_doctor as placeholder,
     * are built once and shared by all rows.
     */
    private void initAdapter(Context context, List<Doctor> doctors, int function, boolean clickable,
                             View.OnClickListener onClickListener) {
        mContext = context;
        mDoctors = doctors;
        mFunction = function;
        mClickable = clickable;
        mOnClickListener = onClickListener;
        mInflater = LayoutInflater.from(mContext);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.avatar_doctor);
    }

    @Override
    public boolean isEnabled(int position) {
        return mClickable;
    }

    @Override
    public int getCount() {
        // No null check here or in getView, so the doctors list must be non-null.
        return mDoctors.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the Doctor, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.appoint_doctor_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Doctor doctor = mDoctors.get(position);

        // Rows are reused, so the home-doctor badge is hidden on every bind, not only when the row
        // is inflated.
        holder.mHomeDocImage.setVisibility(View.GONE);

        switch (mFunction) {
            case DEFAULT: {
                holder.mStatusText.setVisibility(View.GONE);
                break;
            }

            case ACCEPT_APPLY: {
                // A null status string hides the label. Otherwise status 1 gives blue text, a
                // selectable background and the click listener, and any other status, for example
                // 2, gives grey text, no background and no listener.
                if (doctor.getStatusString() != null) {
                    holder.mStatusText.setVisibility(View.VISIBLE);
                    holder.mStatusText.setText(doctor.getStatusString());

                    if (doctor.getStatus() == 1) {
                        holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                        holder.mStatusText.setBackgroundResource(R.drawable.selector_blue_left);
                        holder.mStatusText.setTag(position);
                        holder.mStatusText.setOnClickListener(mOnClickListener);
                    } else {
                        holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                        holder.mStatusText.setBackgroundResource(0);
                        holder.mStatusText.setOnClickListener(null);
                    }
                } else {
                    holder.mStatusText.setVisibility(View.GONE);
                }

                break;
            }

            // Every row gets the same blue, clickable request-cooperation label, whatever the
            // doctor's status.
            case REQUEST_COOPERATION: {
                holder.mStatusText.setVisibility(View.VISIBLE);
                holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                holder.mStatusText.setBackgroundResource(R.drawable.selector_blue_left);
                holder.mStatusText.setText(R.string.request_cooperation);
                holder.mStatusText.setTag(position);
                holder.mStatusText.setOnClickListener(mOnClickListener);
                break;
            }
        }

        ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar(), holder.mAvatarImage, mDisplayImageOptions);
        holder.mNameText.setText(doctor.getName());
        holder.mTitleText.setText(doctor.getPosition());
        holder.mDepText.setText(doctor.getDepartment());
        holder.mHospitalText.setText(doctor.getHospital());
        // A null or empty specialty shows the no-data string. Otherwise the doctor_good_at string
        // is shown with the specialty appended directly after it.
        holder.mSpecialtyText.setText(TextUtils.isEmpty(doctor.getSpecialize()) ?
                mContext.getString(R.string.doctordet_no_data_good_at) :
                mContext.getString(R.string.doctor_good_at) + doctor.getSpecialize());

        return convertView;
    }

    /**
     * Fields are not private because the separate binder class assigns them directly.
     */
    class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView mAvatarImage;
        @Bind(R.id.iv_home_doc)
        ImageView mHomeDocImage;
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
        @Bind(R.id.status)
        TextView mStatusText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
