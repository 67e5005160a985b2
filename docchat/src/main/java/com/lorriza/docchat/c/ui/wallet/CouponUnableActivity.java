/*
 * Paged list screen for history coupons, built on ListViewNewAniActivity. LoadDataFromNet requests
 * the current page and reports to the inherited listener. initAdapter binds the inherited list to
 * a MyWalletCouponAdapter, and retryViewInfo supplies the coupon_empty text.
 */
package com.lorriza.docchat.c.ui.wallet;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.Coupon;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.List;

/**
 * Paged list of the user's used and expired coupons.
 */
public class CouponUnableActivity extends ListViewNewAniActivity<Coupon, List<Coupon>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_unable);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.history_coupon);
    }

    @Override
    protected void LoadDataFromNet() {
        // 20 is the page size; mPageNum comes from the base class.
        new AccountTask().getHistoryCoupon(this, mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MyWalletCouponAdapter(this, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.coupon_empty);
    }
}
