/*
 * Shows the details of one wallet transaction, either from a WalletDetail passed in the start
 * intent or by fetching it through BillingDetailPresenter with an order id. onCreate builds the
 * presenter and a LoadingHelper over the detail layout before reading the extras, because both the
 * fetch and initData depend on them. A successful fetch flows through getWalletDetailInfoSucc into
 * initData, which fills the text fields and switches to the content view. A failure shows a retry
 * view whose click re-requests the same order id.
 */
package com.lorriza.docchat.c.ui.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.WalletDetail;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;

public class BillingDetailsInActivity extends BaseTopActivity implements BillingDetailPresenter.BillingDetailView {

    private BillingDetailPresenter presenter;
    @Bind(R.id.ll_detail)
    LinearLayout mContentView;
    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.tv_order_num)
    TextView mOrderNum;
    @Bind(R.id.tv_time)
    TextView mTime;
    @Bind(R.id.tv_money)
    TextView mMoney;
    @Bind(R.id.tv_num)
    TextView mNum;

    private LoadingHelper mLoadingHelper;
    private WalletDetail mWalletDetail;
    private String mOrderId;
    /**
     * Starts the screen with a transaction already in hand, stored under "recharge", so no request
     * is made.
     */
    public static Intent getStartIntent(Context context, WalletDetail walletDetail) {
        Intent i = new Intent(context, BillingDetailsInActivity.class);
        i.putExtra("recharge", walletDetail);
        return i;
    }

    /**
     * Starts the screen with only an order id; onCreate then fetches the details, provided the id
     * is not null or empty.
     */
    public static Intent getStartIntent(Context context, String orderId) {
        Intent i = new Intent(context, BillingDetailsInActivity.class);
        i.putExtra("orderId", orderId);
        return i;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_detail_in);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.billing_details);

        presenter = new BillingDetailPresenter(this);

        initLoadingHelper();

        // The "recharge" extra takes priority; the order id is only read when that extra is
        // absent.
        mWalletDetail = (WalletDetail) getIntent().getSerializableExtra("recharge");
        if (mWalletDetail != null) {
            initData(mWalletDetail);
        } else {
            mOrderId = getIntent().getStringExtra("orderId");
            if (!StringUtil.isNullOrEmpty(mOrderId)) {
                presenter.getWalletDetailInfo(mOrderId);
            }
        }

    }

    private void initLoadingHelper() {

        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                presenter.getWalletDetailInfo(mOrderId);
            }
        });
        // The helper takes mContentView as the content it switches to and from.
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentView);
    }

    private void initData(WalletDetail walletDetail) {
        if (walletDetail != null) {
            mLoadingHelper.showContentView();
            mName.setText(walletDetail.getTitle());
            // The inner trade number is preferred; the outer one is shown only when the inner one
            // is null or empty.
            if (!StringUtil.isNullOrEmpty(walletDetail.getInnerTradeNo())) {
                mOrderNum.setText(walletDetail.getInnerTradeNo());
            } else {
                mOrderNum.setText(walletDetail.getOuterTradeNo());
            }
            // createdAt goes through Long.valueOf before DateUtils formats it as date and time.
            mTime.setText(DateUtils.getYMDHMTime(Long.valueOf(walletDetail.getCreatedAt())));
            // Every '-' is stripped after the symbol is prefixed, so a formatted amount of
            // "-12.50" would display as "¥12.50".
            mMoney.setText(("¥" + NumberUtils.formmatMoney(walletDetail.getCash())).replace("-", ""));
            // The memo row is filled only for drugReimbursement transactions and is cleared for
            // every other subtype.
            if (walletDetail.getSubType().equals("drugReimbursement")) {
                mNum.setText(walletDetail.getMemo());
            }else {
                mNum.setText("");

            }
        }
    }

    @Override
    public void getWalletDetailInfoSucc(WalletDetail walletDetail) {
        if (walletDetail != null) {
            initData(walletDetail);
        }
    }

    @Override
    public void getWalletDetailInfoFail(FailureBean walletDetail) {
        mLoadingHelper.showRetryView(this, walletDetail.getCode());
    }
}
