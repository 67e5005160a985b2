/*
 * Binds a list of services to rows showing title and description. No holder is kept, so each bind
 * looks both text views up again; every bind writes both, so a reused row shows only the current
 * service.
 */
package com.lorriza.lorriza.ui.broker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;

import java.util.List;

/**
 * Service entries, each row showing the title and the description.
 */
public class MyServiceIndexAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ServiceBean> mList;

    public MyServiceIndexAdapter(Context context, List<ServiceBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are ever requested from it.
        return mList == null ? 0 : mList.size();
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
            convertView = mInflater.inflate(R.layout.my_service_index_item, null);
        }
        // The list is read at bind time, so changes its owner makes show after
        // notifyDataSetChanged.
        ServiceBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.content)).setText(bean.getDescription());
        return convertView;
    }
}
