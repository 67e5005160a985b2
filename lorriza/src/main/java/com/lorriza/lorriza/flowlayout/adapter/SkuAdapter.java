/*
 * Feeds SkuBean items to a list-style view. setList copies the given list into the adapter's own
 * list, and getView turns each bean into a TextView showing its property strings joined by spaces.
 */
package com.lorriza.lorriza.flowlayout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.bean.SkuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag per SKU, labelled with its property values.
 */
public class SkuAdapter extends BaseAdapter {

    private Context mContext;
    private List<SkuBean> mList = new ArrayList<>();

    public SkuAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clearing and copying means later changes to the caller's list do not reach the adapter, and
     * a null list leaves it empty. notifyDataSetChanged makes observers rebind.
     */
    public void setList(ArrayList<SkuBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SkuBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        List<String> property = getItem(position).getProperty();
        // For example, ["Red", "XL"] shows "Red XL". A null property sets empty text, so a reused
        // view never keeps its old label.
        tag.setText(property != null ? TextUtils.join(" ", property) : "");
        return tag;
    }
}
