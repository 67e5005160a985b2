/*
 * Variant of the paged list base in which every successful response replaces the list instead of
 * being added to it. Its scroll listener does nothing, so loads start only from the first load,
 * swipe-to-refresh and the retry view. Each of these calls LoadDataFromNet, and the result comes
 * back to listener. Subclasses can look at each page through succSetData before it is added, and
 * can skip the automatic first load by overriding needLoadDataInBegin. The loading helper is
 * always created, so the retry and content views are always managed.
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

public abstract class ListViewNewActivity<T, V extends List<T>> extends BaseTopActivity{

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
    protected List<T> mList = new ArrayList<T>();
    /**
     * Reset to 0 by refresh and retry; onFailure only lowers it when a subclass has raised it
     * above 0.
     */
    protected int mPageNum = 0;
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

        // Left empty, so attaching this listener in onSuccess never triggers a load.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };


    protected AsyncTaskListener listener = new AsyncTaskListener<V>() {


        @Override
        public void onSuccess(V bean) {

            // Clears on every success whatever mPageNum is, so the list shows only the latest
            // response.
            mList.clear();
            if (bean.size() != 0) {
                mListView.setOnScrollListener(scrollListener);
            } else {
                mListView.setOnScrollListener(null);
            }

            // Runs before the items are added, so the hook sees the new page while mList is still
            // empty.
            succSetData(bean);
            mList.addAll(bean);
            mAdapter.notifyDataSetChanged();

            // An empty response shows the retry view with retryViewInfo text and then the
            // subclass's showRetryFansView hook.
            if (mList.size() == 0) {
                mLoadingHelper.showRetryView(mActivity, retryViewInfo(), R.drawable.recent_non);
                showRetryFansView();
            } else {
                mLoadingHelper.showContentView();
            }

            succOtherSet();
        }

        @Override
        public void onFailure(FailureBean bean) {
            showToast(bean.getMsg());
            super.onFailure(bean);
            // A page-0 failure with rows already shown keeps them and only shows the toast.
            if (mPageNum > 0) {
                mPageNum--;
            } else {
                if (mList.size() == 0) {
                    mLoadingHelper.showRetryView(mActivity, bean.getCode());
                }
            }
        }

        @Override
        public void onFinish() {
            // Always reached after success or failure, so the busy flag and the spinner cannot
            // stay set.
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

        // Must follow the lookup of mIndexSwiper, which the helper wraps with its loading and
        // retry views.
        initLoadingHelper();

        setListViewActions();

        somethingInTheWay();

        mIndexSwiper.setColorSchemeResources(R.color.vip_has_get);

        // The subclass must set mAdapter here, before setAdapter and before any onSuccess.
        initAdapter();

        footerView = LayoutInflater.from(mActivity).inflate(R.layout.footerview_list, null);
        footerTv = footerView.findViewById(R.id.foot_tv);
        mListView.setAdapter(mAdapter);
        // When a subclass returns false, nothing loads until a refresh, a retry or the subclass
        // itself calls LoadDataFromNet.
        if (needLoadDataInBegin()) {
            LoadDataFromNet();
        }

    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry restarts at page 0 and shows the loading view until listener replies.
                mPageNum = 0;
                mLoadingHelper.showLoadingView();

                LoadDataFromNet();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mIndexSwiper);
    }

    private void setListViewActions() {
        mIndexSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running load only stops the spinner; the running load's
                // onFinish clears isLoading later.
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

    protected abstract void initAdapter();

    protected abstract String retryViewInfo();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 成功时处理数据，由孩子来实现
     *
     * @param bean
     */
    protected  void succSetData(V bean){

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
        if (!NetworkUtil.getInstance().isNetworkOK()) {
        } else {
            try {
                // Guards against attaching the same footer view twice.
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

    /**
     * Removing the footer also stops its rotation, so the next showFooterView starts the animation
     * fresh.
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

    protected void showRetryFansView(){

    }

    /**
     * Controls only the call at the end of initListView; refresh and retry still load.
     */
    protected boolean needLoadDataInBegin(){
        return true;
    }

}
