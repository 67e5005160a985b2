/*
 * Lists the lower doctors of one doctor, using the id and sort given to setIdSort, which must be
 * called before the list loads. Tapping a row opens that doctor's index page, and the empty-state
 * button retries the load.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.FragmentListView;

import java.util.List;

public class LowerDocClassifyFragment extends FragmentListView<Doctor, List<Doctor>>{

    private String doctorId;
    private int newsort;

    public void setIdSort(String id, int sort) {
        doctorId = id;
        newsort = sort;
    }
    @Override
    protected void initAdapter() {
        mAdapter = new LowerDoctorsAdapter(mActivity, mList);
    }

    @Override
    protected void onItemClick(int position) {
        Doctor doctor = mList.get(position);
        doctor.setId(doctor.getId());
        startActivity(DoctorIndexActivity.getStartIntent(mActivity, doctor));
    }

    @Override
    protected void loadDataFromNet() {
        // doctorId and newsort from setIdSort are sent with a fixed 1, and results arrive through
        // the base list's mListener.
        DoctorTask.getLowerDoctors(mActivity, doctorId, 1, newsort, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx,
                                TextView tipsTx, Button emptyBtn) {

        emptyTx.setText(R.string.no_referral_doctors);

        // hide useless view
        tipsTx.setVisibility(View.GONE);

        // show button
        emptyBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClickEmptyBtn() {
        // Retries by reloading the list from the network with the same id and sort.
        loadPageData(true, false);
    }
}
