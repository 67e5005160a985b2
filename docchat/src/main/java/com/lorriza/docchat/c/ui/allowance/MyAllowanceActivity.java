/*
 * Shows the current user's allowance list through the list base class. onCreate sets the layout,
 * the titled top-bar mode and the title. The overrides supply the network load, the adapter and
 * the text and image shown when the list is empty.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AllowanceBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.allowance.adapter.MyAllowanceAdapter;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.List;

public class MyAllowanceActivity extends ListViewNewAniActivity<AllowanceBean, List<AllowanceBean>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_allowance);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.me_allowance);
    }

    @Override
    protected void LoadDataFromNet() {
        // Reads the current user's id without a login check, so this screen expects a logged-in
        // user. Results go to the base class's listener.
        new AccountTask()
                .getMyAllowanceList(this, UserManager.getInstance().getCurrentUser().getId(), listener);
    }

    @Override
    protected void initAdapter() {
        // The adapter is given the base class's mList, so it displays whatever that list holds.
        mAdapter = new MyAllowanceAdapter(this, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.allowance_result_empty);
    }

    @Override
    protected void showRetryFansView() {
        // Uses the same empty-result text as retryViewInfo, shown with the recent_non image.
        mLoadingHelper.showRetryView(mActivity, getString(R.string.allowance_result_empty),
                R.drawable.recent_non);
    }
}
