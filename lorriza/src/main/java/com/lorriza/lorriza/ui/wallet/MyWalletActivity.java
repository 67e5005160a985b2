/*
 * Shows the user's wallet balance, receivable amount and income, and leads on to the wallet
 * detail, recharge and withdraw screens. onCreate sets the layout, binds the views, styles them
 * for broker or standard mode, and puts a LoadingHelper over the content area in its loading
 * state. It then fetches the wallet. loadWallet's result switches the helper to content or retry
 * and stores the wallet. A retry tap, or a recharge or withdraw that returns RESULT_OK, fetches
 * the wallet again.
 */
package com.lorriza.lorriza.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Wallet;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseActivity;
import com.lorriza.lorriza.utils.NumberUtils;

public class MyWalletActivity extends BaseActivity {

    @Bind(R.id.wallet_money)
    TextView mWalletMoneyTextView;
    @Bind(R.id.wallet_money_layout)
    View mContentLayout;
    @Bind(R.id.receivable_money)
    TextView mReceivableMoneyTextView;
    @Bind(R.id.income)
    TextView mIncomeTextView;
    @Bind(R.id.wallet_recharge)
    Button mRechargeBtn;
    @Bind(R.id.withdraw)
    Button mWithdrawBtn;
    @Bind(R.id.withdraw_divider)
    View mWithdrawDivider;
    @Bind(R.id.wallet_money_detail_layout)
    LinearLayout mMoneyDetaliLayout;
    @Bind(R.id.wallet_divider)
    TextView mWalletDivider;
    @Bind(R.id.customer_padding_tv)
    TextView mPaddingTv;

    /**
     * Set in onCreate before initViews, which reads isBrokerMode from it to choose the layout
     * variant.
     */
    private UserManager mBaseUserManager;
    /**
     * Holds the last wallet fetched and stays null until the first successful load; the withdraw
     * click reads its amount.
     */
    private Wallet mWallet;
    /**
     * Owns the loading, content and retry views that take turns over mContentLayout.
     */
    private LoadingHelper mLoadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet);
        // Must follow setContentView, because the lookups search the inflated layout, and must
        // come before initViews, which uses the bound fields.
        ButterKnife.bind(this);

        mBaseUserManager = UserManager.getInstance();
        initViews();
        initLoadingHelper();
        // loadWallet's onStart does nothing, so the loading view is shown only here; later retries
        // and reloads do not show it again.
        mLoadingHelper.showLoadingView();
        loadWallet();
    }

    private void initViews() {
        // Broker mode uses text_blue, shows the money detail section and wallet divider, and hides
        // the recharge button, its divider and the padding text. Standard mode does the reverse
        // and also colours the recharge button.
        if (mBaseUserManager.isBrokerMode()) {
            mContentLayout.setBackgroundColor(getResources().getColor(R.color.text_blue));
            mWalletDivider.setVisibility(View.VISIBLE);
            mMoneyDetaliLayout.setVisibility(View.VISIBLE);
            mWithdrawBtn.setTextColor(getResources().getColor(R.color.text_blue));
            mWithdrawDivider.setVisibility(View.GONE);
            mRechargeBtn.setVisibility(View.GONE);
            mPaddingTv.setVisibility(View.GONE);
        } else {
            mContentLayout.setBackgroundColor(getResources().getColor(R.color.blue));
            mWalletDivider.setVisibility(View.GONE);
            mMoneyDetaliLayout.setVisibility(View.GONE);
            mRechargeBtn.setTextColor(getResources().getColor(R.color.blue));
            mWithdrawBtn.setTextColor(getResources().getColor(R.color.blue));
            mWithdrawDivider.setVisibility(View.VISIBLE);
            mRechargeBtn.setVisibility(View.VISIBLE);
            mPaddingTv.setVisibility(View.VISIBLE);
        }
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                loadWallet();
            }
        });
        // mContentLayout is handed over as the view that the helper swaps with its loading and
        // retry views.
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayout);
    }

    @OnClick({R.id.back, R.id.wallet_detail, R.id.wallet_recharge, R.id.withdraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.wallet_detail: {
                startActivity(new Intent(this, WalletDetailListActivity.class));
                break;
            }
            case R.id.wallet_recharge: {
                // REQUEST_CODE_RECHARGE marks a recharge. The null message leaves the amount
                // field empty.
                startActivityForResult(RechargeActivity.getStartIntent(this, null), AppConstants.REQUEST_CODE_RECHARGE);
                break;
            }
            case R.id.withdraw: {
                // Before a wallet has loaded there is no amount to pass on, so the tap is ignored.
                if (mWallet == null) {
                    break;
                }
                startActivityForResult(WithdrawActivity.getStartIntent(this, mWallet.getAmount()), AppConstants.REQUEST_CODE_WITHDRAW);
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; a cancelled recharge or withdraw leaves the figures on screen as
        // they are.
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODE_RECHARGE) {
            loadWallet();
        }
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODE_WITHDRAW) {
            loadWallet();
        }
    }

    /**
     * The amount goes to the balance, incoming to the receivable field and income to the income
     * field, each shown with two fraction digits.
     */
    private void updateViewData(Wallet bean) {
        mWalletMoneyTextView.setText(NumberUtils.formatTwoFractionDigits(bean.getAmount()));
        mReceivableMoneyTextView.setText(NumberUtils.formatTwoFractionDigits(bean.getIncoming()));
        mIncomeTextView.setText(NumberUtils.formatTwoFractionDigits(bean.getIncome()));
    }

    private void loadWallet() {
        // Each call starts a new AccountTask request for the current user id, whether it comes
        // from onCreate, a retry or an activity result.
        new AccountTask().getWallet(this, UserManager.getInstance().getUserId(), new AsyncTaskListener<Wallet>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Wallet bean) {
                mLoadingHelper.showContentView();
                // Stored before the views are filled, so a withdraw tap from now on passes this
                // amount.
                mWallet = bean;
                updateViewData(bean);
            }

            @Override
            public void onFailure(FailureBean bean) {
                // mWallet keeps any earlier value, and the retry view's listener calls loadWallet
                // again.
                mLoadingHelper.showRetryView();
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
