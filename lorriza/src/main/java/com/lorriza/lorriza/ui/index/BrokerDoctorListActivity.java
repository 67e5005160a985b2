/*
 * Shows the doctors tied to one broker for a given service title and category, loaded 20 at a time
 * through BrokerTask.getBrokerDoctors, and opens DoctorServiceActivity for a tapped doctor.
 * onCreate reads the extras written by getStartIntent, sets up the views and starts the first
 * load. Pull-down and the retry view reload from page 0, and pull-up loads the next page.
 * loadDoctorList's callbacks feed updateListViewData, which owns the backing list and adapter, and
 * switch between the content, empty and retry views.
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
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.BrokerTask;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.ui.appointment.DoctorServiceActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

@ViewMapping(id = R.layout.select_docotor_list)
public class BrokerDoctorListActivity extends BaseTopBarActivity {
    @ViewMapping(id = R.id.list_view)
    private PullToRefreshListView mPullRefreshListView;
    private SelectDoctorListAdapter mListAdapter;
    private BrokerTask mDoctorTask;
    /**
     * Null until the first successful load; from then on it is the very list returned by that
     * reply, reused for every later page.
     */
    private List<Doctor> mDoctorList;
    private int mPageNum;
    private String mBrokerId;
    private String mBrokerName;
    private String mServiceTitle;
    /**
     * Passed unchanged to the request and to DoctorServiceActivity; it defaults to
     * ServiceTask.TYPE_SERVICE when the extra is absent.
     */
    private int mCategory;
    private LoadingHelper mLoadingHelper;


    public static Intent getStartIntent(Context context, String brokerId, String brokerName, String serviceTitle, int category) {
        Intent intent = new Intent(context, BrokerDoctorListActivity.class);
        intent.putExtra("brokerId", brokerId);
        intent.putExtra("brokerName", brokerName);
        intent.putExtra("service_title", serviceTitle);
        intent.putExtra("category", category);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDoctorTask = new BrokerTask();
        ViewMappingUtil.mapView(this, this, 2);
        mBrokerId = getIntent().getStringExtra("brokerId");
        mBrokerName = getIntent().getStringExtra("brokerName");
        mServiceTitle = getIntent().getStringExtra("service_title");
        mCategory = getIntent().getIntExtra("category", ServiceTask.TYPE_SERVICE);
        initTopbar();
        initLoadingHelper();
        setViewActions();
        // The loading view stays until onSuccess or onFailure replaces it.
        mLoadingHelper.showLoadingView();
        loadDoctorList();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initTopbar() {
        // The brokerdoc_title string is a format pattern that receives the broker name.
        mToolbar.setTitle(String.format(getString(R.string.brokerdoc_title), mBrokerName));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Header views take the first positions, so their count is subtracted to index
                // mDoctorList.
                int startPosition = position - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();

                if (startPosition >= 0) {
                    // Passes the doctor's id and department id together with the broker and
                    // category this list was opened with.
                    startActivity(DoctorServiceActivity.getStartIntent(BrokerDoctorListActivity.this, mDoctorList.get(startPosition).getId(), mDoctorList.get(startPosition).getDepartmentId(), mBrokerId, mCategory));
                }
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 0;
                loadDoctorList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page; if the load fails while rows are shown, onFailure steps
                // mPageNum back.
                mPageNum++;
                loadDoctorList();
            }
        });
    }

    /**
     * A null list is ignored. The first non-null list is adopted as mDoctorList and bound to a new
     * adapter. After that, isAdd appends, while a refresh clears, refills and scrolls back to the
     * top.
     */
    private void updateListViewData(List<Doctor> doctorList, boolean isAdd) {
        if (doctorList != null) {
            if (mListAdapter == null) {
                // Assigned by reference, so later addAll and clear calls change the reply's own
                // list object.
                mDoctorList = doctorList;
                mListAdapter = new SelectDoctorListAdapter(this, mDoctorList);
                mPullRefreshListView.getRefreshableView().setAdapter(mListAdapter);
            } else {
                if (isAdd) {
                    mDoctorList.addAll(doctorList);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    mDoctorList.clear();
                    mDoctorList.addAll(doctorList);
                    mListAdapter.notifyDataSetChanged();
                    mPullRefreshListView.getRefreshableView().setSelection(0);
                }
            }
        }
    }

    private void loadDoctorList() {
        // Page 0 turns pull-up back on in case a short page had turned it off.
        if (mPageNum == 0) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mDoctorTask.getBrokerDoctors(this, mBrokerId, mServiceTitle, mCategory, mPageNum, 20, new AsyncTaskListener<List<Doctor>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Doctor> bean) {
                // Appends unless this is page 0, judged by mPageNum at the moment the reply
                // arrives.
                updateListViewData(bean, mPageNum != 0);
                // An empty result shows the no-data retry view instead of a blank list.
                if (mDoctorList != null && mDoctorList.size() != 0) {
                    mLoadingHelper.showContentView();
                } else {
                    mLoadingHelper.showRetryView(getString(R.string.select_doctor_null_data), false);
                }
                // Fewer than 20 items means there is no further page; for example, a page-0 reply
                // of 12 leaves only pull-down enabled.
                if (bean == null || bean.size() == 0 || bean.size() < 20) {
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // With rows already shown, mPageNum is stepped back if above 0 and only a toast
                // with the message appears; with no rows, the retry view shows the error code.
                if (mDoctorList != null && mDoctorList.size() != 0) {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                    ToastUtil.showToast(BrokerDoctorListActivity.this, bean.getMsg());
                } else {
                    mLoadingHelper.showRetryView(BrokerDoctorListActivity.this, bean.getCode());
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull indicator after both success and failure.
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }
}
