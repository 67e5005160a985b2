/*
 * Base activity for a paged list screen fed from the network, with swipe-to-refresh and
 * load-on-scroll. initListView finds the views, lets the subclass build the adapter and starts the
 * first load. Refresh, retry and scrolling each set or advance mPageNum and then call
 * LoadDataFromNet. The shared listener merges each result into mList, switches between content and
 * retry views and clears the loading state. isLoading and mPageNum are the state these paths
 * share: isLoading stops a scroll or refresh from starting a second load, and mPageNum lets a
 * failed page be asked for again.
 */
package com.lorriza.docchat.c.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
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
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.utils.NetworkUtil;
import com.lorriza.docchat.c.view.IndexSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type shown in the list, and V is the list type that one page of results arrives
 * as.
 */
public abstract class ListViewActivity<T, V extends List<T>> extends BaseTopActivity{

    //=========================================================================
    // View Component
    //=========================================================================

    protected BaseAdapter mAdapter;
    protected ListView mListView;
    protected IndexSwipeRefreshLayout mIndexSwiper;
    protected LoadingHelper mLoadingHelper;

    //=========================================================================
    // Variable
    //=========================================================================

    protected boolean isLoading = false;
    /**
     * Holds every item received since the last page-0 load and is the data mAdapter is notified
     * about after each change.
     */
    protected List<T> mList = new ArrayList<T>();
    /**
     * Zero-based page index: 0 means a fresh load that replaces mList, and higher values append to
     * it.
     */
    protected int mPageNum = 0;
    /**
     * Records whether footerView is attached, so it is added at most once and removed only when
     * present.
     */
    private boolean hasFooterView = false;
    private View footerView;
    private View footerTv;

    //=========================================================================
    // Override
    //=========================================================================

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loads the next page once the last row is visible. For example, first=5, visible=10
            // and total=15 gives 5+10==15. firstVisibleItem != 0 means the list must have been
            // scrolled, so a list that fits on one screen never pages.
            if (firstVisibleItem + visibleItemCount == totalItemCount
                    && firstVisibleItem != 0 && !isLoading) {

                mPageNum++;
                isLoading = true;

                showFooterView();
                LoadDataFromNet();
            }
        }
    };


    /**
     * Receives the result of every load started here, and reads mPageNum to decide how to merge
     * it.
     */
    protected AsyncTaskListener listener = new AsyncTaskListener<V>() {


        @Override
        public void onSuccess(V bean) {

            // A page-0 result comes from the first load, a refresh or a retry, so it replaces the
            // old items instead of being added to them.
            if (mPageNum == 0) {
                mList.clear();
            }

            // An empty page detaches the scroll listener, which stops further paging until a
            // non-empty page arrives.
            if (bean.size() != 0) {
                mListView.setOnScrollListener(scrollListener);
            } else {
                mListView.setOnScrollListener(null);
            }

            mList.addAll(bean);

            mAdapter.notifyDataSetChanged();

            // Checks the whole list rather than this page, so an empty later page leaves the
            // existing rows on screen.
            if (mList.size() == 0) {
                if(needloadinghelper()){
                    mLoadingHelper.showRetryView(mActivity, retryViewInfo(), R.drawable.recent_non);
                }
                showRetryFansView();
            } else if(needloadinghelper()){
                mLoadingHelper.showContentView();
            }


            succOtherSet();
        }

        @Override
        public void onFailure(FailureBean bean) {
            showToast(bean.getMsg());
            super.onFailure(bean);
            // Steps back after a failed later page, so the next scroll to the end asks for the
            // same page again. For example, if page 3 fails, mPageNum goes back to 2 and the next
            // scroll requests 3.
            if (mPageNum > 0) {
                mPageNum--;
            } else {
                if (mList.size() == 0) {
                    if (needloadinghelper()) mLoadingHelper.showRetryView(mActivity, bean.getCode());
                }
            }
        }

        @Override
        public void onFinish() {
            // Runs after both success and failure, so it is the one place where the busy flag, the
            // footer and the refresh spinner are reset.
            isLoading = false;
            try{
                hideFooterView();
                mIndexSwiper.setRefreshing(false);
            }catch (Exception e){

            }
        }
    };


    //=========================================================================
    // Private Funs
    //=========================================================================

    @Override
    protected void initListView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mIndexSwiper = (IndexSwipeRefreshLayout) findViewById(R.id.index_swiper);

        // Must run after mIndexSwiper is found, because the helper builds its views around that
        // layout.
        initLoadingHelper();

        setListViewActions();

        somethingInTheWay();

        mIndexSwiper.setColorSchemeResources(R.color.vip_has_get);

        // The subclass must assign mAdapter here; it is passed to setAdapter below and notified in
        // onSuccess.
        initAdapter();

        // Inflated once and reused, so showFooterView and hideFooterView attach and detach the
        // same view.
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.footerview_list, null);
        footerTv = footerView.findViewById(R.id.foot_tv);
        mListView.setAdapter(mAdapter);

        // The first load runs with mPageNum at 0, so its result fills an empty list.
        LoadDataFromNet();

    }

    private void initLoadingHelper() {
        if(needloadinghelper()) {
            mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry always restarts from the first page, whatever page failed.
                    mPageNum = 0;
                    mLoadingHelper.showLoadingView();

                    LoadDataFromNet();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mIndexSwiper);
        }

    }

    private void setListViewActions() {
        mIndexSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores a refresh while a load is running and only stops the spinner; the
                // running load's onFinish resets isLoading.
                if (!isLoading) {
                    mPageNum = 0;
                    isLoading = true;
                    LoadDataFromNet();
                } else {
                    mIndexSwiper.setRefreshing(false);
                }
            }
        });
    }



    //=========================================================================
    // Funs under Children to Implement
    //=========================================================================

    protected abstract void LoadDataFromNet();

    /**
     * Called once, before setAdapter, and must leave mAdapter non-null.
     */
    protected abstract void initAdapter();

    /**
     * Supplies the text shown in the retry view when a successful load leaves mList empty.
     */
    protected abstract String retryViewInfo();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * 成功时加载其他参数
     */

    protected void succOtherSet(){

    }


    protected  void somethingInTheWay(){
        // Hook for subclasses, called before the adapter is set up
    }


    private void showFooterView() {
        // With no network, no footer is shown; the request's own failure path handles that case.
        if (!NetworkUtil.getInstance().isNetworkOK()) {
        } else {
            try {
                // The flag stops repeated scroll callbacks from adding the footer more than once
                // during one load.
                if (!hasFooterView) {
                    mListView.addFooterView(footerView);
                    hasFooterView = true;
                    Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_footerview);
                    LinearInterpolator li = new LinearInterpolator();
                    anim.setInterpolator(li);
                    if (anim != null) {
                        footerTv.startAnimation(anim);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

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

    protected void showRetryFansView(){

    }

    /**
     * Returning false leaves mLoadingHelper null, and every use of it in this class is then
     * skipped.
     */
    protected boolean needloadinghelper(){
        return true;
    }

}
