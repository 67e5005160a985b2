/*
 * Lists a user's past allowance claims, one row each with name, total, creation time and review
 * status, and opens MyAllowanceDetailActivity for the claim that is tapped. getView reuses rows
 * through a ViewHolder in the row tag and fills every view from the AllowanceBean at that
 * position. The list is held by reference and must be non-null.
 */
package com.lorriza.docchat.c.ui.allowance.adapter;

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
import com.lorriza.docchat.c.bean.AllowanceBean;
import com.lorriza.docchat.c.ui.allowance.MyAllowanceDetailActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

public class MyAllowanceAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllowanceBean> mList;
    private LayoutInflater mInflater;

    public MyAllowanceAdapter(Context context, List<AllowanceBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click listener below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.my_allowance_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AllowanceBean allowanceBean = mList.get(position);
        //显示报销详情
        holder.mAllowanceName.setText(allowanceBean.getName());
        // The yuan sign is prepended here; formmatMoney only formats the number.
        holder.mAllowancePrice.setText("¥" + NumberUtils.formmatMoney(allowanceBean.getReimburseTotal()));
        // createdAt is passed through Long.valueOf before DateUtils turns it into message-center
        // style time text.
        holder.mAllowanceTime.setText(DateUtils.getMessageCenterTimeFormatText(Long.valueOf(allowanceBean.getCreatedAt())));
        //申请状态  0审核中，1已到账-1未通过
        if (allowanceBean.getCheckStatus() == 0) {
            holder.mAllowanceStatus.setText("审核中");
            holder.mAllowanceStatus.setTextColor(mContext.getResources().getColor(R.color.text_fc3));
        } else if (allowanceBean.getCheckStatus() == 1) {
            holder.mAllowanceStatus.setText("已到账");
            holder.mAllowanceStatus.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (allowanceBean.getCheckStatus() == -1) {
            holder.mAllowanceStatus.setText("未通过");
            holder.mAllowanceStatus.setTextColor(mContext.getResources().getColor(R.color.red_fc));
        }
        //点击查看详情
        holder.mAllowanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(MyAllowanceDetailActivity.getStartIntent(mContext,mList.get(position)));

            }
        });
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.tv_allowance_name)            //报销名称
        TextView mAllowanceName;
        @Bind(R.id.tv_allowance_price)           //报销金额
        TextView mAllowancePrice;
        @Bind(R.id.tv_allowance_time)            //申请时间
        TextView mAllowanceTime;
        @Bind(R.id.tv_allowance_status)          //Status 报销状态
        TextView mAllowanceStatus;
        @Bind(R.id.rl_my_allowance)              //详情
        RelativeLayout mAllowanceLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
