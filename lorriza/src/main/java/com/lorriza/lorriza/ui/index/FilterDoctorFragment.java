package com.lorriza.lorriza.ui.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HDFilterResult;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.service.BaseFilterFragment;
import com.lorriza.lorriza.ui.service.HDDepartmentFilterAdapter;
import com.lorriza.lorriza.ui.service.HDHospitalFilterAdapter;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hospital and department filter of the doctor list. The left list holds the hospitals under an
 * "all" header, the right list the departments of the selected hospital under an "all" row.
 */
public class FilterDoctorFragment extends BaseFilterFragment {

    private int mCategory;
    private String mBrokerId;
    private String mHospitalId;
    private String mStatus;

    private List<Hospital> mHospitals = new ArrayList<>();
    private List<Department> mDepartments = new ArrayList<>();
    private HDHospitalFilterAdapter mHospitalAdapter;
    private HDDepartmentFilterAdapter mDepartmentAdapter;
    private Hospital mSelectedHospital;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mCategory = args.getInt("argument_category");
        mBrokerId = args.getString("argument_brokerId");
        mHospitalId = args.getString("argument_hosId");
        mStatus = args.getString("argument_status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_doctor, container, false);
        ListView hospitalListView = (ListView) view.findViewById(R.id.hospital_list);
        ListView departmentListView = (ListView) view.findViewById(R.id.department_list);

        View allHospital = inflater.inflate(R.layout.filter_hd_hospital_item, hospitalListView, false);
        ((TextView) allHospital.findViewById(R.id.hospital)).setText(R.string.all);
        hospitalListView.addHeaderView(allHospital);

        mHospitalAdapter = new HDHospitalFilterAdapter(getActivity(), mHospitals);
        mHospitalAdapter.setSelectedItem(mHospitals.indexOf(mSelectedHospital));
        hospitalListView.setAdapter(mHospitalAdapter);
        mDepartmentAdapter = new HDDepartmentFilterAdapter(getActivity(), mDepartments);
        departmentListView.setAdapter(mDepartmentAdapter);

        hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all" header: no hospital and no department filter.
                if (position == 0) {
                    clearSelectedHospital();
                    if (mFilterStateChangeListener != null) {
                        mFilterStateChangeListener.onFilterSelected(null);
                    }
                } else {
                    selectHospital(mHospitals.get(position - 1));
                }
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

    public void getHospitalsData() {
        ServiceTask.getHospitals(getActivity(), mCategory, mBrokerId, mStatus, new AsyncTaskListener<List<Hospital>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Hospital> bean) {
                mHospitals.clear();
                if (bean != null) {
                    mHospitals.addAll(bean);
                }
                // The hospital passed in the arguments starts selected.
                for (Hospital hospital : mHospitals) {
                    if (!TextUtils.isEmpty(mHospitalId) && mHospitalId.equals(hospital.getId())) {
                        selectHospital(hospital);
                    }
                }
                if (mHospitalAdapter != null) {
                    mHospitalAdapter.notifyDataSetChanged();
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

    private void selectHospital(Hospital hospital) {
        mSelectedHospital = hospital;
        if (mHospitalAdapter != null) {
            mHospitalAdapter.setSelectedItem(mHospitals.indexOf(hospital));
        }
        InfoTask.getDepartment(getActivity(), hospital.getId(), new AsyncTaskListener<List<Department>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Department> bean) {
                mDepartments.clear();
                if (bean != null) {
                    mDepartments.addAll(bean);
                }
                if (mDepartmentAdapter != null) {
                    mDepartmentAdapter.notifyDataSetChanged();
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

    public void clearSelectedHospital() {
        mSelectedHospital = null;
        mHospitalId = null;
        mDepartments.clear();
        if (mHospitalAdapter != null) {
            mHospitalAdapter.setSelectedItem(-1);
        }
        if (mDepartmentAdapter != null) {
            mDepartmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the selection and loads the hospitals again, e.g. after the city changed.
     */
    @Override
    public void refresh() {
        clearSelectedHospital();
        mHospitals.clear();
        if (mHospitalAdapter != null) {
            mHospitalAdapter.notifyDataSetChanged();
        }
        getHospitalsData();
    }
}
