/*
 * Feeds a list of ZlyHealthBean categories into a list widget as rows with an icon and a name, and
 * marks one row as selected. getView reuses a recycled row by reading the ViewHolder kept in its
 * tag, loads the icon from the URL that ImageLoaderHelper.addCDN returns using circle image
 * options, and sets the selected state on the name and underline of the row whose position matches
 * mSelectedPosition. setmSelectedPosition changes that index and redraws the list.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;

import java.util.List;

public class TopCategoryAdapter extends BaseAdapter {
    private DisplayImageOptions mDisplayImageOptions;
    Context context;
    List<ZlyHealthBean> mList;
    /**
     * Starts at 0, so the first row shows as selected before any call to setmSelectedPosition.
     */
    private int mSelectedPosition = 0;

    public TopCategoryAdapter(Context context, List<ZlyHealthBean> list) {
        this.context = context;
        mList = list;
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.horizontal_default);
    }

    @Override public int getCount() {
        return mList.size();
    }

    @Override public Object getItem(int position) {
        return mList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle; its holder is stored as the tag
        // so later calls skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.top_category_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderHelper.getInstance()
            .displayImage(ImageLoaderHelper.addCDN(context, mList.get(position).getType_image()), holder.mImageView,
                mDisplayImageOptions);
        holder.mCategoryName.setText(mList.get(position).getType_name());
        // The state is set on every row, true or false, because a recycled view may still carry
        // the selected state from another position.
        holder.mCategoryName.setSelected(position == mSelectedPosition);
        holder.mViewLine.setSelected(position == mSelectedPosition);
        return convertView;
    }

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    public void setmSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
        // notifyDataSetChanged makes the list call getView again, so the previously selected row
        // and the new one both update.
        notifyDataSetChanged();
    }

    class ViewHolder {
        @Bind(R.id.iv_top_category) ImageView mImageView;
        @Bind(R.id.tv_top_category) TextView mCategoryName;
        @Bind(R.id.view_line) View mViewLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
