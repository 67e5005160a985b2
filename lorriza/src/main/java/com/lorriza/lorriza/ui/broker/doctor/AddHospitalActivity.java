/*
 * Shows a paged, searchable list of hospitals for the province and area stored in
 * SharedPreferencesManager. The user either picks a hospital or adds a typed name, and the choice
 * goes to AddDepartmentActivity. Every load goes through getHospital, which is called by the first
 * load, the text watcher, the pull gestures and the retry view; pull-down, typing and retry reset
 * mPageNum to 0 first, while pull-up increments it. A sequence number drops replies to requests
 * that have since been superseded. When AddDepartmentActivity returns RESULT_OK, its result data
 * is passed straight back to this activity's caller and the activity finishes.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.ui.index.ChoseHospitalAdapter;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(id = R.layout.chose_hospital)
public class AddHospitalActivity extends BaseTopBarActivity {
    @ViewMapping(id = R.id.list_view)
    private PullToRefreshListView mPullRefreshListView;
    @ViewMapping(id = R.id.search_edittext)
    private EditText mHospitalEditText;
    private ChoseHospitalAdapter mAdapter;
    /**
     * The same list instance backs mAdapter, so getHospital edits it in place and then notifies
     * the adapter.
     */
    private List<Hospital> mHospitals = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; page 0 replaces the list, higher pages append
     * to it.
     */
    private int mPageNum;
    /**
     * Incremented by every getHospital call; a callback whose captured value no longer matches
     * belongs to an older request.
     */
    private int mRequestSeq;
    private LoadingHelper mLoadingHelper;

    public static Intent getStartIntent(Context context, String hospitalName) {
        Intent intent = new Intent(context, AddHospitalActivity.class);
        intent.putExtra("hospitalName", hospitalName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the init steps below, which all use the @ViewMapping fields.
        ViewMappingUtil.mapView(this, this, 2);

        initTopbar();
        initLoadingHelper();
        setViewData();
        setupViewActions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so the analytics library records when this page is in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.hospital));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_hospital_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_hospital) {
            if (TextUtils.isEmpty(mHospitalEditText.getText().toString().trim())) {
                ToastUtil.showToast(this, R.string.add_doctor_input_hospital_null);
            } else {
                // Passes a null id with the typed name, where a list pick passes the hospital's
                // id. REQUEST_CODE_ADD_DEPARTMENT is shared with the list click, so
                // onActivityResult handles both.
                startActivityForResult(AddDepartmentActivity.getStartIntent(this, null, mHospitalEditText.getText().toString().trim()), AppConstants.REQUEST_CODE_ADD_DEPARTMENT);
            }
        }
        // Falls through to the superclass even after handling add_hospital, so the return value is
        // whatever the superclass reports.
        return super.onOptionsItemSelected(item);
    }

    private void initLoadingHelper() {
        // The retry view restarts from page 0 with the current search text.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 0;
                getHospital(mHospitalEditText.getText().toString().trim());
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mPullRefreshListView);
    }

    private void setViewData() {
        // mHospitals is still empty here; rows appear once getHospital fills it and notifies the
        // adapter.
        mAdapter = new ChoseHospitalAdapter(this, mHospitals);
        mPullRefreshListView.setAdapter(mAdapter);

        // Stays up until the first request's onFinish swaps in the content view.
        mLoadingHelper.showLoadingView();

        mHospitalEditText.setHint(R.string.add_doctor_input_hospital);
        // The text watcher is attached only later, in setupViewActions, so this setText starts no
        // search. The first request below uses an empty name whatever text was passed in.
        mHospitalEditText.setText(getIntent().getStringExtra("hospitalName"));

        getHospital("");
    }

    private void setupViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 0;
                getHospital(mHospitalEditText.getText().toString().trim());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page with the current search text; onFailure steps mPageNum
                // back if this request fails while still being the latest.
                mPageNum++;
                getHospital(mHospitalEditText.getText().toString().trim());
            }
        });

        mHospitalEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a fresh page-0 search, and replies to earlier in-flight
                // requests are then ignored through mRequestSeq.
                mPageNum = 0;
                getHospital(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPullRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the ListView's header views, so subtracting them gives the index
                // into mHospitals; a negative result means a header was tapped.
                int startPosition = position - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
                if (startPosition < 0) return;
                Hospital hospital = mHospitals.get(startPosition);
                startActivityForResult(AddDepartmentActivity.getStartIntent(AddHospitalActivity.this, hospital.getId(), hospital.getName()), AppConstants.REQUEST_CODE_ADD_DEPARTMENT);
                collapseSoftInputMethod();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list pick and the add menu both use this request code, so either path ends here.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_CODE_ADD_DEPARTMENT) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    protected void getHospital(final String name) {
        // Captures the sequence number and page for this call, so the callbacks judge their own
        // request rather than whatever is current when they run. Example: typing "a" then "ab"
        // makes requests 1 and 2; if reply 1 arrives after request 2 started, 1 != 2 and reply 1
        // is dropped.
        final int requestSeq = ++mRequestSeq;
        final int pageNum = mPageNum;
        // Starting from the first page re-enables pull-up paging, which onSuccess turns off once a
        // short page arrives.
        if (mPageNum == 0) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Asks for page mPageNum with 20 hospitals per page, filtered by the stored province id,
        // the stored area id and the given name.
        new DoctorTask().getHospital(this, SharedPreferencesManager.getInstance(this).getProvinceId(), SharedPreferencesManager.getInstance(this).getAreaId(), name, mPageNum, 20, new AsyncTaskListener<List<Hospital>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Hospital> bean) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                // A page-0 reply replaces the list; later pages append to it.
                if (pageNum == 0) {
                    mHospitals.clear();
                }
                mHospitals.addAll(bean);
                // Gives the adapter the characters of the query this reply answers, not those of
                // the text currently in the field.
                mAdapter.setmChars(name == null ? null : name.toCharArray());
                mAdapter.notifyDataSetChanged();

                // A page with fewer than 20 items is taken as the last one. For example, a reply
                // of 7 on page 1 leaves only pull-from-start, so pull-up stops asking for page 2.
                // The size() == 0 case is already covered by < 20.
                if (bean.size() == 0 || bean.size() < 20) {
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                if (mPageNum > 0) {
                    mPageNum--;
                }
            }

            @Override
            public void onFinish() {
                // Hides the whole list while mHospitals is empty and shows it otherwise.
                mLoadingHelper.showContentView();
                mPullRefreshListView.onRefreshComplete();
                if (mHospitals.size() == 0) {
                    mPullRefreshListView.setVisibility(View.GONE);
                } else {
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
