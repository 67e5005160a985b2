package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;

import com.lorriza.docchat.c.bean.selectdoctor.HospitalItem;

import java.util.List;

/**
 * Hospital filter list of the doctor search; the selected row is shown in blue.
 */
public class HospitalAdapter extends SelectionAdapter<HospitalItem> {

    public HospitalAdapter(Context context, List<HospitalItem> list) {
        super(context, list);
    }

    @Override
    protected String getName(HospitalItem item) {
        return item.getName();
    }
}
