package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HDFilterResult;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hospital and department filter of a standard service list ("argument_category", "argument_brokerId").
 * The left list holds the service's hospitals, the right one the selected hospital's departments
 * under an "all" row; picking a department reports an HDFilterResult.
 */
public class HDFilterFragment extends BaseFilterFragment {

    private int mCategory;
    private String mBrokerId;
    private List<Hospital> mHospitals;
    private List<Department> mDepartments = new ArrayList<>();
    private HDHospitalFilterAdapter mHospitalAdapter;
    private HDDepartmentFilterAdapter mDepartmentAdapter;
    private ListView mHospitalListView;
    private Hospital mSelectedHospital;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategory = getArguments().getInt("argument_category");
        mBrokerId = getArguments().getString("argument_brokerId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_hd, container, false);
        mHospitalListView = (ListView) view.findViewById(R.id.hospital_list);
        ListView departmentListView = (ListView) view.findViewById(R.id.department_list);
        mDepartmentAdapter = new HDDepartmentFilterAdapter(getActivity(), mDepartments);
        departmentListView.setAdapter(mDepartmentAdapter);
        if (mHospitals != null) {
            setHospitalAdapter();
        }
        mHospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectHospital(position);
            }
        });
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HDFilterResult result = new HDFilterResult();
                result.hospital = mSelectedHospital;
                result.department = (Department) mDepartmentAdapter.getItem(position);
                if (mFilterStateChangeListener != null) {
                    mFilterStateChangeListener.onFilterSelected(result);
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
        ServiceTask.getHospitals(getActivity(), mCategory, mBrokerId, new AsyncTaskListener<List<Hospital>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Hospital> bean) {
                mHospitals = bean;
                if (mHospitalListView != null) {
                    setHospitalAdapter();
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

    private void setHospitalAdapter() {
        mHospitalAdapter = new HDHospitalFilterAdapter(getActivity(), mHospitals);
        mHospitalListView.setAdapter(mHospitalAdapter);
        mDepartments.clear();
        mDepartmentAdapter.notifyDataSetChanged();
        if (mHospitals != null && mHospitals.size() > 0) {
            selectHospital(0);
        }
    }

    private void selectHospital(int position) {
        mHospitalAdapter.setSelectedItem(position);
        mSelectedHospital = mHospitals.get(position);
        InfoTask.getServicesDepartment(getActivity(), mSelectedHospital.getId(), new AsyncTaskListener<List<Department>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Department> bean) {
                mDepartments.clear();
                if (bean != null) {
                    mDepartments.addAll(bean);
                }
                mDepartmentAdapter.notifyDataSetChanged();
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
