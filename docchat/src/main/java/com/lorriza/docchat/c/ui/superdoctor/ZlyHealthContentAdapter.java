/*
 * Adapter for an outer list in which every row holds its own inner ListView with the sub-types of
 * one health type. Each getView call builds a new ZlyHealthSubContentAdapter from the row's bean,
 * passing in the screen type and the type name. It then calls a helper that sets the inner list's
 * height from its children.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthBean;
import com.lorriza.docchat.c.utils.ToolUtils;

import java.util.List;

public class ZlyHealthContentAdapter extends BaseAdapter {

    private Context context;
    private List<ZlyHealthBean> zlyHealthBeanList;
    private String type;

    /**
     * Keeps the list by reference, so the owner must change it in place and then call
     * notifyDataSetChanged.
     */
    public ZlyHealthContentAdapter(Context context, List<ZlyHealthBean> zlyHealthBeanList, String type) {
        this.context = context;
        this.zlyHealthBeanList = zlyHealthBeanList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return zlyHealthBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return zlyHealthBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows reuse the ViewHolder kept in their tag, and only new rows are inflated and
        // bound.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.zlyhealth_content_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips the setup, so the row keeps whatever inner adapter it had before.
        if (zlyHealthBeanList.get(position) != null) {
            viewHolder.mContentListView.setAdapter(new ZlyHealthSubContentAdapter(context, zlyHealthBeanList.get(position).getSub_types(), type, zlyHealthBeanList.get(position).getType_name()));
            ToolUtils.setListViewHeightBasedOnChildren(viewHolder.mContentListView);
        }
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.content_list_view)
        ListView mContentListView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
