/*
 * Lets the user search the brokers offering a service title in a category, and opens
 * BrokerDoctorListActivity for the one tapped. loadBrokerList sends the trimmed search text with
 * the current page, 20 per page. Its callbacks pass results to updateListViewData, which keeps one
 * backing list and adapter. Typing, pull-down and the retry view restart at page 0, and pull-up
 * moves to the next page. Extras come from getStartIntent, with the category defaulting to
 * ServiceTask.TYPE_SERVICE.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.BrokerTask;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

@ViewMapping(id = R.layout.chose_broker)
public class ChoseBrokerActivity extends BaseTopBarActivity {
    @ViewMapping(id = R.id.list_view)
    private PullToRefreshListView mPullRefreshListView;
    @ViewMapping(id = R.id.search)
    private EditText mSearchEditText;
    private ChoseBrokerAdapter mListAdapter;
    /**
     * Zero-based page; 0 means the reply replaces the list, and higher values append.
     */
    private int mPageNum;
    private String mServiceTitle;
    private BrokerTask mBrokerTask;
    /**
     * Null until the first non-null reply; that same list object is then grown or refilled in
     * place.
     */
    private List<User> mBrokerList;
    private int mCategory;
    private LoadingHelper mLoadingHelper;

    public static Intent getStartIntent(Context context, String serviceTitle, int category) {
        Intent intent = new Intent(context, ChoseBrokerActivity.class);
        intent.putExtra("service_title", serviceTitle);
        intent.putExtra("category", category);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBrokerTask = new BrokerTask();
        ViewMappingUtil.mapView(this, this, 2);
        mServiceTitle = getIntent().getStringExtra("service_title");
        mCategory = getIntent().getIntExtra("category", ServiceTask.TYPE_SERVICE);
        initTopbar();
        initLoadingHelper();
        setViewActions();
        // Shown until the first reply's onSuccess or onFailure picks the content or retry view.
        mLoadingHelper.showLoadingView();
        loadBrokerList();
    }

    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.chosebroker_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 0;
                loadBrokerList();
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

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including clearing the field, reloads from page 0 with the new trimmed
                // text.
                mPageNum = 0;
                loadBrokerList();
            }
        });

        mPullRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count maps the ListView position onto mBrokerList; taps
                // on headers give a negative index and are ignored.
                int startPosition = position - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
                if (startPosition >= 0) {
                    User broker = mBrokerList.get(startPosition);
                    // Passes the broker's id and name with this screen's service title and
                    // category.
                    startActivity(BrokerDoctorListActivity.getStartIntent(ChoseBrokerActivity.this, broker.getId(), broker.getName(), mServiceTitle, mCategory));
                }
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 0;
                loadBrokerList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum++;
                loadBrokerList();
            }
        });
    }


    private void loadBrokerList() {
        // Page 0 restores pull-up, which a short page disables.
        if (mPageNum == 0) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Kept so the callbacks know which page this reply is for even if mPageNum changes
        // meanwhile. Example: page 2 is loading and the user types, so mPageNum becomes 0; the
        // late page-2 reply has 2 != 0 and is dropped. Page-0 replies always pass this check.
        final int page = mPageNum;
        mBrokerTask.getBrokers(this, mSearchEditText.getText().toString().trim(), mServiceTitle, mCategory, mPageNum, 20, new AsyncTaskListener<List<User>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<User> bean) {
                // A later page that arrives after the list was restarted belongs to an older list
                // and is dropped.
                if (page > 0 && page != mPageNum) {
                    return;
                }
                // Page 0 replaces the list and scrolls to the top; other pages append.
                updateListViewData(bean, page != 0);
                mLoadingHelper.showContentView();
                // A reply shorter than 20 ends paging; for example, a page-0 reply of 5 brokers
                // leaves only pull-down, so pull-up no longer asks for page 1.
                if (bean == null || bean.size() == 0 || bean.size() < 20) {
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A failed next-page load steps mPageNum back, so the next pull-up retries the
                // same page, and the message is shown as a toast.
                if (mPageNum > 0) {
                    mPageNum--;
                    ToastUtil.showToast(ChoseBrokerActivity.this, bean.getMsg());
                } else {
                    // For a page-0 failure, the retry view with the error code appears only when
                    // nothing is listed; otherwise the existing rows stay and a toast gives the
                    // message.
                    if (mBrokerList == null || mBrokerList.size() == 0) {
                        mLoadingHelper.showRetryView(ChoseBrokerActivity.this, bean.getCode());
                    } else {
                        ToastUtil.showToast(ChoseBrokerActivity.this, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFinish() {
                // Ends the pull indicator whichever way the request finished.
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }


    /**
     * Null replies change nothing. The first non-null list is adopted as mBrokerList and bound to
     * a new adapter. Afterwards, isAdd appends, while a refresh clears, refills and jumps to the
     * first row.
     */
    private void updateListViewData(List<User> brokers, boolean isAdd) {
        if (brokers != null) {
            if (mListAdapter == null) {
                mBrokerList = brokers;
                mListAdapter = new ChoseBrokerAdapter(this, mBrokerList);
                mPullRefreshListView.getRefreshableView().setAdapter(mListAdapter);
            } else {
                if (isAdd) {
                    mBrokerList.addAll(brokers);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    mBrokerList.clear();
                    mBrokerList.addAll(brokers);
                    mListAdapter.notifyDataSetChanged();
                    mPullRefreshListView.getRefreshableView().setSelection(0);
                }
            }
        }
    }
}
