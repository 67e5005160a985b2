/*
 * Shows the wallet balance, total payment and total income, and leads to the detail lists and to
 * withdrawal. onCreate builds a LoadingHelper around the content view and calls loadWallet. On
 * success, loadWallet shows the content and fills the fields through updateViewData; on failure it
 * shows a retry view whose click reloads. Clicks on the three rows are dispatched by view id. A
 * RefreshPurse event from EventBus runs the same show-loading-then-load path.
 */
package com.lorriza.docchat.c.ui.money;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.Wallet;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.eventbean.RefreshPurse;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的钱包
 */
public class MyPurseActivity extends BaseTopActivity {
    /**
     * These hold the balance and minimum withdrawal from the last loaded Wallet, and they stay 0
     * until a load succeeds.
     */
    private float mAmount = 0.00f;
    private float mMinWithdraw = 0.00f;
    private Wallet mWallet;

    @Bind(R.id.content_layout)
    View mContentView;
    @Bind(R.id.amount)
    TextView mAmountTv;
    @Bind(R.id.payment)
    TextView mPaymentTv;
    @Bind(R.id.income)
    TextView mInComeTv;

    private LoadingHelper mLoadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_purse);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.me_purse);

        initLoadingHelper();
        // The loading view stays up until loadWallet's callback swaps in either the content or the
        // retry view.
        mLoadingHelper.showLoadingView();

        loadWallet();
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                loadWallet();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentView);
    }

    private void loadWallet(){
        // On failure the base listener handles the FailureBean first, then the retry view is shown
        // using the failure code.
        new AccountTask().getWallet(this, UserManager.getInstance().getUserId(), new AsyncTaskListener<Wallet>(){
            @Override
            public void onSuccess(Wallet bean) {
                Log.e("NIRVANA", "Wallet" + bean.toString());
                mLoadingHelper.showContentView();
                updateViewData(bean);
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                mLoadingHelper.showRetryView(MyPurseActivity.this, bean.getCode());
            }
        });
    }

    private void updateViewData(Wallet bean) {
        mAmount = bean.getAmount();
        // The whole Wallet is kept so the withdraw button can hand it to the withdrawal screen.
        mWallet = bean;
        mMinWithdraw = bean.getWithdrawalsMin();
        mAmountTv.setText(NumberUtils.formmatMoney(bean.getAmount()));
        // Payment is always shown as negative: a formatted value such as 12.50 becomes -¥12.50,
        // and one already starting with a minus sign has ¥ inserted after it.
        if (NumberUtils.formmatMoney(bean.getPayment()).startsWith("-")) {
            mPaymentTv.setText(NumberUtils.formmatMoney(bean.getPayment()).replace("-", "-¥"));
        } else{
            mPaymentTv.setText("-¥"+NumberUtils.formmatMoney(bean.getPayment()));
        }

        // Income gets only the ¥ prefix and no sign.
        mInComeTv.setText("¥" + NumberUtils.formmatMoney(bean.getIncome()));
    }

    @OnClick({R.id.payment_layout, R.id.income_layout, R.id.tv_withdraw})
    public void onClickListener(View view){
        // All three rows share this handler, so the view id is the only thing that tells them
        // apart.
        switch (view.getId()){
            case R.id.payment_layout:
                UmengHelper.onEvent(this, "e_311");
                startActivity(new Intent(this, MyPurseOutLayActivity.class));
                break;
            case R.id.income_layout:
                UmengHelper.onEvent(this, "e_312");
                startActivity(new Intent(this, MyPurseInComeActivity.class));
                break;
            case R.id.tv_withdraw:
                UmengHelper.onEvent(this, "e_313");
                // The comparison is strict, so a balance equal to the minimum may withdraw. For
                // example, a balance of 5.00 with a minimum of 10.00 shows the minimum followed by
                // 元 and starts nothing.
                if (mAmount < mMinWithdraw){
                    ToastUtil.showToast(this, getString(R.string.min_withdraw) + NumberUtils.formmatMoney(mMinWithdraw) + "元");
                } else {
                    // The balance is passed as String.valueOf text; for example, 12.5f is sent as
                    // 12.5.
                    startActivity(MyPurseGetCashActivity.getStartIntent(this, String.valueOf(mAmount), mWallet));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, so the check keeps the
        // activity from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only here means refresh events posted while this screen is stopped, for
        // example by the withdrawal success screen, are still received.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void refreshPurse(RefreshPurse refreshPurse){
        // Only an event whose flag is true triggers a reload; a null event or a false flag is
        // ignored.
        if (refreshPurse != null && refreshPurse.isRefreshPurse()) {
            mLoadingHelper.showLoadingView();
            loadWallet();
        }
    }
}
