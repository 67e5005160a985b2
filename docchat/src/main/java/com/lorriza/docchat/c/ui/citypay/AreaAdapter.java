package com.lorriza.docchat.c.ui.citypay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CityBean;

import java.util.List;

/**
 * Cities sorted by index letter; the first row of each letter shows the letter as a header.
 */
public class AreaAdapter extends BaseAdapter {
    private List<CityBean> mList;
    private LayoutInflater mInflater;

    public AreaAdapter(Context context, List<CityBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.area_item, null);
        }
        CityBean city = mList.get(position);
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        if (position == getPositionForSection(city.getSortLetter().charAt(0))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(city.getSortLetter());
        } else {
            catalog.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_area_name)).setText(city.getCity());
        return convertView;
    }

    /**
     * Position of the first row whose index letter is section, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).getSortLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
