package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.PackageServices;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

/**
 * The service packages a doctor offers, each with its name and member price.
 */
public class ServiceDetailAdapter extends BaseAdapter {
    private List<PackageServices> mList;
    private LayoutInflater mInflater;

    public ServiceDetailAdapter(Context context, List<PackageServices> list) {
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
            convertView = mInflater.inflate(R.layout.item_service_detail, null);
        }
        PackageServices service = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_service_name)).setText(service.getName());
        ((TextView) convertView.findViewById(R.id.tv_service_price)).setText(
                NumberUtils.formatMoneyWithPoint(String.valueOf(service.getVipPrice())) + "元");
        return convertView;
    }
}
