/*
 * Lists the user's income records in a pull-to-refresh list. LoadDataFromNet requests page
 * mPageNum, 20 rows at a time, through WalletTask.getRecharge and passes the result to the
 * inherited listener. initAdapter renders the inherited mList with InComeAdapter, and
 * retryViewInfo supplies the text shown when the list is empty.
 */
package com.lorriza.docchat.c.ui.money;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.WalletDetail;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.task.WalletTask;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;
import com.lorriza.docchat.c.ui.money.adapter.InComeAdapter;

import java.util.List;

/**
 * 我的充值收入页面
 */
public class MyPurseInComeActivity extends ListViewNewAniActivity<WalletDetail, List<WalletDetail>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_purse_income);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.income_details);
        // BOTH enables both pull gestures: pulling at the top and pulling past the bottom of the
        // list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void LoadDataFromNet() {
        new WalletTask().getRecharge(this, UserManager.getInstance().getCurrentUser().getId(), mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        // A transparent ColorDrawable removes the highlight on pressed rows.
        mListView.getRefreshableView().setSelector(new ColorDrawable(0));
        mAdapter = new InComeAdapter(this, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.recharge_list_null);
    }
}
