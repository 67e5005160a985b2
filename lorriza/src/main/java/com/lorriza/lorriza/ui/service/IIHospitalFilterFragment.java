package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.List;

/**
 * Hospital filter of the inspect-item services ("brokerId" argument). Reports the picked Hospital,
 * or null for the "all" row.
 */
public class IIHospitalFilterFragment extends BaseFilterFragment {

    private List<Hospital> mHospitals;
    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_list, container, false);
        mListView = (ListView) view.findViewById(R.id.filter_list);
        mListView.setAdapter(new IIHospitalFilterAdapter(getActivity(), mHospitals));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mFilterStateChangeListener != null) {
                    mFilterStateChangeListener.onFilterSelected(parent.getAdapter().getItem(position));
                }
            }
        });
        return view;
    }

    public List<Hospital> getHospitals() {
        return mHospitals;
    }

    @Override
    public void refresh() {
        if (mFilterStateChangeListener != null) {
            mFilterStateChangeListener.onRefresh();
        }
        ServiceTask.getInspectHospitals(getActivity(), getArguments().getString("brokerId"), new AsyncTaskListener<List<Hospital>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Hospital> bean) {
                mHospitals = bean;
                if (mListView != null) {
                    mListView.setAdapter(new IIHospitalFilterAdapter(getActivity(), mHospitals));
                }
                if (mFilterStateChangeListener != null) {
                    mFilterStateChangeListener.onDataLoaded();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
