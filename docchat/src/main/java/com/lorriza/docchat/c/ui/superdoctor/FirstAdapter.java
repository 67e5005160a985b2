/*
 * List adapter that renders one text row per item and colours the row at the tracked selected
 * position differently from the rest. The selection starts on the first row and changes only
 * through setmSelectedPosition, which redraws the list. Row names come from getName, which by
 * default casts each item to ZlyHealthBean.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthBean;

import java.util.List;

/**
 * Left column of the category screens: the top-level type names, the selected one highlighted.
 */
public class FirstAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mList;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int mSelectedPosition = 0;

    public FirstAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public void setmSelectedPosition(int position) {
        mSelectedPosition = position;
        // Redraws every visible row, so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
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
        // Recycled rows are reused as they are. Background and text colour are both set on every
        // call, so a reused row never keeps the previous row's highlight.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_first_type, null);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        nameTv.setText(getName(mList.get(position)));
        boolean selected = position == mSelectedPosition;
        convertView.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.white : R.color.activity_background));
        nameTv.setTextColor(mContext.getResources().getColor(selected ? R.color.vip_has_get : R.color.gray_g));
        return convertView;
    }

    /** The row's name; screens whose rows are not ZlyHealthBean override this. */
    protected String getName(T item) {
        return ((ZlyHealthBean) item).getType_name();
    }
}
