/*
 * Shows an outgoing wallet transaction passed in the start intent, and adds the payment method
 * when the transaction is an order payment. onCreate looks at the transaction's subType.
 * Service-package purchases and in-person consultation payments fetch the order through
 * AccountTask by the inner trade number, while any other type is displayed directly by initData.
 * Both fetch paths share one LoadingHelper over the detail layout, created on first use, whose
 * retry click repeats whichever fetch matches the subType. On success the content view is shown,
 * the pay-type row is revealed and filled, and initData runs before the fetched title replaces the
 * transaction title.
 */
package com.lorriza.docchat.c.ui.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.SignDocDetail;
import com.lorriza.docchat.c.bean.WalletDetail;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;

public class BillingDetailsOutActivity extends BaseTopActivity {

    @Bind(R.id.ll_detail)
    LinearLayout mContentLayoutView;

    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.tv_order_num)
    TextView mOrderNum;
    @Bind(R.id.tv_time)
    TextView mTime;
    @Bind(R.id.tv_money)
    TextView mMoney;
    @Bind(R.id.rl_pay_type)
    RelativeLayout mPayTypeLayout;
    @Bind(R.id.tv_pay_type)
    TextView mPayTypeTv;

    private LoadingHelper mLoadingHelper;
    private WalletDetail mWalletDetail;
    private String mOrderId;

    /**
     * The only way into this screen; the transaction is stored under the same "recharge" key that
     * onCreate reads back.
     */
    public static Intent getStartIntent(Context context, WalletDetail walletDetail) {
        Intent i = new Intent(context, BillingDetailsOutActivity.class);
        i.putExtra("recharge", walletDetail);
        return i;
    }

    /**
     * subType values that trigger an order lookup: buying a service package, and paying for an
     * in-person consultation order.
     */
    public final String SUB_TYPE_BUYSP = "buySP";//支付服务包
    public final String SUB_TYPE_BUYMA = "buyMA";//支付面诊订单


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_detail_in);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.billing_details);
        mWalletDetail = (WalletDetail) getIntent().getSerializableExtra("recharge");
        if (mWalletDetail != null) {
            // Both order types use the inner trade number as the order id, and the loading helper
            // is only set up on these two paths.
            if (mWalletDetail.getSubType().equals(SUB_TYPE_BUYSP)) {
                mOrderId = mWalletDetail.getInnerTradeNo();
                initLoadingHelper();
                getDetailById();
            } else if (mWalletDetail.getSubType().equals(SUB_TYPE_BUYMA)) {
                mOrderId = mWalletDetail.getInnerTradeNo();
                initLoadingHelper();
                getAppointmentDetailById();
            } else {
                // Other subtypes show the passed transaction as it is, without a request or a
                // pay-type row.
                initData(mWalletDetail);
            }

        }

    }

    private void initLoadingHelper() {
        // Guarded so that repeated calls keep a single helper attached to the layout.
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries the lookup that matches the subtype; anything that is not buyMA
                    // falls back to the service-package request.
                    if (SUB_TYPE_BUYMA.equals(mWalletDetail.getSubType())) {
                        getAppointmentDetailById();
                    } else {
                        getDetailById();
                    }
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        }
    }

    private void initData(WalletDetail walletDetail) {
        if (walletDetail != null) {
            mName.setText(walletDetail.getTitle());
            if (!StringUtil.isNullOrEmpty(walletDetail.getInnerTradeNo())) {
                mOrderNum.setText(walletDetail.getInnerTradeNo());
            } else {
                mOrderNum.setText(walletDetail.getOuterTradeNo());
            }
            mTime.setText(DateUtils.getYMDHMTime(Long.valueOf(walletDetail.getCreatedAt())));
            // Dashes are removed from the formatted amount before the symbol is added, so "-12.50"
            // would show as "¥12.50".
            mMoney.setText("¥" + NumberUtils.formmatMoney(walletDetail.getCash()).replaceAll("-", ""));
        }
    }

    private void getDetailById() {
        // The loading view comes first, so progress stays visible until a callback switches to
        // content or retry; a null result changes nothing.
        mLoadingHelper.showLoadingView();
        new AccountTask().getServicepackageInfo(this, mOrderId, new AsyncTaskListener<SignDocDetail>() {
            @Override
            public void onSuccess(SignDocDetail signDocDetail) {
                if (signDocDetail != null) {
                    mLoadingHelper.showContentView();
                    //显示paytype
                    mPayTypeLayout.setVisibility(View.VISIBLE);
                    if (!StringUtil.isNullOrEmpty(signDocDetail.getPaidType())) {
                        // The values map to the WeChat Pay, Alipay and balance-payment labels; any
                        // other paidType leaves the label as it was.
                        if (signDocDetail.getPaidType().equals("wechat")) {
                            mPayTypeTv.setText("微信支付");
                        } else if (signDocDetail.getPaidType().equals("alipay")) {
                            mPayTypeTv.setText("支付宝支付");
                        } else if (signDocDetail.getPaidType().equals("balance")) {
                            mPayTypeTv.setText("余额支付");
                        }
                    }
                    // initData runs before the title is set because it writes the transaction
                    // title into mName, which would otherwise replace the fetched title.
                    initData(mWalletDetail);
                    mName.setText(signDocDetail.getTitle());
                }
            }

            @Override
            public void onFailure(FailureBean error) {
                super.onFailure(error);
                mLoadingHelper.showRetryView(mActivity, error.getCode());
            }
        });
    }

    private void getAppointmentDetailById() {
        mLoadingHelper.showLoadingView();
        // Same flow as getDetailById, except that the order is looked up as an appointment.
        new AccountTask().getAppointmentInfo(this, mOrderId, new AsyncTaskListener<SignDocDetail>() {
            @Override
            public void onSuccess(SignDocDetail signDocDetail) {
                if (signDocDetail != null) {
                    mLoadingHelper.showContentView();
                    //显示paytype
                    mPayTypeLayout.setVisibility(View.VISIBLE);
                    if (!StringUtil.isNullOrEmpty(signDocDetail.getPaidType())) {
                        if (signDocDetail.getPaidType().equals("wechat")) {
                            mPayTypeTv.setText("微信支付");
                        } else if (signDocDetail.getPaidType().equals("alipay")) {
                            mPayTypeTv.setText("支付宝支付");
                        } else if (signDocDetail.getPaidType().equals("balance")) {
                            mPayTypeTv.setText("余额支付");
                        }
                    }
                    initData(mWalletDetail);
                    mName.setText(signDocDetail.getTitle());
                }
            }

            @Override
            public void onFailure(FailureBean error) {
                super.onFailure(error);
                mLoadingHelper.showRetryView(mActivity, error.getCode());
            }
        });
    }


}
