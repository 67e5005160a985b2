package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;

import com.lorriza.docchat.c.bean.selectdoctor.DepartmentItem;

import java.util.List;

/**
 * Department filter list of the doctor search; the selected row is shown in blue.
 */
public class DepartmentAdapter extends SelectionAdapter<DepartmentItem> {

    public DepartmentAdapter(Context context, List<DepartmentItem> list) {
        super(context, list);
    }

    @Override
    protected String getName(DepartmentItem item) {
        return item.getName();
    }
}
