/*
 * Backs a list of the user's reservations, each item pairing a doctor with an order, and lets an
 * order be cancelled from its row. getView inflates or reuses a row, binds the doctor's avatar and
 * details and the order's price, place, time and status, and hooks the cancel arrow. The arrow
 * opens showCancelPopupWindow, whose confirm entry calls cancenFreeBook. On a code 200 reply, that
 * item's order is set to status 300 in the list passed to the constructor, and
 * notifyDataSetChanged redraws the row as cancelled.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.MineApponitItem;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.ToastUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MineReservationAdapter extends BaseAdapter {

    private Context context;
    private List<MineApponitItem> mlist;
    private LayoutInflater mInflater;

    /**
     * Holds the most recently shown cancel popup so that the confirm handler can dismiss it; each
     * showCancelPopupWindow call replaces it.
     */
    private PopupWindow mPopupWindow;

    public MineReservationAdapter(Context context, List<MineApponitItem> mlist) {
        this.context = context;
        this.mlist = mlist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are row indexes, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled one is offered. Its ViewHolder is kept as
        // the tag so that a reused row skips the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mine_reservation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the tip header, and later rows show a divider instead. Both
        // branches set both views because a recycled row may have been either kind.
        if (position == 0) {
            holder.mTipView.setVisibility(View.VISIBLE);
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mTipView.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
        DoctorBean doctor = mlist.get(position).getDoctor();
        OrderBean order = mlist.get(position).getOrder();

        if (doctor != null) {

            // The avatar loads as a circle-cropped bitmap, with circle_avatar shown until it
            // arrives; the URL comes from ImageLoaderHelper.addCDN applied to the stored avatar.
            Glide.with(context).asBitmap()
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.circle_avatar))
                    .load(ImageLoaderHelper.addCDN(context, doctor.getAvatar(), true))
                    .into(holder.mDocHead);

            holder.mDocName.setText(doctor.getName());
            holder.mDocJob.setText(doctor.getTitle());
            holder.mDocOffice.setText(doctor.getDepartment());
            holder.mDocHospital.setText(doctor.getHospital());
        }
        if (order != null) {
            // The price is turned into a string, formatted by NumberUtils.formatMoneyWithPoint and
            // given the yuan suffix; the address gets a visit-location label in front.
            holder.mAppointMoney.setText(NumberUtils.formatMoneyWithPoint(String.valueOf(order.getPrice()))
                    + "元");
            holder.mAppointPlace.setText("出诊地点：" + order.getAddress());
            holder.mAppointTime.setText(order.getWorkTimeStr());

            // Status 300 shows the cancelled label and icon, and 400 shows the commented label.
            // Both hide the cancel arrow. Status 200 hides the label and shows the arrow so the
            // order can be cancelled. Any other status hides the cancel arrow only.
            if (order.getStatus() == 300) {
                holder.mCancelTip.setText(R.string.status_cancel);
                holder.mLogoCancel.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.registration_cancel));
                holder.mCancelTip.setVisibility(View.VISIBLE);
                holder.mCancelArrow.setVisibility(View.GONE);
            } else if (order.getStatus() == 400) {
                holder.mCancelTip.setText(R.string.status_commented);
                holder.mLogoCancel.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.registration_sel));
                holder.mCancelTip.setVisibility(View.VISIBLE);
                holder.mCancelArrow.setVisibility(View.GONE);
            } else if (order.getStatus() == 200) {
                holder.mLogoCancel.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.registration_sel));
                holder.mCancelTip.setVisibility(View.GONE);
                holder.mCancelArrow.setVisibility(View.VISIBLE);
            } else {
                holder.mCancelArrow.setVisibility(View.GONE);
            }
        }

        // The listener is reattached on every bind, so a recycled row cancels the item it now
        // shows.
        final int pos = position;
        holder.mCancelArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCancelPopupWindow(v, pos);
            }
        });

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.rl_tip)
        RelativeLayout mTipView;
        @Bind(R.id.view_divider)
        View mViewDivider;
        @Bind(R.id.tv_appoint_time)
        TextView mAppointTime;
        @Bind(R.id.tv_appoint_place)
        TextView mAppointPlace;
        @Bind(R.id.tv_appoint_money)
        TextView mAppointMoney;
        @Bind(R.id.ll_doc_info)
        LinearLayout mDocInfo;
        @Bind(R.id.tv_doctor_name)
        TextView mDocName;
        @Bind(R.id.tv_doctor_job)
        TextView mDocJob;
        @Bind(R.id.tv_doctor_office)
        TextView mDocOffice;
        @Bind(R.id.tv_doctor_hospital)
        TextView mDocHospital;
        @Bind(R.id.iv_doctor_head)
        ImageView mDocHead;
        @Bind(R.id.iv_appoint_logo)
        ImageView mLogoCancel;
        @Bind(R.id.tv_appoint_cancel)
        TextView mCancelTip;
        @Bind(R.id.iv_cancel_arrow)
        ImageView mCancelArrow;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 弹出popwindow取消
     */
    public void showCancelPopupWindow(View v, final int position) {

        // Shows a popup beside the tapped arrow whose single entry cancels the order at position.
        // The arrow's screen coordinates are read first because showAtLocation places the popup in
        // screen terms.
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        View popupView = View.inflate(context, R.layout.pop_cancel_appoint, null);

        // The width comes from LayoutUtil.GetPixelByDIP(context, 100) and the height wraps
        // content. The final true makes the popup focusable while it is open.
        mPopupWindow = new PopupWindow(popupView, LayoutUtil.GetPixelByDIP(context, 100),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Outside touches together with a background drawable let a tap outside the popup close
        // it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.cancel_appoint));

        popupView.findViewById(R.id.ll_cancel_appoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the popup opens, and the order ID is read at click
                // time. The popup closes once the request has been sent.
                if (mlist.get(position) != null) {
                    cancenFreeBook(mlist.get(position).getOrder().getOrderId(), position);
                    mPopupWindow.dismiss();
                }
            }
        });

        // x is the arrow's left edge minus the popup width plus 94, so an arrow at x 600 with a
        // 300-pixel popup gives 394. The vertical term adds the arrow's height to its top and
        // subtracts the popup's stored height.
        mPopupWindow
                .showAtLocation(v, Gravity.NO_GRAVITY, location[0] - mPopupWindow.getWidth() + 94, location[1]
                        - mPopupWindow.getHeight() + v.getHeight());

    }

    /**
     * 取消预约
     *
     * @param orderId
     */
    private void cancenFreeBook(String orderId, final int position) {
        // Posts the cancel request for orderId. A reply without a code field shows nothing, and a
        // code other than 200 shows the server's message when one is sent.
        AccountTask accountTask = new AccountTask();
        accountTask.postCancelReservation(context, orderId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                JsonObject data = bean.getAsJsonObject();
                if (data.has("code")) {
                    if (data.get("code").getAsInt() == 200) {
                        ToastUtil.showToast(context, "取消成功");
                        // Setting status 300 locally makes the next getView take the cancelled
                        // branch, so the row updates without reloading the list.
                        mlist.get(position).getOrder().setStatus(300);
                        notifyDataSetChanged();
                    } else if (data.has("message")) {
                        ToastUtil.showToast(context, data.get("message").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(context, bean.getMsg());
            }
        });
    }
}
