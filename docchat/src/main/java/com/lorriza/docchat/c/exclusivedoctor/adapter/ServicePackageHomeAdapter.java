/*
 * Shows all service packages as selectable tags in a single row and tracks which one is chosen.
 * getCount reports one row whenever the list is non-empty, and getView fills that row's
 * FlowTagLayout with one TextView per package. A tag click toggles mSelectedValues between that
 * package and null. updateViewData then redraws and passes the selection to the SelectChange
 * callback, while initDateViewData preselects the first package.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.PackageServices;
import com.lorriza.docchat.c.exclusivedoctor.SignDoctorHomeActivity;
import com.lorriza.docchat.c.flowlayout.FlowTagLayout;
import com.lorriza.docchat.c.utils.LayoutUtil;

import java.util.List;

public class ServicePackageHomeAdapter extends BaseAdapter {

    private Context mContext;
    private List<PackageServices> mList;
    private LayoutInflater mInflater;
    private PackageServices mSelectedValues;
    private SignDoctorHomeActivity.SelectChange selectChange;

    public ServicePackageHomeAdapter(Context mContext, List<PackageServices> mList,
            PackageServices mSelectedValues, SignDoctorHomeActivity.SelectChange selectChange) {
        this.mContext = mContext;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(mContext);
        this.mSelectedValues = mSelectedValues;
        this.selectChange = selectChange;
    }

    @Override
    public int getCount() {
        // One row holds every package, so the count is 1 for a non-empty list and 0 otherwise, and
        // getItem and getItemId carry no data.
        return mList.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.service_package_home_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tag views are rebuilt only when their number no longer matches the list size. A redraw
        // after a click reuses the existing tags and only rebinds their text and state below.
        if (holder.tagGroup.getChildCount() == 0 || holder.tagGroup.getChildCount() != mList.size()) {
            holder.tagGroup.removeAllViews();
            for (int i = 0; i < mList.size(); i++) {
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each tag gets a top margin of 12 and a right margin of 18, converted by
                // LayoutUtil.GetPixelByDIP.
                para.setMargins(0, LayoutUtil.GetPixelByDIP(mContext, 12),
                        LayoutUtil.GetPixelByDIP(mContext, 18), 0);

                TextView tag = new TextView(mContext);
                tag.setLayoutParams(para);
                tag.setGravity(Gravity.CENTER);
                tag.setBackgroundResource(R.drawable.member_sku_bg_selector);
                tag.setTextColor(mContext.getResources().getColor(R.color.member_text_gray));
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                tag.setOnClickListener(tagOnClickListener);
                holder.tagGroup.addView(tag);
            }
        }
        for (int i = 0; i < mList.size(); i++) {
            TextView tag = (TextView) holder.tagGroup.getChildAt(i);
            tag.setText(mList.get(i).getName());
            tag.setTag(R.id.position, position);
            // The tag's own list index is stored under doc_information_position, and the click
            // listener reads it to find the package.
            tag.setTag(R.id.doc_information_position, i);
            setTagState(position, tag);
        }
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.tag_group)
        FlowTagLayout tagGroup;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Marks a tag selected when its trimmed text equals the selected package's name. With packages
     * A and B and B selected, only the second tag is selected with white text, and A shows gray
     * text.
     */
    private void setTagState(int keyPosition, TextView tag) {
        String tagValue = tag.getText().toString().trim();
        if (mSelectedValues != null && mSelectedValues.getName().equals(tagValue)) {
            tag.setSelected(true);
            tag.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tag.setSelected(false);
            tag.setEnabled(true);
            tag.setTextColor(mContext.getResources().getColor(R.color.member_text_gray));
        }
    }

    private View.OnClickListener tagOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Clicking the package that equals mSelectedValues deselects it, and clicking any
            // other package selects that one.
            int keyPositioin = (int) view.getTag(R.id.doc_information_position);
            if (mList.get(keyPositioin).equals(mSelectedValues)) {
                mSelectedValues = null;
            } else {
                mSelectedValues = mList.get(keyPositioin);
            }
            updateViewData();
        }
    };

    /**
     * Redraws first, then reports the selection, which may be null, to the callback.
     */
    private void updateViewData() {
        notifyDataSetChanged();
        selectChange.OnSelectChange(mSelectedValues);
    }

    /**
     * Selects the first package when the list has any and reports it. With an empty list, the
     * current selection is reported unchanged, possibly null.
     */
    public void initDateViewData() {
        notifyDataSetChanged();
        if(mList.size() > 0) {
            mSelectedValues = mList.get(0);
        }
        selectChange.OnSelectChange(mSelectedValues);
    }
}
