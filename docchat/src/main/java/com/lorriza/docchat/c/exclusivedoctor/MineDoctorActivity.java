/*
 * Fills the hooks of ListObjNewActivity for the signed-doctor screen: the network request, the
 * adapter, the empty-state text and the scroll flag. The shared state is inherited, namely
 * mPageNum, mList, mAdapter and listener.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.SignDoctor;
import com.lorriza.docchat.c.bean.exclusivedoctor.SignDoctorItem;
import com.lorriza.docchat.c.exclusivedoctor.adapter.MineDoctorAdapter;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjNewActivity;

/**
 * Paged list of the doctors the user has signed with a service package.
 */
public class MineDoctorActivity extends ListObjNewActivity<SignDoctorItem, SignDoctor> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_doctor);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.my_doctor);
    }

    @Override
    protected void LoadDataFromNet() {
        // Asks AccountTask for page mPageNum at a fixed size of 20 items; the result is handled by
        // the inherited listener, not in this class.
        new AccountTask().getSignDoctors(this, mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        // The adapter is built over the inherited mList.
        mAdapter = new MineDoctorAdapter(this, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.doctor_empty);
    }

    @Override
    protected boolean needScroll() {
        return false;
    }
}
