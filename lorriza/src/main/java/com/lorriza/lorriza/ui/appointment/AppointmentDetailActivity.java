/*
 * Shows one order's details. It loads the order by id from the server, fills the text, price,
 * schedule, doctor and member areas, and picks which action buttons appear from the order's step
 * and type. onCreate reads the intent extras and calls the no-argument initViewData, which shows a
 * loading view and calls getOrderDetail. The success callback stores the parsed order in mOrder
 * and the contact number in mPhone, then calls initViewData(Order), which ends in initViewStatus.
 * Cancel and comment results edit mOrder in place and re-run initViewStatus, and goBack returns
 * the changed order to the caller when isStatusChange is set.
 */
package com.lorriza.lorriza.ui.appointment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Comment;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.Schedule;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.broker.OrderConfirmActivity;
import com.lorriza.lorriza.ui.comment.CommentActivity;
import com.lorriza.lorriza.ui.service.IndividualServiceDetailActivity;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class AppointmentDetailActivity extends BaseTopActivity{
    @Bind(R.id.sv)
    ScrollView mScrollView;

    @Bind(R.id.money_to_pay)
    TextView mMoneyToPayTextView;

    @Bind(R.id.coupon)
    TextView mCouponTextView;

    @Bind(R.id.pay_method)
    TextView mPayMethodTextView;

    @Bind(R.id.customer_phone)
    TextView mCustomerPhoneTextView;

    @Bind(R.id.customer_name)
    TextView mCustomerNameTextView;

    @Bind(R.id.service_detail)
    LinearLayout mServiceDetailLayout;

    @Bind(R.id.service_sub)
    TextView mServiceSubject;

    @Bind(R.id.service_sub_area)
    View mServiceSubArea;

    @Bind(R.id.service_price)
    TextView mServicePriceTextView;

    @Bind(R.id.service_content)
    TextView mServiceContentTextView;

    @Bind(R.id.service_title)
    TextView mServiceTitle;

    @Bind(R.id.promote)
    TextView mPromoteTextView;

    @Bind(R.id.order_time)
    TextView mOrderTime;

    @Bind(R.id.order_num)
    TextView mOrderNumTextView;

    @Bind(R.id.status)
    TextView mStatusTextView;

    @Bind(R.id.cancel_order)
    TextView mCancelOrder;

    @Bind(R.id.member_name)
    TextView mMemberName;

    @Bind(R.id.refund)
    TextView mRefundBtn;

    @Bind(R.id.contact_broker)
    TextView mCallBrokerBtn;

    @Bind(R.id.remind)
    TextView mRemindBtn;

    @Bind(R.id.inspectorder)
    TextView mInspectOrderBtn;

    @Bind(R.id.deleteorder)
    TextView mDeleteOrderBtn;

    @Bind(R.id.continue_pay)
    TextView mContinuePay;

    @Bind(R.id.layout_button)
    RelativeLayout mLayoutButton;

    @Bind(R.id.member_position)
    TextView mMemberPosition;

    @Bind(R.id.member_avatar)
    ImageView mMemberAvatar;

    @Bind(R.id.schedule)
    LinearLayout mScheduleLayout;

    @Bind(R.id.time)
    TextView mTimeText;

    @Bind(R.id.place)
    TextView mPlaceText;

    @Bind(R.id.appointment_customer_title)
    TextView mCustomerTitleTv;

    @Bind(R.id.inspect_ehr)
    TextView mInspectEhr;

    @Bind(R.id.appoint_view)
    View mAppointView;

    @Bind(R.id.appoint_layout)
    RelativeLayout mAppointLayout;

    @Bind(R.id.broker_view)
    View mBrokerView;

    @Bind(R.id.member_view)
    View mMemberView;

    @Bind(R.id.member_area)
    RelativeLayout mMemberArea;


    /**
     * Round-corner avatar options, built once in onCreate and reused for the member avatar.
     */
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * The order being shown. It is replaced by the server copy on each successful fetch and edited
     * in place after a cancel or a comment, so initViewStatus and the result intent both see the
     * new state.
     */
    private Order mOrder;
    /**
     * Number shown in the promote line and dialed by showCallPhoneDialog; it is overwritten from
     * the response's zly400 field before the views are filled.
     */
    private String mPhone;
    /**
     * Order id from the start intent; when it is null, initViewData() does nothing and the screen
     * is never filled.
     */
    private String mOrderId;
    /**
     * Set after a successful cancel or comment, so that goBack hands mOrder back with RESULT_OK.
     */
    private boolean isStatusChange;
    private Comment mComment = null;
    /**
     * True when the screen opens right after booking. The success dialog then appears once the
     * data loads, and going back opens the main tab screen instead of returning a result.
     */
    private boolean mFromAppointment;

    /**
     * Created on the first load and kept; it wraps mScrollView to switch between the loading,
     * content and retry views.
     */
    private LoadingHelper mLoadingHelper;

    /**
     * Builds an intent that carries only the order id; the screen loads everything else itself.
     */
    public static Intent getStartIntent(Context context, String orderId) {
        Intent intent = new Intent(context, AppointmentDetailActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }
    /**
     * Same as above, plus the flag that turns on the booking success dialog and the main-tab
     * return in goBack.
     */
    public static Intent getStartIntent(Context context, String orderId,boolean fromAppointment) {
        Intent intent = new Intent(context, AppointmentDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("from_appointment", fromAppointment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order and phone extras are read if a caller put them, but neither start intent here
        // sets them, so both are normally null until the fetch finishes. A non-null mOrder makes
        // the fetch use its own id instead of mOrderId.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        mPhone = getIntent().getStringExtra("phone");
        mOrderId = getIntent().getStringExtra("order_id");
        mFromAppointment = getIntent().getBooleanExtra("from_appointment",false);
        mDisplayImageOptions = ImageLoaderHelper.getInstance()
                .getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar, LayoutUtil.GetPixelByDIP(mActivity,3));


        // The layout is set before initViewData, so mScrollView and the other views exist when the
        // loading helper wraps them.
        setContentView(R.layout.appointment_detail);
        setTitleText(R.string.order_detail_title);

        initViewData();
    }

    @Override
    public void clickLeftBtn() {
        // Both the title bar's left button and the system back key leave through goBack, so the
        // result is set the same way for each.
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is handled; a cancelled comment screen leaves the order and the
        // buttons unchanged.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // result of the comment screen
                case AppConstants.REQUEST_CODE_COMMENT:
                    // The comment screen returns the saved Comment in the comment extra, and its
                    // grades and texts are copied onto mOrder.
                    mComment = (Comment) data.getSerializableExtra("comment");

                    // Comment step 1 keeps the comment button visible, since it hides only at step
                    // 2. Because the step is not 0, initViewStatus restyles it as the outlined
                    // view-comment button when the order step is 30.
                    mOrder.setCommentStep(1);
                    mOrder.setCommentGrade(mComment.getCommentGrade());
                    mOrder.setCommentContent(mComment.getCommentContent());
                    mOrder.setDoctorCommentContent(mComment.getDoctorCommentContent());
                    mOrder.setDoctorCommentGrade(mComment.getDoctorCommentGrade());
                    initViewStatus(mOrder);
                    isStatusChange = true;
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * In the booking flow this opens the main tab screen and sets no result. Otherwise the caller
     * receives the edited order only if something changed. In both cases the screen finishes.
     */
    private void goBack(){
        if(mFromAppointment){
            startActivity(new Intent(this,MainTabActivity.class));
        }else {
            if (isStatusChange) {
                Intent intent = new Intent();
                intent.putExtra("order", mOrder);
                setResult(Activity.RESULT_OK, intent);
            }
        }
        finish();
    }

    private void initViewData(){
        // A null mOrderId skips both the loading view and the fetch.
        if(mOrderId != null){
            // The helper is built only once, so repeated calls reuse the same loading and retry
            // views.
            if (mLoadingHelper == null) {
                mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                    @Override
                    public void onClickRetry() {
                        // Retry reads the current user again and prefers the id of an order
                        // already held.
                        getOrderDetail(UserManager.getInstance().getCurrentUser().getId(), mOrder == null ? mOrderId : mOrder.getId());
                    }
                });

                mLoadingHelper.onCreateView(LayoutInflater.from(this), mScrollView);
            }
            mLoadingHelper.showLoadingView();
            getOrderDetail(UserManager.getInstance().getCurrentUser().getId(), mOrder == null ? mOrderId : mOrder.getId());
        }
    }
    /**
     * Fills every section from order and wires the buttons; it runs after each successful fetch.
     * The click listeners capture this order, while the schedule and the comment button read
     * mOrder, which is the same object when the call comes from getOrderDetail.
     */
    private void initViewData(final Order order){

        mOrderNumTextView.setText(String.format(getString(R.string.order_detail_num), order.getOrderNo()));
        mOrderTime.setText(String.format(getString(R.string.order_detail_order_time), DateUtils.format(order.getCreatedAt(), "yyyy-MM-dd HH:mm")));


        // A doctor fragment is added only when the container is empty, so a second fetch, for
        // example after a retry, does not stack another fragment.
        if(order.getDoctor() != null && getSupportFragmentManager().findFragmentById(R.id.doctor_container) == null){
            DoctorSimpleInfoFragment fragment = new DoctorSimpleInfoFragment();
            fragment.setArguments(DoctorSimpleInfoFragment.getBundle(order.getDoctor()));
            getSupportFragmentManager().beginTransaction().add(R.id.doctor_container,fragment).commitAllowingStateLoss();
        }

        ServiceBean serviceBean = order.getServiceDetail();
        if(serviceBean != null){
            String serviceSub = null;
            // Builds the subtitle from the service category. Category 5 gives item-hospital, 4 and
            // 6 give hospital-department, and 7 adds a second line with the doctor level. Any
            // other category leaves the subtitle null, so its text is never set.
            switch(serviceBean.getCategory()){
                case 5:
                    serviceSub = serviceBean.getInspectItem() + "-" + serviceBean.getHospital();
                    break;
                case 4:
                case 6:
                    serviceSub = serviceBean.getHospital() + "-" + serviceBean.getDepartment();
                    break;
                case 7:
                    serviceSub = serviceBean.getHospital() + "-" + serviceBean.getDepartment() + "\n";
                    serviceSub += serviceBean.getDocLevel();
                    break;
                default:
                    break;
            }

            // Type 4 orders never get the subtitle, and the type 4 block below hides this area
            // anyway.
            if(serviceSub != null && order.getType() != 4){
                mServiceSubArea.setVisibility(View.VISIBLE);
                mServiceSubject.setVisibility(View.VISIBLE);
                mServiceSubject.setText(serviceSub);
            }
            Schedule schedule = mOrder.getOrderTime();
            if(schedule != null){
                mScheduleLayout.setVisibility(View.VISIBLE);
                // Shows the date, then the time-slot text, then the time in 12-hour hh:mm form.
                mTimeText.setText(DateUtils.format(schedule.getTime(), "yyyy-MM-dd")
                        + " " + schedule.getTimeSlot()
                        + " " + DateUtils.format(schedule.getTime(), "hh:mm"));
                mPlaceText.setText(schedule.getPlace());
            }else{
                mScheduleLayout.setVisibility(View.GONE);
            }
            // Fallback for an order that carries no doctor: the service's doctor is shown instead,
            // again only if the container is still empty.
            if(order.getDoctor() == null
                    && serviceBean.getDoctor() != null
                    && getSupportFragmentManager().findFragmentById(R.id.doctor_container) == null){
                DoctorSimpleInfoFragment fragment = new DoctorSimpleInfoFragment();
                fragment.setArguments(DoctorSimpleInfoFragment.getBundle(serviceBean.getDoctor()));
                getSupportFragmentManager().beginTransaction().add(R.id.doctor_container,fragment).commitAllowingStateLoss();
            }
        }

        // The signed user's details replace the customer's own whenever the signed name or the
        // signed phone is present. With both empty, the customer's name and phone appear under the
        // customer title.
        if (StringUtil.isNullOrEmpty(order.getSignedUserName()) && StringUtil.isNullOrEmpty(order.getSignedUserPhoneNum())) {
            mCustomerTitleTv.setText(getResources().getString(R.string.order_detail_customer_info));
            mCustomerNameTextView.setText(String.format(getString(R.string.order_detail_name), order.getCustomerName()));
            mCustomerPhoneTextView.setText(String.format(getString(R.string.order_detail_phone), order.getCustomerPhoneNum()));
        }else{
            mCustomerTitleTv.setText(getResources().getString(R.string.order_detail_other_title));
            mCustomerNameTextView.setText(String.format(getString(R.string.order_detail_name), order.getSignedUserName()));
            mCustomerPhoneTextView.setText(String.format(getString(R.string.order_detail_phone), order.getSignedUserPhoneNum()));
        }

        mPayMethodTextView.setText(order.getPayMethod(this));
        mServiceTitle.setText(String.format(getString(R.string.order_detail_service), order.getServiceTitle()));
        // Every /img substring is removed from the service text before it is shown.
        mServiceContentTextView.setText(order.getService().replaceAll("/img", ""));
        ImageLoaderHelper.getInstance().displayImage(mOrder.getDoctorAvatar(),
                mMemberAvatar, mDisplayImageOptions);

        mMemberName.setText(order.getDoctorName());
        mMemberPosition.setText(order.getDoctorSpecialize());
        // The coupon amount is shown with a leading minus sign whatever its value.
        mCouponTextView.setText("-" + String.format(getString(R.string.order_detail_money), NumberUtils.format(order.getCouponDeductedRMB())));

        // A price of zero or more shows both amounts formatted; any negative price puts the
        // offline label in both fields.
        if(order.getPrice() >= 0) {
            mServicePriceTextView.setText(String.format(getString(R.string.order_detail_money), NumberUtils.format(order.getPrice())));
            mMoneyToPayTextView.setText(String.format(getString(R.string.order_detail_money), NumberUtils.format(order.getActualPrice())));
        } else {
            //如果是线下支付， 则不显示价格
            mServicePriceTextView.setText(R.string.order_detail_price_offline);
            mMoneyToPayTextView.setText(R.string.order_detail_price_offline);
        }

        // Two spaces separate the prompt from the number. The clickable span starts right after
        // them and stops one character before the end, which leaves out the trailing space. For
        // example, a 6-character prefix and a 12-character formatted number give a 19-character
        // text, and the span covers 6 to 18, exactly the number.
        String promote = getString(R.string.order_detail_promote) + "  ";
        int promoteLength = promote.length();
        String promoteWithPhone = promote + StringUtil.addDividerForPhone(mPhone) + " ";
        SpannableString sp = new SpannableString(promoteWithPhone);
        sp.setSpan( new ClickableSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the number in bold blue without the default link underline.
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget){
                showCallPhoneDialog();
            }

        }, promoteLength, promoteWithPhone.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPromoteTextView.setText(sp);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        mPromoteTextView.setMovementMethod(LinkMovementMethod.getInstance());


        // In the booking flow the success dialog appears after every successful load.
        if(mFromAppointment){
            showAppointSuccessDialog();
        }

        mCancelOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelOrderDialog(order.getOrderNo());
            }
        });

        mRefundBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                showRefundDialog();

            }
        });

        mCallBrokerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an assistant number the user gets a direct-call dialog. Otherwise
                // CallbackUtil offers a callback between the user's number and the broker's.
                if(!StringUtil.isNullOrEmpty(order.getAssistantPhoneNum())){

                    showCallAssistantDialog(order);
                }else{
                    new CallbackUtil(AppointmentDetailActivity.this,
                            UserManager.getInstance().getUserId(),
                            order.getBrokerId(),
                            UserManager.getInstance().getUserPhoneNum(),
                            order.getBrokerPhone(),true).showCallbackDialog();
                }
            }
        });
        mRemindBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(OrderConfirmActivity.getStartIntent(AppointmentDetailActivity.this, order, false));
            }
        });
        mInspectOrderBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Comment comment = null;
                // An existing comment is passed for editing only when the comment step is below 2,
                // the grade is nonzero and the content is non-empty; otherwise null is passed.
                if(mOrder.getCommentStep() < 2
                        && mOrder.getCommentGrade() != 0
                        && !TextUtils.isEmpty(mOrder.getCommentContent())){
                    //编辑评价的时候传Comment对象过去
                    comment = new Comment();
                    comment.setCommentGrade(mOrder.getCommentGrade());
                    comment.setCommentContent(mOrder.getCommentContent());
                    comment.setDoctorCommentGrade(mOrder.getDoctorCommentGrade());
                    comment.setDoctorCommentContent(mOrder.getDoctorCommentContent());
                }
                // The result comes back through onActivityResult under REQUEST_CODE_COMMENT.
                startActivityForResult(CommentActivity.getStartIntent(AppointmentDetailActivity.this, mOrder.getId(),comment), AppConstants.REQUEST_CODE_COMMENT);

            }
        });

        mContinuePay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AppointmentPayActivity.getStartIntent(AppointmentDetailActivity.this,order));
            }
        });

        mDeleteOrderBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleterCustomerOrder(order.getOrderNo());
            }
        });

        // mInspectEhr shows only when the order has report ids.
        mInspectEhr.setVisibility(order.haveReportsIds() ? View.VISIBLE : View.GONE);

        // Button visibility is settled here, before the type blocks below, which touch only the
        // other areas.
        initViewStatus(order);

        //个人服务不需要显示预约信息
        if(order.getType() == 4){
            // Type 4 replaces the booking, broker and service detail areas with the member area.
            mAppointView.setVisibility(View.GONE);
            mAppointLayout.setVisibility(View.GONE);
            mBrokerView.setVisibility(View.GONE);
            mServiceDetailLayout.setVisibility(View.GONE);
            mServiceSubArea.setVisibility(View.GONE);
            mMemberArea.setVisibility(View.VISIBLE);
            mMemberView.setVisibility(View.VISIBLE);
        }else{
            // All other types show the booking areas and hide the member area. mServiceSubArea
            // becomes visible here even when no subtitle text was set above.
            mAppointView.setVisibility(View.VISIBLE);
            mAppointLayout.setVisibility(View.VISIBLE);
            mBrokerView.setVisibility(View.VISIBLE);
            mServiceDetailLayout.setVisibility(View.VISIBLE);
            mServiceSubArea.setVisibility(View.VISIBLE);
            mMemberArea.setVisibility(View.GONE);
            mMemberView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before dialing mPhone, the number taken from the fetched response.
     */
    private void showCallPhoneDialog(){
        new CustomDialog(this)
                .setTitle(getString(R.string.broker_verify_dialog_tilte))
                .setMessage(StringUtil.addDividerForPhone(mPhone))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.call,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, and it needs the CALL_PHONE permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                        .parse("tel:" + mPhone));
                                startActivity(intent);
                            }
                        }).show();
    }

    /**
     * Type 2 orders get the sign-success text; all other types get the booking-success text.
     */
    private void showAppointSuccessDialog(){
        // Any exception while building or showing the dialog is printed and ignored, so the screen
        // carries on without the dialog. The other dialog methods here do the same.
        try {

            new CustomDialog(this).setMessage(getString(mOrder.getType() == 2 ? R.string.order_detail_sign_success : R.string.order_detail_appoint_success))
                    .setNegativeButton(R.string.order_detail_back_home, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Opens the main tab screen without finishing this one.
                            startActivity(new Intent(mActivity, MainTabActivity.class));
                        }
                    })
                    .setPositiveButton(R.string.ok, null)
                    .setMessageCenter(true)
                    .show();

        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * The cancel runs only after the user confirms; the order number comes from the listener that
     * opened the dialog.
     */
    private void showCancelOrderDialog(final String orderNo){
        try {

            new CustomDialog(this).setTitle(getString(R.string.order_detail_cancel_dialog_title))
                    .setMessage(getString(R.string.order_detail_cancel_dialog_content))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrder(orderNo);
                        }
                    }).setMessageCenter(true).show();

        }catch (Exception e){e.printStackTrace();}
    }

    private void showRefundDialog(){
        try {
            new CustomDialog(this)
                    .setTitle(getString(R.string.order_detail_refund_dialog_title))
                    .setMessage(getString(R.string.order_detail_refund_dialog_content))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The refund is handled by phone, and the number comes from
                                    // SharedPreferencesManager rather than from the order.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                            .parse("tel:"
                                                    + SharedPreferencesManager.getInstance(AppointmentDetailActivity.this).getZlyPhoneNum()));
                                    startActivity(intent);
                                }
                            }).setMessageCenter(true).show();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Deletion likewise waits for confirmation, then calls deleteCustomerOrder.
     */
    public void showDeleterCustomerOrder(final String orderNo) {
        try {
            new CustomDialog(this).setTitle(getString(R.string.appointment_order_dialog_delete))
                    .setMessage(getString(R.string.appointment_order_dialog_delete_content))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteCustomerOrder(orderNo);
                        }
                    }).setMessageCenter(true).show();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Fetches the order and fills the screen. The listener's callbacks move the loading helper to
     * the content view or the retry view.
     */
    private void getOrderDetail(String userId, String orderId){

        OrderTask.getOrderDetail(this, userId, orderId,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        JsonObject jo = bean.getAsJsonObject();
                        // The response holds the order under order and the contact number under
                        // zly400. mPhone must be set before initViewData, because the promote line
                        // and the call dialog read it.
                        mOrder = GsonUtils.getInstance().fromJson(jo.get("order"), Order.class);
                        mPhone = jo.get("zly400").getAsString();

                        // A missing order leaves the views empty, but the content view is still
                        // shown.
                        if(mOrder != null) {
                            initViewData(mOrder);

                            // individual service orders link to the service detail page
                            if (mOrder.getServiceDetail() != null && mOrder.getServiceDetail().getCategory() == 9 && !TextUtils.isEmpty(mOrder.getServiceId())) {
                                // Category 9 orders with a service id clamp the description to two
                                // lines and make the service block open the service detail screen.
                                mServiceContentTextView.setMaxLines(2);
                                mServiceDetailLayout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(IndividualServiceDetailActivity.getStartActivity(AppointmentDetailActivity.this, mOrder.getServiceDetail()));
                                    }
                                });
                            }
                        }

                        if(mLoadingHelper != null){
                            mLoadingHelper.showContentView();
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(AppointmentDetailActivity.this,
                                bean.getMsg());

                        // On failure the server message is shown and the retry view appears; its
                        // listener calls this method again.
                        if(mLoadingHelper != null){
                            mLoadingHelper.showRetryView();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * Cancels the order on the server behind a progress dialog that is shown in onStart and
     * dismissed in onFinish.
     */
    public void cancelOrder(final String orderNo){

        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.cancelOrder(this, orderNo, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(AppointmentDetailActivity.this,
                        "取消订单成功");
                isStatusChange = true;
                // Step -20 marks the order cancelled locally. Traced through initViewStatus: the
                // type-and-step-20 check fails, so the row stays visible. Cancel, call, refund,
                // remind, comment and pay all hide, and delete shows because the step is -20. The
                // next two lines set those same two buttons directly.
                mOrder.setStep(-20);
                initViewStatus(mOrder);

                mDeleteOrderBtn.setVisibility(View.VISIBLE);
                mCancelOrder.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(AppointmentDetailActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Sets the status text and decides each action button from the step and the type. It is called
     * after loading, cancelling and commenting, and it ignores a null order.
     */
    public void initViewStatus(Order order) {
        if (null != order) {
            mStatusTextView.setText(order.getOrderStatus(false));
            int step = order.getStep();

            // Types 2 and 4 at step 20 hide the button row without touching the individual
            // buttons. The final check below then decides the row from whatever visibility the
            // buttons already have.
            if ((order.getType() == 2 || order.getType() == 4) && step == 20) {
                mLayoutButton.setVisibility(View.GONE);
            } else {
                mLayoutButton.setVisibility(View.VISIBLE);

                // Example: a type 1 order at step 10 shows cancel, call and continue pay. Refund,
                // remind and comment hide, and delete shows only if the comment step is 2.
                mCancelOrder.setVisibility(step == 20 || step == 10 ? View.VISIBLE : View.GONE);
                // Call shows at steps 10, 20 and 25, except that type 4 orders get it only at step
                // 25.
                mCallBrokerBtn.setVisibility(
                        (step == 20 || step == 25 || step == 10) && !(order.getType() == 4 && (step == 20 || step == 10))
                                ? View.VISIBLE : View.GONE);
                mRefundBtn.setVisibility(step == 25 ? View.VISIBLE : View.GONE);

                // Remind needs step 25 or 30, plus a nonzero rendered time and non-empty notes.
                mRemindBtn.setVisibility(
                        (step == 25 || step == 30) && !((step == 20 || order.getRenderedAt() == 0 || TextUtils.isEmpty(order.getNotes())))
                                ? View.VISIBLE : View.GONE);
                // The comment button shows at step 30 until the comment step reaches 2, at which
                // point delete shows instead.
                mInspectOrderBtn.setVisibility(step == 30 && order.getCommentStep() != 2 ? View.VISIBLE : View.GONE);
                // Delete covers steps -10, -20 and -25, and any order whose comment step is 2,
                // whatever its order step.
                mDeleteOrderBtn.setVisibility(step == -20
                        || step == -25
                        || order.getCommentStep() == 2
                        || step == -10 ? View.VISIBLE : View.GONE);
                mContinuePay.setVisibility(step == 10 ? View.VISIBLE : View.GONE);

                // Step 25 gets the filled orange remind style; every other step gets the outlined
                // one.
                if(step == 25){
                    mRemindBtn.setBackgroundResource(R.drawable.selector_orange_round);
                    mRemindBtn.setTextColor(getResources().getColor(R.color.white));
                }else{
                    mRemindBtn.setBackgroundResource(R.drawable.selector_white_orange_r);
                    mRemindBtn.setTextColor(getResources().getColor(R.color.blue));
                }
                // The comment button's text and style change only at step 30. At other steps they
                // keep their earlier values, but the button is hidden there anyway.
                if(step == 30){
                    if(order.getCommentStep() == 0){
                        mInspectOrderBtn.setBackgroundResource(R.drawable.selector_orange_round);
                        mInspectOrderBtn.setTextColor(getResources().getColor(R.color.white));
                        mInspectOrderBtn.setText(getString(R.string.order_detail_comment));
                    }else {
                        mInspectOrderBtn.setBackgroundResource(R.drawable.selector_white_orange_r);
                        mInspectOrderBtn.setTextColor(getResources().getColor(R.color.blue));
                        mInspectOrderBtn.setText(getString(R.string.order_detail_look_comment));
                    }
                }
            }
            // The row is hidden when all seven buttons are gone and shown otherwise, which
            // overrides the earlier setting.
            if(mCancelOrder.getVisibility() == View.GONE && mRefundBtn.getVisibility() == View.GONE &&
                    mCallBrokerBtn.getVisibility() == View.GONE && mRemindBtn.getVisibility() == View.GONE
                    && mInspectOrderBtn.getVisibility() == View.GONE && mDeleteOrderBtn.getVisibility() == View.GONE
                    && mContinuePay.getVisibility() == View.GONE){
                mLayoutButton.setVisibility(View.GONE);
            }else{
                mLayoutButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Deletes the order on the server, using the same progress dialog pattern as cancelOrder.
     */
    public void deleteCustomerOrder(final String orderNo){

        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.deleteCustomerOrder(this, orderNo, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(AppointmentDetailActivity.this,
                        getString(R.string.broker_detail_delete_success));
                // On success the screen closes with RESULT_OK and no data. This bypasses goBack,
                // so no order extra is returned.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(AppointmentDetailActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shown when the order has an assistant number; confirming dials that number directly.
     */
    private void showCallAssistantDialog(final Order order){
        try {

            new CustomDialog(this)
                    .setTitle(getString(R.string.appointment_consult_broker))
                    .setMessage(getString(R.string.appointment_consult_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                    + order.getAssistantPhoneNum()));
                            startActivity(intent);
                        }
                    })
                    .setMessageCenter(true)
                    .show();

        }catch (Exception e){e.printStackTrace();}
    }
}
