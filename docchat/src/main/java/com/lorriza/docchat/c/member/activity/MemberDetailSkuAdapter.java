/*
 * Shows one row per property key, each with a flow of value tags, and keeps one chosen value per
 * key in mSelectedValues. Each tag's look is derived from whether that value, combined with the
 * values chosen for the other keys, still appears together in some SKU's property list. A tap
 * updates the choice for its key. If the fully matched SKU carries the custom price marker, a
 * price dialog runs first; otherwise the list refreshes and SkuChange receives the matched SKU (or
 * null) plus the selections. mSelectedValues is sized once from the key list in the constructor,
 * so the key list's size is assumed fixed afterwards.
 */
package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.text.TextUtils;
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
import com.lorriza.docchat.c.flowlayout.FlowTagLayout;
import com.lorriza.docchat.c.member.View.CustomPriceDialog;
import com.lorriza.docchat.c.member.bean.MemberService;
import com.lorriza.docchat.c.member.bean.PropertyManageBean;
import com.lorriza.docchat.c.member.bean.SkuBean;
import com.lorriza.docchat.c.utils.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailSkuAdapter extends BaseAdapter {
    private List<PropertyManageBean> mPropertyManageList;
    private List<SkuBean> mSkuList;
    private Context mContext;
    private LayoutInflater mInflater;
    private MemberDetailActivity.SkuChange mSkuChange;

    /**
     * Indexed by key position; null or empty means no value is chosen for that key yet.
     */
    private String[] mSelectedValues;

    /** The value a key held before the tap that opened the custom price dialog. */
    private String mValueBeforeDialog;

    public MemberDetailSkuAdapter(Context context, List<PropertyManageBean> list, List<SkuBean> skuList, MemberDetailActivity.SkuChange skuChange) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mPropertyManageList = list;
        this.mSelectedValues = new String[mPropertyManageList.size()];
        mSkuList = skuList;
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
        // Tags are rebuilt only when the recycled row holds a different number of tags than this
        // key has values; a row with the same count keeps its TextViews, and the loop below resets
        // their text and state.
        if (holder.tagGroup.getChildCount() == 0 || holder.tagGroup.getChildCount() != (mPropertyManageList.get(position).getValue().size())) {
            holder.tagGroup.removeAllViews();
            for (int i = 0; i < mPropertyManageList.get(position).getValue().size(); i++) {
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each tag gets 12dp above and 18dp to its right, converted to pixels for the
                // current screen.
                para.setMargins(0, LayoutUtil.GetPixelByDIP(mContext, 12), LayoutUtil.GetPixelByDIP(mContext, 18), 0);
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
        // Each tag stores its key position and value index as view tags, so the shared click
        // listener can tell which value was tapped.
        for (int i = 0; i < mPropertyManageList.get(position).getValue().size(); i++) {
            TextView tag = (TextView) holder.tagGroup.getChildAt(i);
            tag.setText(mPropertyManageList.get(position).getValue().get(i));
            tag.setTag(R.id.position, position);
            tag.setTag(R.id.doc_information_position, i);
            setTagState(position, tag);
        }

        // The last row hides its divider, so there is no line after the final key.
        if (position == mPropertyManageList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Chooses one of three states. A tag equal to its key's chosen value is selected with white
     * text. Otherwise it is enabled in gray if some SKU still matches with it, or disabled in a
     * lighter gray if none does. Example: if "red" is chosen for color and no SKU has both red and
     * L, the size tag "L" is disabled.
     */
    private void setTagState(int keyPosition, TextView tag) {
        final String tagValue = tag.getText().toString().trim();
        if (!TextUtils.isEmpty(mSelectedValues[keyPosition]) && mSelectedValues[keyPosition].equals(tagValue)) {
            tag.setSelected(true);
            tag.setEnabled(true);
            tag.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            boolean isExist = skuIncludeTag(keyPosition, tagValue);
            if (!isExist) {
                tag.setSelected(false);
                tag.setEnabled(false);
                tag.setTextColor(mContext.getResources().getColor(R.color.gray_bf));
            } else {
                tag.setSelected(false);
                tag.setEnabled(true);
                tag.setTextColor(mContext.getResources().getColor(R.color.member_text_gray));
            }
        }
    }

    /**
     * Refreshes the rows first, so tag states reflect the new selection, then reports the current
     * SKU to the callback.
     */
    private void updateViewData() {
        notifyDataSetChanged();

        mSkuChange.onSkuChanged(getSku(), mSelectedValues);
    }

    /**
     * Builds the candidate set from this tag's value plus the values chosen for every other key,
     * skipping empty ones. With selections [red, null], testing "L" at key 1 gives [red, L]. It
     * returns true when any SKU's property list contains all of them. With nothing chosen, only
     * the tag's own value is tested.
     */
    private boolean skuIncludeTag(int keyPosition, String tagValue) {
        List<String> sku = new ArrayList<>();
        for (int j = 0; j < mSelectedValues.length; j++) {
            if (j == keyPosition) {
                sku.add(tagValue);
            } else {
                if (!TextUtils.isEmpty(mSelectedValues[j])) {
                    sku.add(mSelectedValues[j]);
                }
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
     * Returns null as soon as any key has no chosen value, so a SKU is reported only once every
     * key is chosen; otherwise it returns the first SKU whose properties contain all chosen
     * values.
     */
    private SkuBean getSku() {
        List<String> sku = new ArrayList<>();
        for (int i = 0; i < mSelectedValues.length; i++) {
            if (!TextUtils.isEmpty(mSelectedValues[i])) {
                sku.add(mSelectedValues[i]);
            } else {
                return null;
            }
        }
        for (int i = 0; i < mSkuList.size(); i++) {
            if (mSkuList.get(i).getProperty().containsAll(sku)) {
                return mSkuList.get(i);
            }
        }
        return null;
    }

    private boolean isCustomPriceSku() {
        // Both calls to getSku rescan the selections and SKUs; the price is compared with the
        // marker value MemberService.CUSTOM_PRICE.
        return getSku() != null && getSku().getPrice() == MemberService.CUSTOM_PRICE;
    }

    private View.OnClickListener tagOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int keyPositioin = (Integer) v.getTag(R.id.position);
            int position = (Integer) v.getTag(R.id.doc_information_position);

            // The old value is saved before it is changed, so cancelling the dialog can put it
            // back. Tapping the already chosen value clears it, and tapping any other value
            // replaces it.
            mValueBeforeDialog = mSelectedValues[keyPositioin];
            if (mPropertyManageList.get(keyPositioin).getValue().get(position).equals(mSelectedValues[keyPositioin])) {
                mSelectedValues[keyPositioin] = null;
            } else {
                mSelectedValues[keyPositioin] = mPropertyManageList.get(keyPositioin).getValue().get(position);
            }

            // On the dialog path, the refresh and the callback wait until the dialog is confirmed.
            if (isCustomPriceSku()) {
                showCustomPriceDialog(keyPositioin);
            } else {
                updateViewData();
            }
        }
    };

    /**
     * Holds the key label, the tag flow and the divider, bound by ButterKnife.
     */
    class ViewHolder {
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.tag_group)
        FlowTagLayout tagGroup;
        @Bind(R.id.divider)
        View divider;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Confirming stores the entered price on the matched SKU and then refreshes. Cancel skips the
     * refresh, because the rows were never redrawn with the tapped value, so restoring the array
     * leaves the array and the screen in agreement.
     */
    private void showCustomPriceDialog(final int keyPositioin) {
        CustomPriceDialog customPriceDialog = new CustomPriceDialog(mContext, new CustomPriceDialog.OnClickListener() {
            @Override
            public void onCancel() {
                // Restores the value this key held before the value just chosen.
                mSelectedValues[keyPositioin] = mValueBeforeDialog;
            }

            @Override
            public void onConfirm(float price) {
                // getSku is evaluated again here and returns the SKU that the current selections
                // match.
                getSku().setCustomPrice(price);
                updateViewData();
            }
        });
        customPriceDialog.show();
    }

}
