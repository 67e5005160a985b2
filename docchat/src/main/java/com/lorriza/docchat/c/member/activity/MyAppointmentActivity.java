/*
 * Shows the user's appointments in a list backed by MyAppointAdapter over the base class's mList.
 * Every onResume fetches the list again through OrderTask.getMyAppointment with the base listener.
 * Returning from the cash or doctor screen therefore reloads the data.
 */
package com.lorriza.docchat.c.member.activity;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.Order;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.List;

public class MyAppointmentActivity extends ListViewNewAniActivity<Order, List<Order>> {
    /**
     * True only until the first load, so the loading view appears once and later resumes reload
     * quietly.
     */
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_appointment);
        setTitleText(getString(R.string.my_appointment));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, rather than in onCreate, means each return to this screen refreshes it.
        LoadDataFromNet();
    }

    @Override
    protected void LoadDataFromNet() {
        if (mIsFirst) {
            mIsFirst = false;
            if(mLoadingHelper != null)
                mLoadingHelper.showLoadingView();
        }
        OrderTask.getMyAppointment(mActivity, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MyAppointAdapter(mActivity, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.appointment_empty);
    }
}
