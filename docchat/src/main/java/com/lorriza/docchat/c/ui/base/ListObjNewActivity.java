/*
 * Base screen for a paged list: it fetches pages through the abstract LoadDataFromNet, collects
 * the items of each response in mList, and tells the adapter to redraw. initListView wires the
 * pull-to-refresh list, the optional LoadingHelper and the adapter, and then starts the first
 * load. Pulling down, pulling up, or scrolling to the bottom with a finger changes mPageNum, sets
 * isLoading and calls LoadDataFromNet. The shared listener's callbacks then merge or replace the
 * data, switch the loading, retry or content view, and attach or detach the auto-load scroll
 * listener. Subclasses shape this through the many overridable hooks.
 */
package com.lorriza.docchat.c.ui.base;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HttpObject;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ListObjNewActivity<T, V extends HttpObject> extends BaseTopActivity {

    protected BaseAdapter mAdapter;
    protected PullToRefreshListView mListView;
    protected LoadingHelper mLoadingHelper;

    /**
     * True while a touch scroll or fling is under way and false once the list is idle. Because of
     * this, onScroll starts an auto-load only after user scrolling, not when a short list simply
     * shows all its rows.
     */
    protected boolean mIsScrollFinger;
    protected boolean isLoading = false;
    protected List<T> mList = new ArrayList<>();
    /**
     * Zero-based page index. Page 0 means a fresh load, whose result replaces mList instead of
     * being appended to it.
     */
    protected int mPageNum = 0;

    private View footerView;
    private View footerTv;
    protected boolean hasFooterView = false;

    /**
     * Set once a response brings an empty page, or a first-page request fails. onFinish reads it
     * to decide whether to call loadEnd.
     */
    protected boolean hasLoadEnd = false;


    //swiperRefresh加载的时候,不做loadingHelper的显示
    protected boolean LoadingBySwiper = false;

    /**
     * Auto-load listener. onSuccess attaches it only while more pages may exist, and it is removed
     * again at the end of the data.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE: {
                    mIsScrollFinger = false;
                }
                break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                case OnScrollListener.SCROLL_STATE_FLING: {
                    mIsScrollFinger = true;
                }
                break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last row is visible. For example, first visible 12 plus 8 visible
            // rows equals 20 rows in total. The isLoading check stops a second request while one
            // is still running.
            if ((firstVisibleItem + visibleItemCount) == (totalItemCount) && mIsScrollFinger && !isLoading) {
                //********** This code will be performed to add load more data when list scrolling to bottom
                mPageNum += 1;
                isLoading = true;
                LoadingBySwiper = true;
                // The spinner footer is added only when the list already holds more than five
                // rows.
                if (mList.size() > 5)
                    showFooterView();
                LoadDataFromNet();
            }
        }
    };

    protected boolean needLoadingHelper() {
        return true;
    }

    protected void dataNullCallBack() {
    }

    /**
     * When this returns false, onSuccess drops the response and leaves mList, the views and the
     * scroll listener unchanged.
     */
    protected boolean needThisData(V beanFather) {
        return true;
    }

    /**
     * @param mList
     * @return 过滤掉不符合条件的内容
     */
    protected List<T> filterList(List<T> mList) {
        // The default keeps every item. onSuccess replaces mList with the returned list, so an
        // override may return a new or shorter list.
        List<T> mList2 = new ArrayList<T>();
        mList2.addAll(mList);
        return mList2;
    }

    protected void loadEnd() {
    }

    protected AsyncTaskListener listener = new AsyncTaskListener<V>() {

        @Override
        public void onStart() {
            // The full-screen loading view appears only for a first page that was not started by a
            // swipe or a scroll.
            if (mPageNum == 0 && !LoadingBySwiper && needLoadingHelper())
                mLoadingHelper.showLoadingView();
        }

        @Override
        public void onSuccess(V beanFather) {
            //将list抽离出来给大家特殊处理
            List<T> bean = beanFather.getItems();
            if (!needThisData(beanFather))
                return;

            if (mPageNum == 0) {
                mList.clear();
            }
            mList.addAll(bean);

            // The filter runs on the whole collected list, old pages included, not only on the
            // page just received.
            List<T> mList2 = filterList(mList);
            mList.clear();
            mList.addAll(mList2);

            // When the result is empty, dataNullCallBack runs exactly once: here when there is no
            // LoadingHelper, and in the branch below when there is one.
            if (mList.size() == 0 && !needLoadingHelper())
                dataNullCallBack();
            succSetConfigure();
            mAdapter.notifyDataSetChanged();
            if (needLoadingHelper()) {
                if (mList.size() == 0) {
                    dataNullCallBack();
                    mLoadingHelper.showRetryView(mActivity, retryViewInfo(),  R.drawable.recent_non);
                    showRetryFansView();
                } else {
                    mLoadingHelper.showContentView();
                }
            }

            succOtherSet(beanFather);
            if (needScroll()) {
                // An empty page means there are no more pages. Detaching the listener stops
                // further scroll events from requesting pages past the end.
                if (bean.size() == 0 || !setScrollListener()) {
                    //取消onScrollListener，否则在此请求时，又会重新执行此方法
                    mListView.setOnScrollListener(null);
                    hasLoadEnd = true;
                } else {
                    hasLoadEnd = false;
                    mListView.setOnScrollListener(scrollListener);
                }
            }

            if (needSetPullUp()) {
                // The whole collected list is counted here, not the last page. For example, two
                // pages of 10 rows give 20, which selects BOTH.
                if (mList.size() < 10)
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                else
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        public void onFailure(FailureBean bean) {
            showToast(bean.getMsg());
            Log.e("NIRVANA", bean.toString() + "");
            super.onFailure(bean);
            // A failed later page moves the index back, so the next pull or scroll asks for the
            // same page again. For example, a failure on page 3 leaves mPageNum at 2. The early
            // return keeps the scroll listener and hasLoadEnd as they were.
            if (mPageNum > 0) {
                mPageNum--;
                return;
            } else if (mList.size() == 0 && needLoadingHelper()) {
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
            //取消onScrollListener，否则在此请求时，又会重新执行此方法
            mListView.setOnScrollListener(null);
            // A first-page failure stops auto-loading. A later success re-attaches the listener only when
            // needScroll() is true.
            hasLoadEnd = true;
        }

        @Override
        public void onFinish() {
            // isLoading is cleared before the guarded block, so new loads are allowed even if
            // hiding the footer or ending the refresh throws.
            isLoading = false;
            try {
                hideFooterView();
                mListView.onRefreshComplete();
                LoadingBySwiper = false;
            } catch (Exception e) {
            }
            // loadEnd runs only when paging has stopped and something was shown. loadFail below
            // runs on every onFinish.
            if (hasLoadEnd)
                if (mList != null && mList.size() > 0)
                    loadEnd();
            loadFail();
        }

    };

    @Override
    protected void initListView() {
        // Order matters here. The list view must exist before LoadingHelper attaches to it,
        // initAdapter must create mAdapter before setAdapter, and the first load comes last, once
        // every view is ready.
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        if (needLoadingHelper())
            initLoadingHelper();
        setListViewActions();
        somethingInTheWay();
        initAdapter();

        // The footer is inflated up front. showFooterView only adds it to the list and removes it
        // later.
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.footerview_list, null);
        footerTv = footerView.findViewById(R.id.foot_tv);
        mListView.setAdapter(mAdapter);
        setPullToRefreshText();
        if (needLoadDataInBegin())
            LoadDataFromNet();
    }

    protected boolean needLoadDataInBegin() {
        return true;
    }

    private void setPullToRefreshText() {
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy();
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新数据中…");// 刷新时
        startLabels.setReleaseLabel("松开立即刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("");// 刷新时
        endLabels.setReleaseLabel("");
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 0, so the next success replaces whatever the list held.
                mPageNum = 0;
                LoadDataFromNet();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mListView);
    }

    private void setListViewActions() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("==========", "onRefresh");
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    // A swipe refresh restarts at page 0. LoadingBySwiper keeps onStart from
                    // covering the list with the loading view.
                    mPageNum = 0;
                    isLoading = true;
                    LoadingBySwiper = true;
                    LoadDataFromNet();
                    Log.d("==========", "onPullDownToRefresh");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("==========", "onPullUpToRefresh");
                if (!isLoading) {
                    // Pull-up asks for the next page. onFailure moves the index back if this
                    // request fails.
                    mPageNum += 1;
                    isLoading = true;
                    LoadDataFromNet();
                }
            }
        });
    }

    protected abstract void initAdapter();

    /**
     * 刷新数据
     */
    protected void OnRefresh() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 加载失败
     */
    protected void loadFail() {
    }

    /**
     * 需要加载更多
     */
    protected boolean needScroll() {
        return true;
    }

    protected boolean needSetPullUp() {
        return false;
    }

    protected void showRetryFansView() {
    }

    protected abstract void LoadDataFromNet();

    protected abstract String retryViewInfo();

    /**
     * 更多的数据变化
     */
    protected void succOtherSet(V bean) {
    }

    /**
     * 需要不同的人来individual ,请重写此方法
     * 成功的逻辑
     */
    protected void succSetConfigure() {

    }

    /**
     * 每个请求列表需要做的事情,请重写这个方法
     */
    protected void somethingInTheWay() {
    }

    protected boolean setScrollListener() {
        return true;
    }

    private void showFooterView() {
        if (NetworkUtil.getInstance().isNetworkOK()) {
            try {
                // hasFooterView stops the same footer from being added twice. hideFooterView
                // clears it when the footer is removed.
                if (!hasFooterView) {
                    hasFooterView = true;
                    mListView.getRefreshableView().addFooterView(footerView);
                    //另外再加一个图片显示
                    Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_footerview);
                    LinearInterpolator li = new LinearInterpolator();
                    anim.setInterpolator(li);
                    if (anim != null) {
                        footerTv.startAnimation(anim);
                    }
                }
            } catch (ClassCastException e) {

            }
        }
    }

    private void hideFooterView() {
        try {
            // The footer is removed only if it was added, and its animation is stopped first.
            if (hasFooterView) {
                hasFooterView = false;
                footerTv.clearAnimation();
                mListView.getRefreshableView().removeFooterView(footerView);
            }
        } catch (ClassCastException e) {

        }

    }

}
