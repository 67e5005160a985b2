/*
 * Backs a list widget with TreatmentsBean referral records, one row per entry of a list owned by
 * the caller. getView reuses recycled rows through a ViewHolder kept in the row's tag, then fills
 * patient name, sex, age, description, status and apply time. The stance given at construction
 * decides which doctor name and which side's read flag each row shows. Because the list is held by
 * reference, the owner edits it directly and then calls notifyDataSetChanged to redraw.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.TreatmentsBean;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.StringUtil;

import java.util.List;

public class TransferTreatmentAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Fixed for the adapter's lifetime; values other than 0 or 1 leave the doctor name and unread
     * badge untouched, so a recycled row keeps the previous item's values for those two views.
     */
    private int stance;

    /**
     * Not copied: getCount and getView read it on every call, so edits by the owner show after
     * notifyDataSetChanged.
     */
    private List<TreatmentsBean> mTreatmentList;

    public TransferTreatmentAdapter(Context context, int stance, List<TreatmentsBean> mTreatmentList) {
        mContext = context;
        this.stance = stance;
        this.mTreatmentList = mTreatmentList;

        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mTreatmentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTreatmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.transfer_treatment_item, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets the else branch below reuse the views without
            // looking them up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TreatmentsBean treatmentsBean = mTreatmentList.get(position);
        // A null entry skips all binding and returns the row with whatever a recycled view already
        // showed.
        if (treatmentsBean != null) {
            // stance 1: list seen by the approving doctor, stance 0: list seen by the applicant
            switch (stance) {
                case 1:
                    holder.mReferralDoctor.setText(String.format(mContext.getString(R.string.referral_doctor_name), treatmentsBean.getApplicantName()));
                    // The badge shows while the current side has not read the item; for example,
                    // with stance 1 and isApprovalRead false it is VISIBLE.
                    holder.mUnReadLayout.setVisibility(treatmentsBean.isApprovalRead() ? View.GONE : View.VISIBLE);
                    break;
                case 0:
                    holder.mReferralDoctor.setText(String.format(mContext.getString(R.string.referral_myself_doctor), treatmentsBean.getApprovalName()));
                    holder.mUnReadLayout.setVisibility(treatmentsBean.isApplicantRead() ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }

            // The status text depends on stance as well as status, and the colour is black only
            // for status 3; every other status, including unknown ones, is blue.
            holder.mReferralStatus.setText(treatmentsBean.getStatusString(mContext, stance));
            holder.mReferralStatus.setTextColor(
                    treatmentsBean.getStatus() != 3 ?
                            mContext.getResources().getColor(R.color.text_blue) : mContext.getResources().getColor(R.color.black));
            // An empty name, sex or description clears the text the view holds, so a recycled
            // row does not show the earlier item's.
            if (!StringUtil.isNullOrEmpty(treatmentsBean.getPatientName())) {
                holder.mPatientName.setText(treatmentsBean.getPatientName());
            } else {
                holder.mPatientName.setText("");
            }
            if (!StringUtil.isNullOrEmpty(treatmentsBean.getPatientSex())) {
                holder.mPatientSex.setText(treatmentsBean.getPatientSex());
            } else {
                holder.mPatientSex.setText("");
            }
            // Age is always written, even when it is 0, in which case String.valueOf yields "0"
            // inside the referral_age format.
            holder.mPatientAge.setText((String.format(mContext.getString(R.string.referral_age), String.valueOf(treatmentsBean.getPatientAge()))));
            if (!StringUtil.isNullOrEmpty(treatmentsBean.getDiseaseDescription())) {
                holder.mPatientDescription.setText(treatmentsBean.getDiseaseDescription());
            } else {
                holder.mPatientDescription.setText("");
            }

            // createdAt is rendered as yyyy-MM-dd HH:mm:ss and then substituted into the
            // referral_apply_time string.
            holder.mApplyTime.setText(String.format(mContext.getString(R.string.referral_apply_time), DateUtils.format(treatmentsBean.getCreatedAt(), "yyyy-MM-dd HH:mm:ss")));
        }
        return convertView;
    }

    /**
     * The fields are filled by TransferTreatmentAdapter$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind, so they must keep matching the ids and types used there.
     */
    static class ViewHolder {
        @Bind(R.id.referral_doctor)
        TextView mReferralDoctor;

        @Bind(R.id.referral_status)
        TextView mReferralStatus;

        @Bind(R.id.patient_name)
        TextView mPatientName;

        @Bind(R.id.patient_sex)
        TextView mPatientSex;

        @Bind(R.id.patient_age)
        TextView mPatientAge;

        @Bind(R.id.patient_description)
        TextView mPatientDescription;

        @Bind(R.id.apply_time)
        TextView mApplyTime;

        @Bind(R.id.unread_layout)
        FrameLayout mUnReadLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
