/*
 * Supplies grid cells for a list of membership value options. Each cell shows a benefit amount, a
 * sale price and a new-user badge. One cell at a time can be highlighted: setSelectedItem records
 * the position and redraws, and getView paints the selected cell orange with white text and all
 * others white with gray text. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.lorriza.docchat.c.ui.healthy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.MemberShipItems;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    List<MemberShipItems.MembershipValsBean> list;
    Context context;
    /**
     * -1 means no cell is selected, so every cell is drawn unselected until setSelectedItem is
     * called.
     */
    int mSelectedPosition = -1;

    public GridAdapter(Context context, List<MemberShipItems.MembershipValsBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when entries are added to or removed from the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder attached as the tag only when there is no view to
        // reuse; otherwise the holder already stored on the view is used.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.wallet_recharge_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The style is set on every call, so a reused view never keeps the highlight of the row it
        // showed before.
        holder.mBodyLayout.setBackgroundResource(position == mSelectedPosition ? R.drawable.shape_orange_wallet : R.drawable.shape_white_wallet);
        holder.mMoneyTv.setTextColor(context.getResources().getColor(position == mSelectedPosition ? R.color.white : R.color.gray_g));
        holder.mDetailTv.setTextColor(context.getResources().getColor(position == mSelectedPosition ? R.color.white : R.color.gray_g));
        // Amount, price and badge are set only for non-null entries, while the selection style
        // above applies to every entry.
        if (list.get(position) != null) {
            holder.mMoneyTv.setText(NumberUtils.formatForDiscount(NumberUtils.formmatMoney(list.get(position).getBenefitVal())));
            // The price line reads 售价: followed by the formatted cost and then 元.
            holder.mDetailTv.setText("售价:" + NumberUtils.formatForDiscount(NumberUtils.formmatMoney(list.get(position).getCost())) + "元");

            if (list.get(position).isNew()) {
                holder.mNewUserIv.setVisibility(View.VISIBLE);
            } else {
                holder.mNewUserIv.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    /**
     * 设置选中的item
     *
     * @param position
     */
    public void setSelectedItem(int position) {
        mSelectedPosition = position;
        // Redraws the visible cells so the old highlight clears. For example, moving the selection
        // from 1 to 3 turns cell 1 white and cell 3 orange.
        notifyDataSetChanged();
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        @Bind(R.id.body)
        LinearLayout mBodyLayout;
        @Bind(R.id.money)
        TextView mMoneyTv;
        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.iv_new_user)
        ImageView mNewUserIv;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
