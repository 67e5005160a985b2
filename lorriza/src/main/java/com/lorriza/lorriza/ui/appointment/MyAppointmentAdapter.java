/*
 * Shows a user's appointment orders in a list and routes the action button on each row. getView
 * reuses a recycled row and its ViewHolder where it can, then fills the row from one Order. An
 * order with an spu is shown as a product, and one without is shown as a doctor appointment. The
 * order's step picks the button's label and style. A single click listener reads the position and
 * order stored as tags on the button, and either opens a confirm dialog or calls into
 * MyAppointmentActivity. The context must therefore be that activity.
 */
package com.lorriza.lorriza.ui.appointment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class MyAppointmentAdapter extends BaseAdapter {

    /**
     * Cast to MyAppointmentActivity in the click handlers, so any other context fails on pay,
     * confirm, comment and delete actions.
     */
    private Context mContext;

    /**
     * Holds the caller's list as given, and getCount and getItem read it directly, so changes the
     * caller makes to it show on the next redraw.
     */
    private List<Order> mOrders;
    private LayoutInflater mInflater;
    /**
     * Built once in the constructor from the avatar drawable and 3dp converted to pixels, then
     * reused for every row's round image.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public MyAppointmentAdapter(Context context, List<Order> orders) {
        mContext = context;
        mOrders = orders;
        mInflater = LayoutInflater.from(context);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar,
                R.drawable.avatar, LayoutUtil.GetPixelByDIP(context,3));
    }

    @Override
    public int getCount() {
        return mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not tied to the order itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A recycled row already carries its holder in its tag, so inflating and binding
            // happen only for new rows.
            convertView = mInflater.inflate(R.layout.my_appointment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text and visibility below is set on each call, in both branches, because a
        // recycled row still shows whatever the previous order left on it.
        Order order = mOrders.get(position);
        holder.orderNumber.setText(mContext.getString(R.string.appointment_broker_order_number, order.getOrderNo()));
		// Image source: the product icon when there is an spu, otherwise the doctor avatar. A URL
		// not starting with "http", or an empty avatar, is passed as null, so the display options
		// decide what the image view shows.
		if (order.getSpu() ==null) {
			if (!StringUtil.isNullOrEmpty(order.getDoctorAvatar())) {
				ImageLoaderHelper.getInstance().displayImage(
								order.getDoctorAvatar().startsWith("http") ? order
										.getDoctorAvatar() : null,
								holder.doctorAvatar,
								mDisplayImageOptions);
			} else {
				ImageLoaderHelper.getInstance().displayImage(null, holder.doctorAvatar,
						mDisplayImageOptions);
			}
		}else{
			ImageLoaderHelper.getInstance().displayImage(
							order.getSpu().getIcon().startsWith("http") ? order
									.getSpu().getIcon() : null,
							holder.doctorAvatar,
							mDisplayImageOptions);
		}
        // Only an order with neither a doctor id nor an spu hides the profile block and shows the
        // plain service text instead.
        if (StringUtil.isNullOrEmpty(order.getDoctorId()) && order.getSpu() ==null) {
            holder.profileArea.setVisibility(View.GONE);
            holder.serviceSub.setVisibility(View.VISIBLE);
            holder.serviceSub.setText(order.getService());
        } else {
            holder.profileArea.setVisibility(View.VISIBLE);
            holder.serviceSub.setVisibility(View.GONE);
        }

        // Product orders reuse the doctor-name view for the spu title.
        holder.doctorName.setText(order.getSpu()==null?order.getDoctorName():order.getSpu().getTitle());
		if (order.getSpu() ==null) {
			// Doctor orders show the doctor view and position. Product orders hide both and put
			// the sku text in the department view.
			holder.mDoctorView.setVisibility(View.VISIBLE);
			holder.doctorProfessional.setVisibility(View.VISIBLE);
			holder.doctorDepartment.setText(order.getDoctorDepartment());
			holder.doctorProfessional.setText(order.getDoctorPosition());
		}else{
			holder.mDoctorView.setVisibility(View.GONE);
			holder.doctorProfessional.setVisibility(View.GONE);
			holder.doctorDepartment.setText(order.getSkuString());
		}
		if (order.getSpu() ==null) {
			// For doctor orders, type 4 shows the doctor's specialty and any other type shows the
			// hospital.
			holder.doctorPlace.setText(order.getType() == 4 ? order.getDoctorSpecialize() : order.getDoctorHospital());
		}else{
			holder.doctorPlace.setText(order.getSpu().getDescription());
		}
        // The service title is hidden for type 4 and for product orders. Otherwise it is formatted
        // into the appointment_service_content string.
        if ((order.getType() == 4)||order.getSpu() !=null) {
            holder.serviceTitle.setVisibility(View.GONE);
        } else {
            holder.serviceTitle.setVisibility(View.VISIBLE);

            holder.serviceTitle.setText(String.format(mContext.getString(R.string.appointment_service_content),
                    order.getServiceTitle()));
        }

        holder.brokerLayout.setTag(R.id.order, order);
        // The check is on price, but the amount shown is payment, prefixed with the yen sign. For
        // example, price 100 and payment 80 display "¥" plus the formatted 80. A negative price
        // switches both labels to the offline-price strings.
        if (order.getPrice() >= 0) {
            holder.priceTitle.setText(mContext.getString(R.string.appointment_really_price));
            holder.price.setText("\u00a5" + NumberUtils.format(order.getPayment()));
        } else {
            holder.priceTitle.setText(mContext.getString(R.string.appointment_order_price));
            holder.price.setText(mContext.getString(R.string.order_detail_price_offline));
        }

        holder.status.setText(order.getOrderStatus(false));

        // Because && binds tighter than ||, this reads ((type 2 or 4) and step 20) or (spu and
        // step 20). So type 4 at step 20 hides the button, while type 1 at step 20 shows "contact
        // broker".
        if ((order.getType() == 2 || order.getType() == 4) && order.getStep() == 20||order.getSpu() !=null && order.getStep() == 20) {
            holder.todo.setVisibility(View.GONE);
        } else {
            holder.todo.setVisibility(View.VISIBLE);
            // The labels here match the branches in mOnClickListener. A step not listed leaves the
            // text and style the recycled row already had.
            switch (order.getStep()) {
                // The three negative steps all offer deletion, in the gray style.
                case -10:
                case -20:
                case -25:
                    holder.todo.setText(R.string.broker_order_delete);
                    holder.todo.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    holder.todo.setBackgroundResource(R.drawable.selector_white_gray_r);
                    break;

                case 10:
                    holder.todo.setText(mContext.getString(R.string.appointment_pay));
                    holder.todo.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.todo.setBackgroundResource(R.drawable.selector_orange_r);
                    break;

                case 20:
                    holder.todo.setText(mContext.getString(R.string.appointment_contact_broker));
                    holder.todo.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    holder.todo.setBackgroundResource(R.drawable.selector_white_gray_r);
                    break;

                case 25:
                    holder.todo.setText(mContext.getString(R.string.appointment_remind));
                    holder.todo.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.todo.setBackgroundResource(R.drawable.selector_orange_r);
                    break;

                case 30:
                    // Comment step 0 invites a comment, 1 shows the existing comment, and any
                    // other value offers deletion.
                    if (order.getCommentStep() == 0) {
                        holder.todo.setText(mContext.getString(R.string.appointment_now_comment));
                        holder.todo.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.todo.setBackgroundResource(R.drawable.selector_orange_r);
                    } else if (order.getCommentStep() == 1) {
                        holder.todo.setText(R.string.appointment_view_comment);
                        holder.todo.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                        holder.todo.setBackgroundResource(R.drawable.selector_white_gray_r);
                    } else {
                        holder.todo.setText(R.string.broker_order_delete);
                        holder.todo.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                        holder.todo.setBackgroundResource(R.drawable.selector_white_gray_r);
                    }
                    break;
            }
        }


        // One listener instance serves every row, so each button carries its own position and
        // order as tags for onClick to read back.
        holder.todo.setTag(R.id.position, position);
        holder.todo.setTag(R.id.order, order);
        holder.todo.setOnClickListener(mOnClickListener);

		// The department and professional block is hidden only for type 4 orders.
		holder.departmentProfessional.setVisibility(order .getType() == 4?View.GONE:View.VISIBLE);
        return convertView;
    }

    /**
     * Its fields are filled by the generated MyAppointmentAdapter$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind. They are package-visible so that binder can assign them.
     */
    class ViewHolder {

        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.order_number)
        TextView orderNumber;
        @Bind(R.id.service_title)
        TextView serviceTitle;

        @Bind(R.id.avatar)
        ImageView doctorAvatar;
        @Bind(R.id.doctor_name)
        TextView doctorName;
        @Bind(R.id.doctor_department)
        TextView doctorDepartment;
        @Bind(R.id.doctor_professional)
        TextView doctorProfessional;
        @Bind(R.id.doctor_place)
        TextView doctorPlace;

        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.price_title)
        TextView priceTitle;
        @Bind(R.id.todo)
        TextView todo;
        @Bind(R.id.profile_area)
        RelativeLayout profileArea;
        @Bind(R.id.service_sub)
        TextView serviceSub;
        @Bind(R.id.broker_layout)
        RelativeLayout brokerLayout;
		@Bind(R.id.department_professional)
		LinearLayout departmentProfessional;
		@Bind(R.id.doctor_view)
		View mDoctorView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Dispatches on the order's step, mirroring the labels getView chose for the same step.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position tag is stored as an Integer and unboxed here. It is always set in
            // getView before this listener is attached.
            int position = (int) v.getTag(R.id.position);
            Order order = (Order) v.getTag(R.id.order);
            switch (order.getStep()) {
                case -10:
                case -20:
                case -25:
                    showDeleterCustomerOrder(order.getId(), position);
                    break;
                case 10:
                    ((MyAppointmentActivity) mContext).startAppointmentPay(position);
                    break;

                case 20:
                    // Step 20 calls the assistant directly when the order has an assistant number.
                    // Otherwise it falls back to a callback request to the broker.
                    if (!StringUtil.isNullOrEmpty(order.getAssistantPhoneNum())) {
                        showCallAssistantDialog(order);
                    } else {
                        showCallBack(order);
                    }
                    break;

                case 25:
                    ((MyAppointmentActivity) mContext).startOrderConfirmActivity(order);
                    break;

                case 30:
                    // Comment step 2 deletes. Every other value opens the comment screen. The
                    // index passed is mOrders.indexOf(order), the first element equal to this
                    // order, rather than the tagged position.
                    if (order.getCommentStep() != 2) {
                        ((MyAppointmentActivity) mContext).startCommentActivity(mOrders.indexOf(order), order.getId(), order.getComment());
                    } else {
                        showDeleterCustomerOrder(order.getId(), position);
                    }

                    break;
            }
        }
    };

    /**
     * Passes the current user's id and phone plus the order's broker id and phone to CallbackUtil,
     * which shows the dialog.
     */
    public void showCallBack(Order order) {
        new CallbackUtil(mContext, UserManager.getInstance().getUserId(), order.getBrokerId(), UserManager.getInstance().getUserPhoneNum(), order.getBrokerPhone(),true).showCallbackDialog();
    }

    /**
     * Confirming dials the assistant with ACTION_CALL, which on Android needs the CALL_PHONE
     * permission. The try covers only building and showing the dialog; the call starts later
     * inside the button callback.
     */
    private void showCallAssistantDialog(final Order order) {
        try {
            new CustomDialog(mContext).setTitle(mContext.getString(R.string.appointment_consult_broker)).setMessage(mContext.getString(R.string.appointment_consult_message))
                    .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + order.getAssistantPhoneNum()));
                    mContext.startActivity(intent);
                }
            }).setMessageCenter(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation first. The activity performs the deletion with the order id and list
     * position.
     */
    public void showDeleterCustomerOrder(final String orderId, final int position) {
        try {
            new CustomDialog(mContext).setTitle(mContext.getString(R.string.appointment_order_dialog_delete)).setMessage(mContext.getString(R.string.appointment_order_dialog_delete_content))
                    .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((MyAppointmentActivity) mContext).deleteCustomerOrder(orderId, position);
                }
            }).setMessageCenter(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
