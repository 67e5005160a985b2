/*
 * Confirms a submitted withdrawal. getStartIntent packs the amount text and a boolean that selects
 * the account type. initView reads both back and shows the account label, the matching stored
 * account number and the amount followed by 元. The complete button, the hardware back key and the
 * title's left button all post RefreshPurse(true) and finish, so the wallet screen reloads its
 * balance.
 */
package com.lorriza.docchat.c.ui.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.eventbean.RefreshPurse;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.ToolUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现提交成功页面
 */
public class MyPurseGetCashSucActivity extends BaseTopActivity {
    private String mBackMoney;
    /**
     * initView overwrites this; a missing extra gives false, which selects the bank card branch.
     */
    private boolean mBackType = true;
    @Bind(R.id.tv_type_num)
    TextView mTypeNum;
    @Bind(R.id.tv_type)
    TextView mType;
    @Bind(R.id.tv_money_num)
    TextView mMoney;

    public static Intent getStartIntent(Context context, String backMoney, boolean type){
        Intent intent = new Intent(context, MyPurseGetCashSucActivity.class);
        intent.putExtra("back_money", backMoney);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse_get_cash_suc);

        setTitleText(getString(R.string.withdraw_withdraw));

        initView();
    }

    private void initView(){
        mBackMoney = getIntent().getStringExtra("back_money");
        mBackType = getIntent().getBooleanExtra("type", false);

        if (mBackType){
            mType.setText("支付宝账户");
            mTypeNum.setText(SharedPreferencesManager.getInstance().getAliNum());
        } else {
            mType.setText("银行卡号");
            mTypeNum.setText(ToolUtils.addSpeaceByCredit(SharedPreferencesManager.getInstance().getBankCardNum()));
        }

        // mBackMoney must parse as a float. Float.valueOf throws NumberFormatException on other
        // text, and NullPointerException if the extra is absent.
        mMoney.setText(NumberUtils.formmatMoney(Float.valueOf(mBackMoney)) + "元");
    }

    @OnClick(R.id.tv_complete)
    public void completeOnClick(){
        EventBus.getDefault().post(new RefreshPurse(true));

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key posts the refresh event; other keys go straight to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshPurse(true));
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clickLeftBtn() {
        super.clickLeftBtn();

        EventBus.getDefault().post(new RefreshPurse(true));
        finish();
    }
}
