package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;

import java.util.List;

/**
 * One column of the area, hospital and department choosers; the selected row is shown in blue.
 */
public abstract class SelectionAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    private int selection = -1;

    public SelectionAdapter(Context context, List<T> list) {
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
        nameTv.setText(getName(list.get(position)));
        nameTv.setTextColor(context.getResources().getColor(position == selection ? R.color.blue_call : R.color.black));
        return convertView;
    }

    /** The text shown for one row. */
    protected abstract String getName(T item);
}
