package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.selectdoctor.City;

import java.util.List;

/**
 * City column of the area chooser; the selected row is shown in blue.
 */
public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<City> list;
    private int selection = -1;

    public CityAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    public void initSelection() {
        selection = -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_area, null);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_area_name);
        nameTv.setText(list.get(position).getName());
        nameTv.setTextColor(context.getResources().getColor(position == selection ? R.color.blue_call : R.color.black));
        return convertView;
    }
}
