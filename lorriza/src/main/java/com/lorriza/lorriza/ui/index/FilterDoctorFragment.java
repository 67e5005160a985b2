/*
 * Filters the doctor list by hospital and department on top of HDFilterFragment, which holds the
 * shared lists, adapters, selection and listener. setArguments reads the hospital to preselect and
 * a status; onCreateView builds the hospital list with its "all" header. getHospitalsData fetches
 * hospitals through ServiceTask and selects the preset one, while loadDepartments fetches
 * departments through InfoTask. refresh clears the selection and the list, then fetches again.
 */
package com.lorriza.lorriza.ui.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.service.FilterTaskListener;
import com.lorriza.lorriza.ui.service.HDFilterFragment;
import com.lorriza.lorriza.ui.service.HDHospitalFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hospital and department filter of the doctor list. The left list holds the hospitals under an
 * "all" header, the right list the departments of the selected hospital under an "all" row.
 */
public class FilterDoctorFragment extends HDFilterFragment {

    /**
     * Id of the hospital to preselect. Clearing the selection nulls it, so a later reload
     * preselects nothing.
     */
    private String mHospitalId;
    /**
     * Passed to ServiceTask.getHospitals along with the category and broker to narrow the
     * hospitals fetched.
     */
    private String mStatus;

    public FilterDoctorFragment() {
        // Created here so onCreateView and getHospitalsData can use the list before any fetch has
        // finished.
        mHospitals = new ArrayList<>();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The Bundle is read directly, so callers must pass a non-null one.
        mHospitalId = args.getString("argument_hosId");
        mStatus = args.getString("argument_status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_doctor, container, false);
        initLists(view);

        View allHospital = inflater.inflate(R.layout.filter_hd_hospital_item, mHospitalListView, false);
        ((TextView) allHospital.findViewById(R.id.hospital)).setText(R.string.all);
        mHospitalListView.addHeaderView(allHospital);

        mHospitalAdapter = new HDHospitalFilterAdapter(getActivity(), mHospitals);
        // indexOf gives -1 when nothing is selected or the hospital is not in the list, the same
        // value clearSelectedHospital sets for no selection.
        mHospitalAdapter.setSelectedItem(mHospitals.indexOf(mSelectedHospital));
        mHospitalListView.setAdapter(mHospitalAdapter);

        mHospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all" header: no hospital and no department filter.
                if (position == 0) {
                    clearSelectedHospital();
                    if (mFilterStateChangeListener != null) {
                        // Passes null as the selected filter, after the selection has been
                        // cleared.
                        mFilterStateChangeListener.onFilterSelected(null);
                    }
                } else {
                    // Click positions count the header, so position 1 is mHospitals index 0.
                    selectHospital(mHospitals.get(position - 1));
                }
            }
        });
        return view;
    }

    public void getHospitalsData() {
        ServiceTask.getHospitals(getActivity(), mCategory, mBrokerId, mStatus, new FilterTaskListener<List<Hospital>>(this) {
            @Override
            public void onSuccess(List<Hospital> bean) {
                // Cleared and refilled in place, not reassigned, keeping the list object that
                // onCreateView handed to the adapter. A null response leaves the list empty.
                mHospitals.clear();
                if (bean != null) {
                    mHospitals.addAll(bean);
                }
                // The hospital passed in the arguments starts selected.
                for (Hospital hospital : mHospitals) {
                    // An empty or null id matches nothing, so no hospital is preselected.
                    if (!TextUtils.isEmpty(mHospitalId) && mHospitalId.equals(hospital.getId())) {
                        selectHospital(hospital);
                    }
                }
                // The adapter exists only after onCreateView, so a response that arrives earlier
                // just fills the list.
                if (mHospitalAdapter != null) {
                    mHospitalAdapter.notifyDataSetChanged();
                }
                if (mFilterStateChangeListener != null) {
                    mFilterStateChangeListener.onDataLoaded();
                }
            }
        });
    }

    @Override
    protected void loadDepartments(String hospitalId, AsyncTaskListener<List<Department>> listener) {
        // Uses the same InfoTask call as the department screen and hands its result straight to
        // the given listener.
        InfoTask.getDepartment(getActivity(), hospitalId, listener);
    }

    public void clearSelectedHospital() {
        mSelectedHospital = null;
        // Nulling the id keeps a later getHospitalsData from selecting the old hospital again.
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
        // The selection is cleared before the list is emptied and fetched again, so the old
        // hospital id cannot be preselected in the new data.
        clearSelectedHospital();
        mHospitals.clear();
        if (mHospitalAdapter != null) {
            mHospitalAdapter.notifyDataSetChanged();
        }
        getHospitalsData();
    }
}
