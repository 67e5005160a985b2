/*
 * Shows one SKU of a member service with its price, creates an appointment order for it, and lets
 * the user pay through Alipay or WeChat. The service and SKU come either as serialized beans in
 * the start intent or, when only ids are given, from getMemberDetailData, with LoadingHelper
 * switching the content layout between loading, retry and content. Submit runs appointmentService,
 * whose returned order goes to showPaymentDialog, then appointment, then dealPayOrder. The Alipay
 * result comes back through mHandler, while a WeChat payment is checked in onResume through
 * queryOrderStatus using the saved mOrderId. Both paths end in finishActivity on success.
 */
package com.lorriza.docchat.c.member.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.alipay.AlipayUtils;
import com.lorriza.docchat.c.alipay.Result;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.OrderBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.eventbean.EventFinish;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.bean.MemberOrder;
import com.lorriza.docchat.c.member.bean.MemberService;
import com.lorriza.docchat.c.member.bean.SkuBean;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.WebViewActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.PaymentDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SignSkuActivity extends BaseTopActivity {

    /**
     * Guards appointment: while a pay request runs, further pay taps are ignored. Each request's
     * onFinish clears it.
     */
    private volatile boolean mIsOrderTaskRun = false;
    /**
     * Effective price; when the SKU price equals MemberService.CUSTOM_PRICE, the SKU's custom
     * price is used instead.
     */
    private float mPrice;
    /**
     * Set when a WeChat payment is launched; onResume consumes it to trigger one status query.
     */
    private boolean isCheckWXPay;
    private String mOrderId;
    /**
     * Selects the "recharge" status-query type when true; this class only ever assigns false.
     */
    private boolean mIsRecharge;
    /**
     * The current payment dialog; showPaymentDialog hides and replaces it on each call.
     */
    PaymentDialog dialog;
    @Bind(R.id.service_price)
    TextView mServicePriceText;
    @Bind(R.id.price)
    TextView mPriceText;
    @Bind(R.id.submit)
    TextView mBottomSubmitBtn;
    @Bind(R.id.confirm_avatar)
    ImageView mConfirmAvatar;
    @Bind(R.id.title)
    TextView mTitleTv;
    @Bind(R.id.description)
    TextView mDescriptionTv;
    @Bind(R.id.content)
    TextView mContentTv;
    @Bind(R.id.service_declaration)
    TextView mDeclarationTv;
    @Bind(R.id.content_layout)
    View mContentLayoutView;
    /**
     * Created only on the id-based start path; getMemberDetailData needs it to be non-null.
     */
    private LoadingHelper mLoadingHelper;
    private MemberService mMemberService;
    private SkuBean skuBean;


    private DisplayImageOptions mDisplayImageOptions;
    private HashMap<String, String> mRequestData = new HashMap<String, String>();
    private HashMap<String, EditText> mChildView = new HashMap<String, EditText>();


    /**
     * Passes the whole beans as extras; onCreate checks these keys first and then skips the
     * network fetch.
     */
    public static Intent getStartIntent(Context context, MemberService memberService, SkuBean skuBean) {
        Intent intent = new Intent(context, SignSkuActivity.class);
        intent.putExtra("MemberService", memberService);
        intent.putExtra("sku", skuBean);
        return intent;
    }

    /**
     * Passes only ids, so onCreate falls back to fetching the service detail.
     */
    public static Intent getStartIntent(Context context, String memberServiceId, String skuBeanId) {
        Intent intent = new Intent(context, SignSkuActivity.class);
        intent.putExtra("MemberServiceId", memberServiceId);
        intent.putExtra("skuId", skuBeanId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_sku);
        setTitleText(R.string.sign_sku_title);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.circle_avatar, R.drawable.circle_avatar, 0);
        // Both extras must be present; if either is missing, the id path is taken even when the
        // other bean was passed.
        if (getIntent().getSerializableExtra("MemberService") != null && getIntent().getSerializableExtra("sku") != null) {
            mMemberService = (MemberService) getIntent().getSerializableExtra("MemberService");
            skuBean = (SkuBean) getIntent().getSerializableExtra("sku");
            // Example: an SKU price of 99 that is not the sentinel gives mPrice 99; a sentinel
            // price gives the custom price.
            mPrice = skuBean.getPrice()==MemberService.CUSTOM_PRICE?skuBean.getCustomPrice():skuBean.getPrice();
            initViewData();
        } else {
            String spuId = this.getIntent().getStringExtra("MemberServiceId");
            String skuId = this.getIntent().getStringExtra("skuId");

            // The loading helper must exist before the fetch, because getMemberDetailData calls
            // showLoadingView on it first.
            initLoadingHelper(spuId, skuId);
            getMemberDetailData(spuId, skuId);

        }


    }

    /**
     * Requires mMemberService and skuBean to be set; both start paths call it only after that.
     */
    private void initViewData() {
        ImageLoaderHelper.getInstance().displayImage(mMemberService.getIcon(), mConfirmAvatar, mDisplayImageOptions);
        mTitleTv.setText(mMemberService.getTitle());
        StringBuffer sb = new StringBuffer();

        // Each property is followed by two spaces, trailing ones included, e.g. ["A","B"] gives "A
        // B  ".
        for (int i = 0; i < skuBean.getProperty().size(); i++) {
            sb.append(skuBean.getProperty().get(i));
            sb.append("  ");
        }
        mContentTv.setText(sb.toString());
        mDescriptionTv.setText(mMemberService.getDescription());

        // Both labels are formatted from the same mPrice, so the product price and the amount to
        // pay always match.
        mServicePriceText.setText(String.format(getString(R.string.sign_sku_product_price), NumberUtils.format(mPrice)));
        mPriceText.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(mPrice)));

        // When the declaration is absent or its name is empty, the label keeps its layout text.
        // Html.fromHtml lets the format string carry markup.
        if (mMemberService.getDeclaration() != null && !TextUtils.isEmpty(mMemberService.getDeclaration().getName()))
            mDeclarationTv.setText(Html.fromHtml(String.format(getString(R.string.sign_sku_declaration), mMemberService.getDeclaration().getName())));

    }


    /**
     * Built only once. Its retry listener captures these ids, so a retry refetches the same
     * service and SKU.
     */
    private void initLoadingHelper(final String spuId, final String skuId) {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingHelper.showLoadingView();
                    getMemberDetailData(spuId, skuId);
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        }
    }

    @OnClick({R.id.submit, R.id.service_declaration})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                appointmentService();
                break;

            case R.id.service_declaration:
                // Checked because the declaration can be tapped before the id-based fetch has
                // filled mMemberService.
                if (mMemberService != null&&mMemberService.getDeclaration()!=null) {
                    startActivity(WebViewActivity.getStartIntent(SignSkuActivity.this, mMemberService.getDeclaration().getName(), mMemberService.getDeclaration().getUrlLink()));
                }
                break;
        }
    }

    /**
     * On success it picks the SKU, computes the price the same way as onCreate, and fills the
     * views. On failure it shows the retry view with the error code.
     */
    public void getMemberDetailData(final String spuId, final String skuId) {
        mLoadingHelper.showLoadingView();
        new OrderTask().getSpuDetail(mActivity, spuId, new AsyncTaskListener<MemberService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MemberService bean) {
                mLoadingHelper.showContentView();
                mMemberService = bean;
                skuBean=getSkuBySkuId(mMemberService, skuId);
                mPrice = skuBean.getPrice()==MemberService.CUSTOM_PRICE?skuBean.getCustomPrice():skuBean.getPrice();
                initViewData();
            }

            @Override
            public void onFailure(FailureBean bean) {
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Scans the SKUs in order and falls back to the first one when no id matches. For example,
     * SKUs [a, b] with skuId "c" or a null skuId give a. The list must hold at least one SKU for
     * get(0).
     */
    private SkuBean getSkuBySkuId(MemberService spu, String skuId) {
        SkuBean skuBean=spu.getSku().get(0);
        for (int i = 0; i <spu.getSku().size() ; i++) {
            if(spu.getSku().get(i).getId().equals(skuId)){
                skuBean=spu.getSku().get(i);
                break;
            }

        }
        return skuBean;
    }




    /**
     * 预约服务
     */
    private void appointmentService() {
        final ProgressDialog progressDialog = new ProgressDialog(SignSkuActivity.this);
        // With no stored user id, the method returns without sending a request or showing
        // feedback.
        if (UserManager.getInstance().getUserId() != null) {
            // Stays disabled until onFinish, so no second order can be created while one is
            // pending.
            mBottomSubmitBtn.setEnabled(false);
            OrderTask.skuAppointment(SignSkuActivity.this, skuBean.getId(), UserManager.getInstance().getUserId(), getMoneyToPay(), "", new AsyncTaskListener<MemberOrder>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                    progressDialog.show();
                    progressDialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onSuccess(MemberOrder bean) {
                    // The created order carries the id, order number and spu that appointment
                    // later uses to pick the pay endpoint.
                    showPaymentDialog(bean);
                }

                @Override
                public void onFailure(FailureBean bean) {
                    ToastUtil.showToast(SignSkuActivity.this, bean.getMsg());
                }

                @Override
                public void onFinish() {
                    mBottomSubmitBtn.setEnabled(true);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    private void showPaymentDialog(final MemberOrder order) {
        // Hides the previous dialog so that only one payment dialog is ever visible.
        if (dialog != null) {
            dialog.hideDialog();
        }
        dialog = new PaymentDialog(mActivity, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(final int payType) {
                // dialog choice 0 -> order pay type 5 (WeChat), choice 1 -> order pay type 0 (Alipay)
                switch (payType) {
                    case PaymentDialog.WX_PAY:
                        order.setPayType(5);
                        appointment(order);
                        break;
                    case PaymentDialog.ALI_PAY:
                        order.setPayType(0);
                        appointment(order);
                        break;
                }
            }

            @Override
            public void discountClick(boolean isCheck) {
            }
        }).
                showDiscount(false)
                .setDiscount(false, "").showBalancePay(false);
        dialog.showDialog();
    }

    private void appointment(final MemberOrder order) {

        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        // A call made while a pay request is in flight does nothing, not even closing or updating
        // the dialog.
        if (!mIsOrderTaskRun) {
            mIsOrderTaskRun = true;
            // Orders with an spu are paid by order id through postSkuPay; others are paid by order
            // number through postPay.
            if (order.getSpu() != null) {
                OrderTask.postSkuPay(SignSkuActivity.this, order.getId(), order.getPaymentPWD(), order.getPayType(), new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        JsonObject jo = bean.getAsJsonObject();
                        dealPayOrder(order, jo);
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // Cleared on every outcome, so the user can retry after a failure.
                        mIsOrderTaskRun = false;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                });
            } else {
                OrderTask.postPay(mActivity, order.getOrderNo(), order.getPaymentPWD(), order.getPayType(), new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        JsonObject jo = bean.getAsJsonObject();
                        dealPayOrder(order, jo);
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        mIsOrderTaskRun = false;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                });
            }
        }
    }

    /**
     * Dispatches on the pay type set in payClick; any other type does nothing.
     */
    private void dealPayOrder(MemberOrder mOrder, JsonObject jo) {
        switch (mOrder.getPayType()) {
            case 0:
                // Thousands separators are stripped from the formatted amount, so a value shown as
                // 1,299.00 is sent as 1299.00. The result arrives later in mHandler.
                AlipayUtils.aliPay(mActivity, mOrder.getOrderNo(), NumberUtils.format(mOrder.getPayment()).replace(",", ""), getResources().getString(R.string.buy_doctor_pay_alipay_subject), mOrder.getService(), APIConstant.ALIPAY_NOTIFY_URL_ORDER, mHandler);
                break;
            case 5:
                // The state is saved before leaving the app, because the outcome is only checked
                // in onResume when the user comes back.
                isCheckWXPay = true;
                mOrderId = mOrder.getId();
                mIsRecharge = false;
                // Reads prepay_id and timestamp from the pay response and keeps only the first ten
                // characters of the timestamp.
                WXHelper.getInstance().pay(mActivity, jo.get("prepay_id").getAsString(), jo.get("timestamp").getAsString().substring(0, 10), SignSkuActivity.class.getName());
                break;
        }
    }

    /**
     * The only message code that mHandler acts on; other codes are ignored.
     */
    private static final int RQF_PAY = 1;

    /**
     * Created without a Looper argument, so it runs handleMessage on the thread that builds the
     * activity, and the toasts and finish run there.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RQF_PAY:
                    // msg.obj must be the raw result string, which Result parses to get the status
                    // code.
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        finishActivity();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(mActivity, R.string.recharge_pendding);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtil.showToast(mActivity, R.string.recharge_failed);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags must be set: this activity's own flag and the static one, which this class
        // only clears. Both are cleared before the query so that a later resume does not query
        // again.
        if (isCheckWXPay && APIConstant.needCheckPayStatus1) {
            isCheckWXPay = false;
            APIConstant.needCheckPayStatus1 = false;
            queryOrderStatus();
        }
    }

    /**
     * 查询订单的状态
     */
    private void queryOrderStatus() {
        // The type argument is "recharge" only when mIsRecharge is set; otherwise null is sent.
        OrderTask.queryOrderStatus(mActivity, mOrderId, (mIsRecharge) ? "recharge" : null, new AsyncTaskListener<OrderBean>() {
            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.appointment_checking_status), false);
            }

            @Override
            public void onSuccess(OrderBean bean) {
                // A null bean shows nothing. Otherwise "200" finishes, "400" shows the
                // checking-failed message, and any other code shows the server message.
                if (bean != null) {
                    if (bean.getCode().equals("200")) {
                        ToastUtil.showToast(mActivity, "支付成功");
                        finishActivity();
                    } else if (bean.getCode().equals("400")) {
                        ToastUtil.showToast(mActivity, R.string.appointment_checking_failed);
                    } else {
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (bean != null) {
                    int code = bean.getCode();
                    // The int code is turned into a string, so code 400 matches the same "400"
                    // case handled in onSuccess.
                    if (String.valueOf(code).equals("400")) {
                        ToastUtil.showToast(mActivity, R.string.appointment_checking_failed);
                    } else {
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts an EventFinish of type 3 on the default EventBus, then opens MyOrderActivity and
     * closes this screen.
     */
    public void finishActivity() {
        EventFinish eventFinish = new EventFinish();
        eventFinish.setType(3);
        EventBus.getDefault().post(eventFinish);
        startActivity(new Intent(this, MyOrderActivity.class));
        finish();
    }

    /**
     * Returns mPrice unchanged; this is the amount sent with the appointment request.
     */
    private float getMoneyToPay() {
        return mPrice;
    }


}
