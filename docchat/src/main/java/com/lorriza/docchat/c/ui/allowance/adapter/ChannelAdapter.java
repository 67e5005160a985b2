package com.lorriza.docchat.c.ui.allowance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.ChannelBean;

import java.util.List;

/**
 * Channels sorted by index letter; the first row of each letter shows the letter as a header.
 */
public class ChannelAdapter extends BaseAdapter {
    private List<ChannelBean> mList;
    private LayoutInflater mInflater;

    public ChannelAdapter(Context context, List<ChannelBean> list) {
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
            convertView = mInflater.inflate(R.layout.channel_item, null);
        }
        ChannelBean channel = mList.get(position);
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        if (position == getPositionForSection(channel.getNamePinYin().charAt(0))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(channel.getNamePinYin());
        } else {
            catalog.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_channel_name)).setText(channel.getName());
        return convertView;
    }

    /**
     * Position of the first row whose index letter is section, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).getNamePinYin().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
