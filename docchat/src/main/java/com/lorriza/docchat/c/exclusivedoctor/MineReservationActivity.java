/*
 * Lists the user's appointments in pages of 20, with the adapter built from the base list screen's
 * mList. The base class drives the loading. LoadDataFromNet asks AccountTask for page mPageNum and
 * hands results to the shared listener, and retryViewInfo supplies the empty-list text.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.MineAppoint;
import com.lorriza.docchat.c.bean.exclusivedoctor.MineApponitItem;
import com.lorriza.docchat.c.exclusivedoctor.adapter.MineReservationAdapter;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjNewActivity;

public class MineReservationActivity extends ListObjNewActivity<MineApponitItem, MineAppoint> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_reservation);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.my_appointment);
    }

    @Override
    protected void LoadDataFromNet() {
        // The page size of 20 is fixed here, while mPageNum and listener come from the base class.
        new AccountTask().getMineAppointList(this, mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MineReservationAdapter(this, mList);
    }
    @Override
    protected String retryViewInfo() {
        return getString(R.string.appointment_empty);
    }

    /**
     * Returning false switches off the base class's scroll option for this list.
     */
    @Override
    protected boolean needScroll() {
        return false;
    }
}
