/*
 * Lets the user pick a hospital from a paged, searchable list, filtered by the province and area
 * ids stored in SharedPreferencesManager; the choice is saved and the department screen opens. A
 * text change, a pull-down or a retry tap resets mPageNum to 0, and a pull-up advances it; each of
 * these then calls getHospital, which requests 20 items for the captured page. The callback
 * replaces or extends mHospitals, the list the adapter reads. mPageNum is the shared cursor:
 * callbacks compare against it to drop stale later pages, and on failure they step it back. A page
 * shorter than 20 turns off pull-up until the next page-0 request turns it back on.
 */
package com.lorriza.lorriza.ui.index;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Hospital;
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

@ViewMapping(id = R.layout.chose_hospital)
public class ChoseHospitalActivity extends BaseTopBarActivity {

    public static int MODE_GPS = 1;

    @ViewMapping(id = R.id.list_view)
    private PullToRefreshListView mPullRefreshListView;

    /**
     * Zero-based index of the most recently requested page, kept across requests so the response
     * callbacks can compare against it.
     */
    private int mPageNum;

    @ViewMapping(id = R.id.search_edittext)
    private EditText mSearchEditText;

    private BDLocation mLocation;
    private LoadingHelper mLoadingHelper;

    /**
     * The same instance is handed to the adapter, so clear/addAll here show up in the list after
     * notifyDataSetChanged; item clicks index into it directly.
     */
    private List<Hospital> mHospitals = new ArrayList<>();

    private ChoseHospitalAdapter mAdapter;

    private int mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMode = getIntent().getIntExtra("mode", 0);
        ViewMappingUtil.mapView(this, this, 2);
        initTopbar();
        // Created after view mapping because it wraps mPullRefreshListView, and before
        // initViewData, which calls showLoadingView on it.
        initLoadingHelper();
        setupViewActions();
        initViewData();
    }

    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.chosehos_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the first page with whatever search text is currently typed.
                mPageNum = 0;
                getHospital(mSearchEditText.getText().toString().trim());
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mPullRefreshListView);
    }

    private void setupViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 医院列表下拉刷新控件
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 0;
                getHospital(mSearchEditText.getText().toString().trim());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; if the request fails, onFailure steps
                // it back. For example, at page 2 a pull-up asks for page 3, and a failure returns
                // the cursor to 2, so the next pull-up asks for 3 again.
                mPageNum++;
                getHospital(mSearchEditText.getText().toString().trim());
            }

        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit sends its own page-0 request with the trimmed text, so the list
                // follows the search box as it changes.
                mPageNum = 0;
                getHospital(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 医院列表item点击事件
        mPullRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pull-to-refresh list counts its header views in position, so they are
                // subtracted to get an index into mHospitals; with one header, position 1 maps to
                // index 0, and a tap on the header gives a negative index and is ignored.
                int index = position - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                Hospital clickHospital = mHospitals.get(index);
                SharedPreferencesManager.getInstance(ChoseHospitalActivity.this).setHospitalId(clickHospital.getId());
                SharedPreferencesManager.getInstance(ChoseHospitalActivity.this).setHospitalName(clickHospital.getName());
                // The stored department is cleared so a department chosen under a previously
                // selected hospital is not kept with the new one.
                SharedPreferencesManager.getInstance(ChoseHospitalActivity.this).setDepartmentId("");
                SharedPreferencesManager.getInstance(ChoseHospitalActivity.this).setDepartmentName("");
                ChoseHospitalActivity.this.startActivity(ChoseDepartmentActivity.getStartIntent(ChoseHospitalActivity.this, clickHospital.getId()));
                collapseSoftInputMethod();
            }
        });
    }

    private void initViewData() {
        // The adapter shares mHospitals by reference.
        mAdapter = new ChoseHospitalAdapter(this, mHospitals);
        mPullRefreshListView.setAdapter(mAdapter);
        mLoadingHelper.showLoadingView();
        // The first load uses an empty search, and mPageNum is still 0 at this point.
        getHospital("");
    }

    protected void getHospital(final String name) {
        // A new first page re-enables pull-up, which an earlier short page may have switched off.
        if (mPageNum == 0) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // The page is captured at send time so the callback can tell whether mPageNum has moved on
        // while the request was in flight.
        final int page = mPageNum;
        InfoTask.getHospital(this, SharedPreferencesManager.getInstance(this).getProvinceId(),
                SharedPreferencesManager.getInstance(this).getAreaId(),
                name, page, 20,
                new AsyncTaskListener<List<Hospital>>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<Hospital> bean) {
                        // A later page that arrives after the list was restarted belongs to an
                        // older list and is dropped.
                        if (page > 0 && page != mPageNum) {
                            return;
                        }
                        mLoadingHelper.showContentView();
                        // Page 0 replaces the list and later pages append. For example, 20 items
                        // on page 0 followed by 7 on page 1 leave 27 rows, and the short second
                        // page ends paging.
                        if (page == 0) {
                            mHospitals.clear();
                        }

                        mHospitals.addAll(bean);
                        // The search text is passed as characters, and the adapter colors each of
                        // them separately in the names.
                        mAdapter.setmChars(name == null ? null : name.toCharArray());
                        mAdapter.notifyDataSetChanged();
                        // Fewer than 20 items, none included, marks the last page, so only
                        // pull-down stays available.
                        if (bean.size() == 0 || bean.size() < 20) {
                            mPullRefreshListView.onRefreshComplete();
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // This undoes the pull-up increment so the failed page is requested again
                        // next time; page 0 is left as it is.
                        if (mPageNum > 0) {
                            mPageNum--;
                        }
                        // The retry view appears only when nothing is listed; otherwise the
                        // existing rows stay and only the toast is shown.
                        if (mHospitals == null || mHospitals.size() == 0) {
                            mLoadingHelper.showRetryView(ChoseHospitalActivity.this, bean.getCode());
                        }
                        ToastUtil.showToast(ChoseHospitalActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // This stops the refresh indicator whether the request succeeded or
                        // failed.
                        mPullRefreshListView.onRefreshComplete();
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
