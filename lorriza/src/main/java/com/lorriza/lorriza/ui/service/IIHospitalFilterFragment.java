package com.lorriza.lorriza.ui.service;

import android.widget.ListAdapter;

import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;

import java.util.List;

/**
 * Hospital filter of the inspect-item services ("brokerId" argument). Reports the picked Hospital,
 * or null for the "all" row.
 */
public class IIHospitalFilterFragment extends ListFilterFragment<Hospital> {

    public List<Hospital> getHospitals() {
        return mItems;
    }

    @Override
    protected ListAdapter createAdapter(List<Hospital> items) {
        return new IIHospitalFilterAdapter(getActivity(), items);
    }

    @Override
    protected void load(String brokerId, AsyncTaskListener<List<Hospital>> listener) {
        ServiceTask.getInspectHospitals(getActivity(), brokerId, listener);
    }
}
