/*
 * Lists the diseases of the department passed in the "departmentId" extra, under a toolbar titled
 * from the "title" extra. Tapping a disease opens the doctor list in MODE_DISEASE for that
 * disease's id. getStartIntent writes both extras under the keys onCreate reads. During loading, a
 * progress dialog is shown from onStart until onFinish, and touches outside it do not cancel it.
 */
package com.lorriza.lorriza.ui.index;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Disease;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(id = R.layout.disease)
public class DiseaseActivity extends BaseTopBarActivity {

    @ViewMapping(id = R.id.list_view)
    private ListView mListView;

    private List<Disease> mDiseases = new ArrayList<>();
    private DiseaseAdapter mAdapter;
    private String mDepartmentId;
    private String mTitle;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static Intent getStartIntent(Context context, String title, String departmentId) {
        Intent intent = new Intent(context, DiseaseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("departmentId", departmentId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewMappingUtil.mapView(this, this, 2);
        // The extras are read before initTopbar, which uses mTitle as the toolbar title.
        mTitle = getIntent().getStringExtra("title");
        mDepartmentId = getIntent().getStringExtra("departmentId");

        initTopbar();
        initViewData();
        setupViewActions();
    }

    protected void initTopbar() {
        mToolbar.setTitle(mTitle);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViewData() {

        mAdapter = new DiseaseAdapter(this, mDiseases);

        mListView.setAdapter(mAdapter);
        getDiseases(mDepartmentId);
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
                // The list adds no header views, so a click position maps directly to an index in
                // mDiseases.
                Disease disease = mDiseases.get(position);
                DiseaseActivity.this.startActivity(SelectDoctorListActivity.getStartIntent(DiseaseActivity.this, SelectDoctorListActivity.MODE_DISEASE, disease.getId()));
            }
        });
    }

    private void getDiseases(String departmentId) {
        // A new dialog and task are created for each request, and only the callbacks below
        // reference them.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        DoctorTask doctorTask = new DoctorTask();
        doctorTask.getDisease(this, departmentId, new AsyncTaskListener<List<Disease>>() {

            @Override
            public void onStart() {
                progressDialog.show();
                // This only turns off cancelling by outside touches; the dialog's default back-key
                // cancel still applies.
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(List<Disease> bean) {
                // The list is replaced, so repeated loads do not duplicate rows.
                mDiseases.clear();
                mDiseases.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the list keeps its previous content, which is empty on the first
                // load, and the message is shown as a toast.
                ToastUtil.showToast(DiseaseActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                // The isShowing check skips dismiss when the dialog has already closed, for
                // example after a back-key cancel.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
