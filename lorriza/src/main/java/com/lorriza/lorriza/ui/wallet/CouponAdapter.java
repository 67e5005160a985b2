/*
 * Adapts a list of coupons to rows of the copy_coupon_list_item layout, reusing recycled rows
 * through a ViewHolder kept in each row's tag. For each row, getView picks the price style by
 * discount type and fills the title, usage note, validity range and threshold text. It colours the
 * row by usability, with a tip chosen by status, and shows a check mark on the coupon whose id
 * matches the one given to the constructor. The list is stored by reference, not copied.
 */
package com.lorriza.lorriza.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Coupon;
import com.lorriza.lorriza.utils.DateUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context mContext;
    private List<Coupon> mList;
    private LayoutInflater mInflater;
    private String mSelectedCouponId;

    /**
     * selectedCouponId may be null, in which case no row gets the check mark.
     */
    public CouponAdapter(Context c, List<Coupon> list, String selectedCouponId) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        mSelectedCouponId = selectedCouponId;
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
        // Row ids are positions, so they do not follow a coupon when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent; the holder does its lookups once and is stored in the tag,
            // so recycled rows skip them.
            convertView = mInflater.inflate(R.layout.copy_coupon_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Coupon coupon = mList.get(position);

        // Type 1 hides the currency label but keeps its space (INVISIBLE) and shows the unit view;
        // any other type shows the label and removes the unit (GONE).
        if (coupon.getDiscountType() == 1) {
            holder.rmbLabel.setVisibility(View.INVISIBLE);
            holder.rmbunit.setVisibility(View.VISIBLE);
        } else {
            holder.rmbLabel.setVisibility(View.VISIBLE);
            holder.rmbunit.setVisibility(View.GONE);
        }

        holder.title.setText(coupon.getTitle());
        holder.manual.setText(coupon.getManual());// 使用说明
        // Both dates are formatted as yyyy.MM.dd and joined by a dash, then placed into the
        // coupon_expired format.
        String expiredAt = DateUtils.format(coupon.getValidAt(), "yyyy.MM.dd") + "-"
                + DateUtils.format(coupon.getExpiredAt(), "yyyy.MM.dd");
        holder.expired.setText(String.format(mContext.getString(R.string.coupon_expired), expiredAt));

        if (coupon.getDiscountType() == 1) {
            holder.price.setText(coupon.getDiscountNumber(mContext));// 优惠
        } else {
            // Other types show getRmb as text through string concatenation.
            holder.price.setText(coupon.getRmb() + "");// 优惠金额
        }

        // Threshold text: type 0 uses the lower threshold, type 1 the ceiling threshold.
        if (coupon.getDiscountType() == 0) {// 优惠券，满减
            holder.subtitle.setText(String.format(mContext.getString(R.string.coupon_subtitle_order_full),
                    coupon.getLowerThreshold()));
        } else if (coupon.getDiscountType() == 1) {// 折扣
            holder.subtitle.setText(String.format(mContext.getString(R.string.coupon_subtitle_order_discount),
                    coupon.getCeilThreshold()));
        }

        if (coupon.isUsable()) {
            holder.contentLayout.setBackgroundResource(R.drawable.coupon_available);
            holder.invalid_tips.setText(R.string.coupon_usable);
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.coupon_unavailable);
            // Unusable rows pick a tip by status: -10 gives coupon_expire, 20 coupon_consumed, 10
            // coupon_occupys, and any other value coupon_noused.
            holder.invalid_tips.setVisibility(View.VISIBLE);
            int status = coupon.getStatus();
            if(-10 == status ){
                holder.invalid_tips.setText(R.string.coupon_expire);
            }else if(20 == status){
                holder.invalid_tips.setText(R.string.coupon_consumed);
            }else if(10 == status){
                holder.invalid_tips.setText(R.string.coupon_occupys);
            }else{
                holder.invalid_tips.setText(R.string.coupon_noused);
            }
        }

        // Set on every bind in both branches, so a recycled row does not keep another coupon's
        // mark.
        if (coupon.getId().equals(mSelectedCouponId)) {
            holder.confirm.setVisibility(View.VISIBLE);
        } else {
            holder.confirm.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.content_layout) View contentLayout;
        @Bind(R.id.rmb_label) TextView rmbLabel;
        @Bind(R.id.price) TextView price;//金额优惠/折扣
        @Bind(R.id.invalid_tips) TextView invalid_tips;//无效提示
        @Bind(R.id.title) TextView title;
        @Bind(R.id.subtitle) TextView subtitle;
        @Bind(R.id.expired) TextView expired;//失效日期
        @Bind(R.id.rmb_unit) TextView rmbunit;//折
        @Bind(R.id.manual) TextView manual;//使用说明
        @Bind(R.id.ll_root) View root;
        @Bind(R.id.iv_confirm) ImageView confirm;

        public ViewHolder(View view) {
            // Fills the annotated fields through CouponAdapter$ViewHolder$$ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
