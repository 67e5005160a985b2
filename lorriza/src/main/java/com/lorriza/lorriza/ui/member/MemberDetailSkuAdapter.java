/*
 * Shows one row per product property, each with a flow of tappable value tags, and keeps the
 * user's pick per property in mSelectedValues. A tap toggles that pick. If the now complete pick
 * matches a SKU priced at MemberService.CUSTOM_PRICE, a price dialog opens first; otherwise every
 * row is redrawn and the matched SKU goes to the SkuChange callback. Each redraw colours every tag
 * as picked, pickable or disabled by testing the current picks against the SKU list.
 */
package com.lorriza.lorriza.ui.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.bean.PropertyManageBean;
import com.lorriza.lorriza.bean.SkuBean;
import com.lorriza.lorriza.flowlayout.FlowTagLayout;
import com.lorriza.lorriza.view.CustomPriceDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailSkuAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PropertyManageBean> mPropertyManageList;
    private List<SkuBean> mSkuList;
    /**
     * One slot per property row, sized when the adapter is built; a null or empty slot means
     * nothing is picked in that row.
     */
    private String[] mSelectedValues;
    private MemberDetailActivity.SkuChange mSkuChange;
    /**
     * The slot value a tap replaced, kept so a cancelled price dialog can put it back.
     */
    private String mPreviousValue;

    public MemberDetailSkuAdapter(Context mContext, List<PropertyManageBean> propertyManageList, List<SkuBean> skuList, MemberDetailActivity.SkuChange skuChange) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mPropertyManageList = propertyManageList;
        this.mSelectedValues = new String[mPropertyManageList.size()];
        this.mSkuList = skuList;
        this.mSkuChange = skuChange;
    }

    @Override
    public int getCount() {
        return mPropertyManageList.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.member_mask_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.type.setText(mPropertyManageList.get(position).getKey());
        // Tags are rebuilt only when the recycled group's child count differs from this row's
        // value count; a group of matching size keeps its TextViews and only gets new text and
        // state below.
        if (holder.tagGroup.getChildCount() == 0 || holder.tagGroup.getChildCount() != mPropertyManageList.get(position).getValue().size()) {
            holder.tagGroup.removeAllViews();
            for (int i = 0; i < mPropertyManageList.get(position).getValue().size(); i++) {
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                para.setMargins(20,20,0,0);//4个参数按顺序分别是左上右下
                TextView tag = new TextView(mContext);
                tag.setLayoutParams(para);
                tag.setBackgroundResource(R.drawable.round_rectangle_bg);
                tag.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                tag.setOnClickListener(tagOnClickListener);
                holder.tagGroup.addView(tag);
            }
        }
        // Text, row, index and state are set on every bind because a recycled group may come from
        // another row; the click listener reads the row and value index back from R.id.position
        // and R.id.income.
        for (int i = 0; i < mPropertyManageList.get(position).getValue().size(); i++) {
            TextView tag = (TextView)holder.tagGroup.getChildAt(i);
            tag.setText(mPropertyManageList.get(position).getValue().get(i)); //set name
            tag.setTag(R.id.position, position);                            //position
            tag.setTag(R.id.income, i);                                     //index
            setTagState(position, tag);
        }
        return convertView;
    }

    private void setTagState(int keyPosition, TextView tag) {
        String tagValue = tag.getText().toString().trim();
        // A tag equal to this row's pick is selected and blue; otherwise it stays enabled in gray
        // only if some SKU still contains it together with the other rows' picks, and is disabled
        // when none does.
        if (!TextUtils.isEmpty(mSelectedValues[keyPosition]) && mSelectedValues[keyPosition].equals(tagValue)) { //选中
            tag.setSelected(true);
            tag.setEnabled(true);
            tag.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            boolean isExist = skuIncludeTag(keyPosition, tagValue);
            if (!isExist) {
                tag.setSelected(false);
                tag.setEnabled(false);
                tag.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
            } else {
                tag.setSelected(false);
                tag.setEnabled(true);
                tag.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }
        }
    }

    class ViewHolder {
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.tag_group)
        FlowTagLayout tagGroup;
        public ViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }

    private View.OnClickListener tagOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int keyPositioin = (Integer) view.getTag(R.id.position);
            int position = (Integer) view.getTag(R.id.income);
            mPreviousValue = mSelectedValues[keyPositioin];
            // Tapping the value already picked clears the row; tapping any other value replaces
            // the pick.
            if (mPropertyManageList.get(keyPositioin).getValue().get(position).equals(mSelectedValues[keyPositioin])) {
                mSelectedValues[keyPositioin] = null;
            } else {
                mSelectedValues[keyPositioin] = mPropertyManageList.get(keyPositioin).getValue().get(position);
            }
            // When the dialog opens, the selection has already changed but the rows are not
            // redrawn until it is answered.
            if (isCustomPriceSku()) {
                showCustomPriceDialog(keyPositioin);
            } else {
                updateViewData();
            }
        }
    };

    /**
     * Redraws all rows so tag states follow the new picks, then reports the matched SKU, or null
     * when a row is empty or nothing matches, with the live selection array.
     */
    private void updateViewData() {
        notifyDataSetChanged();
        mSkuChange.onSkuChanged(getSku(), mSelectedValues);
    }

    /**
     * Builds a candidate from the other rows' non-empty picks plus tagValue in place of this row's
     * pick. Example: picks [Red, null], testing "L" in row 1 gives [Red, L], true only if some SKU
     * has both; testing "Blue" in row 0 gives [Blue], so other values in a picked row stay
     * available.
     */
    private boolean skuIncludeTag(int keyPosition, String tagValue) {
        List<String> sku = new ArrayList<>();
        for (int j = 0; j < mSelectedValues.length; j++ ) {
            if (j == keyPosition) {
                sku.add(tagValue);
            } else if (!TextUtils.isEmpty(mSelectedValues[j])) {
                sku.add(mSelectedValues[j]);
            }
        }
        for (int i = 0; i < mSkuList.size(); i++) {
            if (mSkuList.get(i).getProperty().containsAll(sku)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null as soon as any row lacks a pick; otherwise returns the first SKU whose
     * properties contain every picked value, in any order because containsAll is used, or null if
     * none does.
     */
    private SkuBean getSku() {
        List<String> sku = new ArrayList<>();
        for (int i = 0; i < mSelectedValues.length; i++) {
            if (TextUtils.isEmpty(mSelectedValues[i])) {
                return null;
            }
            sku.add(mSelectedValues[i]);
        }
        for (int i = 0; i < mSkuList.size(); i++) {
            if (mSkuList.get(i).getProperty().containsAll(sku)) {
                return mSkuList.get(i);
            }
        }
        return null;
    }

    private boolean isCustomPriceSku() {
        if (getSku() != null && getSku().getPrice() == MemberService.CUSTOM_PRICE) {
            return true;
        } else {
            return false;
        }
    }

    private void showCustomPriceDialog(final int keyPositioin) {
        new CustomPriceDialog(mContext, new CustomPriceDialog.OnClickListener() {
            @Override
            public void onConfirm(float price) {
                // The SKU is looked up again from the picks the tap left in place, and gets the
                // entered price before the redraw and callback.
                getSku().setCustomPrice(price);
                updateViewData();
            }

            @Override
            public void onCancel() {
                // Cancel restores the pick that the tap which opened the dialog replaced.
                mSelectedValues[keyPositioin] = mPreviousValue;
                updateViewData();
            }
        }).show();
    }
}
