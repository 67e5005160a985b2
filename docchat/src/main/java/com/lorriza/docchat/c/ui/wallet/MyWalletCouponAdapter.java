package com.lorriza.docchat.c.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.Coupon;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

/**
 * Coupons with their name, amount and expiry date.
 */
public class MyWalletCouponAdapter extends BaseAdapter {
    private List<Coupon> mList;
    private LayoutInflater mInflater;

    public MyWalletCouponAdapter(Context context, List<Coupon> list) {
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
            convertView = mInflater.inflate(R.layout.my_wallet_coupon_item, null);
        }
        Coupon coupon = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(coupon.getName());
        ((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText("¥" + NumberUtils.formmatMoney(coupon.getAmount()));
        ((TextView) convertView.findViewById(R.id.tv_coupon_time)).setText("有效期至" + DateUtils.getYMDTime(coupon.getExpiredAt()));
        return convertView;
    }
}
