/*
 * Shows a confirmation after a withdrawal: the account type, the stored account number for that
 * type and the amount passed in the intent, with one button that closes the page.
 */
package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ToolUtils;

/**
 * @desc D:提现成功
 */
public class GetCashSuccessActivity extends BaseTopActivity {

    @Bind(R.id.tv_type)
    TextView mType;
    @Bind(R.id.tv_type_num)
    TextView mTypeNum;
    @Bind(R.id.tv_money_num)
    TextView mMoney;

    private boolean mBackType = true;
    private String mBackMoney;

    /**
     * backType true selects the first account label and its stored number; false selects the bank
     * card number.
     */
    public static Intent getStartIntent(Context context, String backMoney, boolean backType) {
        Intent mIntent = new Intent(context, GetCashSuccessActivity.class);
        mIntent.putExtra("back_money", backMoney);
        mIntent.putExtra("type", backType);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_cash_success);
        setTitleText("提现成功");
        initView();
    }

    private void initView() {
        mBackMoney = getIntent().getStringExtra("back_money");
        // The field's initial true is always replaced here; without a 'type' extra the bank card
        // branch is taken.
        mBackType = getIntent().getBooleanExtra("type", false);
        if (mBackType) {
            mType.setText("支付宝账户");
            mTypeNum.setText(SharedPreferencesManager.getInstance().getAliNum());
        } else {
            mType.setText("银行卡号");
            // The bank card number is reformatted by addSpeaceByCredit, while the other account
            // number and the amount are shown as stored.
            mTypeNum.setText(ToolUtils.addSpeaceByCredit(SharedPreferencesManager.getInstance()
                    .getBankCardNum()));
        }
        mMoney.setText(mBackMoney);
    }

    @OnClick(R.id.tv_complete)
    public void completeOnClick() {
        finish();
    }
}
