/*
 * Shows one service-package order with its doctor and lets the user pay for it by Alipay, WeChat
 * or wallet balance. The order arrives as a serialized extra, which initViewData reads once to
 * fill the views. The pay button fetches the wallet balance, then opens a payment dialog whose
 * choice leads to dealPayOrder. The Alipay route ends in refreshView through mHandler and
 * queryOrderStatus, the balance route through putPayBalance after a password dialog, and the
 * WeChat route on a later onResume once both check flags are set. refreshView hides the pay
 * button, rewrites the pay type and posts a RefreshOrder event, while mIsFromList decides whether
 * results also open PaySuccActivity or PayFailActivity.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.alipay.AlipayUtils;
import com.lorriza.docchat.c.alipay.Result;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.Wallet;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderStatus;
import com.lorriza.docchat.c.bean.exclusivedoctor.ServiceOrderItem;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishCon;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.PwdPayDialogHelper;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.eventbean.RefreshOrder;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.exclusdoctor.PaySuccActivity;
import com.lorriza.docchat.c.ui.money.SetPayPasswordActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.CustomTitleDialog;
import com.lorriza.docchat.c.view.PaymentDialog;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class MineOrderDetailActivity extends BaseTopActivity {
    @Bind(R.id.tv_order_num)
    TextView mOrderNumTv;
    @Bind(R.id.tv_order_status)
    TextView mOrderStatusTv;
    @Bind(R.id.tv_service_name)
    TextView mServiceNameTv;
    @Bind(R.id.iv_doctor_head)
    ImageView mDoctorHeadIv;
    @Bind(R.id.tv_doctor_name)
    TextView mDoctorNameTv;
    @Bind(R.id.tv_doctor_job)
    TextView mDoctorJobTv;
    @Bind(R.id.tv_doctor_office)
    TextView mDoctorOfficeTv;
    @Bind(R.id.tv_doctor_hospital)
    TextView mDoctorHospitalTv;
    @Bind(R.id.tv_order_money)
    TextView mOrderMoneyTv;
    @Bind(R.id.tv_continue_pay)
    TextView mContinuePayTv;
    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.tv_phone)
    TextView mPhone;
    @Bind(R.id.tv_pay_type)
    TextView mPayTypeText;
    @Bind(R.id.tv_order_time)
    TextView mOrderTime;
    /**
     * Read from the start intent in initViewData; it is also passed on to the condition screen.
     */
    private ServiceOrderItem mServiceOrder;
    /**
     * False when the caller passes false to getStartIntent. In that case the pay button is shown
     * on entry, and payment results open PaySuccActivity or PayFailActivity.
     */
    private boolean mIsFromList;
    /**
     * Null when the intent's order is missing; it is used by the status query and by the balance
     * payment.
     */
    private String mOrderId;
    /**
     * Kept so that a second showPaymentDialog call can hide the previous dialog first.
     */
    PaymentDialog dialog;
    /**
     * Set only when a WeChat payment starts, so onResume checks the payment status after that
     * route alone and clears the flag after one check.
     */
    private boolean isCheckWXPay;

    /**
     * The boolean is stored as from_order_list, and initViewData reads it with a default of true,
     * so an intent built without it behaves as if it came from the list.
     */
    public static Intent getStartIntent(Context context, ServiceOrderItem serviceOrderItem, boolean from) {
        Intent intent = new Intent(context, MineOrderDetailActivity.class);
        intent.putExtra("service_order", serviceOrderItem);
        intent.putExtra("from_order_list", from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_order_detail);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.my_order_detail);
        initViewData();
    }


    private void initViewData() {
        // The order and doctor inside the item may each be null, and each is checked separately
        // below.
        mServiceOrder = (ServiceOrderItem) getIntent().getSerializableExtra("service_order");
        OrderBean order = mServiceOrder.getOrder();
        DoctorBean doctor = mServiceOrder.getDoctor();
        mIsFromList = getIntent().getBooleanExtra("from_order_list", true);
        mOrderId = order != null ? order.getOrderId() : null;

        if(order!=null){
            mOrderNumTv.setText(order.getOrderId());
            mServiceNameTv.setText(order.getName());
            mOrderMoneyTv.setText(NumberUtils.formatMoneyWithPoint(String.valueOf(order.getPrice())));
            mName.setText(order.getContractor());
            mPhone.setText(ToolUtils.addSpeaceByPhone(order.getContractorPhone()));
            // The paid type is matched by substring in the order wx, ali, balance, so the first
            // match wins. A value matching none leaves the label as the layout set it.
            if(!StringUtil.isNullOrEmpty(order.getPaidType())) {
                if(order.getPaidType().contains("wx")) {
                    mPayTypeText.setText(getString(R.string.recharge_pay_wx));
                } else if(order.getPaidType().contains("ali")) {
                    mPayTypeText.setText(getString(R.string.recharge_pay_ali));
                } else if(order.getPaidType().contains("balance")) {
                    mPayTypeText.setText(getString(R.string.balance_pay));
                }
            }
            mOrderTime.setText(DateUtils.getYMDHMTime(Long.valueOf(order.getCreatedAt())));
            Log.d("=======",order.toString());
            // Only status 100 shows the pay button. The check below also sets both the status text
            // and the pay-type label to need_to_pay for that status, replacing any paid-type label
            // set above.
            if(order.getStatus() == 100){
                mContinuePayTv.setVisibility(View.VISIBLE);
            } else {
                mContinuePayTv.setVisibility(View.GONE);
            }

            if(order.getStatus()==100){
                mOrderStatusTv.setText(getString(R.string.need_to_pay));
                mOrderStatusTv.setTextColor(getResources().getColor(R.color.red_circle));
                mPayTypeText.setText(getString(R.string.need_to_pay));
            } else if(order.getStatus()==700){//退款
                mOrderStatusTv.setText(getString(R.string.money_back));
                mOrderStatusTv.setTextColor(getResources().getColor(R.color.text_fc3));
            } else {
                mOrderStatusTv.setText("");
            }
            // An intent with from_order_list false overrides the status-based visibility: the
            // button shows with to_pay text even when the status is not 100.
            if(!mIsFromList){
                mContinuePayTv.setVisibility(View.VISIBLE);
                mContinuePayTv.setText(getString(R.string.to_pay));
            }
        }
        if(doctor != null) {
            // The avatar loads as a circle-cropped bitmap with a round placeholder, from the URL
            // that ImageLoaderHelper.addCDN builds from the avatar value.
            Glide.with(this)
                    .asBitmap()
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.circle_avatar))
                    .load(ImageLoaderHelper.addCDN(this,doctor.getAvatar(), true))
                    .into(mDoctorHeadIv);
            mDoctorNameTv.setText(doctor.getName());
            mDoctorJobTv.setText(doctor.getTitle());
            mDoctorOfficeTv.setText(doctor.getDepartment());
            mDoctorHospitalTv.setText(doctor.getHospital());
        }
    }

    /**
     * The binder's debouncing listeners also route both ids to this method.
     */
    @OnClick({R.id.tv_continue_pay, R.id.tv_to_condition})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_continue_pay://继续支付， 或者是进入该页面需要支付
                // Payment starts with a wallet request so the dialog can compare the balance with
                // the price.
                getWalletAmount();
                break;
            case R.id.tv_to_condition://进入我的病情页面
                UmengHelper.onEvent(this,"e_305");
                startActivity(MyConditionDescActivity.getStartIntent(this, mServiceOrder));
                break;
        }
    }

    /**
     * A null wallet or a failed request opens no dialog, and failure handling is left to the base
     * listener.
     */
    private void getWalletAmount() {
        new AccountTask().getWallet(this, UserManager.getInstance().getUserId(), new AsyncTaskListener<Wallet>() {
            @Override
            public void onSuccess(Wallet bean) {
                if (bean != null) {
                    showPaymentDialog(mServiceOrder.getOrder(), bean.getAmount());
                }

            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);

            }
        });
    }

    /**
     * Hides any earlier dialog so only one payment dialog is open. Each choice maps to a route
     * number for dealPayOrder: WeChat 2, Alipay 1, balance 3.
     */
    private void showPaymentDialog(final OrderBean order, final float amount) {
        if(dialog != null){
            dialog.hideDialog();
        }
        dialog = new PaymentDialog(mActivity, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(int payType) {
                switch (payType) {
                    case PaymentDialog.WX_PAY:
                        dealPayOrder(order,2, amount);
                        break;
                    case PaymentDialog.ALI_PAY:
                        dealPayOrder(order,1, amount);
                        break;
                    case PaymentDialog.BALANCE_PAY:
                        dealPayOrder(order,3, amount);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void discountClick(boolean isCheck) {

            }
        }).showDiscount(false).setDiscount(false, "").showBalancePay(true)
          .setBalanceEmpty(Float.valueOf(order.getPrice())<amount?true:false, String.valueOf(amount));
        dialog.showDialog();
    }

    /**
     * status is the route number from showPaymentDialog, not an order status; values other than 1,
     * 2 and 3 do nothing.
     */
    private void dealPayOrder(OrderBean orderData, int status, float amount) {
        switch (status) {
            case 1://支付宝
                // mHandler is passed in so the Alipay result can be delivered to it, and
                // handleMessage reads that result under case 1.
                AlipayUtils.aliPay(mActivity, orderData.getOrderId(),NumberUtils.format(orderData.getPrice()),
                        orderData.getName(), orderData.getOrderName(), APIConstant.ALIPAY_SERVICE_PACKAGE_NOTIFY_URL_ORDER,mHandler);
                break;
            case 2://微信
                // The flag is raised before handing off to WeChat so that the next onResume knows
                // to check the payment.
                isCheckWXPay = true;
                WXHelper.getInstance().pay(mActivity, orderData.getWxorderId(), orderData.getWxTimeStamp(), MineOrderDetailActivity.class.getName());
                break;
            case 3://余额支付
                // A user without a payment password is offered the set-password screen instead of
                // paying, and nothing here resumes the payment afterwards.
                if(!UserManager.getInstance().getCurrentUser().isHasPayPwd()){
                    showSetPwdDialog();
                } else {
                    showPwdDialog(orderData.getPrice());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts EventFinishCon with finish set to true before closing, so subscribers hear of it
     * before this screen finishes.
     */
    private void finishActivity() {
        EventFinishCon eventFinishCon = new EventFinishCon();
        eventFinishCon.setFinish(true);
        EventBus.getDefault().post(eventFinishCon);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the local flag and the shared APIConstant flag must be set. Both are cleared
        // together, so coming back to the screen again does not repeat the check.
        if(isCheckWXPay && APIConstant.needCheckPayStatus1) {//检查微信支付状态
            isCheckWXPay = false;
            APIConstant.needCheckPayStatus1 = false;
            // Only an intent with from_order_list false queries the server here, but in both cases
            // the view is marked as paid by WeChat.
            if(!mIsFromList){
                queryOrderStatus();
            }
            refreshView(2);//显示支付成功
        }
    }

    /**
     * Queries mOrderId with the servicePackage type. A bean with code 200 counts as paid; any
     * other code opens PayFailActivity and finishes the screen only when from_order_list was
     * false, and does nothing otherwise. The progress dialog shown in onStart is dismissed in
     * onFinish whatever the outcome.
     */
    private void queryOrderStatus() {
        new AccountTask().queryOrderStatus(mActivity,mOrderId,"servicePackage", new AsyncTaskListener<OrderStatus>() {
            @Override
            public void onStart() {
                super.onStart();
                //查询订单状态
                showProgressDialog(getString(R.string.appointment_checking_status), false);
            }

            @Override
            public void onSuccess(OrderStatus bean) {
                if(bean != null){
                    if(bean.getCode().equals("200")){
                        ToastUtil.showToast(mActivity,"支付成功");
                        if(!mIsFromList){
                            startActivity(new Intent(MineOrderDetailActivity.this, PaySuccActivity.class));
                        }
                        refreshView(1);//显示支付成功
                    } else if(!mIsFromList){
                        startActivity(PayFailActivity.getStartIntent(MineOrderDetailActivity.this,mOrderId,"servicePackage", bean.getPhone()));
                        finishActivity();
                    }
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mActivity,bean.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
    /**
     * 设置支付密码对话框
     */
    private void showSetPwdDialog() {
        // Cancel only dismisses the dialog, while OK opens SetPayPasswordActivity.
        new CustomDialog(this).setTitle(getString(R.string.set_pay_pwd)).setTitleSize(19).setMessage(getString(R.string.set_pay_pwd_tip))
                .setNegativeButtonColor(getResources().getColor(R.color.off_line_gray)).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButtonColor(getResources().getColor(R.color.blue_call)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(MineOrderDetailActivity.this, SetPayPasswordActivity.class));
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * The typed password is hashed with MD5Utils.md5 before it is sent. money is captured so that
     * a retry can reopen the same dialog with the same amount.
     */
    private void showPwdDialog(final float money) {
        PwdPayDialogHelper.showPwdDialog(this,getString(R.string.please_write_pwd), money, getString(R.string.set_pay_message_zly), new PwdPayDialogHelper.PwdInputCallback() {
            @Override
            public void onInputFinish(String pwd) {
                putPayBalance(money, mOrderId, MD5Utils.md5(pwd));
            }
        });
    }

    /**
     * The request carries only the order id and the hashed password; money is used only to reopen
     * the password dialog on retry.
     */
    private void putPayBalance(final float money, final String orderId, String password) {
        new AccountTask().putServicePackageByBalance(this, orderId, password, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(MineOrderDetailActivity.this,getString(R.string.pay_success));
                refreshView(3);
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // Failure code 1524 opens a dialog that offers either setting a new password or
                // retrying. Other failures get only the base listener's handling.
                if ( bean.getCode() == 1524) {
                    new CustomTitleDialog(MineOrderDetailActivity.this).setTitle("支付密码错误,请重试").setTitleSize(19)
                            .setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(MineOrderDetailActivity.this, SetPayPasswordActivity.class)); //进入设置支付密码
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNegativeButtonColor(getResources().getColor(R.color.blue_call)).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //重新弹出输入支付密码框
                            showPwdDialog(money);
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * status picks the pay-type label: 1 Alipay, 2 WeChat, 3 balance, and any other value keeps
     * the current label. Every call clears the status text, hides the pay button and posts
     * RefreshOrder(true) on the default EventBus.
     */
    private void refreshView(int status){
        mOrderStatusTv.setText("");
        mContinuePayTv.setVisibility(View.GONE);
        switch (status){
            case 1://支付宝支付
                mPayTypeText.setText(getString(R.string.recharge_pay_ali));
                break;
            case 2://微信支付
                mPayTypeText.setText(getString(R.string.recharge_pay_wx));
                break;
            case 3://余额支付
                mPayTypeText.setText(getString(R.string.balance_pay));
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new RefreshOrder(true));
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://支付宝支付结果
                    // msg.obj must be the Alipay result string; Result parses it, and only
                    // resultStatus is read.
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Even a 9000 status goes through the server check before the view is
                        // marked as paid.
                        queryOrderStatus();
                    } else {
                        // 8000 only shows the pending toast and leaves the view unchanged.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(mActivity,R.string.recharge_pendding);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtil.showToast(mActivity,R.string.recharge_failed);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
