/*
 * Shows one row per SignDoctorItem, each pairing a DoctorBean with an OrderBean. getView reuses
 * row views through a tagged ViewHolder, fills the doctor part with the avatar loaded by Glide,
 * and styles the status part by the order's numeric status. Tapping a row opens
 * ReDoctorHomeActivity only for an entry that has a doctor, an order and status 400. A null entry,
 * or an entry missing one half, binds with that half blanked.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.SignDoctorItem;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.exclusivedoctor.ReDoctorHomeActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MineDoctorAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SignDoctorItem> mlist;
    private Context context;

    /**
     * Holds the given list by reference, so the caller's changes show once the adapter is told to
     * redraw.
     */
    public MineDoctorAdapter(Context context, List<SignDoctorItem> mlist) {
        this.context = context;
        this.mlist = mlist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag is reused. That is why the fields below are set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mine_doctor, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry binds as a row with no doctor and no order, and gets no click listener.
        SignDoctorItem item = mlist.get(position);
        // Both halves are read null-safely, so a null entry, a missing doctor or a missing order
        // each fall into the blanking branches below.
        DoctorBean doctorBean = item != null ? item.getDoctor() : null;
        OrderBean orderBean = item != null ? item.getOrder() : null;
        if (doctorBean != null) {
            // The avatar is cropped to a circle, and circle_avatar shows as a placeholder until
            // the image arrives.
            Glide.with(context).asBitmap().apply(
                    RequestOptions.bitmapTransform(new CropCircleTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.circle_avatar)).load(
                    ImageLoaderHelper.addCDN(context, doctorBean.getAvatar(), true)).into(
                    holder.mDoctorHeadIv);
            holder.mDoctorNameTv.setText(doctorBean.getName());
            holder.mDoctorJobTv.setText(doctorBean.getTitle());
            holder.mDoctorOfficeTv.setText(doctorBean.getDepartment());
            holder.mDoctorHospitalTv.setText(doctorBean.getHospital());
        } else {
            // Clearing cancels any Glide load still pending for this recycled ImageView, so an
            // earlier row's avatar cannot arrive after the placeholder is set.
            Glide.with(context).clear(holder.mDoctorHeadIv);
            holder.mDoctorHeadIv.setImageResource(R.drawable.circle_avatar);
            holder.mDoctorNameTv.setText("");
            holder.mDoctorJobTv.setText("");
            holder.mDoctorOfficeTv.setText("");
            holder.mDoctorHospitalTv.setText("");
        }
        if (orderBean != null) {
            holder.mServiceNameTv.setText(orderBean.getName());
            // Status 400 hides both status lines and keeps the normal job background and a black
            // name. Every other status shows a status line, switches to doctor_info_failure_bg and
            // dims the name to text_light.
            if (orderBean.getStatus() == 400) {
                holder.mStatusTv.setVisibility(View.GONE);
                holder.mStatusDescTv.setVisibility(View.GONE);
                holder.mDoctorJobTv.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.doctor_info_bg));
                holder.mDoctorNameTv.setTextColor(
                        context.getResources().getColor(R.color.black));
            } else {
                holder.mStatusTv.setVisibility(View.VISIBLE);
                holder.mStatusDescTv.setVisibility(View.VISIBLE);
                holder.mDoctorJobTv.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.doctor_info_failure_bg));
                holder.mDoctorNameTv.setTextColor(
                        context.getResources().getColor(R.color.text_light));
                // Statuses 300 and 500 each set their own status string, colour and fixed
                // description text.
                if (orderBean.getStatus() == 300) {
                    holder.mStatusTv.setText(context.getString(R.string.under_checking));
                    holder.mStatusTv.setTextColor(
                            context.getResources().getColor(R.color.text_fc3));
                    holder.mStatusDescTv.setText(
                            "\u5ba1\u6838\u901a\u8fc7\u540e\u5373\u53ef\u9884\u7ea6\u533b\u751f");
                } else if (orderBean.getStatus() == 500) {
                    holder.mStatusTv.setText(context.getString(R.string.check_failed));
                    holder.mStatusTv.setTextColor(
                            context.getResources().getColor(R.color.text_fc));
                    holder.mStatusDescTv.setText(
                            "\u8ba2\u5355\u91d1\u989d\u4f1a\u5728\u5ba1\u6838\u7ed3\u675f\u540e3-5\u5929\u9000\u8fd8\u5230\u4f60\u7684\u94b1\u5305(\u6211\u7684-\u6211\u7684\u94b1\u5305)");
                } else {
                    // Any status other than 300, 400 or 500 shows only a fixed status text, in
                    // black, and hides the description line.
                    holder.mStatusTv.setVisibility(View.VISIBLE);
                    holder.mStatusDescTv.setVisibility(View.GONE);
                    holder.mStatusTv.setText("\u670d\u52a1\u5df2\u8fc7\u671f");
                    holder.mStatusTv.setTextColor(
                            context.getResources().getColor(R.color.black));
                    holder.mDoctorJobTv.setBackgroundDrawable(
                            context.getResources().getDrawable(R.drawable.doctor_info_failure_bg));
                    holder.mDoctorNameTv.setTextColor(
                            context.getResources().getColor(R.color.text_light));
                }
            }
        } else {
            holder.mServiceNameTv.setText("");
            holder.mStatusTv.setVisibility(View.GONE);
            holder.mStatusDescTv.setVisibility(View.GONE);
        }
        // A null entry gets a null listener, which also removes any listener a recycled row
        // carried, so tapping it does nothing.
        holder.mItemLayout.setOnClickListener(item == null ? null : new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The entry is read from mlist by position at tap time, not the one bound above.
                // The tap is ignored unless that entry has a doctor, an order and status 400.
                if (mlist.get(position).getDoctor() != null &&
                        mlist.get(position).getOrder() != null &&
                        mlist.get(position).getOrder().getStatus() == 400) {
                    context.startActivity(ReDoctorHomeActivity.getStartIntent(context,
                            mlist.get(position).getDoctor().getDoctorId(),
                            mlist.get(position).getOrder().getOrderId()));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_service_name)
        TextView mServiceNameTv;
        @Bind(R.id.iv_doctor_head)
        ImageView mDoctorHeadIv;
        @Bind(R.id.tv_doctor_name)
        TextView mDoctorNameTv;
        @Bind(R.id.tv_doctor_job)
        TextView mDoctorJobTv;
        @Bind(R.id.tv_doctor_office)
        TextView mDoctorOfficeTv;
        @Bind(R.id.tv_doctor_hospital)
        TextView mDoctorHospitalTv;
        @Bind(R.id.tv_status)
        TextView mStatusTv;
        @Bind(R.id.tv_status_desc)
        TextView mStatusDescTv;
        @Bind(R.id.ll_item)
        LinearLayout mItemLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
