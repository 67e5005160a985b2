/*
 * Adapter for the left list of record groups that shows each group's department name and icon and
 * highlights one selected row. The selected position starts at 0 and can be set by index or by
 * department id. Each change calls notifyDataSetChanged so the rows are redrawn. The selected row
 * gets a white background and a full-color icon, and every other row gets the page background
 * color and a grayscale icon.
 */
package com.lorriza.lorriza.ui.emr;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.EmrGrpTemplates;
import com.lorriza.lorriza.common.ImageLoaderHelper;

import java.util.List;

/**
 * 电子病历第一层区域的adapter
 */
public class EmrOneAdapter extends BaseAdapter {

    private List<EmrGrpTemplates> mEmrGrpTemplates;
    private Context mContext;
    private LayoutInflater mInflater;
    private int mSelectedPosition = 0;
    /**
     * Circle image options built with the pictures_no drawable, made once and reused for every
     * row's icon.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public EmrOneAdapter(Context context, List<EmrGrpTemplates> emrGrpTemplates) {
        mContext = context;
        mEmrGrpTemplates = emrGrpTemplates;
        mInflater = LayoutInflater.from(context);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.pictures_no);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mEmrGrpTemplates == null ? 0 : mEmrGrpTemplates.size();
    }

    @Override
    public Object getItem(int i) {
        return mEmrGrpTemplates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated and its holder stored as the tag only when no
        // convertView is offered. Otherwise the stored holder is reused, so every piece of row
        // state below must be set again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.emr_one_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmrGrpTemplates emrGrpTemplates = mEmrGrpTemplates.get(position);

        holder.mEmrTv.setText(emrGrpTemplates.getZlyDeptName());
        // Selection and background are set on every call, in both branches, because a recycled row
        // may still carry the highlight of a row drawn earlier.
        holder.mEmrOneLayout.setSelected(position == mSelectedPosition);

        if (position == mSelectedPosition) {
            holder.mEmrOneLayout.setBackgroundResource(R.color.white);
            changeImageColor(holder.mEmrImage, true);
        } else {
            holder.mEmrOneLayout.setBackgroundResource(R.color.activity_background);
            changeImageColor(holder.mEmrImage, false);
        }
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(emrGrpTemplates.getZlyDeptIcon()), holder.mEmrImage, mDisplayImageOptions);
        return convertView;
    }

    public void setSelectedItem(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedItem(String zlyDeptId) {
        if (mEmrGrpTemplates != null) {
            // If no group matches the id, position stays 0 and the first row becomes selected.
            int position = 0;
            for (EmrGrpTemplates grpTemplates : mEmrGrpTemplates) {
                if (zlyDeptId.equals(grpTemplates.getZlyDeptId())) {
                    position = mEmrGrpTemplates.indexOf(grpTemplates);
                    break;
                }
            }
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public EmrGrpTemplates getSelectedRegion() {
        return (mEmrGrpTemplates != null && mEmrGrpTemplates.size() > 0) ?
                mEmrGrpTemplates.get(mSelectedPosition) : null;
    }

    public int getSelectedItem() {
        return mSelectedPosition;
    }

    class ViewHolder {
        @Bind(R.id.emr_img)
        ImageView mEmrImage;
        @Bind(R.id.emr_tv)
        TextView mEmrTv;
        @Bind(R.id.emr_one_layout)
        LinearLayout mEmrOneLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void changeImageColor(ImageView imageView, boolean isChange) {
        ColorMatrix colorMatrix = new ColorMatrix();
        if (!isChange) {
            // Saturation 0 turns an unselected row's icon gray, and reset restores the identity
            // matrix so a selected icon keeps its colors.
            colorMatrix.setSaturation(0);
        } else {
            colorMatrix.reset();
        }
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        imageView.setColorFilter(colorMatrixColorFilter);
    }
}
