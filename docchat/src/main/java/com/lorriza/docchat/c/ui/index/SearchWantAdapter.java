/*
 * List adapter showing one text row per string in the given list, reusing recycled rows.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;

import java.util.List;

/**
 * 头条搜索页的热门搜索词
 */
public class SearchWantAdapter extends BaseAdapter {

    private List<String> mList;
    private LayoutInflater mInflater;

    public SearchWantAdapter(Context context, List<String> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // mList must not be null, since its size is read directly.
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
            // Inflating against parent without attaching keeps the item's layout params; the list
            // view attaches the row itself.
            convertView = mInflater.inflate(R.layout.search_want_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.search_want_tv)).setText(mList.get(position));
        return convertView;
    }
}
