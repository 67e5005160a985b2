/*
 * Lists the user's orders through MyOrderAdapter over the base class's mList. Orders are requested
 * 20 at a time for the base class's current page number. Pull-to-refresh is on at both ends of the
 * list. Each onResume reloads, but only the first load shows the loading view.
 */
package com.lorriza.docchat.c.member.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.Order;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.List;

public class MyOrderActivity extends ListViewNewAniActivity<Order, List<Order>> {
    /**
     * Cleared on the first load so the loading view is shown only once.
     */
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order);
        setTitleText(getString(R.string.my_order));
        // Mode.BOTH enables both the pull-down and the pull-up gesture on the list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadDataFromNet();
    }

    @Override
    protected void LoadDataFromNet() {
        if (mIsFirst) {
            mIsFirst = false;
            if(mLoadingHelper != null)
                mLoadingHelper.showLoadingView();
        }
        // The page size is fixed at 20. mPageNum and listener come from the base class.
        OrderTask.getSpuOrder(mActivity, mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MyOrderAdapter(mActivity, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.order_empty);
    }
}
