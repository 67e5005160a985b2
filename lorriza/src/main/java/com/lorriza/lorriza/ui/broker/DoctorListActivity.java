/*
 * Loads one department's doctors page by page into the list built by the base class, choosing the
 * adapter and the server call from the "FromWhere" extra. With "doctorappointment" it uses the
 * doctor appointment adapter and queries by the service category; any other value, including none,
 * uses the department doctor adapter and queries by the service id. setIsChanged lets outside code
 * flag a change, and finish turns that flag into the result.
 */
package com.lorriza.lorriza.ui.broker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.BrokerDoctor;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.broker.service.DoctorAppointmentListAdapter;

import java.util.List;

/**
 * Doctors of one hospital department for a service; the row adapters add or remove them. Once a
 * doctor was changed, closing the screen answers RESULT_OK.
 */
public class DoctorListActivity extends ListViewActivity<BrokerDoctor, List<BrokerDoctor>> {

    private ServiceBean mServiceBean;
    private String mHospitalId;
    private String mDepartmentId;
    private String mFromWhere;
    private boolean mIsChanged;

    public static Intent getStartIntent(Context context, ServiceBean serviceBean, String hospitalId, String hospitalName,
                                        String departmentId, String departmentName, String fromWhere) {
        Intent intent = new Intent(context, DoctorListActivity.class);
        intent.putExtra("service", serviceBean);
        intent.putExtra("hospitalId", hospitalId);
        intent.putExtra("hospitalName", hospitalName);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentName", departmentName);
        // These keys, including the capitalized "FromWhere", must match the ones read in onCreate.
        intent.putExtra("FromWhere", fromWhere);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceBean = (ServiceBean) getIntent().getSerializableExtra("service");
        mHospitalId = getIntent().getStringExtra("hospitalId");
        mDepartmentId = getIntent().getStringExtra("departmentId");
        // initAdapter and loadDataFromNet both test this value, so the adapter and the query
        // always belong to the same mode for the life of the screen.
        mFromWhere = getIntent().getStringExtra("FromWhere");
        setContentView(R.layout.common_list);
        // Plain string joining, so a missing name shows as the word null in the title.
        setTitleText(getIntent().getStringExtra("hospitalName") + " " + getIntent().getStringExtra("departmentName"));
    }

    /**
     * Public so code outside the activity can mark that a doctor was added or removed; only this
     * setter changes the flag.
     */
    public void setIsChanged(boolean isChanged) {
        mIsChanged = isChanged;
    }

    @Override
    protected void initAdapter() {
        if ("doctorappointment".equals(mFromWhere)) {
            mAdapter = new DoctorAppointmentListAdapter(this, mServiceBean, mHospitalId, mDepartmentId, mList);
        } else {
            mAdapter = new DoctorListAdapter(this, mServiceBean, mHospitalId, mDepartmentId, mList);
        }
    }

    @Override
    protected void loadDataFromNet() {
        if ("doctorappointment".equals(mFromWhere)) {
            ServiceTask.getDoctorAppointment(this, String.valueOf(mServiceBean.getCategory()), mDepartmentId, "",
                    mCurrentPage, COUNT_PER_PAGE, mListener);
        } else {
            ServiceTask.getDepartmentDoctors(this, mServiceBean.getId(), mDepartmentId, "", mCurrentPage, COUNT_PER_PAGE, mListener);
        }
    }

    @Override
    public void finish() {
        // Without a change the result stays at the default cancel, and ChoseDepartmentActivity,
        // which closes only on OK, stays open for another pick.
        if (mIsChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
