/*
 * List screen of the user's family doctors, built on FragmentListView. It loads data through
 * DoctorTask into the shared list and shows it with the adapter in family mode, which displays
 * expiry dates. Tapping a row opens that doctor's page, and the empty state shows only its message
 * text.
 */
package com.lorriza.lorriza.ui.familydoctor;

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

/**
 * Description: 家庭医生
 */
public class MyFamilyDoctorFragment extends FragmentListView<Doctor, List<Doctor>> {

    @Override
    protected void initAdapter() {
        mAdapter = new MyFamilyDoctorAdapter(mActivity, mList, true);
    }

    @Override
    protected void loadDataFromNet() {
        DoctorTask.getFamilyDoctors(mActivity, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        emptyTx.setText(R.string.my_doctor_family_null);
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onItemClick(int position) {
        Doctor doctor = mList.get(position);
        startActivity(DoctorIndexActivity.getStartIntent(mActivity,doctor));
    }

    @Override
    protected void onClickEmptyBtn() {
        // Reloads the page data. The empty button is hidden in setEmptyData, so this runs only if
        // that button is shown elsewhere.
        loadPageData(true, false);
    }
}
