/*
 * Binds each PackageServices entry into an item_service_detail row, showing the service name and a
 * formatted price.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.PackageServices;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

/**
 * The service packages a doctor offers, each with its name and member price.
 */
public class ServiceDetailAdapter extends ListRowAdapter<PackageServices> {

    public ServiceDetailAdapter(Context context, List<PackageServices> list) {
        super(context, list, R.layout.item_service_detail);
    }

    /**
     * The member price comes from getVipPrice. It is turned into a string with String.valueOf,
     * formatted by NumberUtils.formatMoneyWithPoint, and then given the 元 suffix, so the formatter
     * only ever sees the string form of the number.
     */
    @Override
    protected void bindRow(View view, PackageServices service, int position) {
        ((TextView) view.findViewById(R.id.tv_service_name)).setText(service.getName());
        ((TextView) view.findViewById(R.id.tv_service_price)).setText(
                NumberUtils.formatMoneyWithPoint(String.valueOf(service.getVipPrice())) + "元");
    }
}
