package com.lorriza.docchat.c.ui.healthy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.HealthLimitItem;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

/**
 * Rows of a membership card's records: title, date and the changed amount.
 */
public class HealthVipLimitAdapter extends BaseAdapter {
    private Context mContext;
    private List<HealthLimitItem> mList;

    public HealthVipLimitAdapter(Context context, List<HealthLimitItem> list) {
        mContext = context;
        mList = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_health_vip_limit, null);
        }
        HealthLimitItem item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtils.getYMDHMTime(item.getCreatedAt()));
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(NumberUtils.formmatMoney(item.getValue()));
        return convertView;
    }
}
