package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;

import com.lorriza.docchat.c.bean.selectdoctor.City;

import java.util.List;

/**
 * City column of the area chooser; the selected row is shown in blue.
 */
public class CityAdapter extends SelectionAdapter<City> {

    public CityAdapter(Context context, List<City> list) {
        super(context, list);
    }

    @Override
    protected String getName(City item) {
        return item.getName();
    }
}
