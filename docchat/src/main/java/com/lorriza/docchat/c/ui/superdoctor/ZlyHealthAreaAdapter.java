/*
 * List adapter in which each row is a sub-type. Its second-type name heads the row, and a
 * ScrollGridView below shows its third-level types through a HealthNewGridAdapter. Tapping a grid
 * cell starts SearchVipDocListActivity with the type given to the constructor and that cell's
 * third_type_id. The type string is fixed per adapter and shared by all rows.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthItemBean;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthSubItem;
import com.lorriza.docchat.c.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Right column of the category screens: each sub-type with a grid of its third-level types; a
 * cell opens the product search of that type.
 */
public class ZlyHealthAreaAdapter extends BaseAdapter {
    private Context mContext;
    private List<ZlyHealthItemBean> mList;
    private String type;

    public ZlyHealthAreaAdapter(Context context, List<ZlyHealthItemBean> list, String type) {
        mContext = context;
        mList = list;
        this.type = type;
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
            convertView = View.inflate(mContext, R.layout.item_zly_health_area, null);
        }
        ZlyHealthItemBean item = mList.get(position);
        // A null name becomes an empty string, both for the label and for the name given to the
        // grid adapter.
        String name = item.getSecond_type_name() == null ? "" : item.getSecond_type_name();
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        // A null third_types list becomes an empty list, which gives an empty grid. The final
        // local lets the click listener read the same list the grid adapter shows.
        final List<ZlyHealthSubItem> subItems = item.getThird_types() == null ? new ArrayList<ZlyHealthSubItem>() : item.getThird_types();
        ScrollGridView gridView = (ScrollGridView) convertView.findViewById(R.id.grid_view);
        // A new grid adapter and a new listener are made on every getView call. This way a
        // recycled row never keeps the previous row's grid contents or click target.
        gridView.setAdapter(new HealthNewGridAdapter(mContext, subItems, name));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                mContext.startActivity(SearchVipDocListActivity.getStartIntent(mContext, type, subItems.get(i).getThird_type_id()));
            }
        });
        return convertView;
    }
}
