/*
 * Lists the user's service orders page by page through the ListObjNewActivity base and lets an
 * order row start a WeChat payment. The adapter callback records the row and sets isCheckWXPay
 * before payment starts. onResume updates that row locally only when
 * APIConstant.needCheckPayStatus1 is also set, then clears both flags. EventBus events reset
 * paging to the first page and reload.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.ServiceOrder;
import com.lorriza.docchat.c.bean.exclusivedoctor.ServiceOrderItem;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishCon;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.eventbean.RefreshOrder;
import com.lorriza.docchat.c.exclusivedoctor.adapter.MineOrderAdapter;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineOrderActivity extends ListObjNewActivity<ServiceOrderItem, ServiceOrder> {
    /**
     * Index of the row last sent to payment. It is -1 until the adapter callback sets it, and
     * onResume reads it only while isCheckWXPay is true.
     */
    int pos=-1;
    private boolean isCheckWXPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.my_order);
    }

    @Override
    protected void LoadDataFromNet() {
        // Requests page mPageNum with 20 orders per page and passes the results to the base
        // class's listener.
        new AccountTask().getServiceOrders(mActivity, mPageNum, 20, listener);

    }

    @Override
    protected void initAdapter() {
        mAdapter = new MineOrderAdapter(mActivity, mList, new MineOrderAdapter.callback() {
            @Override
            public void callback(int position) {
                // pos and isCheckWXPay are set before WXHelper.pay, so they already hold the
                // tapped row when the activity resumes after payment. The call passes the order's
                // WeChat order id, its timestamp and this class's name.
                pos = position;
                isCheckWXPay = true;
                WXHelper.getInstance().pay(mActivity, mList.get(position).getOrder().getWxorderId(),
                        mList.get(position).getOrder().getWxTimeStamp(), MineOrderActivity.class.getName());
            }
        });
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.order_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags must be set: isCheckWXPay is set only by a payment started from this screen,
        // and needCheckPayStatus1 is a static flag on APIConstant. The row gets status 200 and
        // paid type "wx" without reloading from the server.
        if(isCheckWXPay&&APIConstant.needCheckPayStatus1){
            mList.get(pos).getOrder().setStatus(200);
            mList.get(pos).getOrder().setPaidType("wx");
            mAdapter.notifyDataSetChanged();
        }
        isCheckWXPay = false;
        APIConstant.needCheckPayStatus1 = false;
    }

    @Override
    protected boolean needScroll() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishActivity(EventFinishCon eventFinishCon) {
        if (eventFinishCon != null) {
            // Setting mPageNum to 0 makes the reload start again from the first page.
            mPageNum = 0;
            LoadDataFromNet();
        }
    }

    @Subscribe
    public void refreshOrderList(RefreshOrder refreshOrder) {
        if(refreshOrder != null){
            mPageNum = 0;
            LoadDataFromNet();
        }
    }
}
