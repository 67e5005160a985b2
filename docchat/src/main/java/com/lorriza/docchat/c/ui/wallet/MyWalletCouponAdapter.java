/*
 * Fills one coupon row per call: bindRow looks up the row's name, amount and time views by id and
 * writes the coupon's name, its formatted amount after a ¥ sign, and its expiry date as
 * year-month-day after the prefix meaning "valid until".
 */
package com.lorriza.docchat.c.ui.wallet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.Coupon;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

/**
 * Coupons with their name, amount and expiry date.
 */
public class MyWalletCouponAdapter extends ListRowAdapter<Coupon> {

    public MyWalletCouponAdapter(Context context, List<Coupon> list) {
        // The row layout id goes to the base adapter together with the list, so
        // my_wallet_coupon_item must contain all three text views that bindRow looks up.
        super(context, list, R.layout.my_wallet_coupon_item);
    }

    @Override
    protected void bindRow(View convertView, Coupon coupon, int position) {
        ((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(coupon.getName());
        ((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText("¥" + NumberUtils.formmatMoney(coupon.getAmount()));
        ((TextView) convertView.findViewById(R.id.tv_coupon_time)).setText("有效期至" + DateUtils.getYMDTime(coupon.getExpiredAt()));
    }
}
