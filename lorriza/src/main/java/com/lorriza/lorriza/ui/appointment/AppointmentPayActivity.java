/*
 * Shows the amount of the Order passed in the launching Intent and lets the user pay it by
 * balance, card, Alipay, UnionPay or WeChat Pay. Each option writes a numeric pay type onto the
 * order and calls appointmentService, which posts the payment through OrderTask; on success,
 * dealPayOrder starts the step for the chosen channel. Results come back by different routes:
 * Alipay through AlipayHandler, card and UnionPay through onActivityResult, WeChat through a
 * listener, and balance directly. Every success ends in appointmentSuccess. Low-balance or
 * wrong-password failures open dialogs that offer recharge, retry or a password reset, and a
 * volatile flag stops a second request while one is still running.
 */
package com.lorriza.lorriza.ui.appointment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.alipay.AlipayUtils;
import com.lorriza.lorriza.alipay.Result;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.PwdPayDialogHelper;
import com.lorriza.lorriza.common.UnionPayPayHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.account.ForgetPaymentPwdActivity;
import com.lorriza.lorriza.ui.account.SetPaymentPwdActivity;
import com.lorriza.lorriza.ui.member.SkuOrderDetailActivity;
import com.lorriza.lorriza.ui.pay.PayByCardActivity;
import com.lorriza.lorriza.ui.wallet.RechargeActivity;
import com.lorriza.lorriza.utils.MD5Utils;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.wx.WXPayHelper;

import java.lang.ref.WeakReference;

/**
 * Back and the top-left button both ask for confirmation before leaving. A WeChat Pay broadcast
 * receiver stays registered from onCreate to onDestroy.
 */
public class AppointmentPayActivity extends BaseTopActivity {

    @Bind(R.id.pay_money) TextView mPayMoneyTextView;

    /** 阿里支付*/
    @Bind(R.id.alipay) View mPayByAliPayBtn;
    /** 剩余支付*/
    @Bind(R.id.remainder) View mPayByRemainderBtn;
    /** 一卡通支付*/
    @Bind(R.id.card) View mPayByCardBtn;
    /** 银联支付*/
    @Bind(R.id.up_pay) View mPayByUnionPayBtn;
    /** 找到银联支付与余额支付间的分割线*/
    @Bind(R.id.view_remainder_divider) View mRemainderDivider;
    /** 找到银联支付与一卡通支付间的分割线*/
    @Bind(R.id.view_card_divider) View mCardDivider;

	/**
	 * Taken from the launching Intent. Its pay type and payment password are overwritten here
	 * before each server request. getPayment selects the layout: below zero means an offline
	 * price, and zero means a free order paid through the balance path.
	 */
	private Order mOrder;

    @Bind(R.id.wx_pay) View mWxPayLayout;

    /**是否需要签到*/
    private boolean isSign;

    /**支付宝支付异步Handler*/
    private AlipayHandler mHandler = new AlipayHandler(this);
    /**从服务器下单异步任务是否正在执行*/
    private volatile boolean mIsOrderTaskRun = false;

    /**
     * Leaves the sign flag out; onCreate then reads it as false, so giving up payment only closes
     * this screen.
     */
    public static Intent getStartIntent(Context context, Order order){
        Intent intent = new Intent(context, AppointmentPayActivity.class);
        intent.putExtra("order",order);
        return intent;
    }

    private IntentFilter mIntentFilter;

    /**
     * Created together with mIntentFilter in onCreate. The receiver is an inner instance of the
     * WXPayHelper singleton and listens for the "com.pay.action" broadcast.
     */
    private WXPayHelper.actionBroadcastReceiver  mBroadcastReceiver;

    /**
     * With isSign true, confirming the exit dialog opens MyAppointmentActivity before this screen
     * closes.
     */
    public static Intent getStartIntent(Context context, Order order, boolean isSign) {
        Intent intent = new Intent(context, AppointmentPayActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("sign", isSign);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_pay);
        setTitleText(R.string.appointment_pay_title);
		// The order must be in the extras, because initViewData reads it right away.
		mOrder = (Order) getIntent().getSerializableExtra("order");
        isSign = getIntent().getBooleanExtra("sign", false);

        // Both fields are null on a new instance, so each activity creates its own receiver and
        // filter here.
        if (mBroadcastReceiver == null && mIntentFilter == null) {
            mBroadcastReceiver = WXPayHelper.getInstance().new actionBroadcastReceiver();
            mIntentFilter = new IntentFilter("com.pay.action");
        }

        // Registered before any payment starts, so WeChat Pay broadcasts are received while this
        // screen exists; onDestroy unregisters this same instance.
        registerReceiver(mBroadcastReceiver, mIntentFilter);

        initViewData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);

        super.onDestroy();
    }

    private void initViewData() {
        // A negative amount marks an offline-priced order. The text says so, and
        // setPayBtnEnabled(false) then disables every option.
        if(mOrder.getPayment() < 0){
            mPayMoneyTextView.setText(getString(R.string.doctordet_price_offline));
        }else {
            mPayMoneyTextView.setText(String.format(getString(R.string.doctordet_price), NumberUtils.format(mOrder.getPayment())));
        }
		/**零元支付直接弹输入密码框*/
        if(mOrder.getPayment() == 0f){
            if(UserManager.getInstance().getCurrentUser().isSetPaymentPWD()){
                showPayPwdDialog();
            }else{
                showSetPwdTipDialog();
            }

        }
        // Example: a payment of 25 passes true and enables all five options. A payment of -1
        // passes false and disables them. A payment of 0 passes true, but the zero branch of
        // setPayBtnEnabled overrides it.
        setPayBtnEnabled(mOrder.getPayment() >= 0);
    }

    @OnClick({ R.id.remainder, R.id.card, R.id.wx_pay,
        R.id.alipay, R.id.up_pay })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remainder:
                // Balance needs a payment password, so the request waits for the password dialog
                // instead of calling appointmentService directly.
                mOrder.setPayType(3);
                if(UserManager.getInstance().getCurrentUser().isSetPaymentPWD()){
                    showPayPwdDialog();
                }else{
                    showSetPwdTipDialog();
                }
                break;
            case R.id.card:
                mOrder.setPayType(2);
				appointmentService();
                break;
            case R.id.wx_pay:
                mOrder.setPayType(5);
                appointmentService();
                break;
            case R.id.alipay:
                mOrder.setPayType(0);
				appointmentService();
                break;
            case R.id.up_pay:
                mOrder.setPayType(4);
                appointmentService();
                break;
            default:
                break;
        }
    }

    /**
     * 设置支付按钮可用状态
     * @param onlinePayBtnEnabled 支付按钮可用性
     */
	private void setPayBtnEnabled(boolean onlinePayBtnEnabled){

        // For a free order only the balance option stays enabled, whatever the argument is,
        // because the zero-amount flow pays through the password dialog.
        if(mOrder.getPayment() == 0f){
            mPayByAliPayBtn.setEnabled(false);
            mPayByRemainderBtn.setEnabled(true);
            mPayByCardBtn.setEnabled(false);
            mPayByUnionPayBtn.setEnabled(false);
            mWxPayLayout.setEnabled(false);

            // The card option was just disabled, so this test always passes and both dividers are
            // always hidden for a free order.
            if (!mPayByCardBtn.isEnabled()) {
                //隐藏一卡通支付分割线
                mCardDivider.setVisibility(View.GONE);
                //隐藏余额支付分割线
                mRemainderDivider.setVisibility(View.GONE);
            }
        }else {
            mPayByAliPayBtn.setEnabled(onlinePayBtnEnabled);
            mPayByRemainderBtn.setEnabled(onlinePayBtnEnabled);
            mPayByCardBtn.setEnabled(onlinePayBtnEnabled);
            mPayByUnionPayBtn.setEnabled(onlinePayBtnEnabled);
            mWxPayLayout.setEnabled(onlinePayBtnEnabled);

            // Dividers are hidden only when the argument is false, which happens for a negative
            // amount. Nothing here makes them visible again.
            if (!mPayByCardBtn.isEnabled()) {
                //隐藏一卡通支付分割线
                mCardDivider.setVisibility(View.GONE);
                //隐藏余额支付分割线
                mRemainderDivider.setVisibility(View.GONE);
            }
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a card or UnionPay screen that returns any other result
        // leaves the user on this page.
        if (resultCode == RESULT_OK) {
            // The card screen returns RESULT_OK only for a completed payment, so no extra is read.
            if (requestCode == AppConstants.REQUEST_CODE_PAY_BY_CARD) {
				/**一卡通支付成功*/
                appointmentSuccess();
			}else{
                // Any other OK result is read as a UnionPay result in the "pay_result" extra.
                // Matching ignores case, and a value other than success, fail or cancel shows
                // nothing.
                if (data == null) {
                    return;
                }
                /**银联支付成功*/
                String str = data.getExtras().getString("pay_result");
                if ("success".equalsIgnoreCase(str)) {
                    ToastUtil.showToast(this, R.string.pay_success);
                    appointmentSuccess();
                }else if ("fail".equalsIgnoreCase(str)) {
                    ToastUtil.showToast(this, R.string.pay_failed);
                }else if ("cancel".equalsIgnoreCase(str)) {
                    ToastUtil.showToast(this, R.string.pay_cancel);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPayPwdDialog(){
        try{
            // The dialog shows the amount. When input finishes, the password is MD5-hashed before
            // it is stored on the order and sent.
            PwdPayDialogHelper.showPwdDialog(AppointmentPayActivity.this, getString(R.string.appointment_input_pwd), mOrder.getPayment(), new PwdPayDialogHelper.PwdInputCallback() {

                @Override
                public void onInputFinish(String pWord) {
                    // Set again here because the zero-amount path opens this dialog without a
                    // button click having set the pay type.
                    mOrder.setPayType(3);
                    mOrder.setPaymentPWD(MD5Utils.md5(pWord));
                    appointmentService();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 接收支付宝支付发送过来的消息
     * @param msg
     */
    public void handleAlipayResult(Message msg) {
        // msg.obj holds the result string sent by AlipayUtils; Result pulls the status code out of
        // it.
        Result resultObj = new Result((String) msg.obj);
        String resultStatus = resultObj.getResultStatus();

        /** 判断resultStatus 为“9000”则代表支付成功*/
        if (TextUtils.equals(resultStatus, "9000")) {
            appointmentSuccess();
        }else if(TextUtils.equals(resultStatus, "8000")){
            ToastUtil.showToast(this, R.string.pay_pendding);
        }else if(TextUtils.equals(resultStatus, "6001")){
            ToastUtil.showToast(this, R.string.pay_cancel);
        }else {
            ToastUtil.showToast(this, R.string.pay_failed);
        }
    }

    private void appointmentSuccess(){
        // Orders with an spu open the SKU order detail and other orders open the appointment
        // detail, with true passed in both cases. Finishing afterwards keeps Back from returning
        // to a paid order.
        if(mOrder.getSpu() != null){
            startActivity(SkuOrderDetailActivity.getStartIntent(this, mOrder.getId(), true));
        }else {
            startActivity(AppointmentDetailActivity.getStartIntent(this, mOrder.getId(), true));
        }
        finish();
    }

    private void startMyAppointment(){
        // The exit dialog calls this path. The appointment list opens only when the sign flag was
        // passed; in both cases the screen closes.
        if(isSign){
            startActivity(new Intent(this, MyAppointmentActivity.class));
            finish();
        }else{
            finish();
        }
    }

	/**
	 * 将预约信息传至服务器，并做后续操作
	 */
	private void appointmentService() {
        // A new dialog is made for each call. onStart shows it and onFinish dismisses it, so the
        // dialog is always closed after a success or a failure.
        final  ProgressDialog progressDialog = new ProgressDialog(this);
        // Ignores taps while a request is in flight. The flag is set before the request starts,
        // and only onFinish clears it, which allows a retry afterwards.
        if(mIsOrderTaskRun){
			return;
		}
		mIsOrderTaskRun = true;

        if(mOrder.getSpu() != null){
            // SKU orders are paid by order id and other orders by order number. Both requests send
            // the password currently stored on the order and the pay type.
            OrderTask.postSkuPay(this, mOrder.getId(), mOrder.getPaymentPWD(), mOrder.getPayType(), new AsyncTaskListener<JsonElement>() {

                @Override
                public void onStart() {
                    progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                    progressDialog.show();
                    progressDialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onSuccess(JsonElement responseObj) {
                    // The response is read as a JSON object, because dealPayOrder takes channel
                    // fields such as "tn" or the WeChat keys from it.
                    JsonObject jo = responseObj.getAsJsonObject();

                    dealPayOrder(mOrder, jo);
                }

                @Override
                public void onFailure(FailureBean failureBean) {
                    // Two server codes open dialogs: low balance offers a recharge, and a wrong
                    // password offers a retry or a reset. Any other code shows the server message
                    // as a toast.
                    switch (failureBean.getCode()) {
                        case APIConstant.ERROR_CODE_MONEY_NOT_ENOUTH:
                            showMoneyNotEnoughDialog(failureBean.getMsg());
                            break;
                        case APIConstant.ERROR_CODE_PWD_WRONG:
                            showPwdWrongDialog();
                            break;
                        default:
                            ToastUtil.showToast(AppointmentPayActivity.this, failureBean.getMsg());
                            break;
                    }
                }

                @Override
                public void onFinish() {
                    mIsOrderTaskRun = false;

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }else {
            // The listener logic matches the SKU branch; only the endpoint and the order key
            // differ.
            OrderTask.postPay(this, mOrder.getOrderNo(), mOrder.getPaymentPWD(),
                    mOrder.getPayType(),
                    new AsyncTaskListener<JsonElement>() {

                        @Override
                        public void onStart() {
                            progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                            progressDialog.show();
                            progressDialog.setCanceledOnTouchOutside(false);
                        }

                        @Override
                        public void onSuccess(JsonElement responseObj) {
                            JsonObject jo = responseObj.getAsJsonObject();

                            dealPayOrder(mOrder, jo);
                        }

                        @Override
                        public void onFailure(FailureBean failureBean) {
                            switch (failureBean.getCode()) {
                                case APIConstant.ERROR_CODE_MONEY_NOT_ENOUTH:
                                    showMoneyNotEnoughDialog(failureBean.getMsg());
                                    break;
                                case APIConstant.ERROR_CODE_PWD_WRONG:
                                    showPwdWrongDialog();
                                    break;
                                default:
                                    ToastUtil.showToast(AppointmentPayActivity.this, failureBean.getMsg());
                                    break;
                            }
                        }

                        @Override
                        public void onFinish() {
                            mIsOrderTaskRun = false;

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
            );
        }
    }

    /**
     * The parameter hides the field of the same name, but both callers pass that field. A pay type
     * without a case here, such as 1, does nothing.
     */
    private void dealPayOrder(Order mOrder, JsonObject jo) {
        switch (mOrder.getPayType()){
            case 0:
                /** 选择支付宝支付*/
                /** 订单号*/
                String orderNo = mOrder.getOrderNo();
                /** 订单总金额*/
                String totalFee = NumberUtils.format(mOrder.getPayment());
						/* 过滤千分符 */
                totalFee = totalFee.replace(",", "");
                String benefits = getResources().getString(R.string.appointment_pay_alipay_subject);
                String doctorName = mOrder.getService();
			    // The result arrives later as a message to mHandler, which forwards it to
			    // handleAlipayResult.
			    AlipayUtils.aliPay(this, orderNo, totalFee, benefits, doctorName, APIConstant.ALIPAY_NOTIFY_URL_ORDER, mHandler);
                break;
			    // The server request itself charges the balance, so a successful response
			    // completes the payment.
			    case 3:
                /** 选择余额支付*/
				    appointmentSuccess();
                break;
			    // Card payment continues in PayByCardActivity. Its RESULT_OK with
			    // REQUEST_CODE_PAY_BY_CARD ends in appointmentSuccess through onActivityResult.
			    case 2:
                /** 选择一卡通支付*/
                startActivityForResult(PayByCardActivity.getStartIntent(this, mOrder.getId(), mOrder.getPayment()),
                    AppConstants.REQUEST_CODE_PAY_BY_CARD);
                break;
            // UnionPay takes the "tn" value from the server response, and its outcome returns
            // through onActivityResult.
            case 4:
                /** 选择银联支付*/
                UnionPayPayHelper.pay(this, jo.get("tn").getAsString());
                break;
            // The WeChat parameters come from the server response. The timestamp is cut to its
            // first ten characters, so a 13-character value loses its last three. Success is
            // reported through the listener below.
            case 5:
                //微信支付选项
                WXPayHelper.getInstance().wxPay(
                        mActivity,
                        jo.get("appid").getAsString(),
                        jo.get("mch_id").getAsString(),
                        jo.get("prepay_id").getAsString(),
                        jo.get("nonce_str").getAsString(),
                        jo.get("timestamp").getAsString().substring(0, 10),
                        mOrder.getId(),
                        false,
                        new WXPayHelper.WXPayListener() {
                            @Override
                            public void onSuccess() {
                                appointmentSuccess();
                            }
                        }
                );
                break;
        }
    }

    private void showPwdWrongDialog(){
        collapseSoftInputMethod();
        try {
            // The negative button reopens the password dialog for another try. The positive button
            // opens the forgot-password screen without closing this one.
            new CustomDialog(this)
                    .setMessage(getString(R.string.appointment_pwd_wrong))
                    .setNegativeButton(R.string.appointment_pwd_wrong_try, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showPayPwdDialog();
                        }
                    })
                    .setPositiveButton(R.string.appointment_pwd_wrong_yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(
                                    AppointmentPayActivity.this,
                                    ForgetPaymentPwdActivity.class));
                        }
                    })
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showSetPwdTipDialog(){
        try {
            // "Later" only closes the dialog. The other button opens SetPaymentPwdActivity without
            // finishing this screen.
            new CustomDialog(this)
                    .setTitle(getResources().getString(R.string.appointment_set_pay_pwd_title))
                    .setMessage(getString(R.string.appointment_set_pay_pwd_tips))
                    .setNegativeButton(R.string.appointment_set_pay_pwd_later, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(R.string.navdrawer_setting, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(mActivity,
									/**设置支付密码*/
                                    SetPaymentPwdActivity.class));
                        }
                    })
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showExitTipDialog(){
        try {
            // The deny button keeps the user on this screen; confirming leaves through
            // startMyAppointment.
            new CustomDialog(this)
                    .setTitle(getResources().getString(R.string.appointment_give_up_pay_title))
                    .setMessage(getString(R.string.appointment_give_up_pay_tips))
                    .setNegativeButton(R.string.appointment_give_up_pay_deny, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(R.string.appointment_give_up_pay, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startMyAppointment();
                        }
                    })
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showMoneyNotEnoughDialog(String message) {
        collapseSoftInputMethod();
        try{
            final StringBuilder stringBuilder = new StringBuilder();
            // The amount is the text after the first colon with its last two characters dropped,
            // so "x:12.50ab" gives "12.50". It fills the message and is passed to
            // RechargeActivity. A parsing exception is caught below, and then no dialog is shown.
            if (!TextUtils.isEmpty(message)) {
                String[] s = message.split(":");
                String s1 = s[1];
                String substring = s1.substring(0, s1.length() - 2);
                if (!StringUtil.isNullOrEmpty(substring)) {
                    stringBuilder.append(substring);
                }
            }
            new CustomDialog(this)
                    .setMessage(String.format(getString(R.string.appointment_money_not_enough), stringBuilder.toString()))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.appointment_charge, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            AppointmentPayActivity.this.startActivity(RechargeActivity.getStartIntent(AppointmentPayActivity.this, stringBuilder.toString()));

                        }
                    })
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Back asks for confirmation instead of closing at once; the top-left button does the same.
     */
    @Override
    public void onBackPressed() {
        showExitTipDialog();
    }

    @Override
    public void clickLeftBtn() {
        showExitTipDialog();
    }

    /**
     * Static, holding the activity only through a weak reference, so a pending Alipay message does
     * not keep a destroyed activity alive. If the activity has already been collected, the message
     * is dropped.
     */
    static class AlipayHandler extends Handler {
        private WeakReference<AppointmentPayActivity> mReference;

        public AlipayHandler(AppointmentPayActivity activity) {
            mReference = new WeakReference<AppointmentPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppointmentPayActivity appointmentPayActivity = mReference.get();
            if (appointmentPayActivity != null) {
                switch (msg.what){
                    // Only SDK_PAY_FLAG messages are handled; any other value is ignored.
                    case AlipayUtils.SDK_PAY_FLAG:   //支付消息
                        appointmentPayActivity.handleAlipayResult(msg);
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
