/*
 * Backs a list of appointment time slots with a list of TimeBean, read directly from the reference
 * the caller passes in. Each row shows the slot's time and is styled in two passes. The first pass
 * depends on whether the slot is full, which sets the full marker and the matching background. The
 * second pass applies only if the slot is chosen and overrides the text color and background.
 */
package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.TimeBean;

import java.util.List;

public class AppointSelectTimeAdapter extends BaseAdapter {
    private Context mContext;
    private List<TimeBean> mBeansList;
    private LayoutInflater mInflater;

    public AppointSelectTimeAdapter(Context context, List<TimeBean> beansList) {
        mContext = context;
        mBeansList = beansList;
        mInflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled. A new row is inflated and its holder stored as the tag, while a
        // reused row returns the holder that was set earlier.
        if(view == null) {
            view = mInflater.inflate(R.layout.appoint_doc_time_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        TimeBean timeBean = mBeansList.get(position);

        holder.mTime.setText(timeBean.getTime());

        // Both branches set visibility, color and background because a recycled row keeps the
        // styling of whatever slot it showed before.
        if (timeBean.isFull()) {
            holder.mFullPeople.setVisibility(View.VISIBLE);
            holder.mTime.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.mBodyLayout.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.appointment_time_max_bg));
        } else {
            holder.mFullPeople.setVisibility(View.GONE);
            holder.mTime.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.mBodyLayout.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.appointment_time_no_choose_bg));
        }

        // Runs after the full check, so a chosen slot shows white text on the chosen background
        // whether or not it is full.
        if (timeBean.isChoose()) {
            holder.mTime.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mBodyLayout.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.appointment_time_choose_bg));
        }

        return view;
    }

    /**
     * Holds the three row views, which ButterKnife.bind fills through the binder generated for
     * this class.
     */
    class ViewHolder {

        @Bind(R.id.rel_body)
        RelativeLayout mBodyLayout;
        @Bind(R.id.tv_time)
        TextView mTime;
        @Bind(R.id.tv_full_people)
        TextView mFullPeople;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
