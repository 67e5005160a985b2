/*
 * Fills each appointment row from an Order: the schedule time and place, the price, a status
 * badge, and the doctor's details parsed from the order's JSON service snapshot. getView reuses
 * rows through a ViewHolder kept in the row's tag. It wires two taps per row: the doctor block
 * opens that doctor's home screen, and the cancel arrow opens a small popup beside it. Choosing
 * cancel there either sends a free-cancel request or, for a paid order, opens the cash screen with
 * the price and order id. A successful free cancel marks the order cancelled in the list and
 * redraws.
 */
package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.util.Log;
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

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.Order;
import com.lorriza.docchat.c.bean.ServiceSnapshot;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.bean.Schedule;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;

import java.util.List;

public class MyAppointAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Held by reference, not copied. The activity passes its own mList, so the step change made
     * after a cancel lands in the owner's list too.
     */
    private List<Order> mOrderList;
    /**
     * The popup last shown by showCancelPopupWindow. The popup's click handler dismisses it
     * through this field.
     */
    private PopupWindow mPopupWindow;

    public MyAppointAdapter(Context context, List<Order> mBeansList) {
        this.mContext = context;
        this.mOrderList = mBeansList;
        this.mInflater = LayoutInflater.from(mContext);

        this.mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
    }

    @Override
    public int getCount() {
        return mOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Order bean = mOrderList.get(position);
        ViewHolder viewHolder = null;
        // A row is inflated only when there is no recycled view. A recycled view already carries
        // its holder in the tag, so the fourteen lookups happen once per row view rather than on
        // every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_appoint_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both visibilities because a recycled view keeps whatever its previous
        // position left.
        if(position == 0) {
            viewHolder.mTipView.setVisibility(View.VISIBLE);
            viewHolder.mViewDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mTipView.setVisibility(View.GONE);
            viewHolder.mViewDivider.setVisibility(View.VISIBLE);
        }
        if(bean != null) {
            Log.d("=====", "" + mOrderList.get(0).getStep());
            Schedule schedule = bean.getOrderTime();
            if(schedule != null) {
                // Combines the month-day form of the schedule time, the weekday in parentheses,
                // the time slot, and the hour-minute form of the same time. The place gets a fixed
                // label in front.
                viewHolder.mAppointTime.setText(DateUtils.getDocMDTimeFormat(Long.valueOf(schedule.getTime())) + "(" + schedule.getWeekDay() + ")" + schedule.getTimeSlot()
                        + " " + DateUtils.getHMTime(Long.valueOf(schedule.getTime())));
                viewHolder.mAppointPlace.setText("出诊地点:" + schedule.getPlace());
            }

            // The actual price is shown with a currency unit appended.
            viewHolder.mAppointMoney.setText(bean.getActualPrice() + "元");
            // A negative step means cancelled, and this check wins over the time check. If the
            // order is not cancelled but its scheduled time is already past, it shows
            // status_commented. Any other order is still open: the text is hidden and the cancel
            // arrow shown. Example: after a free cancel sets step to -20, the row shows
            // status_cancel even when the appointment time is still in the future.
            if(bean.getStep() < 0){
                viewHolder.mCancelTip.setText(R.string.status_cancel);
                viewHolder.mLogoCancel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.registration_cancel));
                viewHolder.mCancelTip.setVisibility(View.VISIBLE);
                viewHolder.mCancelArrow.setVisibility(View.GONE);
            } else if(schedule != null && schedule.getTime() < System.currentTimeMillis()) {
                viewHolder.mCancelTip.setText(R.string.status_commented);
                viewHolder.mLogoCancel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.registration_sel));
                viewHolder.mCancelTip.setVisibility(View.VISIBLE);
                viewHolder.mCancelArrow.setVisibility(View.GONE);
            } else {
                viewHolder.mLogoCancel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.registration_sel));
                viewHolder.mCancelTip.setVisibility(View.GONE);
                viewHolder.mCancelArrow.setVisibility(View.VISIBLE);
            }

            // The snapshot is a JSON string on the order and is parsed again on every draw. The
            // result is final so the click listener below can read the doctor id.
            Gson gson = new Gson();
            final ServiceSnapshot doctor = gson.fromJson(bean.getServiceSnapshot(), ServiceSnapshot.class);
            ImageLoaderHelper.getInstance().displayImage(ToolUtils.addUrlEndParmas(doctor.getDoctorAvatar()), viewHolder.mDocHead, mDisplayImageOptions);
            viewHolder.mDocName.setText(doctor.getDoctorName());
            viewHolder.mDocJob.setText(doctor.getDoctorPosition());
            viewHolder.mDocOffice.setText(doctor.getDepartmentName());
            viewHolder.mDocHospital.setText(doctor.getHospitalName());
            // Listeners are replaced on every bind, so a recycled row's taps use this position's
            // doctor and position rather than the ones from its earlier use.
            viewHolder.mDocInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(DoctorHomeActivity.getStartIntent(mContext, doctor.getDoctorId()));
                }
            });
            viewHolder.mCancelArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelPopupWindow(v, position);
                }
            });
        }
        return convertView;
    }

    /**
     * Builds a new focusable popup each time, 100 dp wide and wrap-content high. Touching outside
     * it dismisses it. It is placed relative to the tapped arrow's position on screen.
     */
    public void showCancelPopupWindow(View parent, final int position){

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        View view = View.inflate(mContext, R.layout.pop_cancel_appoint, null);
        mPopupWindow = new PopupWindow(view, LayoutUtil.GetPixelByDIP(mContext, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.cancel_appoint));
        view.findViewById(R.id.ll_cancel_appoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is read by position at tap time. A price of zero or less goes through
                // the free-cancel request. A positive price starts GetCashActivity with the price,
                // as String.valueOf gives it, and the order id. The popup is dismissed only when
                // the order at that index is non-null.
                if(mOrderList.get(position) != null) {
                    if(mOrderList.get(position).getActualPrice() <= 0) {
                        cancenFreeBook(mOrderList.get(position).getId(), position);
                    } else {
                        mContext.startActivity(GetCashActivity.getStartIntent(mContext, String.valueOf(mOrderList.get(position).getActualPrice()), mOrderList.get(position).getId()));
                    }
                    mPopupWindow.dismiss();
                }
            }
        });
        // x is the arrow's left edge on screen minus the popup width plus 94. Example: an arrow at
        // x 600 with a 300 px popup gives 600 - 300 + 94 = 394. y is the arrow's top minus the
        // popup height plus the arrow's height, which lines the popup up against the arrow's
        // bottom edge.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - mPopupWindow.getWidth() + 94, location[1] - mPopupWindow.getHeight() + parent.getHeight());

    }

    /**
     * 取消免费预约的请求
     * @param orderId
     */
    private void cancenFreeBook(String orderId, final int position) {
        // On success the order at position gets step -20, which the status check in getView treats
        // as cancelled, and notifyDataSetChanged redraws the rows. On failure the base listener's
        // handling runs first, then the server's message is toasted.
        OrderTask.putOrderFreeCancel(mContext, orderId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement response) {
                ToastUtil.showToast(mContext, "取消成功");
                mOrderList.get(position).setStep(-20);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean response) {
                super.onFailure(response);
                ToastUtil.showToast(mContext, response.getMsg());
            }
        });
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

}
