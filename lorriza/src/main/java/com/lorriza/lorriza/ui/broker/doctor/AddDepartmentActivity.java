/*
 * Lets the user pick a department of a given hospital or type a new one, and returns hospitalId,
 * hospitalName, departmentId and departmentName to the caller with RESULT_OK. When a hospitalId
 * extra is present, the list is wrapped by a LoadingHelper. Departments are then fetched through
 * DoctorTask.getDepartment into mDepartments, which the ChoseDepartmentAdapter shares. Tapping a
 * row returns that department's id and name, while the add menu item returns the typed name with a
 * null departmentId. Without a hospitalId no list is loaded, and only typed entry works.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.ui.index.ChoseDepartmentAdapter;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(id = R.layout.add_department)
public class AddDepartmentActivity extends BaseTopBarActivity {
    @ViewMapping(id = R.id.list_view)
    private ListView mListView;

    @ViewMapping(id = R.id.input_department)
    private EditText mDepartmentEditText;

    private ChoseDepartmentAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so the list must be changed in place and never
     * reassigned.
     */
    private List<Department> mDepartments = new ArrayList<>();

    private String mHospitalId;
    private String mHospitalName;

    private LoadingHelper mLoadingHelper;

    public static Intent getStartIntent(Context context, String hospitalId, String hospitalName) {
        Intent intent = new Intent(context, AddDepartmentActivity.class);
        intent.putExtra("hospitalId", hospitalId);
        intent.putExtra("hospitalName", hospitalName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHospitalId = getIntent().getStringExtra("hospitalId");
        mHospitalName = getIntent().getStringExtra("hospitalName");
        ViewMappingUtil.mapView(this, this, 2);

        initTopbar();
        setupViewActions();

        // With an empty hospitalId, mLoadingHelper and mAdapter stay null and no department
        // request is made.
        if (!TextUtils.isEmpty(mHospitalId)) {
            initLoadingHelper();
            setListViewData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The onResume and onPause calls to MobclickAgent are paired for Umeng page statistics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.department));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_department_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_department) {
            // Whitespace-only input counts as empty, and the trimmed text is what gets returned.
            if (TextUtils.isEmpty(mDepartmentEditText.getText().toString().trim())) {
                ToastUtil.showToast(AddDepartmentActivity.this, R.string.add_doctor_input_department_null);
            } else {
                setResultOnFinish(mHospitalId, mHospitalName, null, mDepartmentEditText.getText().toString().trim());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The helper's retry click requests the same hospital's departments again.
                loadDepartments(mHospitalId);
            }
        });
        // The helper must be set up here, before setListViewData calls showLoadingView.
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mListView);
    }

    private void setListViewData() {
        mAdapter = new ChoseDepartmentAdapter(AddDepartmentActivity.this, mDepartments);
        mListView.setAdapter(mAdapter);

        mLoadingHelper.showLoadingView();
        loadDepartments(mHospitalId);
    }

    private void setupViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDepartments directly, the same list the adapter renders.
                final Department department = mDepartments.get(position);
                setResultOnFinish(mHospitalId, mHospitalName, department.getId(), department.getName());
            }
        });
    }

    /**
     * The parameters shadow the fields of the same name, and callers pass those fields in.
     * departmentId is null when the name was typed.
     */
    private void setResultOnFinish(String mHospitalId, String mHospitalName, String departmentId, String departmentName) {
        Intent intent = new Intent();
        intent.putExtra("hospitalId", mHospitalId);
        intent.putExtra("hospitalName", mHospitalName);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentName", departmentName);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadDepartments(String hosptialId) {
        // onStart and onFailure do nothing, and onFinish switches to the content view whatever the
        // outcome, so a failed load shows an empty list.
        new DoctorTask().getDepartment(this, hosptialId, new AsyncTaskListener<List<Department>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Department> bean) {
                // New departments are appended to the list rather than replacing it.
                mDepartments.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
            }

            @Override
            public void onFinish() {
                mLoadingHelper.showContentView();
            }
        });
    }
}
