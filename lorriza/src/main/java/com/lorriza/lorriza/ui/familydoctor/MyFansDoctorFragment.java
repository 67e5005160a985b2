/*
 * List screen of the user's favorite doctors, built on FragmentListView. It uses the same adapter
 * in favorites mode, so no expiry dates are shown. Tapping a row opens the doctor's page for a
 * result and remembers the tapped index. When that page returns RESULT_OK, the remembered row is
 * removed locally without reloading from the network.
 */
package com.lorriza.lorriza.ui.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.ui.service.DoctorIndexActivity;

import java.util.List;

public class MyFansDoctorFragment extends FragmentListView<Doctor, List<Doctor>> {

    /**
     * Index of the last tapped row; -1 means no removal is pending.
     */
    private int mSelectedPosition = -1;

    @Override
    protected void initAdapter() {
        mAdapter = new MyFamilyDoctorAdapter(mActivity, mList, false);
    }

    @Override
    protected void loadDataFromNet() {
        DoctorTask.getFavDoctors(mActivity, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        emptyTx.setText(R.string.my_doctor_fans_null);
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onItemClick(int position) {
        Doctor doctor = mList.get(position);
        mSelectedPosition = position;
        // Request code 45 is sent, but onActivityResult checks only the result code.
        startActivityForResult(DoctorIndexActivity.getStartIntent(mActivity,doctor),
            45);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The bounds check ignores an index that no longer fits the list. Resetting to -1
            // afterwards prevents a second removal.
            if (mSelectedPosition > -1 && mSelectedPosition < mList.size()) {
                mList.remove(mSelectedPosition);
                mAdapter.notifyDataSetChanged();
                mSelectedPosition = -1;
            }
        }
    }

    @Override
    protected void onClickEmptyBtn() {
        loadPageData(true, false);
    }
}
