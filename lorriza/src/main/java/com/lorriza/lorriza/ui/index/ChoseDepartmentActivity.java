/*
 * Lists the departments of the hospital whose id arrives in the "hospitalId" extra, fetched
 * through InfoTask.getDepartment into a list the adapter shares. onCreate maps the views and then
 * sets up the toolbar, the loading helper, the listeners and the data, in that order. The helper
 * must exist before initViewData shows its loading view and starts the request. Tapping a row
 * saves the department's id and name in shared preferences and opens SelectDoctorListActivity in
 * department mode. A failed load shows the helper's retry view, whose click listener runs the same
 * request again.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(id = R.layout.chose_department)
public class ChoseDepartmentActivity extends BaseTopBarActivity {

	@ViewMapping(id = R.id.list_view)
	private ListView mListView;

	/**
	 * This list belongs to the activity and is handed to the adapter as the same object, so items
	 * added in onSuccess appear after notifyDataSetChanged.
	 */
	private List<Department> mDepartments = new ArrayList<>();
	private ChoseDepartmentAdapter mAdapter;
	private String mHospitalId;
	private LoadingHelper mLoadingHelper;

	/**
	 * The extra key must match the one read back in onCreate.
	 */
	public static Intent getStartIntent(Context context, String hosptailId) {
		Intent intent = new Intent(context, ChoseDepartmentActivity.class);
		intent.putExtra("hospitalId", hosptailId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHospitalId = getIntent().getStringExtra("hospitalId");
		// View mapping must run before anything uses mListView, which gets its value from the
		// @ViewMapping annotation.
		ViewMappingUtil.mapView(this, this, 2);
		initTopbar();
		initLoadingHelper();
		setupViewActions();
		initViewData();
	}

	@Override
	protected void initTopbar() {
		mToolbar.setTitle(getString(R.string.chosedep_title));
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void initLoadingHelper() {
		mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with the same hospital id that was read from the intent.
				loadDepartments(mHospitalId);
			}
		});
		mLoadingHelper.onCreateView(LayoutInflater.from(this), mListView);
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is used directly as an index because no header views are added to
				// this ListView.
				Department department = mDepartments.get(position);
				// The id and the name are both saved before the doctor list opens, so the stored
				// department matches the one passed in the intent.
				SharedPreferencesManager.getInstance(ChoseDepartmentActivity.this).setDepartmentId(
						department.getId());
				SharedPreferencesManager.getInstance(ChoseDepartmentActivity.this).setDepartmentName(
                        department.getName());
				startActivity(SelectDoctorListActivity.getStartIntent(ChoseDepartmentActivity.this,
                        SelectDoctorListActivity.MODE_DEPARTMENT, department.getId()));
			}
		});
	}

	private void initViewData() {
		mAdapter = new ChoseDepartmentAdapter(this, mDepartments);
		mListView.setAdapter(mAdapter);
		mLoadingHelper.showLoadingView();
		loadDepartments(mHospitalId);
	}

	private void loadDepartments(String hosptialId) {
		InfoTask.getDepartment(this, hosptialId,
				new AsyncTaskListener<List<Department>>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(List<Department> bean) {
						mLoadingHelper.showContentView();
						// Appends without clearing, so each successful response adds its
						// departments after any rows already shown.
						mDepartments.addAll(bean);
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(FailureBean bean) {
						// The failure code goes to the retry view, and the message is also shown
						// as a toast.
						mLoadingHelper.showRetryView(ChoseDepartmentActivity.this, bean.getCode());
						ToastUtil.showToast(ChoseDepartmentActivity.this,
								bean.getMsg());
					}

					@Override
					public void onFinish() {

					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics resume and pause calls are paired in onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
}
