package com.lorriza.docchat.c.ui.addresslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.PhoneInfo;

import java.util.List;

/**
 * 手机通讯录, 按首字母分组, 每组第一行显示字母
 */
public class PhoneListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<PhoneInfo> mList;

    public PhoneListAdapter(Context context, List<PhoneInfo> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.phone_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PhoneInfo info = mList.get(position);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(info.getSortLetter());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(info.getPhoneName());
        holder.num.setText(info.getPhoneNum());
        return view;
    }

    public int getSectionForPosition(int position) {
        return mList.get(position).getSortLetter().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).getSortLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView catalog;
        TextView name;
        TextView num;

        ViewHolder(View view) {
            catalog = (TextView) view.findViewById(R.id.catalog);
            name = (TextView) view.findViewById(R.id.phone_name);
            num = (TextView) view.findViewById(R.id.phone_num);
        }
    }
}
