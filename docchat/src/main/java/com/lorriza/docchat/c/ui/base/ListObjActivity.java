/*
 * Base Activity for a paged list fetched over the network, with pull-to-refresh, scroll-to-end
 * paging, a footer spinner and optional loading, empty and retry views. initListView finds the
 * views, wires refresh, builds the adapter and footer, and optionally starts the first request.
 * Subclasses send requests in LoadDataFromNet, and the listener field handles each response.
 * mPageNum, isLoading and LoadingBySwiper are shared by the refresh listener, the scroll listener
 * and those callbacks. A response for page 0 replaces mList, a later page appends to it, and an
 * empty page or a first-page failure detaches the scroll listener so paging stops.
 */
package com.lorriza.docchat.c.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HttpObject;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.utils.NetworkUtil;
import com.lorriza.docchat.c.view.IndexSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表加载的Activity类(继承此类)
 * 1、使用了LoadingHelper添加了加载中的自定义View[默认SwipeRefreshLayout中]
 * 2、必须实现LoadDataFromNet()(加载网络数据)
 * 3、可以加载网络错误视图
 */
public abstract class ListObjActivity<T, V extends HttpObject> extends BaseTopActivity {

    protected ListView mListView;
    protected BaseAdapter mAdapter;
    /**
     * Set by the refresh and scroll triggers and cleared in onFinish, so only one request is in
     * flight from those triggers.
     */
    protected boolean isLoading = false;
    protected List<T> mList = new ArrayList<>();
    protected LoadingHelper mLoadingHelper;
    protected IndexSwipeRefreshLayout mIndexSwiper;//最外面的上拉下拉控件
    /**
     * True only during a touch scroll or fling, so onScroll fetches a next page only when the user
     * moves the list, not on layout passes.
     */
    protected boolean mIsScrollFinger;
    /**
     * Zero-based; 0 means the next response replaces mList instead of appending to it.
     */
    protected int mPageNum = 0;
    protected boolean hasFooterView = false;
    /**
     * Set when a page comes back with no items or the first page fails; onFinish then calls
     * loadEnd if rows are shown.
     */
    protected boolean hasLoadEnd = false;
    /**
     * Keeps onStart from covering the list with the full loading view during refresh or paging.
     */
    protected boolean LoadingBySwiper = false;

    /**
     * 数据为空的回调
     */
    protected void dataNullCallBack() {

    }

    /**
     * 是否需要加载loadingHelper
     * return true
     */
    protected boolean needLoadingHelper() {
        return true;
    }

    /**
     * 判断是否需要这一页数据
     * return true
     */
    protected boolean needThisData(V beanFather) {
        return true;
    }

    /**
     * 过滤掉要显示的数据
     */
    protected List<T> filterList(List<T> mList) {
        // Returns a copy of the list; overrides may drop items, and onSuccess replaces mList with
        // whatever is returned.
        List<T> mList2 = new ArrayList<>();
        mList2.addAll(mList);
        return mList2;
    }

    /**
     * 初始化ListView相关
     */
    @Override
    protected void initListView() {
        mListView = (ListView)findViewById(R.id.list_view);
        mIndexSwiper = (IndexSwipeRefreshLayout)findViewById(R.id.index_swiper);

        // When this is false mLoadingHelper stays null; every later use is guarded by the same
        // check.
        if (needLoadingHelper()) {
            initLoadingHelper();
        }
        setListViewActions();
        somethingInTheWay();
        mIndexSwiper.setColorSchemeResources(R.color.vip_has_get);
        // initAdapter must assign mAdapter here, before setAdapter and before any response calls
        // notifyDataSetChanged.
        initAdapter();
        // Inflated with no parent; it is attached to the list only while a next page is loading.
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.footerview_list, null);
        footerTv = footerView.findViewById(R.id.foot_tv);
        mListView.setAdapter(mAdapter);
        if (needLoadDataInBegin()) {
            LoadDataFromNet();
        }
    }

    /**
     * 初始化adapter相关事宜
     */
    protected abstract void initAdapter();

    /**
     * 是否一开始就加载数据
     * return true
     */
    protected boolean needLoadDataInBegin() {
        return true;
    }

    // 初始化LoadingHelper
    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view restarts from the first page.
                mPageNum = 0;
                LoadDataFromNet();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mIndexSwiper);
    }

    // 设置Activity的ListView行为
    private void setListViewActions() {
        mIndexSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running load is dropped and the spinner stopped at once, so a
                // second request never overlaps the first.
                if (!isLoading) {
                    mPageNum = 0;
                    // The OnRefresh hook runs after the page is reset to 0 and before the request
                    // is sent.
                    OnRefresh();
                    isLoading = true;
                    LoadingBySwiper = true;
                    LoadDataFromNet();
                } else {
                    mIndexSwiper.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 当下拉刷新的回调方法
     */
    protected void OnRefresh() {

    }

    /**
     * 网络加载数据
     */
    abstract protected void LoadDataFromNet();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    // 每次请求结束时调用
    protected void loadFail() {

    }

    // 数据为空的文案
    abstract protected String retryViewInfo();

    /**
     * 宽松Fans的RetyView
     * (网络loading后数据为空的情况下才调用)
     */
    protected void showRetryFansView() {

    }

    /**
     * 数据加载成功后的其他设置[mAdapter.notifyDataSetChanged()之后]
     */
    protected void succOtherSet(V bean) {

    }

    /**
     * 更新后调用set相关的[mAdapter.notifyDataSetChanged()之前]所有set方法
     */
    protected void succSetConfigure() {

    }

    /**
     * 在某过程中的一些判断
     * 除initListView中添加其他的监听
     */
    protected void somethingInTheWay() {

    }

    /**
     * 设置是否需要滚动加载
     * return true
     */
    protected boolean setScrollListener() {
        return true;
    }

    /**
     * 是否需要滚动
     * return true
     */
    protected boolean needScroll() {
        return true;
    }

    /**
     * 结束时的方法的回调
     */
    protected void loadEnd() {

    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState)
            {
                case SCROLL_STATE_IDLE:
                    //当屏幕停止滚动时
                    mIsScrollFinger = false;
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                case SCROLL_STATE_FLING:
                    //滚动时
                    mIsScrollFinger = true;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last row is visible, e.g. first visible 12 plus 8 visible equals a
            // total of 20.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if(mIsScrollFinger && !isLoading){
                    // The page is advanced before the request so LoadDataFromNet asks for the next
                    // one; onFailure rolls it back.
                    mPageNum++;
                    isLoading = true;
                    LoadingBySwiper = true;
                    // The footer spinner is shown only when the list already has more than five
                    // rows, e.g. six.
                    if (mList.size() > 5) {
                        showFooterView();
                    }
                    LoadDataFromNet();
                }
            }
        }
    };


    protected AsyncTaskListener listener = new AsyncTaskListener<V>(){

        @Override
        public void onStart() {
            // The full loading view covers only a first-page load that is not a pull refresh, such
            // as the initial load or a retry.
            if(mPageNum == 0 && !LoadingBySwiper){
                if (needLoadingHelper()){
                    mLoadingHelper.showLoadingView();
                }
            }
        }

        @Override
        public void onSuccess(V beanFather) {
            List<T> bean = beanFather.getItems();
            // If the subclass rejects the response, nothing changes: list, views and scroll
            // listener stay as they were.
            if (!needThisData(beanFather)) return;
            if (mPageNum == 0) {
                mList.clear();
            }
            mList.addAll(bean);
            // The whole list is filtered again on each page, e.g. 10 held plus 10 new means 20
            // rows go through filterList.
            List<T> ts = filterList(mList);
            mList.clear();
            mList.addAll(ts);
            // With a LoadingHelper the empty callback runs further down, so dataNullCallBack fires
            // once per empty result either way.
            if (mList.size() == 0 && !needLoadingHelper()) {
                dataNullCallBack();
            }
            succSetConfigure();
            mAdapter.notifyDataSetChanged();
            //辨别数据是否为空
            if (needLoadingHelper()) {
                if (mList.size() == 0) {
                    dataNullCallBack();
                    mLoadingHelper.showRetryView(mActivity,retryViewInfo(), R.drawable.recent_non);
                    showRetryFansView();
                } else {
                    mLoadingHelper.showContentView();
                }
            }
            succOtherSet(beanFather);
            if (needScroll()) {
                // Uses the raw page size before filtering, so a page whose items were all filtered
                // out still keeps paging on. When needScroll is false, neither the listener nor
                // hasLoadEnd changes.
                if (bean.size() != 0 && setScrollListener()) {
                    hasLoadEnd = false;
                    mListView.setOnScrollListener(scrollListener);
                } else {
                    mListView.setOnScrollListener(null);
                    hasLoadEnd = true;
                }
            }

        }

        @Override
        public void onFailure(FailureBean bean) {
            showToast(bean.getMsg());
            Log.e("NIRVANA", "" + bean.toString());
            super.onFailure(bean);
            // A failed later page keeps the rows and the scroll listener, so scrolling to the end
            // again asks for the same page.
            if (mPageNum > 0) {
                mPageNum--;
                return;
            } else if (mList.size() == 0) {
                if (needLoadingHelper()) {
                    mLoadingHelper.showRetryView(mActivity, bean.getCode());
                }
            }
            // A first-page failure detaches paging. Only a later successful, non-empty page attaches the
            // scroll listener again.
            mListView.setOnScrollListener(null);
            hasLoadEnd = true;
        }

        @Override
        public void onFinish() {
            isLoading = false;
            // Exceptions from the footer and spinner reset are swallowed so onFinish still reaches
            // loadEnd and loadFail.
            try{
                hideFooterView();
                mIndexSwiper.setRefreshing(false);
                LoadingBySwiper = false;
            } catch (Exception e){}
            // loadEnd runs only when paging has stopped and at least one row is shown.
            if(hasLoadEnd && mList != null && mList.size() > 0) {
                loadEnd();
            }
            loadFail();
        }
    };

    /** 以下为滚动加载时有FooterView */

    private View footerView;
    private View footerTv;

    private void showFooterView() {
        // The footer is skipped when NetworkUtil reports no network; hasFooterView keeps it from
        // being added twice.
        if (NetworkUtil.getInstance().isNetworkOK()) {
            try {
                if (!hasFooterView) {
                    mListView.addFooterView(footerView);
                    hasFooterView = true;
                    Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_footerview);
                    LinearInterpolator li = new LinearInterpolator();
                    anim.setInterpolator(li);
                    if(anim != null){
                        footerTv.startAnimation(anim);
                    }
                }

            } catch (ClassCastException e) {
            }
        }
    }

    /**
     * Called from onFinish; removes the footer and stops its spin, and does nothing if none is
     * attached.
     */
    private void hideFooterView() {
        try {
            if (hasFooterView) {
                mListView.removeFooterView(footerView);
                hasFooterView = false;
                footerTv.clearAnimation();
            }

        } catch (ClassCastException e) {

        }
    }
}
