/*
 * Shows the service categories returned by ServiceTask.getServicesCategories, with pull-to-refresh
 * turned off. After each successful load it adds a local personalized-service entry to the list.
 * Tapping an item routes it by title or category to the matching service screen.
 */
package com.lorriza.lorriza.ui.broker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.broker.service.AddProxyDoctorActivity;
import com.lorriza.lorriza.ui.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class MyServiceIndexActivity extends ListViewActivity<ServiceBean, List<ServiceBean>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_service_index);
        setTitleText(R.string.my_service);
        setMode(1);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MyServiceIndexAdapter(mActivity, mList);
        // The divider is drawn in the background color with a height of 20 pixels, so it reads as
        // a gap between cards.
        mListView.setDivider(getResources().getDrawable(R.color.activity_background));
        mListView.setDividerHeight(20);
    }

    @Override
    protected void loadDataFromNet() {
        ServiceTask.getServicesCategories(this, mListener);
    }

    @Override
    protected void setRefreshMode() {
        mPullToRefreshListView.setMode(PullToRefreshBase.MODE_DISABLED);
    }

    /**
     * Left empty, so no empty-state text is set on this screen.
     */
    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {

    }

    @Override
    protected void onItemClick(int position) {
        ServiceBean bean = mList.get(position);
        // The local entry is found by the same title string that loadDataSuccess sets. It has no
        // server category, so it is checked before the switch.
        if (bean.getTitle().contains(getString(R.string.my_service_personalized_title))) {
            startActivity(new Intent(this, PersonalizedServiceActivity.class));
        } else {
            switch (bean.getCategory()) {
                // Categories 8 and 10 open AddProxyDoctorActivity. Every other category opens
                // AddProxyServiceActivity. Both screens receive the bean as the "service" extra.
                case 8:
                case 10:
                    Intent intent = new Intent(this, AddProxyDoctorActivity.class);
                    intent.putExtra("service", bean);
                    startActivity(intent);
                    break;
                default:
                    intent = new Intent(this, AddProxyServiceActivity.class);
                    intent.putExtra("service", bean);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void loadDataSuccess() {
        // The entry is built only from local strings and added at the end of mList.
        ServiceBean bean = new ServiceBean();
        bean.setTitle(getString(R.string.my_service_personalized_title));
        bean.setDescription(getString(R.string.my_service_personalized_content));
        mList.add(bean);
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the parent activity when there is one. Without a parent, a back press
        // does nothing here.
        if (getParent() != null) {
            getParent().onBackPressed();
        }
    }
}
