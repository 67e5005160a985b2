/*
 * Shows each recharge package as its face value and its selling price in yuan. The row's selected
 * state mirrors the package's isSelected flag, which RechargeActivity toggles before it calls
 * notifyDataSetChanged.
 */
package com.lorriza.docchat.c.ui.wallet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.RechargeDetail;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

/**
 * Recharge packages: face value and the price paid for it; the picked package is shown selected.
 */
public class RechargeAdapter extends ListRowAdapter<RechargeDetail> {

    public RechargeAdapter(Context context, List<RechargeDetail> list) {
        super(context, list, R.layout.recharge_item);
    }

    @Override
    protected void bindRow(View convertView, RechargeDetail detail, int position) {
        ((TextView) convertView.findViewById(R.id.tv_recharge_price)).setText(NumberUtils.formmatMoney(detail.getPrice()) + "元");
        ((TextView) convertView.findViewById(R.id.tv_recharge_pay)).setText("售价" + NumberUtils.formmatMoney(detail.getPricePay()) + "元");
        // This runs on every bind, including with false, so a reused row view drops a highlight
        // left over from another package.
        convertView.setSelected(detail.isSelected());
    }
}
