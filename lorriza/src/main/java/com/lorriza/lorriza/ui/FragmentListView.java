/*
 * Abstract base fragment for a paged list that supports pull-down refresh and loads the next page
 * when the user scrolls to the end. onAttach stores the activity, onCreateView binds and wires the
 * list, and onActivityCreated creates the adapter, shows any cached rows and starts the first
 * load. Subclasses supply the adapter, the empty-state contents and loadDataFromNet. Results come
 * back through mListener, which updates the shared state: mList, mCurrentPage, isLoading and
 * isLast. That same state also drives the scroll and refresh handlers.
 */
package com.lorriza.lorriza.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.ui.pulltorefresh.PullToRefreshBase;
import com.lorriza.lorriza.ui.pulltorefresh.PullToRefreshListView;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 有下拉刷新和上拉加载更多的ListView基类
 */
public abstract class FragmentListView<T, V extends List<T>> extends Fragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {

    //    为第一页显示缓冲数据
    protected boolean hasCachedData;
    /**
     * Tracks whether footerView is currently attached, so the add and remove helpers never attach
     * it twice or remove it when it is absent.
     */
    protected boolean hasAddFooterView;

    /**
     * Set once the no-more-data toast has been shown. loadPageData clears it on a first-page
     * request, so the toast appears at most once per refresh cycle.
     */
    protected boolean hasToastData;

    @Bind(R.id.list_view)
    protected PullToRefreshListView mPullToRefreshListView;
    protected BaseAdapter mAdapter;
    protected Activity mActivity;
    protected ListView mListView;

    protected View footerView;

    protected List<T> mList = new ArrayList<>();

    /**
     * True while a scroll-triggered request is in flight. Both mListener outcomes clear it, and
     * while it is set it blocks onRefresh and further scroll loads.
     */
    protected boolean isLoading;

    /**
     * Becomes true when a response holds fewer than COUNT_PER_PAGE items, for example 7. That
     * stops scroll loads and enables the no-more-data toast.
     */
    protected boolean isLast = false;

    public static final int COUNT_PER_PAGE = 20;
    /**
     * Number of successful responses since the last first-page request. It is reset to 0 by
     * loadPageData(true, ...) and raised at the end of each onSuccess, and a value of 0 makes
     * onSuccess clear mList.
     */
    protected int mCurrentPage;

    /**
     * Only takes effect if setShouldFirstLoad is called before onActivityCreated runs.
     */
    protected boolean shouldFirstLoad = true;

    protected LoadingHelper mLoadingHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The footer is added here, before onActivityCreated sets the adapter. Listeners and the
        // empty view go on the inner ListView taken from the pull-to-refresh wrapper, not on the
        // wrapper itself.
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        ButterKnife.bind(this, view);
        footerView = inflater.inflate(R.layout.view_footer_loading_listview, null);
        hasAddFooterView = false;
        mPullToRefreshListView.setPullToRefreshEnabled(true);
        mPullToRefreshListView.setMode(PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnItemLongClickListener(this);
        setEmptyView();
        addLoadingFooterView();
        setRefreshMode();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The adapter must exist before initCachedList fills mList and notifyDataSetChanged runs. A
     * non-empty cache removes the loading footer and lets initFirstLoad refresh without the full
     * loading view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initAdapter();
        mListView.setAdapter(mAdapter);
        initCachedList();
        if (mList != null && mList.size() > 0) {
            removeLoadingFooterView();
            hasCachedData = true;
            mAdapter.notifyDataSetChanged();
        }
        if (shouldFirstLoad) {
            initFirstLoad();
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * With cached rows, the refresh header is shown above them. Without them, loadPageData(true,
     * false) covers the list with the LoadingHelper view.
     */
    public void initFirstLoad() {
        if (hasCachedData) {
            mPullToRefreshListView.setRefreshing();
            loadPageData(true, true);
        } else {
            loadPageData(true, false);
        }
    }


    /**
     * first=true restarts paging at 0, so the next onSuccess replaces mList. hasCache=true skips
     * the full-screen loading view.
     */
    public void loadPageData(boolean first, boolean hasCache) {
        if (first) {
            mCurrentPage = 0;
            hasToastData = false;
        }
        if (hasCache) {
            loadDataFromNet();
        } else {
            initLoadingHelper();
            loadDataFromNet();
        }
    }

    /**
     * Creates the helper once and then reuses it. Its retry button calls loadDataFromNet directly,
     * leaving mCurrentPage unchanged.
     */
    private void initLoadingHelper() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {

                @Override
                public void onClickRetry() {
                    loadDataFromNet();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mPullToRefreshListView);
        }
        mLoadingHelper.showLoadingView();
    }

    protected abstract void initAdapter();

    /**
     * load data from net
     */
    protected abstract void loadDataFromNet();

    /**
     * Called from setEmptyView during onCreateView, so these widgets are filled before the list
     * can ever show the empty view.
     */
    protected abstract void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView
            tipsTx, Button emptyBtn);

    protected void initCachedList() {

    }

    /**
     * Called after a page of data has been added to the list, before the adapter is notified
     */
    protected void dataProcessing() {

    }

    protected void setEmptyView() {
        View emptView = View.inflate(mActivity, R.layout.listview_empty_view, null);
        ImageView emptyImage = (ImageView) emptView.findViewById(R.id.iv_empty);
        TextView emptyTx = (TextView) emptView.findViewById(R.id.tv_empty);
        TextView tipsTx = (TextView) emptView.findViewById(R.id.tv_tips);
        Button emptyBtn = (Button) emptView.findViewById(R.id.bt_empty);
        setEmptyData(emptyImage, emptyTx, tipsTx, emptyBtn);
        emptyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickEmptyBtn();
            }
        });
        mListView.setEmptyView(emptView);
    }

    protected void onClickEmptyBtn() {

    }

    protected void onItemClick(int pos) {

    }

    protected void onItemLongClick(int pos) {

    }

    /**
     * Positions count header rows, so the header count is subtracted first. With one header,
     * position 3 maps to mList index 2, and header or footer taps fall outside 0..size-1 and are
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        pos -= mListView.getHeaderViewsCount();
        if (pos >= 0 && pos < mList.size()) {
            onItemClick(pos);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        pos -= mListView.getHeaderViewsCount();
        if (pos >= 0 && pos < mList.size()) {
            onItemLongClick(pos);
        }
        // Returns true, so the long press is consumed even when no row index matched.
        return true;
    }

    protected void setRefreshMode() {

    }


    @Override
    public void onRefresh() {
        // Only a pull from the top with no scroll load in flight restarts from the first page.
        if (mPullToRefreshListView.hasPullFromTop() && !isLoading) {
            loadPageData(true, true);
        }
    }

    public void addLoadingFooterView() {
        if (!hasAddFooterView) {
            mListView.addFooterView(footerView);
            hasAddFooterView = true;
        }
    }

    public void removeLoadingFooterView() {
        if (hasAddFooterView) {
            mListView.removeFooterView(footerView);
            hasAddFooterView = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // At the last row, with the list exhausted and scrolling idle, the no-more-data toast
        // shows once. It only shows after more than one successful load, that is, when
        // mCurrentPage is greater than 1.
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && isLast && scrollState ==
                SCROLL_STATE_IDLE) {
            System.out.println("mCurrentPage == " + mCurrentPage);
            if (!hasToastData && mCurrentPage > 1) {
                ToastUtil.showToast(mActivity, R.string.no_more_data);
                hasToastData = true;
            }
        } else if ((view.getLastVisiblePosition() == view.getCount() - 1) &&
                !isLoading && !isLast && !mPullToRefreshListView.isRefreshing()) {
            // When NETWORK_TYPE is -1, the net_error toast is shown and the footer removed instead
            // of sending a request. Otherwise mCurrentPage 0 means nothing has loaded yet, so the
            // request restarts as a first page.
            if (NetworkUtils.NETWORK_TYPE == -1) {
                ToastUtil.showToast(mActivity, R.string.net_error);
                removeLoadingFooterView();
            } else {
                addLoadingFooterView();
                if (mCurrentPage == 0) {
                    isLoading = true;
                    loadPageData(true, true);
                } else {
                    isLoading = true;
                    loadPageData(false, true);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    public void setShouldFirstLoad(boolean shouldFirstLoad) {
        this.shouldFirstLoad = shouldFirstLoad;
    }

    /**
     * Callback for the data requests, and the only place shown that updates mList, isLast and
     * mCurrentPage after a load.
     */
    protected AsyncTaskListener<V> mListener = new AsyncTaskListener<V>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(V response) {
            isLoading = false;
            // ButterKnife.unbind nulls this field in onDestroyView, so a response that arrives
            // after the view is gone skips it.
            if (mPullToRefreshListView != null) {
                mPullToRefreshListView.onRefreshComplete();
            }
            if (mCurrentPage == 0) {
                mList.clear();
            }
            if (response != null) {
                if (response.size() > 0) {
                    mList.addAll(response);
                    // A full page of 20 keeps the footer and allows another load. A page of 12,
                    // for example, marks the list as last and removes the footer.
                    if (response.size() < COUNT_PER_PAGE) {
                        removeLoadingFooterView();
                        isLast = true;
                    } else {
                        isLast = false;
                        addLoadingFooterView();
                    }
                } else if (response.size() == 0) {
                    removeLoadingFooterView();
                    isLast = true;
                }
            }
            dataProcessing();
            mAdapter.notifyDataSetChanged();
            if (mLoadingHelper != null && !mLoadingHelper.isContentViewVisible()) {
                mLoadingHelper.showContentView();
            }
            // Raised last, so the first success moves 0 to 1 and later scroll loads call
            // loadPageData(false, ...).
            mCurrentPage++;
        }

        @Override
        public void onFailure(FailureBean bean) {
            isLoading = false;
            removeLoadingFooterView();
            if (mPullToRefreshListView != null) {
                mPullToRefreshListView.onRefreshComplete();
            }
            // The retry view replaces the list only when the first page failed and there are no
            // rows to show. Failures on later pages keep the existing rows and only toast.
            if (mCurrentPage == 0 && (mList == null || mList.size() == 0)) {
                if (mLoadingHelper != null) {
                    mLoadingHelper.showRetryView();
                }
            }
            // The toast uses net_error when NETWORK_TYPE is -1, otherwise the message from bean,
            // and falls back to load_data_error.
            if (NetworkUtils.NETWORK_TYPE == -1) {
                ToastUtil.showToast(mActivity, R.string.net_error);
            } else {
                if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtil.showToast(mActivity, bean.getMsg());
                } else {
                    ToastUtil.showToast(mActivity, R.string.load_data_error);
                }

            }
        }

        @Override
        public void onFinish() {

        }

    };


}
