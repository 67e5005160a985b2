/*
 * Shows the doctors that can be booked under one service package order and opens a detail screen
 * for the tapped row. getStartIntent stores the order id in the "servicePackageOrderId" extra.
 * onCreate copies that id into a field for the click handler, and LoadDataFromNet passes it to
 * AccountTask together with the inherited listener. The inherited mList is shared by the adapter
 * built in initAdapter and by the click handler. From onStart until onDestroy the activity listens
 * on the default EventBus and closes itself when an EventFinishRe with isFinish true arrives.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.AppointDoctor;
import com.lorriza.docchat.c.bean.exclusivedoctor.AppointDoctorItem;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishRe;
import com.lorriza.docchat.c.exclusivedoctor.adapter.ReservationDocListAdapter;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReDoctorListActivity extends ListObjActivity<AppointDoctorItem, AppointDoctor>{

    @Bind(R.id.list_view)
    ListView mListView;

    private String mServicePackageOrderId;

    public static Intent getStartIntent(Context context, String servicePackageOrderId) {

        Intent intent = new Intent(context, ReDoctorListActivity.class);
        // The key must match the one read in onCreate and LoadDataFromNet.
        intent.putExtra("servicePackageOrderId", servicePackageOrderId);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_list);

        setMode(MODE_LEFT_TITLE);
        setTitleText(getString(R.string.appointment_doctor));
        // Read before initListener so clicks can use the id; it is null if the intent lacks the
        // extra.
        mServicePackageOrderId = getIntent().getStringExtra("servicePackageOrderId");

        initListener();
    }

    @Override
    protected void LoadDataFromNet() {

        AccountTask accountTask = new AccountTask();
        accountTask.getAppointDoctorList(this, getIntent().getStringExtra("servicePackageOrderId"), listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ReservationDocListAdapter(this, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.appointment_empty_time);
    }

    @Override
    protected void showRetryFansView() {
        mLoadingHelper.showRetryView(this, getString(R.string.appointment_empty_time), R.drawable.nocall);
    }

    private void initListener(){

        mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes mList directly, so the adapter must show mList in the same
                // order; the tapped item goes to the detail screen.
                startActivity(ReDoctorDetailActivity.getStartIntent(ReDoctorListActivity.this, mServicePackageOrderId, mList.get(position)));
            }
        });
    }

    @Override
    protected boolean needScroll() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, so the check keeps register
        // from being called twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishActivity(EventFinishRe eventUpdate) {
        // Null events and events whose flag is false leave the screen open.
        if (eventUpdate != null && eventUpdate.isFinish()) {
            finish();
        }
    }

}
