/*
 * Adapts a list of Relation objects to rows of the relation_item layout, in one of two fixed modes
 * chosen at construction. Doctor mode shows the doctor avatar, position, department and hospital.
 * Patient mode shows the patient avatar, nickname, sex, age and phone, plus a call icon. getView
 * reuses rows through ViewHolder tags and, on each bind, resets every field's visibility and text,
 * so that recycled rows never keep the previous row's state.
 */
package com.lorriza.lorriza.ui.broker.relation;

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
import com.lorriza.lorriza.bean.Relation;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.utils.LayoutUtil;

import java.util.List;

public class RelationAdapter extends BaseAdapter {
    private List<Relation> mRelations;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean mIsDoctor;
    private DisplayImageOptions mDisplayImageOptions;

    public RelationAdapter(Context context, List<Relation> mRelations, boolean isDoctor) {
        this.mContext = context;
        this.mRelations = mRelations;
        mIsDoctor = isDoctor;
        this.mInflater = LayoutInflater.from(context);
        // The placeholder avatar depends on the mode and is used for both image-option slots,
        // together with a 3-dip pixel value.
        int resId = isDoctor ? R.drawable.avatar : R.drawable.user_avatar_r;
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(resId, resId, LayoutUtil.GetPixelByDIP(mContext, 3));
    }

    @Override
    public int getCount() {
        // The adapter reads from the list it was given, so the count follows that list.
        return mRelations.size();
    }

    @Override
    public Object getItem(int position) {
        return mRelations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is supplied. Otherwise the holder
        // stored in the view's tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.relation_item, null);
            holder =  new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Relation relation = mRelations.get(position);

        // The name is hidden when the name for the current mode is null. Doctor mode uses the
        // doctor name, and patient mode uses the patient name.
        holder.mNameText.setVisibility((mIsDoctor && relation.getDoctorName() != null) || (!mIsDoctor && relation.getPatientName() != null) ? View.VISIBLE : View.GONE);
        holder.mAvatarDocImage.setVisibility(mIsDoctor ? View.VISIBLE : View.GONE);
        holder.mAvatarCumImage.setVisibility(mIsDoctor ? View.GONE : View.VISIBLE);
        holder.mPositionText.setVisibility(mIsDoctor ? View.VISIBLE : View.GONE);
        holder.mNicknameText.setVisibility(!mIsDoctor && relation.getNickname() != null ? View.VISIBLE : View.GONE);
        holder.mSexText.setVisibility(!mIsDoctor && relation.getSex() != null ? View.VISIBLE : View.GONE);
        holder.mAgeText.setVisibility(!mIsDoctor && relation.getAge() != null ? View.VISIBLE : View.GONE);
        holder.mDepartmentText.setVisibility(mIsDoctor ? View.VISIBLE : View.GONE);
        holder.mPhoneText.setVisibility(mIsDoctor ? View.GONE : View.VISIBLE);
        holder.mHospitalText.setVisibility(mIsDoctor ? View.VISIBLE : View.GONE);

        // In patient mode the avatar URL goes through addCDN first. Doctor mode passes the avatar
        // unchanged, and the image goes into the avatar view for that mode.
        ImageLoaderHelper.getInstance().displayImage(mIsDoctor ? relation.getAvatar() : ImageLoaderHelper.addCDN(relation.getAvatar()),
                mIsDoctor ? holder.mAvatarDocImage : holder.mAvatarCumImage, mDisplayImageOptions);

        holder.mNameText.setText(mIsDoctor ? relation.getDoctorName() : relation.getPatientName());
        holder.mPositionText.setText(relation.getPosition());
        // The nickname is formatted even when its view is hidden, so a null nickname is still
        // passed to the format string.
        holder.mNicknameText.setText(String.format(mContext.getString(R.string.relation_nickname), relation.getNickname()));
        holder.mSexText.setText(relation.getSex());
        holder.mAgeText.setText(relation.getAge());
        holder.mDepartmentText.setText(relation.getDepartment());
        holder.mPhoneText.setText(relation.getPhoneNum());
        holder.mHospitalText.setText(relation.getHospital());

        // The call icon appears only in patient mode and only when a phone number is present.
        holder.mTeleIv.setVisibility(mIsDoctor || TextUtils.isEmpty(relation.getPhoneNum()) ? View.GONE : View.VISIBLE);
        // The listener is set again on every bind, so the relation it captures is always the
        // current row, not the row the view first showed.
        holder.mTeleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallbackUtil(mContext, relation.getPhoneNum(), false).showCallbackDialog();
            }
        });

        return convertView;
    }

    /**
     * Holds one row's views so that getView can update a recycled row without looking the views up
     * again.
     */
    class ViewHolder {
        @Bind(R.id.avatar_doc) ImageView mAvatarDocImage;
        @Bind(R.id.avatar_cum) ImageView mAvatarCumImage;
        @Bind(R.id.name) TextView mNameText;
        @Bind(R.id.position) TextView mPositionText;
        @Bind(R.id.nickname) TextView mNicknameText;
        @Bind(R.id.sex) TextView mSexText;
        @Bind(R.id.age) TextView mAgeText;
        @Bind(R.id.department) TextView mDepartmentText;
        @Bind(R.id.phone) TextView mPhoneText;
        @Bind(R.id.hospital) TextView mHospitalText;
        @Bind(R.id.tele) ImageView mTeleIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
