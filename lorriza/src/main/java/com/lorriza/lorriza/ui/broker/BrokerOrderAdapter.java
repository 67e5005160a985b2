/*
 * Shows a broker's orders as list rows and turns each order's step into a single action button.
 * getView inflates or reuses a row, fills customer, status, service or doctor details and price,
 * then sets the button's label and style from the step and, for step 30, the comment step. One
 * shared click listener reads the row's order and position back from the button's tags and routes
 * by the same step values. It either calls back into the hosting BrokerOrderActivity directly or
 * first asks for confirmation through a dialog. It can also open a callback dialog or the comment
 * screen. The adapter reads the list it is given and never changes it.
 */
package com.lorriza.lorriza.ui.broker;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Comment;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.ui.comment.CommentActivity;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class BrokerOrderAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Order> mOrders;
    private Context mContext;
    private DisplayImageOptions mDisplayImageOptions;


    /**
     * Caches a row's child views so recycled rows skip the lookup. One holder is created per
     * inflated row and is stored as that row's tag.
     */
    class ViewHolder {
        @Bind(R.id.customer)
        TextView mCustomerText;
        @Bind(R.id.status)
        TextView mStatusText;
        @Bind(R.id.service_title)
        TextView mServiceTitleText;
        @Bind(R.id.service_content)
        TextView mServiceContentText;
        @Bind(R.id.profile_area)
        RelativeLayout mProfileAreaLayout;
        @Bind(R.id.avatar)
        ImageView mAvatarImage;
        @Bind(R.id.doctor_name)
        TextView mDoctorNameText;
        @Bind(R.id.doctor_department)
        TextView mDoctorDepartmentText;
        @Bind(R.id.doctor_position)
        TextView mDoctorPositionText;
        @Bind(R.id.doctor_place)
        TextView mDoctorPlaceText;
        @Bind(R.id.price)
        TextView mPriceText;
        @Bind(R.id.todo)
        TextView mTodoBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The context must be a BrokerOrderActivity, because the click paths cast it to that class.
     * The order list is used as given, so the activity's changes to it appear after
     * notifyDataSetChanged.
     */
    public BrokerOrderAdapter(Context context, List<Order> orders) {
        mContext = context;
        mOrders = orders;
        mInflater = LayoutInflater.from(context);
        // Builds one shared set of rounded avatar display options, using the avatar drawable for
        // both drawable arguments. The corner value of 3 dp is turned into pixels for the current
        // screen density.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar
                , LayoutUtil.GetPixelByDIP(mContext, 3));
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
        // The id is just the row index, so it does not follow an order when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is left to recycle, so a fresh row is inflated and its
        // holder is attached as the tag. Otherwise the holder saved on the recycled row is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.broker_order_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Order order = mOrders.get(position);
        // Falls back to the customer's phone number when the name is null or empty.
        holder.mCustomerText.setText(TextUtils.isEmpty(order.getCustomerName()) ? order
                .getCustomerPhoneNum() : order.getCustomerName());

        holder.mStatusText.setText(order.getOrderStatus(true));
        holder.mServiceTitleText.setText(order.getServiceTitle());
        Doctor doctor = order.getDoctor();
        // An order with a doctor shows the doctor profile block and hides the plain service text.
        // Without a doctor the reverse happens, and the service text is filled in instead.
        if (doctor != null) {
            holder.mServiceContentText.setVisibility(View.GONE);
            holder.mProfileAreaLayout.setVisibility(View.VISIBLE);
            // Only an avatar string that begins with "http" is loaded. Any other value is passed
            // as null, leaving the image to the display options built in the constructor.
            ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar().startsWith("http") ? doctor
                    .getAvatar() : null, holder.mAvatarImage, mDisplayImageOptions);
            holder.mDoctorNameText.setText(doctor.getName());
            holder.mDoctorDepartmentText.setText(doctor.getDepartment());
            holder.mDoctorPositionText.setText(doctor.getPosition());
            holder.mDoctorPlaceText.setText(doctor.getHospital());
        } else {
            holder.mServiceContentText.setVisibility(View.VISIBLE);
            holder.mProfileAreaLayout.setVisibility(View.GONE);
            holder.mServiceContentText.setText(order.getService());
        }

        // The price is placed into the localized price format string taken from resources.
        holder.mPriceText.setText(String.format(mContext.getString(R.string.doctordet_price), order
                .getPrice()));

        // Signed orders get no button at all. Their tags and listener are left as they are, which
        // does no harm while the button is hidden.
        if (order.isSignedOrder()) {
            holder.mTodoBtn.setVisibility(View.GONE);
        } else {
            // 复用的 convertView 可能已隐藏按钮
            holder.mTodoBtn.setVisibility(View.VISIBLE);
            // The button's label and style come from the step, and each case here has a matching
            // case in mOnClickListener. For example, step 25 shows a white-on-blue finish button,
            // and clicking it opens the completion dialog.
            switch (order.getStep()) {
                case 20:
                    holder.mTodoBtn.setText(R.string.broker_order_add_remind);
                    holder.mTodoBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.mTodoBtn.setBackgroundResource(R.drawable.selector_blue_r);
                    break;
                // Steps -20 and -25 both show the gray delete style. They share one delete path on
                // click.
                case -20:
                    holder.mTodoBtn.setText(R.string.broker_order_delete);
                    holder.mTodoBtn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    holder.mTodoBtn.setBackgroundResource(R.drawable.selector_white_gray_r);
                    break;
                case 25:
                    holder.mTodoBtn.setText(R.string.broker_order_finish);
                    holder.mTodoBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.mTodoBtn.setBackgroundResource(R.drawable.selector_blue_r);
                    break;
                case -25:
                    holder.mTodoBtn.setText(R.string.broker_order_delete);
                    holder.mTodoBtn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    holder.mTodoBtn.setBackgroundResource(R.drawable.selector_white_gray_r);
                    break;
                // Step 30 branches on the comment step: 0 offers contacting the customer and 1
                // offers viewing comments. Any other comment step hides the button but keeps its
                // space in the layout.
                case 30:
                    if (order.getCommentStep() == 0) {
                        holder.mTodoBtn.setText(R.string.broker_order_connect_customer);
                        holder.mTodoBtn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                        holder.mTodoBtn.setBackgroundResource(R.drawable.selector_white_gray_r);
                    } else if (order.getCommentStep() == 1) {
                        holder.mTodoBtn.setText(R.string.broker_order_comments);
                        holder.mTodoBtn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                        holder.mTodoBtn.setBackgroundResource(R.drawable.selector_white_gray_r);
                    } else {
                        holder.mTodoBtn.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Unknown steps hide the button with INVISIBLE rather than GONE, so the row keeps
                // its layout.
                default:
                    holder.mTodoBtn.setVisibility(View.INVISIBLE);
                    break;
            }

            // Storing position and order on the button lets one listener serve every row. The tags
            // are rewritten on each bind, so a recycled button always points at its current order.
            holder.mTodoBtn.setTag(R.id.position, position);
            holder.mTodoBtn.setTag(R.id.order, order);
            holder.mTodoBtn.setOnClickListener(mOnClickListener);
        }

        return convertView;
    }

    /**
     * Reads the tags set in getView; a step with no case here does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.position);
            Order order = (Order) v.getTag(R.id.order);

            // Steps 20 and 30 act at once, while 25, -20 and -25 ask for confirmation first.
            switch (order.getStep()) {
                case 20:
                    ((BrokerOrderActivity) mContext).acceptOrder(order, position);
                    break;

                case 30:
                    if (order.getCommentStep() == 0) {
                        // Opens a callback dialog between the current user, who is the broker, and
                        // the order's customer, passing both ids and phone numbers.
                        new CallbackUtil(mContext, UserManager.getInstance().getUserId(), order.getCustomerId(),
                                UserManager.getInstance().getUserPhoneNum(), order.getCustomerPhoneNum(), false).showCallbackDialog();
                    } else if (order.getCommentStep() == 1) {
                        // Copies the customer's and the doctor's grades and texts from the order
                        // into a Comment so the comment screen can show them.
                        Comment comment = new Comment();
                        comment.setCommentGrade(order.getCommentGrade());
                        comment.setCommentContent(order.getCommentContent());
                        comment.setDoctorCommentContent(order.getDoctorCommentContent());
                        comment.setDoctorCommentGrade(order.getDoctorCommentGrade());
                        mContext.startActivity(CommentActivity.getStartIntent(mContext, order.getId(), comment));
                    }
                    break;

                case 25:
                    showCompleteDialog(order, position);
                    break;

                case -20:
                case -25:
                    showDeleteDialog(order, position);
                    break;

            }
        }
    };

    /**
     * The delete happens only on the positive button; cancel just closes the dialog. The order and
     * position are captured when the click happens and passed to the activity unchanged.
     */
    private void showDeleteDialog(final Order order, final int position) {
        new CustomDialog(mContext).setTitle(mContext.getString(R.string.broker_order_delete_title))
                .setMessage(mContext.getString(R.string.broker_order_delete_tips))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((BrokerOrderActivity) mContext).deleteOrder(order, position);
                    }
                }).show();
    }

    /**
     * The same confirmation pattern as the delete dialog, but the positive button calls
     * completeOrder.
     */
    private void showCompleteDialog(final Order order, final int position) {
        new CustomDialog(mContext).setTitle(mContext.getString(R.string.broker_order_complete))
                .setMessage(mContext.getString(R.string.broker_order_complete_content))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((BrokerOrderActivity) mContext).completeOrder(order, position);
                    }
                }).show();
    }
}
