package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;

import com.lorriza.docchat.c.bean.selectdoctor.AreaItem;

import java.util.List;

/**
 * Province column of the area chooser; the selected row is shown in blue.
 */
public class ProvinceAdapter extends SelectionAdapter<AreaItem> {

    public ProvinceAdapter(Context context, List<AreaItem> list) {
        super(context, list);
    }

    @Override
    protected String getName(AreaItem item) {
        return item.getProvince().getName();
    }
}
