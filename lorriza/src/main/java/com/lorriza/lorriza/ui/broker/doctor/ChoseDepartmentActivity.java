/*
 * Shows the departments of one hospital so the user can pick one and continue to the doctor list.
 * The hospital, service and origin arrive as intent extras. A loading helper wraps the list while
 * departments are fetched and offers a retry on failure, and a footer shows tips and a phone
 * number. Choosing a department starts the doctor list for a result, and an OK result from it is
 * passed back as this screen closes.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.broker.DoctorListActivity;
import com.lorriza.lorriza.ui.index.ChoseDepartmentAdapter;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoseDepartmentActivity extends BaseTopActivity {

    @Bind(R.id.list_view) ListView mListView;
    private ChoseDepartmentAdapter mAdapter;
    private List<Department> mDepartments = new ArrayList<>();

    private LoadingHelper mLoadingHelper;
    private String mHospitalId;
    private String mHospitalName;

    private View mBottomFooterView;

    private ServiceBean mServiceBean;

    private String fromWhere;

    /**
     * The extra keys written here are the ones onCreate reads back. fromwhere is carried through
     * to the doctor list unchanged.
     */
    public static Intent getStartIntent(Context context, ServiceBean mServiceBean, String hospitalId, String hospitalName, String fromwhere) {
        Intent intent = new Intent(context, ChoseDepartmentActivity.class);
        intent.putExtra("service", mServiceBean);
        intent.putExtra("hospitalId", hospitalId);
        intent.putExtra("hospitalName", hospitalName);
        intent.putExtra("FromWhere", fromwhere);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_department_broker);
        setTitleText(R.string.chosedep_title);

        mServiceBean = (ServiceBean) getIntent().getSerializableExtra("service");
        mHospitalId = getIntent().getStringExtra("hospitalId");
        mHospitalName = getIntent().getStringExtra("hospitalName");

        fromWhere = getIntent().getStringExtra("FromWhere");

        // The loading helper must exist before initViewData calls showLoadingView. The footer is
        // added before the adapter is set because older ListView versions reject footers added
        // after setAdapter.
        initLoadingHelper();
        addListFooterView();
        initViewData();
    }

    private void initLoadingHelper() {
        // Retry reloads using the same hospital id read from the intent.
        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                loadDepartments(mHospitalId);
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mListView);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer is added as not selectable, so clicks arrive only for positions inside
        // mDepartments.
        Department department = mDepartments.get(position);
        // REQUEST_CODE_ADD_DOCTOR is not checked in onActivityResult, so any OK result closes
        // this screen.
        startActivityForResult(DoctorListActivity.getStartIntent(this, mServiceBean, mHospitalId, mHospitalName, department.getId(), department.getName(), fromWhere), AppConstants.REQUEST_CODE_ADD_DOCTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The data returned by the doctor list is forwarded unchanged as this screen's result,
            // so the caller receives whatever that screen returned.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 加载Departments
     */
    private void initViewData(){
        mAdapter = new ChoseDepartmentAdapter(this, mDepartments);
        mListView.setAdapter(mAdapter);

        mLoadingHelper.showLoadingView();
        loadDepartments(mHospitalId);
    }


    private void loadDepartments(String hospitalId) {
        new DoctorTask().getDepartment(this, hospitalId, new AsyncTaskListener<List<Department>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Department> bean) {
                mLoadingHelper.showContentView();
                // Departments are appended to the same list the adapter reads, then the adapter is
                // told to redraw.
                mDepartments.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the retry view replaces the list and the server message is toasted.
                // Tapping retry calls loadDepartments again.
                mLoadingHelper.showRetryView();
                ToastUtil.showToast(ChoseDepartmentActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 添加ListView Footer
     */
    private void addListFooterView() {
        // The null check means repeated calls add the footer only once.
        if (mBottomFooterView == null) {
            mBottomFooterView = LayoutInflater.from(this).inflate(
                    R.layout.list_footer_view, null);
            TextView addTipsTextView = (TextView) mBottomFooterView.findViewById(R.id.add_tips);
            Button addDoctorBtn = (Button) mBottomFooterView.findViewById(R.id.add_doctor);

            addTipsTextView.setText(R.string.chosedep_add_tips);

            // The footer button's label is the phone number stored in shared preferences.
            addDoctorBtn.setText(SharedPreferencesManager.getInstance(this).getZlyPhoneNum());

            // Passing false for isSelectable keeps the footer out of item clicks.
            mListView.addFooterView(mBottomFooterView, null, false);
        }
    }

    /**
     * Detaches the footer and clears the field, so addListFooterView would build and add a new
     * one.
     */
    private void removeListFooterView() {
        if (mBottomFooterView != null) {
            mListView.removeFooterView(mBottomFooterView);
            mBottomFooterView = null;
        }
    }
}
