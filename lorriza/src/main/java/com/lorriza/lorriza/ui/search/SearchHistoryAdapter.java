/*
 * Shows keyword strings one per row, reusing convertView and filling a single TextView each time.
 * The list is held by reference, and setHistoryList only swaps that reference, so the caller must
 * call notifyDataSetChanged to redraw.
 */
package com.lorriza.lorriza.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;

import java.util.List;

/**
 * Search history keywords, one per row.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<String> mHistoryList;

    public SearchHistoryAdapter(Context context, List<String> historyList) {
        mInflater = LayoutInflater.from(context);
        mHistoryList = historyList;
    }

    public void setHistoryList(List<String> historyList) {
        mHistoryList = historyList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView, which do not check for null, are
        // not reached while no list is set.
        return mHistoryList == null ? 0 : mHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_history_item, null);
        }
        TextView keyWord = (TextView) convertView.findViewById(R.id.tv_history);
        keyWord.setText(mHistoryList.get(position));
        return convertView;
    }
}
