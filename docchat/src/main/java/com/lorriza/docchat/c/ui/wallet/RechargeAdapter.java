package com.lorriza.docchat.c.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.RechargeDetail;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

/**
 * Recharge packages: face value and the price paid for it; the picked package is shown selected.
 */
public class RechargeAdapter extends BaseAdapter {
    private List<RechargeDetail> mList;
    private LayoutInflater mInflater;

    public RechargeAdapter(Context context, List<RechargeDetail> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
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
            convertView = mInflater.inflate(R.layout.recharge_item, null);
        }
        RechargeDetail detail = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_recharge_price)).setText(NumberUtils.formmatMoney(detail.getPrice()) + "元");
        ((TextView) convertView.findViewById(R.id.tv_recharge_pay)).setText("售价" + NumberUtils.formmatMoney(detail.getPricePay()) + "元");
        convertView.setSelected(detail.isSelected());
        return convertView;
    }
}
