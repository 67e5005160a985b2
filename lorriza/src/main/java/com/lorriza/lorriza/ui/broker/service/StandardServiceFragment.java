/*
 * Lists standard service categories fetched from the server in a list that cannot be pulled to
 * refresh, and opens the matching service screen on tap. The base list fragment supplies mList,
 * mAdapter, mListener and the pull-to-refresh view. This subclass picks the adapter, turns refresh
 * off, names the request, drops one category and maps taps to screens.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.ui.index.ChoseServiceAdapter;
import com.lorriza.lorriza.ui.pulltorefresh.PullToRefreshBase;
import com.lorriza.lorriza.ui.service.AccompanyActivity;
import com.lorriza.lorriza.ui.service.HospitalizationActivity;
import com.lorriza.lorriza.ui.service.InspectItemActivity;
import com.lorriza.lorriza.ui.service.RankAppointActivity;

import java.util.List;

public class StandardServiceFragment extends FragmentListView<ServiceBean, List<ServiceBean>> {

    @Override
    protected void initAdapter() {
        mAdapter = new ChoseServiceAdapter(mActivity, mList, ServiceTask.TYPE_SERVICE);
    }

    @Override
    protected void setRefreshMode() {
        mPullToRefreshListView.setMode(PullToRefreshBase.MODE_DISABLED);
    }

    @Override
    protected void loadDataFromNet() {
        ServiceTask.getServicesCategories(mActivity, mListener);
    }

    @Override
    protected void dataProcessing() {
        // Removes only the first service with category 8 and then stops. For categories [4, 8, 5,
        // 8] the list becomes [4, 5, 8]. Returning right after remove also means no element is
        // skipped by the index shift.
        for(int i=0; i<mList.size(); i++) {
            if(mList.get(i).getCategory() == 8) { //去掉类别为 8 的服务
                mList.remove(i);
                return;
            }
        }
    }

    /**
     * No empty-state views are customised here.
     */
    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
    }

    @Override//跳转对应的服务
    public void onItemClick(int position) {
        ServiceBean service = mList.get(position);
        Intent intent = null;
        // Categories 4 to 7 each open their own screen with the service title. Any other category
        // leaves intent null, so the tap does nothing.
        switch (service.getCategory()) {
            case 4:
                intent = AccompanyActivity.getStartIntent(mActivity, service.getTitle());
                break;
            case 5:
                intent = InspectItemActivity.getStartIntent(mActivity, service.getTitle());
                break;
            case 6:
                intent = HospitalizationActivity.getStartIntent(mActivity, service.getTitle());
                break;
            case 7:
                intent = RankAppointActivity.getStartIntent(mActivity, service.getTitle());
                break;
        }
        if (intent != null) startActivity(intent);
    }
}
