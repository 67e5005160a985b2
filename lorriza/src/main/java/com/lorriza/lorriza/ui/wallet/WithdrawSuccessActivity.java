/*
 * Shows the result of a withdrawal. The launching screen passes a Withdraw in the intent, and
 * onCreate reads it back and fills the account type, account and amount views. The submit view
 * simply closes the screen.
 */
package com.lorriza.lorriza.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Withdraw;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.NumberUtils;

public class WithdrawSuccessActivity extends BaseTopActivity{

    @Bind(R.id.account_type)
    TextView mAccountTypeTextView;
    @Bind(R.id.account)
    TextView mAccountTextView;
    @Bind(R.id.amount)
    TextView mWithdrawMoneyTextView;
    @Bind(R.id.submit)
    View mSubmitBtn;

    private Withdraw mWithdraw;


    /**
     * The key "withdraw" must match the one onCreate reads back with getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, Withdraw withdraw){
        Intent i = new Intent(context, WithdrawSuccessActivity.class);
        i.putExtra("withdraw", withdraw);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_success);
        // A launch without this extra leaves mWithdraw null, and initViewData then dereferences
        // it, so start the screen through getStartIntent.
        mWithdraw = (Withdraw) getIntent().getSerializableExtra("withdraw");
        setTitleText(R.string.withdrawsuc_title);
        initViewData();
    }

    private void initViewData() {
        // A non-empty Alipay account takes precedence; otherwise the bank card is shown, even when
        // it is empty too.
        if(!TextUtils.isEmpty(mWithdraw.getAlipay())) {
            mAccountTypeTextView.setText(getString(R.string.withdrawsuc_alipay));
            mAccountTextView.setText(mWithdraw.getAlipay());
        }else {
            mAccountTypeTextView.setText(getString(R.string.withdrawsuc_bank));
            mAccountTextView.setText(mWithdraw.getBankCard());
        }
        mWithdrawMoneyTextView.setText("¥"+ NumberUtils.format(mWithdraw.getCash()));
    }

    @OnClick(R.id.submit)
    public void onClick(View view){
        finish();
    }
}
