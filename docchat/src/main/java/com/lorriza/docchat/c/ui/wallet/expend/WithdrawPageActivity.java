package com.lorriza.docchat.c.ui.wallet.expend;

import android.content.Context;
import android.content.Intent;

import com.lorriza.docchat.c.bean.Wallet;
import com.lorriza.docchat.c.ui.money.MyPurseGetCashActivity;

/**
 * Withdrawal form for a certified user; the form is MyPurseGetCashActivity's, limited to the
 * balance and the wallet's withdrawal bounds.
 */
public class WithdrawPageActivity extends MyPurseGetCashActivity {

    public static Intent getStartIntent(Context context, float amount, float withdrawalsMin, float withdrawalsMax) {
        Wallet wallet = new Wallet();
        wallet.setWithdrawalsMin(withdrawalsMin);
        wallet.setWithdrawalsMax(withdrawalsMax);
        Intent intent = MyPurseGetCashActivity.getStartIntent(context, String.valueOf(amount), wallet);
        intent.setClass(context, WithdrawPageActivity.class);
        return intent;
    }
}
