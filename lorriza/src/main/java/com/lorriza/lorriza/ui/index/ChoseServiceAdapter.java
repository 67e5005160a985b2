/*
 * Binds a list of ServiceBean items to rows showing a title and a description. Rows are read
 * straight from the caller's list, so changes to that list show after notifyDataSetChanged.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;

import java.util.List;

/**
 * Service rows: title and description. type is the ServiceTask category the list was loaded for;
 * every category shows the same row.
 */
public class ChoseServiceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<ServiceBean> mList;

    /**
     * The type argument is accepted but not kept, so nothing in the rows depends on it.
     */
    public ChoseServiceAdapter(Context context, List<ServiceBean> list, int type) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a call on null.
        return mList == null ? 0 : mList.size();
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
            // Inflation happens only for a new row. Both text views are set on every call, so a
            // recycled row never keeps the title or description of the item it showed before.
            convertView = mInflater.inflate(R.layout.chose_service_item, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        ServiceBean service = mList.get(position);
        title.setText(service.getTitle());
        description.setText(service.getDescription());
        return convertView;
    }
}
