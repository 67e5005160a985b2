/*
 * Shows a service-package order and pays it by account balance, WeChat or Alipay. initData reads
 * the ServiceOrderItem passed in by getStartIntent and fills the doctor and price views. It also
 * picks the starting method in mPayType (0 balance, 1 WeChat, 2 Alipay) from whether the balance
 * covers the price. Clicks change mPayType and redraw the selection icons through choosePayType.
 * The pay button dispatches on mPayType: balance goes through a password dialog and a server call,
 * Alipay reports back through mHandler, and WeChat is checked in onResume after the user returns.
 * A confirmed payment opens PaySuccActivity and then runs finishActivity.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderStatus;
import com.lorriza.docchat.c.bean.exclusivedoctor.ServiceOrderItem;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishCon;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.PwdPayDialogHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.exclusdoctor.PaySuccActivity;
import com.lorriza.docchat.c.ui.money.SetPayPasswordActivity;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.CustomTitleDialog;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class PayOrderActivity extends BaseTopActivity {
    @Bind(R.id.tv_service_name)
    TextView                    mServiceNameTv;
    @Bind(R.id.iv_doctor_head)
    ImageView                   mDoctorHeadIv;
    @Bind(R.id.tv_doctor_name)
    TextView                    mDoctorNameTv;
    @Bind(R.id.tv_doctor_job)
    TextView                    mDoctorJobTv;
    @Bind(R.id.tv_doctor_office)
    TextView                    mDoctorOfficeTv;
    @Bind(R.id.tv_doctor_hospital)
    TextView                    mDoctorHospitalTv;
    @Bind(R.id.tv_order_money)
    TextView                    mOrderMoneyTv;
    @Bind(R.id.rl_blance)
    RelativeLayout              mBalanceLayout;
    @Bind(R.id.balance_pay)
    TextView                    mBalancePayTv;
    @Bind(R.id.wx_pay)
    TextView                    mWxPayTv;
    @Bind(R.id.ali_pay)
    TextView                    mAliPayTv;

    /**
     * Order and doctor data read from the intent in initData. bottomPayNow reads the order again
     * for the WeChat and Alipay parameters.
     */
    private ServiceOrderItem    mServiceOrder;

    /**
     * Selected method: 0 balance, 1 WeChat, 2 Alipay. It is set in initData and onClick and read
     * by choosePayType and bottomPayNow.
     */
    private int                 mPayType;
    /**
     * True only when the balance is at least the price. It decides whether the balance row can
     * show a selection icon at all.
     */
    private boolean             mCanBalance;
    /**
     * Set just before WeChat payment starts so onResume knows a WeChat result may need checking.
     * It is cleared when that check runs.
     */
    private boolean             isCheckWXPay;
    /**
     * Order price, passed to the password dialog as the amount for balance payment.
     */
    private float               mNeedPay;
    /**
     * Order id sent with the balance payment and with the status query.
     */
    private String              mOrderId;

    /**
     * Stores the order under the "service_order" key, the same key initData reads back with
     * getSerializableExtra, so the order must travel as a Serializable.
     */
    public static Intent getStartIntent(Context context, ServiceOrderItem serviceOrder) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra("service_order", serviceOrder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);

        setMode(MODE_LEFT_TITLE);

        setTitleText(R.string.pay_order);

        // initData writes into the bound views, so it comes after the layout is set.
        initData();
    }

    private void initData() {
        mServiceOrder = (ServiceOrderItem) getIntent().getSerializableExtra("service_order");
        OrderBean orderData = mServiceOrder.getOrder();
        DoctorBean doctor = mServiceOrder.getDoctor();
        mOrderId = orderData.getOrderId();
        mNeedPay = orderData.getPrice();
        if (orderData != null) {
            mServiceNameTv.setText(orderData.getName());
            // The price is turned into a String, formatted by NumberUtils.formatMoneyWithPoint,
            // and prefixed with the yuan sign.
            mOrderMoneyTv.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(orderData.getPrice())));
        }
        if (doctor != null) {
            // The avatar URL goes through ImageLoaderHelper.addCDN and is cropped to a circle,
            // with circle_avatar shown until the image loads.
            Glide.with(this)
                    .asBitmap()
                    .apply(RequestOptions.
                            bitmapTransform(new CropCircleTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.circle_avatar))
                    .load(ImageLoaderHelper.addCDN(this, doctor.getAvatar(), true)).into(mDoctorHeadIv);
            mDoctorNameTv.setText(doctor.getName());
            mDoctorJobTv.setText(doctor.getTitle());
            mDoctorOfficeTv.setText(doctor.getDepartment());
            mDoctorHospitalTv.setText(doctor.getHospital());
        }
        float balance = orderData.getAmount();
        // Example: amount 30 and price 50 gives 30 < 50, so the balance row is greyed and disabled
        // and WeChat is selected. Amount 50 and price 50 is not less, so balance counts as enough
        // and starts selected.
        if (orderData.getAmount() < orderData.getPrice()) { //余额不足
            mCanBalance = false;
            mBalanceLayout.setEnabled(false);
            mBalancePayTv.setTextColor(getResources().getColor(R.color.text_b9));
            // The size span starts at character index 4, so the first four characters keep the
            // default size and the rest takes 15dp. In this branch the colour span covers the
            // whole string, so all of it is grey.
            String balanceString = String.format(getString(R.string.payment_dialog_balance_empty), ToolUtils.getFloatToInt(String.valueOf(balance)));
            SpannableString mspStr = new SpannableString(balanceString);
            mspStr.setSpan(new AbsoluteSizeSpan(ToolUtils.dp2px(this, 15)), 4, balanceString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mspStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_b9)), 0, balanceString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mBalancePayTv.setText(mspStr);
            mBalancePayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.restm_dis), null, null, null);
            // Setting WeChat and calling choosePayType draws WeChat's selected icon and Alipay's
            // unselected one.
            mPayType = 1; //默认选微信支付
            choosePayType(mPayType);
        } else {
            mCanBalance = true;
            mBalanceLayout.setEnabled(true);
            mBalancePayTv.setTextColor(getResources().getColor(R.color.black));
            String balanceString = String.format(getString(R.string.payment_dialog_balance_full), ToolUtils.getFloatToInt(String.valueOf(balance)));
            SpannableString mspStr = new SpannableString(balanceString);
            mspStr.setSpan(new AbsoluteSizeSpan(ToolUtils.dp2px(this, 15)), 4, balanceString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Here only the text from index 4 is recoloured, so the first four characters stay
            // black from setTextColor.
            mspStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.off_line_gray)), 4, balanceString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mBalancePayTv.setText(mspStr);
            // Balance starts selected with pay_sel set directly here rather than through
            // choosePayType, so the WeChat and Alipay rows show the layout's icons until a method
            // is clicked.
            mBalancePayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.restm), null, getResources().getDrawable(R.drawable.pay_sel), null);
            mPayType = 0;
        }
    }

    /**
     * Only redraws; the caller has already set mPayType. The chosen row gets pay_sel on the right
     * and the others get pay_dissel. A value outside 0 to 2 changes nothing.
     */
    private void choosePayType(int payType) {
        switch (payType) {
            case 0:
                setBalancePayView(mCanBalance, payType);
                mWxPayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.weixinf), null, getResources().getDrawable(R.drawable.pay_dissel), null);
                mAliPayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zhifub), null, getResources().getDrawable(R.drawable.pay_dissel), null);
                break;
            case 1:
                setBalancePayView(mCanBalance, payType);
                mWxPayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.weixinf), null, getResources().getDrawable(R.drawable.pay_sel), null);
                mAliPayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zhifub), null, getResources().getDrawable(R.drawable.pay_dissel), null);
                break;
            case 2:
                setBalancePayView(mCanBalance, payType);
                mWxPayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.weixinf), null, getResources().getDrawable(R.drawable.pay_dissel), null);
                mAliPayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zhifub), null, getResources().getDrawable(R.drawable.pay_sel), null);
                break;
        }
    }

    /**
     * When the balance cannot be used this shows restm_dis with no right icon whatever payType is,
     * so the balance never looks selectable.
     */
    private void setBalancePayView(boolean canBalance, int payType) {
        if (canBalance) {
            if (payType == 0) {
                mBalancePayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.restm), null, getResources().getDrawable(R.drawable.pay_sel), null);
            } else {
                mBalancePayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.restm), null, getResources().getDrawable(R.drawable.pay_dissel), null);
            }
        } else {
            mBalancePayTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.restm_dis), null, null, null);
        }
    }

    /**
     * Tapping the row that is already selected does nothing. tv_pay pays with whichever method
     * mPayType holds at that moment.
     */
    @OnClick({R.id.rl_blance, R.id.rl_wx, R.id.rl_ali, R.id.tv_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_blance:
                // initData disables this row when the balance is short, so a tap on it does not
                // normally arrive here in that case.
                if (mPayType != 0) {
                    mPayType = 0;
                    choosePayType(mPayType);
                }
                break;
            case R.id.rl_wx:
                if (mPayType != 1) {
                    mPayType = 1;
                    choosePayType(mPayType);
                }
                break;
            case R.id.rl_ali:
                if (mPayType != 2) {
                    mPayType = 2;
                    choosePayType(mPayType);
                }
                break;
            case R.id.tv_pay:
                bottomPayNow(mPayType);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags must be set: isCheckWXPay by this screen starting WeChat payment, and the
        // shared APIConstant.needCheckPayStatus1. Both are cleared before the query so a later
        // resume does not query again.
        if (isCheckWXPay && APIConstant.needCheckPayStatus1) {
            isCheckWXPay = false;
            APIConstant.needCheckPayStatus1 = false;
            queryOrderStatus();
        }
    }

    private void bottomPayNow(int payType) {
        switch (payType) {
            case 0:
                // Balance payment needs a payment password. With none set the user is offered the
                // set-password screen; otherwise the password dialog opens with mNeedPay.
                if (!UserManager.getInstance().getCurrentUser().isHasPayPwd()) {
                    showSetPwdDialog();
                } else {
                    showPwdDialog(mNeedPay);
                }
                break;
            case 1:
                if (mServiceOrder.getOrder() != null) {
                    OrderBean orderData = mServiceOrder.getOrder();
                    // Raised before leaving for WeChat so onResume can check the order on return.
                    // This activity's class name is passed along to WXHelper.pay.
                    isCheckWXPay = true;
                    WXHelper.getInstance().pay(mActivity, orderData.getWxorderId(), orderData.getWxTimeStamp(), PayOrderActivity.class.getName());
                }
                break;
            case 2:
                if (mServiceOrder.getOrder() != null) {
                    OrderBean orderData = mServiceOrder.getOrder();
                    // Alipay gets the order id, the price formatted by NumberUtils.format, both
                    // names and the notify URL, and reports its result to mHandler.
                    AlipayUtils.aliPay(mActivity, orderData.getOrderId(), NumberUtils.format(orderData.getPrice()),
                            orderData.getName(),
                            orderData.getOrderName(), APIConstant.ALIPAY_SERVICE_PACKAGE_NOTIFY_URL_ORDER, mHandler);
                }
                break;
        }
    }

    /**
     * Treats a what==1 message as an Alipay result string. Status "9000" goes on to the server
     * query, "8000" shows the pending toast, and any other status shows the failure toast. Other
     * what values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Result result = new Result((String) msg.obj);
                    String status = result.getResultStatus();
                    Log.e("NRIVANA", "ali支付" + status);
                    if (TextUtils.equals(status, "9000")) {//支付成功
                        queryOrderStatus();
                    } else if (TextUtils.equals(status, "8000")) {
                        ToastUtil.showToast(mActivity, R.string.recharge_pendding);
                    } else {
                        ToastUtil.showToast(mActivity, R.string.recharge_failed);
                    }
                    break;
            }
        }
    };

    /**
     * Asks the server for the "servicePackage" status of mOrderId, with a progress dialog shown in
     * onStart and dismissed in onFinish. Only a non-null result with code "200" counts as paid;
     * another code shows nothing, and a failure shows the server message.
     */
    private void queryOrderStatus() {

        new AccountTask().queryOrderStatus(mActivity, mOrderId, "servicePackage",
                new AsyncTaskListener<OrderStatus>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog(getString(R.string.appointment_checking_status), false);
                    }

                    @Override
                    public void onSuccess(OrderStatus bean) {
                        if (bean != null && bean.getCode().equals("200")) {
                            ToastUtil.showToast(mActivity, "支付成功");
                            startActivity(new Intent(PayOrderActivity.this, PaySuccActivity.class));
                            finishActivity();
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
    }

    private void finishActivity() {
        // Posts an EventFinishCon with finish set to the default EventBus before closing, so its
        // subscribers can react to the completed payment.
        EventFinishCon eventFinishCon = new EventFinishCon();
        eventFinishCon.setFinish(true);
        EventBus.getDefault().post(eventFinishCon);
        finish();
    }

    /**
     * 显示设置支付密码的对话框
     */
    private void showSetPwdDialog() {
        // OK opens SetPayPasswordActivity without starting any payment, and cancel only dismisses
        // the dialog.
        new CustomDialog(this)
                .setTitle(getString(R.string.set_pay_pwd))
                .setTitleSize(19)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.set_pay_pwd_tip))
                .setNegativeButtonColor(getResources().getColor(R.color.off_line_gray))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButtonColor(getResources().getColor(R.color.blue_call))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(PayOrderActivity.this, SetPayPasswordActivity.class));
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * 弹出输入支付密码框
     */
    private void showPwdDialog(final float money) {
        PwdPayDialogHelper.showPwdDialog(this, getString(R.string.please_write_pwd), money, getString(R.string.set_pay_message_zly), new PwdPayDialogHelper.PwdInputCallback() {
            @Override
            public void onInputFinish(String password) {
                // Only the MD5 hash from MD5Utils is passed on to the server call, not the typed
                // password.
                String md5Pwd = MD5Utils.md5(password);
                putPayBalance(money, mOrderId, md5Pwd);
            }
        });
    }

    /**
     * money is not sent to the server. It is kept only so the retry button can reopen the password
     * prompt with the same amount.
     */
    private void putPayBalance(final float money, final String orderId, String pwd) {
        new AccountTask().putServicePackageByBalance(this, orderId, pwd, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(PayOrderActivity.this, getString(R.string.pay_success));
                startActivity(new Intent(PayOrderActivity.this, PaySuccActivity.class));
                finishActivity();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // Failure code 1524 brings up a wrong-password dialog. Its forget button opens
                // SetPayPasswordActivity, and retry reopens the password prompt. Other codes get
                // only super.onFailure.
                if (bean.getCode() == 1524) {
                    new CustomTitleDialog(PayOrderActivity.this)
                            .setTitle("支付密码错误,请重试")
                            .setTitleSize(19)
                            .setCanceledOnTouchOutside(false)
                            .setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(PayOrderActivity.this, SetPayPasswordActivity.class));
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNegativeButtonColor(getResources().getColor(R.color.blue_call))
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showPwdDialog(money);
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                }

            }
        });
    }
}
