/*
 * Shows one order passed in by Intent and lets the user pay for it while it is still unpaid.
 * getStartIntent packs the Order as a serializable extra, and onCreate sets up the layout and
 * avatar options before initData fills the widgets from that extra. Tapping continue-pay opens a
 * PaymentDialog whose choice records mPayType and posts a pay request. The shared listener reads
 * mPayType and mOrder to start either the Alipay flow, whose outcome returns through mHandler, or
 * the WeChat flow with its own callback. Both success paths end in paySucessChangeView.
 */
package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.lorriza.docchat.c.bean.Order;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.bean.MemberService;
import com.lorriza.docchat.c.member.bean.Owner;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.PaymentDialog;

public class MyOrderDetailActivity extends BaseTopActivity {

    @Bind(R.id.tv_order_num)
    TextView            mOrderNum;
    @Bind(R.id.tv_order_doc)
    TextView            mOrderDoc;
    @Bind(R.id.tv_order_level)
    TextView            mOrderLevel;
    @Bind(R.id.tv_order_head)
    ImageView           mOrderHead;
    @Bind(R.id.tv_order_money)
    TextView            mOrderMoney;
    @Bind(R.id.tv_name)
    TextView            mName;
    @Bind(R.id.tv_phone)
    TextView            mPhone;
    @Bind(R.id.tv_pay_type)
    TextView            mPayTypeText;
    @Bind(R.id.tv_order_time)
    TextView            mOrderTime;
    @Bind(R.id.tv_order_status)
    TextView            mOrderStatus;
    @Bind(R.id.tv_continue_pay)
    TextView            mOrderContinuePay;

    /**
     * Round-avatar options built in onCreate; they must exist before initData loads the service
     * icon.
     */
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * The order read from the intent extra; the pay listener reads its number, price and id.
     */
    private Order          mOrder;

    PaymentDialog dialog;
    private String             mOrderId;
    private float              mPayMoney;
    /**
     * The server pay type chosen in the dialog, 5 or 0; the listener branches on it when the
     * request returns, so it must be assigned before postSkuPay is called.
     */
    private int                mPayType;

    /**
     * The key "order" must match the one initData reads with getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, Order orderBean) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("order", orderBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_detail);
        setTitleText(getString(R.string.my_order_detail));
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.circle_avatar, R.drawable.circle_avatar, LayoutUtil.GetPixelByDIP(this, 3));
        initData();
    }

    private void initData() {
        // If the extra is missing, every widget keeps its layout content.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        if (mOrder != null) {
            mOrderNum.setText(mOrder.getOrderNo());
            MemberService memberService = mOrder.getSpu();
            if (memberService != null) {
                ImageLoaderHelper.getInstance().displayImage(memberService.getIcon(), mOrderHead, mDisplayImageOptions);
                mOrderDoc.setText(memberService.getTitle());
            }
            mOrderLevel.setText(mOrder.getSkuString());
            mOrderMoney.setText(ToolUtils.getFloatToInt(String.valueOf(mOrder.getActualPrice())));
            if (mOrder.getOwner() != null) {
                Owner ownerBean = mOrder.getOwner();
                mName.setText(ownerBean.getName());
                // Masks the phone number by keeping the first three characters and everything from
                // index 7, so 13812345678 becomes 138****5678.
                mPhone.setText(ownerBean.getPhoneNum().substring(0, 3) + "****" + ownerBean.getPhoneNum().substring(7, ownerBean.getPhoneNum().length()));
            }
            // createdAt goes through Long.valueOf before formatting, so it must hold a plain
            // integer string.
            mOrderTime.setText(DateUtils.getYMDHMTime(Long.valueOf(mOrder.getCreatedAt())));

            // Step 10 shows the status and continue-pay views and labels the pay type with the
            // pending text; any other step hides them and names the channel instead.
            if (10 == mOrder.getStep()) {//待支付订单状态
                mOrderStatus.setVisibility(View.VISIBLE);
                mOrderContinuePay.setVisibility(View.VISIBLE);
                mPayTypeText.setText("待支付");
            } else {
                mOrderStatus.setVisibility(View.GONE);
                mOrderContinuePay.setVisibility(View.GONE);

                // The stored pay type is a string compared with "0" and "5"; any other value
                // leaves the label's layout text.
                if (mOrder.getPayType().equals(String.valueOf(0))) {
                    mPayTypeText.setText("支付宝");
                } else if (mOrder.getPayType().equals(String.valueOf(5))) {
                    mPayTypeText.setText("微信");
                }

            }
        }

    }

    @OnClick({R.id.tv_continue_pay})
    public void onClick(View v) {
        // Only continue-pay is routed here, and it reuses the order already shown on screen.
        switch (v.getId()) {
            case R.id.tv_continue_pay://继续支付
                showContinuePayDialog(mOrder);
                break;
        }
    }

    private void showContinuePayDialog(final Order orderBean) {
        // Hides any earlier dialog before the reference is replaced, so a second tap does not
        // leave an old dialog showing.
        if (dialog != null) {
            dialog.hideDialog();
        }
        mPayMoney = orderBean.getActualPrice();
        mOrderId = orderBean.getId();
        mOrder = orderBean;
        dialog = new PaymentDialog(this, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(int payType) {
                // dialog choice 0 is WeChat (pay type 5), choice 1 is Alipay (pay type 0)
                switch (payType) {
                    case PaymentDialog.WX_PAY:
                        mPayType = 5;
                        // The order's id, not its number, is sent, and the result comes back to
                        // the shared listener field.
                        OrderTask.postSkuPay(MyOrderDetailActivity.this, mOrderId, null, mPayType, listener);

                        break;
                    case PaymentDialog.ALI_PAY:
                        mPayType = 0;
                        OrderTask.postSkuPay(MyOrderDetailActivity.this, mOrderId, null, mPayType, listener);
                        break;
                }
            }

            @Override
            public void discountClick(boolean bl) {

            }
        });
        dialog.showDialog();
    }

    /**
     * @param payType 0支付宝，5微信
     */
    private void paySucessChangeView(int payType) {
        // Mirrors initData's non-pending branch, so the screen matches a paid order without
        // reloading it.
        mOrderContinuePay.setVisibility(View.GONE);
        mOrderStatus.setVisibility(View.GONE);
        if (payType == 0) {
            mPayTypeText.setText("支付宝");
        } else if (payType == 5){
            mPayTypeText.setText("微信");
        }
    }


    /**
     * One listener serves both channels and picks the payment SDK from mPayType as set by the
     * latest dialog choice.
     */
    AsyncTaskListener<JsonElement> listener = new AsyncTaskListener<JsonElement>() {

        @Override
        public void onSuccess(JsonElement data) {
            if (data != null) {
                JsonObject dataJson = data.getAsJsonObject();
                // For Alipay the response is only converted to an object; the order number, price
                // and subject come from mOrder and resources, and the result arrives at mHandler.
                if (mPayType == 0) {
                    // Any comma produced by NumberUtils.format is removed, so a grouped value such
                    // as 1,234.5 is passed as 1234.5.
                    AlipayUtils.aliPay(MyOrderDetailActivity.this, mOrder.getOrderNo(),//订单号
                            NumberUtils.format(mOrder.getActualPrice()).contains(",") ? (NumberUtils.format(mOrder.getActualPrice())).replace(",", "") : (NumberUtils.format(mOrder.getActualPrice())),//金额
                            getResources().getString(R.string.appointment_pay_alipay_subject),//标题
                            getResources().getString(R.string.appointment_pay_alipay_subject),//商品描述,
                            APIConstant.ALIPAY_NOTIFY_URL_ORDER,//回调地址
                            mHandler);
                } else if (mPayType == 5) {
                    // WeChat parameters come from the response fields appid, mch_id, prepay_id and
                    // nonce_str, plus the first ten characters of timestamp.
                    WXHelper.getInstance().wxPay(MyOrderDetailActivity.this, dataJson.get("appid").getAsString(), dataJson.get("mch_id").getAsString(), dataJson.get("prepay_id").getAsString(),
                            dataJson.get("nonce_str").getAsString(),
                            dataJson.get("timestamp").getAsString().substring(0, 10), mOrder.getId(), false,
                            new WXHelper.WXPayListener() {
                                @Override
                                public void onSuccess() {
                                    // Only the WeChat success path shows a toast; the Alipay path
                                    // updates the view without one.
                                    ToastUtil.showToast(MyOrderDetailActivity.this, "支付成功");
                                    paySucessChangeView(5);
                                }
                            });
                }
            }
        }

        @Override
        public void onFailure(FailureBean msg) {
            super.onFailure(msg);
            ToastUtil.showToast(MyOrderDetailActivity.this, msg.getMsg());
        }
    };
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message what 1 carries the Alipay result string in obj; other codes are ignored.
                case 1: {
                    String strRet = (String) msg.obj;
                    Result resultObj = new Result(strRet);
                    String resultStatus = resultObj.getResultStatus();
                    // Status 9000 marks the order paid, 8000 shows the pending toast, 6001 the
                    // cancelled toast and anything else the failure toast; only 9000 changes the
                    // view.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySucessChangeView(0);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(MyOrderDetailActivity.this, R.string.recharge_pendding);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast(MyOrderDetailActivity.this, R.string.recharge_cancel);
                        } else {
                            ToastUtil.showToast(MyOrderDetailActivity.this, R.string.recharge_failed);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
