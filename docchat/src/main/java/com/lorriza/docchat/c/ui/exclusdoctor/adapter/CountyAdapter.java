package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;

import com.lorriza.docchat.c.bean.selectdoctor.County;

import java.util.List;

/**
 * County column of the area chooser; the selected row is shown in blue.
 */
public class CountyAdapter extends SelectionAdapter<County> {

    public CountyAdapter(Context context, List<County> list) {
        super(context, list);
    }

    @Override
    protected String getName(County item) {
        return item.getName();
    }
}
