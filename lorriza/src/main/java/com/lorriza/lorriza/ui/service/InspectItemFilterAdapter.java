/*
 * Adapter for the inspection-item filter list: a fixed "all" row first, then the given items.
 * Every position after 0 is shifted by one against the list. Each row keeps its ViewHolder in the
 * view's tag so it can be reused.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.InspectItem;

import java.util.List;

public class InspectItemFilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<InspectItem> mInspectItems;
    private LayoutInflater mInflater;
    
    class ViewHolder {
        @Bind(R.id.inspect)
        TextView inspect;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public InspectItemFilterAdapter(Context context, List<InspectItem> inspects) {
        mContext = context;
        mInspectItems = inspects;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mInspectItems == null ? 0 : 1 + mInspectItems.size(); // One more: all
    }

    @Override
    public Object getItem(int position) {
        // Row 0 maps to null, meaning no item filter. With items [A, B], getCount is 3 and
        // position 2 returns B.
        return position == 0 ? null : mInspectItems.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used, so every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.filter_ii_inspect_item, null);
            holder = new ViewHolder(convertView);
            // The tag stores the holder, so recycled rows skip the ButterKnife lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        if (position == 0) {
            holder.inspect.setText(mContext.getString(R.string.all));
        } else {
            // Offset by one because row 0 is "all": position 1 shows the first item.
            InspectItem inspectItem = mInspectItems.get(position - 1);
            holder.inspect.setText(inspectItem.getInspectItem());
        }
        return convertView;
    }

}
