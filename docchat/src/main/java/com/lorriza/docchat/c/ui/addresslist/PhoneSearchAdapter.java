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
 * 通讯录搜索结果: 姓名和号码
 */
public class PhoneSearchAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<PhoneInfo> mList;

    public PhoneSearchAdapter(Context context, List<PhoneInfo> list) {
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
        if (view == null) {
            view = mInflater.inflate(R.layout.phone_search_item, null);
        }
        PhoneInfo info = mList.get(position);
        ((TextView) view.findViewById(R.id.phone_name)).setText(info.getPhoneName());
        ((TextView) view.findViewById(R.id.phone_num)).setText(info.getPhoneNum());
        return view;
    }
}
