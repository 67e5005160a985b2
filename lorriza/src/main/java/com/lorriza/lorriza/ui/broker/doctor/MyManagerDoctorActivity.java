/*
 * Lists the current user's managed doctors page by page on top of ListViewActivity, which supplies
 * mList, mAdapter, mCurrentPage, COUNT_PER_PAGE and mListener. This class provides the row adapter
 * and the network request for one page. It also replaces the empty-state texts and controls.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Relation;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.ListViewActivity;

import java.util.List;

public class MyManagerDoctorActivity extends ListViewActivity<Relation, List<Relation>> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list);
        setTitleText(R.string.mymanager_doctor);
        // The mode value is passed to the base list screen.
        setMode(0);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MyManagerDoctorAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        // Requests the page numbered mCurrentPage, of COUNT_PER_PAGE rows, for the logged-in
        // user's id; results go to the base class's listener.
        OrderTask.getManagerDoctors(this, UserManager.getInstance().getCurrentUser().getId(), null, null, null, null,
                mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // The base class sets up the empty state first; the lines below then hide the tips and
        // button and swap in this screen's message.
        super.setEmptyData(emptyImage, emptyTx, tipsTx, emptyBtn);

        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
        emptyTx.setText(R.string.mymanager_nomanager_doctor);
    }
}
