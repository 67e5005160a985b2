/*
 * Shows one SKU order loaded by id from the server, and lets the user cancel it, pay for it, open
 * MemberDetailActivity for its spu, or call a hotline. onCreate reads the order id and appointment
 * flag from the intent, sets the layout and calls initViewData. initViewData shows a loading view
 * and calls getOrderDetail. A successful response stores the order in mOrder, and setData fills
 * every view from it; a failure offers a retry that repeats the request. Click handlers and
 * dialogs read mOrder and mPhone, so they rely on setData having run, and leaving goes through
 * goBack, which decides what the caller gets back.
 */
package com.lorriza.lorriza.ui.member;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentPayActivity;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class SkuOrderDetailActivity extends BaseTopActivity{
    @Bind(R.id.order_detail_layout)
    RelativeLayout mOrderDetailLayout;
    @Bind(R.id.order_num)
    TextView mOrderNumTv;
    @Bind(R.id.status)
    TextView mStatusTv;
    /**
     * These two views are made visible in setData only when the sku type is 1; otherwise they keep
     * the layout's own visibility.
     */
    @Bind(R.id.appoint_view)
    View mAppointView;
    @Bind(R.id.appoint_layout)
    RelativeLayout mAppointLayout;
    @Bind(R.id.customer_name)
    TextView mCustomerNameTv;
    @Bind(R.id.customer_phone)
    TextView mCustomerPhoneTv;
    @Bind(R.id.profile_view)
    View mProfileView;
    @Bind(R.id.order_avatar)
    ImageView mOrderAvatar;
    @Bind(R.id.title)
    TextView mTitleTextView;
    @Bind(R.id.content)
    TextView mContentTextView;
    @Bind(R.id.description)
    TextView mDescriptionTv;
    @Bind(R.id.pay_method)
    TextView mPayMethod;
    @Bind(R.id.product_price)
    TextView mProductPriceTv;
    @Bind(R.id.coupon)
    TextView mCoupon;
    @Bind(R.id.money_to_pay)
    TextView mMoneyPayRelTv;
    @Bind(R.id.order_time)
    TextView mOrderTime;
    @Bind(R.id.promote)
    TextView mPromoteTextView;
    @Bind(R.id.layout_button)
    RelativeLayout mLayoutButton;
    @Bind(R.id.cancel_order)
    TextView mCancelOrder;
    @Bind(R.id.continue_pay)
    TextView mContinuePay;
    /**
     * Created once in initViewData inside mOrderDetailLayout; it switches that area between
     * loading, retry and content views.
     */
    private LoadingHelper mLoadingHelper;
    /**
     * Stays null until the first successful load; setData, the click handlers and the dialogs all
     * read from it.
     */
    private Order mOrder;
    private String mOrderId;
    /**
     * Read only in goBack, where true makes the activity return mOrder to its caller with
     * RESULT_OK.
     */
    private boolean isStatusChange;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Comes from the from_appointment extra and defaults to false. When true, the success dialog
     * appears after loading and back navigation opens MainTabActivity.
     */
    private boolean mFromAppointment;
    /**
     * Set by getPhone while setData builds the promote text, and read by showCallPhoneDialog, so
     * it is null until an order has loaded.
     */
    private String mPhone;

    /**
     * The extra keys here must match those read in onCreate. This overload leaves from_appointment
     * unset, which onCreate reads as false.
     */
    public static Intent getStartIntent(Context context, String orderId){
        Intent intent = new Intent(context, SkuOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    public static Intent getStartIntent(Context context, String orderId, boolean fromAppointment){
        Intent intent = new Intent(context, SkuOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("from_appointment", fromAppointment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing order_id leaves mOrderId null, and initViewData then loads nothing.
        mOrderId = getIntent().getStringExtra("order_id");
        mFromAppointment = getIntent().getBooleanExtra("from_appointment", false);
        // Built once here and reused for the order image in setData.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar,R.drawable.avatar, LayoutUtil.GetPixelByDIP(mActivity,3));
        // The layout is set before initViewData because that method places the loading helper
        // inside mOrderDetailLayout.
        setContentView(R.layout.sku_order_detail);
        setTitleText(R.string.order_detail_title);
        initViewData();
    }

    private void initViewData() {
        if(mOrderId != null){
            // The null check keeps one helper across calls, so its views are not inflated into the
            // layout twice.
            if(mLoadingHelper == null){
                mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                    @Override
                    public void onClickRetry() {
                        getOrderDetail(mOrderId);
                    }
                });
                mLoadingHelper.onCreateView(LayoutInflater.from(this),mOrderDetailLayout);
            }
            mLoadingHelper.showLoadingView();
            getOrderDetail(mOrderId);
        }
    }

    private void setData() {
        // Called from onSuccess only for a non-null order; the spu, owner and sku bean are
        // expected to be present as well.
        ImageLoaderHelper.getInstance().displayImage(mOrder.getSpu().getIcon(), mOrderAvatar, mDisplayImageOptions);
        mOrderNumTv.setText(String.format(getString(R.string.order_detail_num),mOrder.getOrderNo()));
        mCustomerNameTv.setText(String.format(getString(R.string.order_detail_name),mOrder.getOwner().getName()));
        mCustomerPhoneTv.setText(String.format(getString(R.string.order_detail_phone),mOrder.getOwner().getPhoneNum()));
        mOrderTime.setText(String.format(getString(R.string.order_detail_order_time), DateUtils.format(mOrder.getCreatedAt(),"yyyy-MM-dd HH:mm")));
        mPayMethod.setText(mOrder.getPayMethod(this));
        mTitleTextView.setText(mOrder.getSpu().getTitle());
        mContentTextView.setText(mOrder.getSkuString());
        mDescriptionTv.setText(mOrder.getSpu().getDescription());
        // The coupon amount is shown as a deduction by putting a minus sign before the formatted
        // money string.
        mCoupon.setText("-"+String.format(getString(R.string.order_detail_money),NumberUtils.format(mOrder.getCouponDeductedRMB())));
        // A negative order price selects the offline-price text for both price fields instead of
        // an amount.
        if(mOrder.getPrice() >= 0){
            float price;
            // When the sku price equals the CUSTOM_PRICE marker, the product price is rebuilt as
            // payment plus coupon; for example, a payment of 80 and a coupon of 20 show 100.
            // Otherwise the sku's own price is shown.
            if(mOrder.getSkuBean().getPrice() == MemberService.CUSTOM_PRICE){
                price = mOrder.getPayment() + mOrder.getCouponDeductedRMB();
            }else {
                price = mOrder.getSkuBean().getPrice();
            }
            mProductPriceTv.setText(String.format(getString(R.string.order_detail_money), NumberUtils.format(price)));
            mMoneyPayRelTv.setText(String.format(getString(R.string.order_detail_money), NumberUtils.format(mOrder.getPayment())));
        }else {
            mProductPriceTv.setText(R.string.order_detail_price_offline);
            mMoneyPayRelTv.setText(R.string.order_detail_price_offline);
        }
        // The two spaces separate the label from the number, and length records where the number
        // starts.
        String promote = getString(R.string.sku_order_detail_promote)+"  ";
        int length = promote.length();
        promote = promote +getPhone() + " ";
        SpannableString sp = new SpannableString(promote);
        // The clickable span runs from length to one before the end, covering the phone number but
        // not the trailing space. For example, a 10-character label with its spaces and an
        // 11-digit number give 22 characters, with the span over positions 10 to 20.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super runs first so that this colour, bold text and removed underline override
                // the default link styling.
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setFakeBoldText(true);// 是否粗体
                ds.setUnderlineText(false);// 是否显示下划线
            }

            @Override
            public void onClick(View widget) {
                showCallPhoneDialog();
            }

        }, length, promote.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPromoteTextView.setText(sp);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        mPromoteTextView.setMovementMethod(LinkMovementMethod.getInstance());
        if(mFromAppointment == true){
            showAppointSuccessDialog();
        }
        initViewStatus(mOrder);
        if(mOrder.getSkuBean().getType() == 1){
            mAppointView.setVisibility(View.VISIBLE);
            mAppointLayout.setVisibility(View.VISIBLE);
        }
    }

    private String getPhone() {
        // An empty or missing spu hotline falls back to the number stored in shared preferences;
        // the result is kept in mPhone for the call dialog.
        if(StringUtil.isNullOrEmpty(mOrder.getSpu().getHotline())){
            mPhone = SharedPreferencesManager.getInstance(this).getZlyPhoneNum();
        }else {
            mPhone = mOrder.getSpu().getHotline();
        }
        return mPhone;
    }

    /**
     * 根据订单状态显示操作按钮（状态为10时可取消或支付，20或-20时隐藏按钮）
     */
    public void initViewStatus(Order order) {
        if(order!=null){
            int step = order.getStep();
            mStatusTv.setText(order.getOrderStatus(false));
            if(step == 20 || step == -20){
                mLayoutButton.setVisibility(View.GONE);
            }else{
                mLayoutButton.setVisibility(View.VISIBLE);
                // Any step other than 10, 20 or -20 shows the button row but hides both buttons in
                // it.
                mCancelOrder.setVisibility(step == 10 ? View.VISIBLE : View.GONE);
                mContinuePay.setVisibility(step == 10 ? View.VISIBLE:View.GONE);
            }
        }
    }

    @OnClick({R.id.deleteorder, R.id.cancel_order,R.id.continue_pay,R.id.profile_area})
    public void onClick(View view) {
        // continue_pay hands the whole order to AppointmentPayActivity, and profile_area opens
        // MemberDetailActivity with the spu id.
        switch (view.getId()) {
            case R.id.cancel_order://取消订单
                showCancelOrderDialog(mOrder.getId());
                break;
            case R.id.continue_pay://去支付
                startActivity(AppointmentPayActivity.getStartIntent(this, mOrder));
                break;
            case R.id.profile_area:
                startActivity(MemberDetailActivity.getStartIntent(mActivity,mOrder.getSpu().getId()));
                break;
            default:
                break;
        }
    }

    private void showCallPhoneDialog() {
        new CustomDialog(this)
                .setTitle(getString(R.string.broker_verify_dialog_tilte))
                .setMessage(StringUtil.addDividerForPhone(mPhone))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which on Android needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
                        startActivity(intent);
                    }
                }).show();
    }
    private void showCancelOrderDialog(final String orderId){
        // Any exception while building or showing the dialog is only printed, so the screen stays
        // as it was.
        try{
            new CustomDialog(this)
                    .setTitle(getString(R.string.order_detail_cancel_dialog_title))
                    .setMessage(getString(R.string.sku_order_cancel_dialog_content))
                    .setNegativeButton(R.string.cancel,null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrder(orderId);
                        }
                    })
                    .setMessageCenter(true)
                    .show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void showAppointSuccessDialog(){
        try{
            // Order type 2 gets the sign-success message, and any other type gets the
            // appoint-success message.
            new CustomDialog(this)
                    .setMessage(getString(mOrder.getType() == 2
                            ?R.string.order_detail_sign_success: R.string.order_detail_appoint_success))
                    .setNegativeButton(R.string.order_detail_back_home, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Going back home opens MainTabActivity without finishing this screen.
                            startActivity(new Intent(mActivity,MainTabActivity.class));
                        }
                    })
                    .setPositiveButton(R.string.ok, null)
                    .setMessageCenter(true)
                    .show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void getOrderDetail(String id){
        OrderTask.getSpuOrderDetail(this, id, new AsyncTaskListener<Order>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Order bean) {
                // The order is stored even when null. The content view is shown either way, so a
                // null response leaves the views as laid out.
                mOrder = bean;
                if (mOrder != null) {
                    setData();
                }
                if (mLoadingHelper != null) {
                    mLoadingHelper.showContentView();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // The retry view's listener, set up in initViewData, repeats this request.
                ToastUtil.showToast(SkuOrderDetailActivity.this, bean.getMsg());
                if (mLoadingHelper != null) {
                    mLoadingHelper.showRetryView();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void cancelOrder(String orderId) {
        // The progress dialog is shown in onStart and dismissed in onFinish, so it covers the
        // whole request whatever the outcome.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.cancelSpuOrder(this, orderId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(SkuOrderDetailActivity.this, "取消订单成功");
                // RESULT_OK tells the caller the order was cancelled, and the screen closes right
                // away without going through goBack.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(SkuOrderDetailActivity.this, bean.getMsg());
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
     * The top-left button and the system back key both go through goBack, so they give the caller
     * the same result.
     */
    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack(){
        // When the screen was opened from an appointment, MainTabActivity is started before
        // finishing. Otherwise, if isStatusChange is set, the loaded order goes back to the caller
        // with RESULT_OK. In both cases this activity then finishes.
        if(mFromAppointment){
            startActivity(new Intent(this,MainTabActivity.class));
        }else if(isStatusChange){
            Intent intent = new Intent();
            intent.putExtra("order",mOrder);
            setResult(RESULT_OK,intent);
        }
        finish();
    }
}
