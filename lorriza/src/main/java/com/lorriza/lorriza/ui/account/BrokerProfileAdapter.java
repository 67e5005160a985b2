/*
 * Backs a list view with BrokerServerData rows. getView reuses a recycled row view when one is
 * passed in, or inflates broker_profile_item otherwise, then fills the icon, title and enabled
 * state from the entry at that position.
 */
package com.lorriza.lorriza.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;

import java.util.List;

/**
 * Service rows of a broker profile: icon and title, shown disabled until the broker offers the
 * service.
 */
public class BrokerProfileAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<BrokerProfileActivity.BrokerServerData> mList;

    public BrokerProfileAdapter(Context context, List<BrokerProfileActivity.BrokerServerData> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getItem or getView for a
        // position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow its entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated without a parent, so any layout params set on the root of the item
        // layout are not applied.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.broker_profile_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        BrokerProfileActivity.BrokerServerData data = mList.get(position);
        icon.setImageResource(data.getIconResourceId());
        // Icon and title are both given the entry's enabled state on every call, so a recycled row
        // never keeps the previous entry's look.
        icon.setEnabled(data.getEnable());
        title.setText(data.getTitle());
        title.setEnabled(data.getEnable());
        return convertView;
    }
}
