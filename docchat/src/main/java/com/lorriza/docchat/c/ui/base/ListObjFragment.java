/*
 * Base Fragment for a paged network list with pull-to-refresh, scroll-to-end paging, a footer
 * spinner and optional loading and retry views. onCreateView inflates the subclass layout, binds
 * it, finds the list and swiper, lets beforeSetAdapter prepare mAdapter, shows the loading view,
 * sets the adapter, sends the first request and then wires pull-to-refresh. The listener field
 * handles responses: page 0 clears mList, non-empty pages append, and the scroll listener stays
 * attached only while the last page returned items. mPageNum and isLoading are shared between the
 * refresh listener, the scroll listener and those callbacks.
 */
package com.lorriza.docchat.c.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.IndexSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表加载的Fragment类(继承此类)
 * 1、使用了LoadingHelper添加了加载中的自定义View[默认SwipeRefreshLayout中]
 * 2、必须实现LoadDataFromNet()(加载网络数据)
 * 3、可以加载网络错误视图
 * */

public abstract class ListObjFragment<T, V extends HttpObject> extends Fragment {

    /**
     * Must be assigned in beforeSetAdapter, which runs before setAdapter in onCreateView.
     */
    protected BaseAdapter mAdapter;
    protected boolean isLoading = false;
    protected List<T> mList = new ArrayList<>();
    protected LoadingHelper mLoadingHelper;
    protected IndexSwipeRefreshLayout mIndexSwiper;//最外面的上拉下拉控件
    /**
     * Zero-based; a response while this is 0 clears mList before new items are added.
     */
    protected int mPageNum = 0;
    protected ListView mListView;
    protected boolean LoadingBySwiper = true;

    protected abstract void LoadDataFromNet();

    protected abstract void beforeSetAdapter();

    public abstract View inflateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds to this root view and unbinds in onDestroyView.
        View rootView = inflateView();
        ButterKnife.bind(this, rootView);
        mListView = (ListView)rootView.findViewById(R.id.list_view);
        footerView = inflater.inflate(R.layout.footerview_list, null);
        footerTv = footerView.findViewById(R.id.foot_tv);
        mIndexSwiper = (IndexSwipeRefreshLayout) rootView.findViewById(R.id.index_swiper);
        beforeSetAdapter();
        if (needLoadingHelper()) {
            initLoadingHelper();
            // The loading view is shown here because onStart only calls the superclass.
            mLoadingHelper.showLoadingView();
        }
        mIndexSwiper.setColorSchemeResources(R.color.title_blue);
        mListView.setAdapter(mAdapter);
        // The first request goes out before the refresh listener is set and without setting
        // isLoading, so the guard in onRefresh does not see it.
        LoadDataFromNet();
        setListViewActions();
        return rootView;
    }

    /**
     * 是否需要加载loadingHelper
     * return true
     */
    protected boolean needLoadingHelper() {
        return true;
    }

    // 初始化LoadingHelper
    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 0;
                // The retry click shows the loading view itself, since onStart does not.
                mLoadingHelper.showLoadingView();
                LoadDataFromNet();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(getActivity()), mIndexSwiper);
    }

    // 设置下拉刷新行为
    private void setListViewActions() {
        mIndexSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running load is dropped and its spinner stopped right away.
                if (!isLoading) {
                    mPageNum = 0;
                    isLoading = true;
                    LoadingBySwiper = true;
                    LoadDataFromNet();
                } else {
                    mIndexSwiper.setRefreshing(false);
                }
            }
        });
    }

    // 网络加载失败时调用
    protected void loadFail() {

    }

    // 数据为空的文案
    abstract protected String retryViewInfo();

    /**
     * 设置是否需要滚动加载
     * return true
     */
    protected boolean setScrollListener(){
        return true;
    }

    /**
     * 隐藏Layout
     * 数据不为空或首页加载失败时调用
     */
    protected void hideLayout() {

    }

    /**
     * 数据加载成功后调用
     */
    protected void succOtherSet() {

    }

    /**
     * 请求数据成功后的通用属性赋值
     */
    protected void setBeanOtherData(V bean) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // There is no finger check here, so any scroll callback that finds the last row
            // visible starts the next page when no load is running.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                Log.e("NIRVANA", "onScroll");
                if (!isLoading) {
                    // Advanced before the request so LoadDataFromNet asks for the next page;
                    // onFailure rolls it back.
                    mPageNum++;
                    isLoading = true;
                    LoadingBySwiper = false;
                    // The footer spinner is shown only when more than ten rows are already listed,
                    // e.g. eleven.
                    if (mList.size() > 10) {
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
            super.onStart();
        }

        @Override
        public void onSuccess(V beanFather) {
            ArrayList<T> bean = beanFather.getItems();
            // Runs on every response before the list changes, so subclasses read common fields
            // even from an empty page.
            setBeanOtherData(beanFather);
            if (mPageNum == 0) {
                mList.clear();
            }
            Log.e("NIRVANA",mPageNum+"==="+bean.size());
            // Paging stays on only while the last page returned items and setScrollListener allows
            // it; an empty page detaches the listener and ends paging.
            if (bean.size() != 0 && setScrollListener()) {
                mListView.setOnScrollListener(scrollListener);
            } else {
                mListView.setOnScrollListener(null);
            }
            if (bean.size() != 0) {
                mList.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }
            // Tested on the whole list, so an empty later page still shows content when earlier
            // rows exist.
            if (mList.size() == 0) {
                //若为空，提示视图
                if (needLoadingHelper()) {
                    // The empty view shows the subclass text from retryViewInfo; the retry click
                    // on it reloads from page 0.
                    mLoadingHelper.showRetryView(getActivity(), retryViewInfo(), R.drawable.recent_non);
                    showRetryFansView();
                }
            } else {
                hideLayout();
                if (needLoadingHelper()) {
                    mLoadingHelper.showContentView();
                }
            }
            succOtherSet();
        }

        @Override
        public void onFailure(FailureBean bean) {
            ToastUtil.showToast(getActivity(), bean.getMsg());
            super.onFailure(bean);
            // A failed later page rolls the page back and keeps the scroll listener, so reaching
            // the end again retries the same page.
            if (mPageNum > 0) {
                mPageNum--;
            } else if (mList.size() == 0) {
                hideLayout();
                if (needLoadingHelper()) {
                    mLoadingHelper.showRetryView(getActivity(), bean.getCode());
                }
            }
            // Called on every failure, after the page rollback or retry view.
            loadFail();
        }

        @Override
        public void onFinish() {
            // Clears isLoading so refresh and paging can start again; exceptions from the view
            // reset are swallowed.
            isLoading = false;
            try{
                mIndexSwiper.setRefreshing(false);
                LoadingBySwiper = false;
                hideFooterView();
            } catch (Exception e){}
        };
    };

    protected void showRetryFansView() {

    }

    /** 以下为滚动加载时有FooterView */

    private View footerView;
    private View footerTv;

    private boolean hasFooterView = false;

    private void showFooterView() {
        // Skipped when NetworkUtil reports no network; hasFooterView keeps the footer from being
        // added twice.
        if (NetworkUtil.getInstance().isNetworkOK()) {
            try {
                if (!hasFooterView) {
                    mListView.addFooterView(footerView);
                    hasFooterView = true;
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_footerview);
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
     * Called from onFinish; removes the footer and stops its spin, and does nothing when none is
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
