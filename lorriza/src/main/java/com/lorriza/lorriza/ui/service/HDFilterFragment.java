/*
 * Two-pane filter driven by refresh, which loads hospitals through ServiceTask.getHospitals using
 * the category and broker id read in setArguments. Each arriving hospital list rebuilds the
 * hospital adapter, empties the departments and selects the first hospital. That selection loads
 * departments through loadDepartments into the shared mDepartments list. A department click packs
 * the selected hospital and the clicked adapter item into an HDFilterResult for the listener. The
 * load can finish before or after the view exists, so onCreateView applies hospitals that are
 * already loaded, and onSuccess applies them only once the list view is set.
 */
package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.HDFilterResult;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.task.ServiceTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Hospital and department filter of a standard service list ("argument_category", "argument_brokerId").
 * The left list holds the service's hospitals, the right one the selected hospital's departments
 * under an "all" row; picking a department reports an HDFilterResult.
 */
public class HDFilterFragment extends BaseFilterFragment {

    protected int mCategory;
    protected String mBrokerId;
    protected List<Hospital> mHospitals;
    /**
     * This list is cleared and refilled in place rather than reassigned, because the department
     * adapter was built over this instance.
     */
    protected List<Department> mDepartments = new ArrayList<>();
    protected HDHospitalFilterAdapter mHospitalAdapter;
    protected HDDepartmentFilterAdapter mDepartmentAdapter;
    protected ListView mHospitalListView;
    protected Hospital mSelectedHospital;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Read here, so refresh depends on setArguments having run. Missing keys give 0 and null.
        mCategory = args.getInt("argument_category");
        mBrokerId = args.getString("argument_brokerId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_hd, container, false);
        initLists(view);
        // Hospitals may have arrived from an earlier refresh before any view existed, so they are
        // applied now.
        if (mHospitals != null) {
            setHospitalAdapter();
        }
        mHospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks can only happen once an adapter over mHospitals is set, so mHospitals is
                // non-null here.
                selectHospital(mHospitals.get(position));
            }
        });
        return view;
    }

    /**
     * Finds the hospital list and sets up the department list, whose picks report an HDFilterResult.
     */
    protected void initLists(View view) {
        mHospitalListView = (ListView) view.findViewById(R.id.hospital_list);
        ListView departmentListView = (ListView) view.findViewById(R.id.department_list);
        mDepartmentAdapter = new HDDepartmentFilterAdapter(getActivity(), mDepartments);
        departmentListView.setAdapter(mDepartmentAdapter);
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HDFilterResult result = new HDFilterResult();
                result.hospital = mSelectedHospital;
                // The adapter's item is used rather than mDepartments.get(position), so whatever
                // the adapter puts at that row is what gets reported.
                result.department = (Department) mDepartmentAdapter.getItem(position);
                if (mFilterStateChangeListener != null) {
                    mFilterStateChangeListener.onFilterSelected(result);
                }
            }
        });
    }

    public List<Hospital> getHospitals() {
        return mHospitals;
    }

    @Override
    public void refresh() {
        if (mFilterStateChangeListener != null) {
            mFilterStateChangeListener.onRefresh();
        }
        // Failure toasts are tied to this fragment. If the view does not exist yet, the result is
        // kept in mHospitals for onCreateView.
        ServiceTask.getHospitals(getActivity(), mCategory, mBrokerId, new FilterTaskListener<List<Hospital>>(this) {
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
        });
    }

    /**
     * The adapter is built before selecting, so selectHospital can mark row 0 on it. Departments
     * are emptied first so the previous hospital's list does not linger while the new one loads.
     * An empty or null list selects no new hospital.
     */
    private void setHospitalAdapter() {
        mHospitalAdapter = new HDHospitalFilterAdapter(getActivity(), mHospitals);
        mHospitalListView.setAdapter(mHospitalAdapter);
        mDepartments.clear();
        mDepartmentAdapter.notifyDataSetChanged();
        if (mHospitals != null && mHospitals.size() > 0) {
            selectHospital(mHospitals.get(0));
        }
    }

    /**
     * Marks hospital as selected and loads its departments into the right list.
     */
    protected void selectHospital(final Hospital hospital) {
        mSelectedHospital = hospital;
        if (mHospitalAdapter != null) {
            // indexOf compares with equals, so a hospital missing from mHospitals gives -1.
            mHospitalAdapter.setSelectedItem(mHospitals.indexOf(hospital));
        }
        loadDepartments(hospital.getId(), new FilterTaskListener<List<Department>>(this) {
            @Override
            public void onSuccess(List<Department> bean) {
                // Compares references to drop stale replies. For example, if the user clicks
                // hospital A and then B, A's late response is ignored.
                if (hospital != mSelectedHospital) {
                    return;
                }
                mDepartments.clear();
                if (bean != null) {
                    mDepartments.addAll(bean);
                }
                if (mDepartmentAdapter != null) {
                    mDepartmentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Overridable hook. By default it requests the hospital's service departments from InfoTask.
     */
    protected void loadDepartments(String hospitalId, AsyncTaskListener<List<Department>> listener) {
        InfoTask.getServicesDepartment(getActivity(), hospitalId, listener);
    }
}
