/*
 * Adapts a list of ClassifyBean entries to the classify grid, one cell per bean, showing the name
 * and turning the bean's selected flag into the TextView's selected state. The adapter keeps the
 * caller's list by reference, so the activity changes flags in place and calls
 * notifyDataSetChanged to redraw.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.ClassifyBean;

import java.util.List;

/**
 * 头条分类表适配器
 */
public class TopLineClassifyAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ClassifyBean> mBeansList;

    public TopLineClassifyAdapter(Context context, List<ClassifyBean> list) {
        this.mContext = context;
        this.mBeansList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Cells are recycled: a holder is created and tagged only when a view is inflated, and is
        // read back from the tag on reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.top_line_classsify_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassifyBean classifyBean = mBeansList.get(position);
        holder.mNameClassify.setText(classifyBean.getClassifyName());
        // Both branches set the state because a recycled cell may still carry the previous item's
        // selection.
        if (classifyBean.isCurrentSelet()) {
            holder.mNameClassify.setSelected(true);
        } else {
            holder.mNameClassify.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.tv_name_classify)
        TextView mNameClassify;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
