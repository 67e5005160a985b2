/*
 * Shows one wallet entry, read from the launching intent: its name and its signed, coloured
 * amount, then either the linked order or the entry's own memo details. In the order path a
 * LoadingHelper wraps the order area, and getOrderDetail requests the order asynchronously. Its
 * callbacks switch the helper to content, filled by initOrderViewData, or to a retry view that
 * repeats the request. In the memo path the order area is hidden and no request is made.
 */
package com.lorriza.lorriza.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.WalletDetail;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;

public class WalletItemDetailActivity extends BaseTopActivity {

    @Bind(R.id.item_name)
    TextView mNameTextView;
    @Bind(R.id.item_money)
    TextView mMoneyTextView;
    @Bind(R.id.label_service)
    TextView labelService;
    @Bind(R.id.service)
    TextView mServiceTextView;
    @Bind(R.id.label_order)
    TextView labelOrder;
    @Bind(R.id.order)
    TextView mOrderNumberTextView;
    @Bind(R.id.label_time)
    TextView labelTime;
    @Bind(R.id.time)
    TextView mOrderTimeTextView;
    @Bind(R.id.order_layout)
    ScrollView mOrderContentView;

    @Bind(R.id.label_trade_no)
    TextView labelTradeNo;
    @Bind(R.id.pay_type)
    TextView mPayTypeTextView;
    @Bind(R.id.trade_no)
    TextView mMemoTradeNoTextView;
    @Bind(R.id.memo_time)
    TextView mMemoTimeTextView;

    @Bind(R.id.simple_memo_layout)
    LinearLayout mMemoView;

    private LoadingHelper mLoadingHelper;

    private WalletDetail mWalletDetail;

    /**
     * The keys must match those read in onCreate. The entry travels as a Serializable extra, and
     * showDetail chooses between the order and memo layouts.
     */
    public static Intent getStartIntent(Context context, WalletDetail walletDetail, boolean showDetail) {
        Intent intent = new Intent(context, WalletItemDetailActivity.class);
        intent.putExtra("walletDetail", walletDetail);
        intent.putExtra("showOrderDetail", showDetail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_item_detail);

        mWalletDetail = (WalletDetail) getIntent().getSerializableExtra("walletDetail");

        setTitleText(R.string.wallet_item_detail_title);
        initViewData();
        // This defaults to false, so an intent without the extra takes the memo branch.
        final boolean showDetail = getIntent().getBooleanExtra("showOrderDetail", false);
        if (showDetail) {
            // The helper is created only here, and getOrderDetail is reached only from this branch
            // or the helper's retry. So the callbacks that use mLoadingHelper always find it set.
            initLoadingHelper();
            mLoadingHelper.showLoadingView();

            getOrderDetail(mWalletDetail.getCareId());
        } else {
            mOrderContentView.setVisibility(View.GONE);
            mMemoView.setVisibility(View.VISIBLE);
            mMemoTradeNoTextView.setText(mWalletDetail.getInnerTradeNo());
            mMemoTimeTextView.setText(DateUtils.format(mWalletDetail.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
            // This falls back to the sub-type when the memo is null or empty.
            mPayTypeTextView.setText(StringUtil.isNullOrEmpty(mWalletDetail.getMemo()) ? mWalletDetail.getSubType() : mWalletDetail.getMemo());
        }
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                getOrderDetail(mWalletDetail.getCareId());
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(WalletItemDetailActivity.this), mOrderContentView);
    }

    private void initViewData() {
        if (null != mWalletDetail) {
            mNameTextView.setText(mWalletDetail.getTitle());

            // Only strictly positive amounts get a '+' prefix and blue text. Zero goes to the else
            // branch and is shown without a sign in black, and negative amounts rely on the
            // formatted number for their sign.
            if (mWalletDetail.getCash() > 0) {
                mMoneyTextView.setText("+" + NumberUtils.formatTwoFractionDigits(mWalletDetail.getCash()));
                mMoneyTextView.setTextColor(getResources().getColor(R.color.blue));
            } else {
                mMoneyTextView.setText("" + NumberUtils.formatTwoFractionDigits(mWalletDetail.getCash()));
                mMoneyTextView.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    private void initOrderViewData(Order order) {
        String name;
        // With a product attached, the name joins its title and the SKU text with a hyphen: title
        // 'Wash' and SKU 'Deluxe' give 'Wash-Deluxe'. Otherwise the order's service title is used.
        if (null != order.getSpu()) {
            name = order.getSpu().getTitle() + "-" + order.getSkuString();
        } else {
            name = order.getServiceTitle();
        }

        mServiceTextView.setText(name);
        mOrderNumberTextView.setText(order.getOrderNo());
        mOrderTimeTextView.setText(DateUtils.format(order.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * onStart and onFinish do nothing. All view changes happen in onSuccess and onFailure.
     */
    private void getOrderDetail(String orderId) {
        OrderTask.getSpuOrderDetail(WalletItemDetailActivity.this, orderId, new AsyncTaskListener<Order>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Order bean) {
                mLoadingHelper.showContentView();
                initOrderViewData(bean);
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A failure leaves the order fields untouched and offers a retry, which calls this
                // method again with the same id.
                mLoadingHelper.showRetryView();
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
