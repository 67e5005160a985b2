/*
 * Loads one income transaction through WalletTask.getTransaction, using the orderId and trxType
 * extras, and fills the billing-detail layout. A LoadingHelper wrapped around ll_detail switches
 * between the loading, content and retry views. Its retry click calls loadDetail again, which
 * repeats the same request.
 */
package com.lorriza.docchat.c.ui.wallet.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.WalletDetail;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.WalletTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NumberUtils;

/**
 * Detail of one income transaction (red packet refund, coupon reward ...), loaded by order id and
 * transaction type.
 */
public class IncomeRedDetailActivity extends BaseTopActivity {
    /**
     * Set up in onCreate before the first loadDetail, because loadDetail uses it at once.
     */
    private LoadingHelper mLoadingHelper;

    public static Intent getStartIntent(Context context, String orderId, String trxType) {
        Intent intent = new Intent(context, IncomeRedDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("trxType", trxType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_detail_in);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.billing_details);
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadDetail shows the loading view itself, so a retry tap needs no extra step
                // here.
                loadDetail();
            }
        });
        // The helper must wrap ll_detail before loadDetail runs, since loadDetail calls
        // showLoadingView on it straight away.
        mLoadingHelper.onCreateView(LayoutInflater.from(this), findViewById(R.id.ll_detail));
        loadDetail();
    }

    private void loadDetail() {
        mLoadingHelper.showLoadingView();
        // The extras are read again on each call, so a retry asks for the same order and
        // transaction type.
        new WalletTask().getTransaction(this, getIntent().getStringExtra("orderId"), getIntent().getStringExtra("trxType"),
                new AsyncTaskListener<WalletDetail>() {
                    @Override
                    public void onSuccess(WalletDetail detail) {
                        // The content view is shown first and then filled: title, inner trade
                        // number, creation time to the minute, cash after ¥, and memo.
                        mLoadingHelper.showContentView();
                        ((TextView) findViewById(R.id.tv_name)).setText(detail.getTitle());
                        ((TextView) findViewById(R.id.tv_order_num)).setText(detail.getInnerTradeNo());
                        ((TextView) findViewById(R.id.tv_time)).setText(DateUtils.getYMDHMTime(detail.getCreatedAt()));
                        ((TextView) findViewById(R.id.tv_money)).setText("¥" + NumberUtils.formmatMoney(detail.getCash()));
                        ((TextView) findViewById(R.id.tv_num)).setText(detail.getMemo());
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        // The retry view is chosen by the failure code and replaces the content
                        // even if an earlier load succeeded.
                        mLoadingHelper.showRetryView(IncomeRedDetailActivity.this, bean.getCode());
                    }
                });
    }
}
