/*
 * Binds each sorted CityBean to an area_item row: the catalog letter header and the city name. It
 * relies on AreaActivity having sorted the list so that cities sharing a letter sit next to each
 * other.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CityBean;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;

import java.util.List;

/**
 * Cities sorted by index letter; the first row of each letter shows the letter as a header.
 */
public class AreaAdapter extends ListRowAdapter<CityBean> {

    public AreaAdapter(Context context, List<CityBean> list) {
        super(context, list, R.layout.area_item);
    }

    @Override
    protected String getLetter(CityBean city) {
        // Returns the letter AreaActivity set during loading, which is an upper-case A-Z letter or
        // "#".
        return city.getSortLetter();
    }

    @Override
    protected void bindRow(View convertView, CityBean city, int position) {
        showCatalog((TextView) convertView.findViewById(R.id.catalog), city, position);
        ((TextView) convertView.findViewById(R.id.tv_area_name)).setText(city.getCity());
    }
}
