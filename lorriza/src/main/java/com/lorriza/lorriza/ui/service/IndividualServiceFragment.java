/*
 * Lists individual services page by page through the FragmentListView base. Each page is fetched
 * with ServiceTask, rows are shown by IndividualServiceAdapter, and a tap opens the detail screen
 * with that row's bean. An empty result shows a no-services message with a button to choose
 * another region, and the list reloads once that screen returns OK.
 */
package com.lorriza.lorriza.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.ui.index.IndividualServiceAdapter;
import com.lorriza.lorriza.ui.setting.RegionActivity;

import java.util.List;

public class IndividualServiceFragment extends FragmentListView<ServiceBean, List<ServiceBean>> {

    @Override
    protected void onClickEmptyBtn() {
        // When the list is empty, the user can pick another region. REQUEST_CODE_REGION reloads
        // the list once the region screen returns RESULT_OK.
        startActivityForResult(new Intent(mActivity, RegionActivity.class), AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // The tip line is hidden, leaving the no-services message and the region button.
        tipsTx.setVisibility(View.GONE);
        emptyTx.setText(R.string.area_no_services);
        emptyBtn.setText(R.string.check_other_area);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the region screen starts a reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_REGION) {
                loadPageData(true, false);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setRefreshMode() {
    }

    @Override
    protected void loadDataFromNet() {
        // The page index and page size come from the base class, and the result goes to the base
        // listener.
        ServiceTask.getIndividualServiceList(mActivity, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mList, the same list the adapter displays.
        ServiceBean bean = mList.get(position);
        Intent intent = IndividualServiceDetailActivity.getStartActivity(mActivity, bean);
        startActivity(intent);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new IndividualServiceAdapter(mActivity, mList);
    }
}
