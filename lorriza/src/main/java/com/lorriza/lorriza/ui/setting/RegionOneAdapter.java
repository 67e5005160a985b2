/*
 * Shows province names in a list and tracks one selected row, which getView marks with
 * setSelected. The selection is kept as an index, mSelectedPosition. It is set either directly by
 * position or by looking up a region id, and getSelectedRegion and getSelectedItem read it back
 * for the activity. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.lorriza.lorriza.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Region;

import java.util.List;

public class RegionOneAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<Region> mRegions;

    private Context mContext;

    /**
     * Starts at 0, so the first row is selected until set otherwise.
     */
    private int mSelectedPosition = 0;

    public RegionOneAdapter(Context context, List<Region> regions) {
        mContext = context;
        mRegions = regions;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mRegions == null ? 0 : mRegions.size();
    }

    @Override
    public Object getItem(int position) {
        return mRegions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores any parent layout params for the row root.
            convertView = mInflater.inflate(R.layout.region_one_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Region region = mRegions.get(position);
        holder.region.setText(region.getName());
        holder.region.setSelected(position == mSelectedPosition);
        return convertView;
    }

    public void setSelectedItem(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * regionId must be non-null. An unmatched id leaves position at 0: for example, an id absent
     * from [A, B] selects A.
     */
    public void setSelectedItem(String regionId) {
        if (mRegions != null) {
            int position = 0;
            for (Region region : mRegions) {
                if (regionId.equals(region.getId())) {
                    position = (mRegions.indexOf(region));
                    break;
                }
            }
            mSelectedPosition = position;
            notifyDataSetChanged();
        }

    }

    public Region getSelectedRegion() {
        // Returns null only for a null or empty list; otherwise it relies on mSelectedPosition
        // being within range.
        return mRegions != null && mRegions.size() > 0 ? mRegions.get(mSelectedPosition) : null;
    }

    public int getSelectedItem() {
        return mSelectedPosition;
    }

    class ViewHolder {
        @Bind(R.id.region) TextView region;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
