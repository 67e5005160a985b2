/*
 * Adapter for a grid of ZlyHealthSubItem entries. Each cell shows the item's third-type name in
 * mTv. The cell's LinearLayout gets a background chosen only from the secondName passed to the
 * constructor, so every cell in one adapter shares the same drawable. Cells are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthSubItem;

import java.util.List;

public class HealthNewGridAdapter extends BaseAdapter {

    private List<ZlyHealthSubItem> zlyHealthSubItemList;
    private Context context;
    /**
     * Category name shared by all cells; checkNameSetBackGround calls equals on it, so it must not
     * be null.
     */
    private String secondName;

    public HealthNewGridAdapter(Context context, List<ZlyHealthSubItem> productsBeens, String secondName) {
        this.context = context;
        this.zlyHealthSubItemList = productsBeens;
        this.secondName = secondName;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is used directly; changes to it show up here.
        return zlyHealthSubItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return zlyHealthSubItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and gets a ViewHolder tag only when no view is recycled; a
        // recycled view already carries its holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.zlyhealth_new_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZlyHealthSubItem zlyHealthSubItem = zlyHealthSubItemList.get(position);
        holder.mTv.setText(zlyHealthSubItem.getThird_type_name());
        // The background is set again on every call, because the recycled views depend on it.
        checkNameSetBackGround(secondName, holder.mGridItem);
        return convertView;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void checkNameSetBackGround(String secondName, View mTv) {
        // Eight fixed names map in order to shape_category_one through shape_category_eight. Any
        // other name leaves the background untouched, so a recycled cell keeps whatever drawable
        // it already had.
        if (secondName.equals("常用药品")) {
            mTv.setBackground(context.getResources().getDrawable(R.drawable.shape_category_one));
        }else if (secondName.equals("热销药品")) {
            mTv.setBackground(context.getResources().getDrawable(R.drawable.shape_category_two));
        } else if (secondName.equals("医疗服务")) {
            mTv.setBackground(context.getResources().getDrawable(R.drawable.shape_category_three));
        } else if (secondName.equals("医疗器械")) {
            mTv.setBackground(context.getResources().getDrawable(R.drawable.shape_category_four));
        } else if (secondName.equals("海外医疗")) {
            mTv.setBackground(context.getResources().getDrawable(R.drawable.shape_category_five));
        } else if (secondName.equals("医疗美容")) {
            mTv.setBackground(context.getResources().getDrawable(R.drawable.shape_category_six));
        } else if (secondName.equals("新技术")) {
            mTv.setBackground(context.getResources().getDrawable(R.drawable.shape_category_seven));
        } else if (secondName.equals("保健品")) {
            mTv.setBackground(context.getResources().getDrawable(R.drawable.shape_category_eight));
        }
    }

    static class ViewHolder {
        @Bind(R.id.desc_tv)
        TextView mTv;
        @Bind(R.id.new_grid_item)
        LinearLayout mGridItem;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
