/*
 * Shows a paged list: mList holds every row loaded so far and mCurrentPage counts the pages
 * received. The first page is requested from onPostCreate. Further pages are requested when the
 * last row comes into view while scrolling, and a pull from the top starts again at page 0. The
 * subclass sends the request in loadDataFromNet. mListener takes the result, replacing mList on
 * page 0 and appending otherwise, then notifies mAdapter, so the adapter should show mList. A page
 * shorter than COUNT_PER_PAGE marks the end.
 */
package com.lorriza.lorriza.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
 * Title-bar activity around a pull-to-refresh list (R.id.list_view in the screen's layout) that
 * loads page after page as the user scrolls to the bottom. The adapter is made and the first page
 * requested once onCreate has run.
 */
public abstract class ListViewActivity<T, V extends List<T>> extends BaseTopActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {

    /**
     * A page with fewer rows than this ends paging: 20 rows keep the footer, while 19 rows set
     * isLast.
     */
    public static final int COUNT_PER_PAGE = 20;

    protected PullToRefreshListView mPullToRefreshListView;
    protected ListView mListView;
    protected BaseAdapter mAdapter;
    protected List<T> mList = new ArrayList<>();
    protected View footerView;
    protected boolean hasAddFooterView;
    /**
     * Limits the no-more-data toast to once per start from page 0; loadPageData(true, ...) resets
     * it.
     */
    protected boolean hasToastData;
    /**
     * Only the scroll path sets this and either listener callback clears it, so a pull refresh is
     * ignored while a scroll load is running.
     */
    protected boolean isLoading;
    protected boolean isLast = false;
    /**
     * Pages received so far; 0 makes the next successful response replace mList instead of
     * appending to it.
     */
    protected int mCurrentPage;
    protected LoadingHelper mLoadingHelper;

    /**
     * The screen's layout must contain R.id.list_view. The loading footer is added here, before
     * setSelection attaches the adapter in onPostCreate.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_loading_listview, null);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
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
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initAdapter();
        setSelection();
        loadPageData(true, false);
    }

    /**
     * first resets the page and the toast flag but keeps mList until the reply arrives, so the old
     * rows stay on screen. hasCache false covers the list with the loading view; the scroll and
     * pull paths pass true and keep the list visible.
     */
    public void loadPageData(boolean first, boolean hasCache) {
        if (first) {
            mCurrentPage = 0;
            hasToastData = false;
        }
        if (!hasCache) {
            initLoadingHelper();
        }
        loadDataFromNet();
    }

    private void initLoadingHelper() {
        if (mLoadingHelper == null) {
            // Built once. Retry calls loadDataFromNet straight away and keeps mCurrentPage, so it
            // repeats the request that failed.
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {

                @Override
                public void onClickRetry() {
                    loadDataFromNet();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mPullToRefreshListView);
        }
        mLoadingHelper.showLoadingView();
    }

    protected abstract void initAdapter();

    protected abstract void loadDataFromNet();

    /**
     * Fills the view shown when the list is empty; by default a plain "no data" text.
     */
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        emptyTx.setText(R.string.no_data);
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
    }

    /**
     * Puts the adapter on the list.
     */
    protected void setSelection() {
        mListView.setAdapter(mAdapter);
    }

    /**
     * Called after a page of data has been added to mList, before the adapter is notified.
     */
    protected void loadDataSuccess() {
    }

    protected void setEmptyView() {
        View emptyView = View.inflate(this, R.layout.listview_empty_view, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView emptyTx = (TextView) emptyView.findViewById(R.id.tv_empty);
        TextView tipsTx = (TextView) emptyView.findViewById(R.id.tv_tips);
        Button emptyBtn = (Button) emptyView.findViewById(R.id.bt_empty);
        setEmptyData(emptyImage, emptyTx, tipsTx, emptyBtn);
        emptyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickEmptyBtn();
            }
        });
        mPullToRefreshListView.setEmptyView(emptyView);
    }

    protected void onClickEmptyBtn() {
    }

    protected void onItemClick(int position) {
    }

    protected void onItemLongClick(int position) {
    }

    protected void setRefreshMode() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions include header rows and the footer: with one header, pos 3 is mList item 2. A
        // tap on the footer gives a position past mList.size() and is ignored.
        int position = pos - mListView.getHeaderViewsCount();
        if (position >= 0 && position < mList.size()) {
            onItemClick(position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        int position = pos - mListView.getHeaderViewsCount();
        if (position >= 0 && position < mList.size()) {
            onItemLongClick(position);
        }
        // Returns true, so the long press is consumed even when it lands outside mList.
        return true;
    }

    @Override
    public void onRefresh() {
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
        // The count includes header and footer rows, so this tests whether the last row, often the
        // footer, is visible. At the end of the data the toast shows once, and only after at least
        // two pages, so a short first page stays silent.
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && isLast && scrollState == SCROLL_STATE_IDLE) {
            if (!hasToastData && mCurrentPage > 1) {
                ToastUtil.showToast(this, R.string.no_more_data);
                hasToastData = true;
            }
        } else if ((view.getLastVisiblePosition() == view.getCount() - 1) && !isLoading && !isLast
                && !mPullToRefreshListView.isRefreshing()) {
            if (NetworkUtils.NETWORK_TYPE == -1) {
                ToastUtil.showToast(this, R.string.net_error);
                removeLoadingFooterView();
            } else {
                addLoadingFooterView();
                isLoading = true;
                // mCurrentPage == 0 means nothing has loaded yet, so this load is treated as a
                // first load.
                loadPageData(mCurrentPage == 0, true);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    protected AsyncTaskListener<V> mListener = new AsyncTaskListener<V>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(V response) {
            isLoading = false;
            mPullToRefreshListView.onRefreshComplete();
            // Page 0 replaces the rows, so a pull refresh swaps the data only once the reply has
            // arrived.
            if (mCurrentPage == 0) {
                mList.clear();
            }
            // A null response leaves the rows and isLast unchanged but still counts as a page.
            if (response != null) {
                mList.addAll(response);
                if (response.size() < COUNT_PER_PAGE) {
                    removeLoadingFooterView();
                    isLast = true;
                } else {
                    isLast = false;
                    addLoadingFooterView();
                }
            }
            loadDataSuccess();
            mAdapter.notifyDataSetChanged();
            if (mLoadingHelper != null && !mLoadingHelper.isContentViewVisible()) {
                mLoadingHelper.showContentView();
            }
            // Incremented after the adapter update, so loadDataSuccess still sees the index of the
            // page just received.
            mCurrentPage++;
        }

        @Override
        public void onFailure(FailureBean bean) {
            isLoading = false;
            removeLoadingFooterView();
            mPullToRefreshListView.onRefreshComplete();
            // mCurrentPage is not advanced on failure, so the next scroll or retry requests the
            // same page. The full retry view appears only when no row has loaded yet.
            if (mCurrentPage == 0 && mList.size() == 0 && mLoadingHelper != null) {
                mLoadingHelper.showRetryView();
            }
            // Message order: the net_error toast when NETWORK_TYPE is -1, otherwise the server's
            // message, otherwise a generic load error.
            if (NetworkUtils.NETWORK_TYPE == -1) {
                ToastUtil.showToast(mActivity, R.string.net_error);
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtil.showToast(mActivity, bean.getMsg());
            } else {
                ToastUtil.showToast(mActivity, R.string.load_data_error);
            }
        }

        @Override
        public void onFinish() {
        }
    };
}
