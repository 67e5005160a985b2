/*
 * Contact list adapter that reuses PhoneSearchAdapter's name and number binding with the
 * phone_list_item layout. Before that binding it fills the catalog header from each entry's sort
 * letter through the inherited showCatalog.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.PhoneInfo;

import java.util.List;

/**
 * 手机通讯录, 按首字母分组, 每组第一行显示字母
 */
public class PhoneListAdapter extends PhoneSearchAdapter {

    public PhoneListAdapter(Context context, List<PhoneInfo> list) {
        super(context, list, R.layout.phone_list_item);
    }

    @Override
    protected void bindRow(View view, PhoneInfo info, int position) {
        // The catalog view is looked up in phone_list_item; the parent then fills in the name and
        // number on the same row.
        showCatalog((TextView) view.findViewById(R.id.catalog), info, position);
        super.bindRow(view, info, position);
    }

    @Override
    protected String getLetter(PhoneInfo info) {
        // The letter returned here is what showCatalog groups rows by for the header.
        return info.getSortLetter();
    }
}
