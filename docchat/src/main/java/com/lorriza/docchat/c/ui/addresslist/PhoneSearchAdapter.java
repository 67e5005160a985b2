/*
 * Row adapter on ListRowAdapter that shows a PhoneInfo's name and number in each row. The
 * protected constructor lets a subclass such as PhoneListAdapter supply its own layout, which must
 * still contain the phone_name and phone_num views.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.PhoneInfo;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;

import java.util.List;

/**
 * 通讯录搜索结果: 姓名和号码
 */
public class PhoneSearchAdapter extends ListRowAdapter<PhoneInfo> {

    public PhoneSearchAdapter(Context context, List<PhoneInfo> list) {
        this(context, list, R.layout.phone_search_item);
    }

    protected PhoneSearchAdapter(Context context, List<PhoneInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Subclasses call this through super after their own binding, so both text views must exist in
     * whatever layout they pass.
     */
    @Override
    protected void bindRow(View view, PhoneInfo info, int position) {
        ((TextView) view.findViewById(R.id.phone_name)).setText(info.getPhoneName());
        ((TextView) view.findViewById(R.id.phone_num)).setText(info.getPhoneNum());
    }
}
