/*
 * Shows a paged list of doctors for one department or disease, fetched 20 at a time through
 * DoctorTask using the province and area stored in SharedPreferencesManager plus the mode and
 * department id read from the launch Intent. onCreate reads the extras, sets up the toolbar and
 * LoadingHelper, wires the listeners, then shows the loading view and requests page 0. Pull-down
 * and the retry button reset mPageNum to 0 and pull-up increments it. Each successful response
 * goes through updateListViewData, which replaces or appends to the list the adapter shares.
 * Tapping a row opens DoctorServiceActivity for that doctor.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.ui.appointment.DoctorServiceActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

@ViewMapping(id = R.layout.select_docotor_list)
public class SelectDoctorListActivity extends BaseTopBarActivity {

    /**
     * Values for the "mode" extra, passed unchanged to DoctorTask.getDoctorList; MODE_DEPARTMENT
     * is also the fallback in initData when the extra is absent.
     */
    public static final int MODE_DEPARTMENT = 0;
    public static final int MODE_ZLY_DEPARTMENT = 1;
    public static final int MODE_DISEASE = 2;

    @ViewMapping(id = R.id.list_view)
    private PullToRefreshListView mPullRefreshListView;

    private int mMode;
    private String mDepartmentId;
    /**
     * Zero-based index of the page being requested; 0 means the result replaces the list, anything
     * higher means it is appended.
     */
    private int mPageNum;
    private LoadingHelper mLoadingHelper;
    /**
     * Null until the first non-null page arrives, then the same object the adapter holds, so later
     * pages are merged into it in place.
     */
    private List<Doctor> mDoctorList;
    private SelectDoctorListAdapter mListAdapter;
    private DoctorTask mDoctorTask = new DoctorTask();

    /**
     * The "mode" and "departmentId" keys written here must match the ones initData reads back.
     */
    public static Intent getStartIntent(Context context, int mode, String departmentId) {
        Intent intent = new Intent(context, SelectDoctorListActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("departmentId", departmentId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the init methods below, which all use the @ViewMapping-annotated list
        // view.
        ViewMappingUtil.mapView(this, this, 2);

        // initData has to come before loadDoctorList, which sends mMode and mDepartmentId with the
        // request.
        initData();
        initTopbar();
        initLoadingHelper();
        setViewActions();

        mLoadingHelper.showLoadingView();
        loadDoctorList();
    }

    private void initData() {
        mMode = getIntent().getIntExtra("mode", MODE_DEPARTMENT);
        mDepartmentId = getIntent().getStringExtra("departmentId");
    }

    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.select_doctor_list));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts over from the first page so the result replaces whatever was shown.
                mPageNum = 0;
                loadDoctorList();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mPullRefreshListView);
    }

    private void setViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh list adds header views before the data rows
                position = position - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
                // Negative positions are header rows and are ignored; for example, with one
                // header, tapping the first doctor gives 1 - 1 = 0.
                if (position >= 0) {
                    startActivity(DoctorServiceActivity.getStartIntent(SelectDoctorListActivity.this, mDoctorList.get(position).getDoctorId(),
                            mDoctorList.get(position).getDepartmentId()));
                }
            }

        });

        // Pull-down reloads page 0 and pull-up asks for the next page; if that request fails while
        // rows are shown, onFailure steps mPageNum back so the same page is asked for again.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 0;
                loadDoctorList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum++;
                loadDoctorList();
            }
        });
    }

    /**
     * The first non-null result always becomes the adapter's list, whatever isAdd says. After
     * that, isAdd appends, and otherwise the list is cleared, refilled and scrolled to the top. A
     * null result changes nothing.
     */
    private void updateListViewData(List<Doctor> returnDoctorList, boolean isAdd) {
        if (returnDoctorList != null) {
            if (mListAdapter == null) {
                mDoctorList = returnDoctorList;
                mListAdapter = new SelectDoctorListAdapter(this, mDoctorList);
                mPullRefreshListView.getRefreshableView().setAdapter(mListAdapter);
            } else {
                if (isAdd) {
                    mDoctorList.addAll(returnDoctorList);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    mDoctorList.clear();
                    mDoctorList.addAll(returnDoctorList);
                    mListAdapter.notifyDataSetChanged();
                    mPullRefreshListView.getRefreshableView().setSelection(0);
                }
            }
        }
    }

    private void loadDoctorList() {
        // A fresh load turns pull-up back on, because an earlier short page may have restricted
        // the list to PULL_FROM_START.
        if (mPageNum == 0) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // The literal 20 is the page size and must agree with the short-page test in onSuccess.
        mDoctorTask.getDoctorList(this, SharedPreferencesManager.getInstance(this).getProvinceId(), SharedPreferencesManager.getInstance(this).getAreaId(), mMode, mDepartmentId, mPageNum, 20, new AsyncTaskListener<List<Doctor>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Doctor> bean) {
                // Any page other than 0 is appended; page 0 replaces the list.
                updateListViewData(bean, mPageNum != 0);

                // The empty state is judged on the accumulated list, not on the page just
                // received.
                if (mDoctorList != null && mDoctorList.size() != 0) {
                    mLoadingHelper.showContentView();
                } else {
                    mLoadingHelper.showRetryView(getString(R.string.select_doctor_null_data), false);
                }

                // a short page means there is nothing more to load
                if (bean == null || bean.size() == 0 || bean.size() < 20) {
                    // For example, a page of 12 doctors is under 20, so pull-up stays off until
                    // the next page-0 load restores Mode.BOTH.
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // With rows already shown, a failure only toasts and undoes a pull-up's increment;
                // with nothing shown, the retry view takes over instead.
                if (mDoctorList != null && mDoctorList.size() != 0) {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    ToastUtil.showToast(SelectDoctorListActivity.this, bean.getMsg());
                } else {
                    mLoadingHelper.showRetryView(SelectDoctorListActivity.this, bean.getCode());
                }
            }

            @Override
            public void onFinish() {
                // Ends the pull animation after both success and failure.
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause report this screen's resume and pause to Umeng analytics as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
