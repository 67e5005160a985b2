/*
 * Shows a paged list of the user's family doctors and opens a doctor's home page on tap.
 * LoadDataFromNet, initAdapter and retryViewInfo override hooks of the base list activity, which
 * supplies mListView, mList, mAdapter, mPageNum and listener.
 */
package com.lorriza.docchat.c.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.member.bean.Doctor;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.List;

/**
 * Paged list of the user's family doctors; tapping one opens the doctor's home page.
 */
public class MyDoctorActivity extends ListViewNewAniActivity<Doctor, List<Doctor>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_doctor);
        setTitleText(getString(R.string.my_doctor));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored, so a tap that maps to no Doctor opens nothing.
                Doctor doctor = (Doctor) parent.getItemAtPosition(position);
                if (doctor != null) {
                    startActivity(DoctorHomeActivity.getStartIntent(mActivity, doctor.getId()));
                }
            }
        });
    }

    @Override
    protected void LoadDataFromNet() {
        // Requests page mPageNum at 20 doctors per page and hands the result to the inherited
        // listener.
        OrderTask.getFamilyDoctors(mActivity, mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MyDoctorAdapter(mActivity, mList);
    }

    @Override
    protected String retryViewInfo() {
        // Supplies the doctor_empty string for the base class's retry view.
        return getString(R.string.doctor_empty);
    }
}
