/*
 * Fills item_health_vip_limit rows from HealthLimitItem records. The title is shown as is,
 * createdAt goes through DateUtils.getYMDHMTime and value through NumberUtils.formmatMoney.
 * ListRowAdapter supplies the row view and calls bindRow for each position.
 */
package com.lorriza.docchat.c.ui.healthy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.HealthLimitItem;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

/**
 * Rows of a membership card's records: title, date and the changed amount.
 */
public class HealthVipLimitAdapter extends ListRowAdapter<HealthLimitItem> {

    public HealthVipLimitAdapter(Context context, List<HealthLimitItem> list) {
        super(context, list, R.layout.item_health_vip_limit);
    }

    /**
     * Views are looked up on each bind rather than cached, so every call performs three
     * findViewById lookups.
     */
    @Override
    protected void bindRow(View convertView, HealthLimitItem item, int position) {
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtils.getYMDHMTime(item.getCreatedAt()));
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(NumberUtils.formmatMoney(item.getValue()));
    }
}
