/*
 * Expandable list adapter over a list of sub items. Each sub item becomes a group row showing its
 * sub_item_name, and its products become child rows showing name, detail and price. Group and
 * child ids are their positions. The list view passed to the constructor is not kept.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.VipHealthBean;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.PinnedHeaderExpandableListView;

import java.util.List;

/**
 * Sub items of the selected group as pinned-header groups, each with its products as children.
 */
public class VipDocListAdapter extends BaseExpandableListAdapter {
    private List<VipHealthBean.SubItemsBean> mList;
    private Context mContext;

    public VipDocListAdapter(List<VipHealthBean.SubItemsBean> list, Context context, PinnedHeaderExpandableListView listView) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null products list counts as zero children. getChild and getChildView read products
        // without this check, so they rely on being asked only for positions below this count.
        return mList.get(groupPosition).getProducts() == null ? 0 : mList.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the name string, not the sub item bean.
        return mList.get(groupPosition).getSub_item_name();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they shift when the data changes. Returning false tells the list
        // view not to rely on them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group rows reuse the item_first_type layout of the left category column.
            convertView = View.inflate(mContext, R.layout.item_first_type, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(groupPosition).getSub_item_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.search_vipdoc_item, null);
        }
        VipHealthBean.SubItemsBean.ProductsBean product = mList.get(groupPosition).getProducts().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_medicine_title)).setText(product.getProduct_name());
        ((TextView) convertView.findViewById(R.id.tv_medicine_desc)).setText(product.getProduct_detail());
        ((TextView) convertView.findViewById(R.id.tv_medicine_price)).setText(ToolUtils.getFloatToInt(String.valueOf(product.getReal_price())));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
