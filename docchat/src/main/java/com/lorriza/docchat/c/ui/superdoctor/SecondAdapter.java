/*
 * Adapter for a flat list of product rows. Each row is inflated from search_vipdoc_item when no
 * recycled view is given. It shows the product's name and detail text, plus its real price, which
 * is turned into a string and passed through ToolUtils.getFloatToInt before display. Item ids are
 * simply positions.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.SuperDoc;
import com.lorriza.docchat.c.utils.ToolUtils;

import java.util.List;

/**
 * Right column of the senior member screen: the products of the selected item.
 */
public class SecondAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, not copied, so later changes to the caller's list show after
     * notifyDataSetChanged. The list must not be null, because getCount reads its size directly.
     */
    private List<SuperDoc.ItemsBean.ProductsBean> mList;

    public SecondAdapter(Context context, List<SuperDoc.ItemsBean.ProductsBean> list) {
        mContext = context;
        mList = list;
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
            convertView = View.inflate(mContext, R.layout.search_vipdoc_item, null);
        }
        SuperDoc.ItemsBean.ProductsBean product = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_medicine_title)).setText(product.getProduct_name());
        ((TextView) convertView.findViewById(R.id.tv_medicine_desc)).setText(product.getProduct_detail());
        ((TextView) convertView.findViewById(R.id.tv_medicine_price)).setText(ToolUtils.getFloatToInt(String.valueOf(product.getReal_price())));
        return convertView;
    }
}
