/*
 * Paged list base built on the pull-to-refresh library's PullToRefreshListView: pulling down
 * reloads page 0, and pulling up asks for the next page. Both gestures, the retry view and the
 * first load call LoadDataFromNet, and the result reaches listener. The listener clears mList only
 * for page 0, appends later pages and ends the pull indicator in onFinish. isLoading stops a
 * second pull from starting a load while one is running, and mPageNum is rolled back when a later
 * page fails.
 */
package com.lorriza.docchat.c.ui.base;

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

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ListViewNewAniActivity<T, V extends List<T>> extends BaseTopActivity {

    //=========================================================================
    // View Component
    //=========================================================================

    protected BaseAdapter mAdapter;
    /**
     * The library's wrapper view, not a plain ListView; list calls such as setAdapter and
     * setOnScrollListener go through it.
     */
    protected PullToRefreshListView mListView;
    protected LoadingHelper mLoadingHelper;

    //=========================================================================
    // Variable
    //=========================================================================

    protected boolean isLoading = false;
    protected List<T> mList = new ArrayList<T>();
    /**
     * 0 on the first load and after a pull-down or retry, raised by one on each pull-up.
     */
    protected int mPageNum = 0;
    private boolean hasFooterView = false;
    private View footerView;
    /**
     * Never attached to the list in this class; only its rotation animation is started and
     * cleared.
     */
    private View footerTv;

    //=========================================================================
    // Override
    //=========================================================================

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        // Empty, so paging here comes only from pulling up, never from scrolling.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };


    protected AsyncTaskListener listener = new AsyncTaskListener<V>() {


        @Override
        public void onSuccess(V bean) {

            // Only a page-0 result replaces the list; a pull-up page is added to the end.
            if (mPageNum == 0) {
                mList.clear();
            }

            if (bean.size() != 0) {
                mListView.setOnScrollListener(scrollListener);
            } else {
                mListView.setOnScrollListener(null);
            }

            // The hook sees the incoming page before it is added to mList.
            succSetData(bean);
            mList.addAll(bean);
            mAdapter.notifyDataSetChanged();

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
            // Undoes the pull-up increment, so the next pull-up asks for the same page. For
            // example, if page 2 fails, mPageNum returns to 1 and the next pull-up requests 2
            // again.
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
            // Clearing isLoading here is what lets the next pull start a load.
            isLoading = false;
            try {
                hideFooterView();
                // Ends the library's pull indicator, including one left showing by a pull that was
                // ignored while busy.
                mListView.onRefreshComplete();
            } catch (Exception e) {

            }
        }
    };


    //=========================================================================
    // Private Funs
    //=========================================================================

    @Override
    protected void initListView() {
        // Found under the same list_view id as in the other list bases, but cast to the library
        // view.
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);

        initLoadingHelper();

        setListViewActions();

        somethingInTheWay();


        initAdapter();

        footerView = LayoutInflater.from(mActivity).inflate(R.layout.footerview_list, null);
        footerTv = footerView.findViewById(R.id.foot_tv);
        mListView.setAdapter(mAdapter);

        // Runs after setAdapter, and sets text on both the start and the end loading layouts.
        setPullToRefreshText();
        if (needLoadDataInBegin()) {
            LoadDataFromNet();
        }

    }

    private void setPullToRefreshText() {
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy();
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新数据中…");// 刷新时
        startLabels.setReleaseLabel("松开立即刷新");// 下来达到一定距离时，显示的提示

        // Pull-up labels stay empty
        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("");
        endLabels.setRefreshingLabel("");

        endLabels.setReleaseLabel("");
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 0;
                mLoadingHelper.showLoadingView();

                LoadDataFromNet();
            }
        });
        // The helper wraps the pull-to-refresh view itself, because this layout has no separate
        // swipe container.
        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mListView);
    }

    private void setListViewActions() {
        // In the library, a view keeps only one of its two listener kinds, so the
        // OnRefreshListener2 registered next replaces this one.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("==========", "onRefresh");
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A pull-down while busy starts nothing, and the indicator stays until the running
                // load's onFinish calls onRefreshComplete.
                if (!isLoading) {
                    mPageNum = 0;
                    isLoading = true;
                    LoadDataFromNet();
                    Log.d("==========", "onPullDownToRefresh");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("==========", "onPullUpToRefresh");
                if (!isLoading) {
                    // The page advances before the load, so onSuccess sees a value above 0 and
                    // appends instead of replacing.
                    mPageNum++;
                    isLoading = true;
                    LoadDataFromNet();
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
        // Releases views bound by ButterKnife when the activity is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * 成功时处理数据，由孩子来实现
     *
     * @param bean
     */
    protected void succSetData(V bean) {

    }


    /**
     * 成功时加载其他参数
     */

    protected void succOtherSet() {

    }


    protected void somethingInTheWay() {
        // Hook for subclasses, called before the adapter is set up
    }


    private void showFooterView() {
        if (!NetworkUtil.getInstance().isNetworkOK()) {
        } else {
            try {
                if (!hasFooterView) {
                    // Only a flag and an animation change here; the list's footers stay the same.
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
                hasFooterView = false;
                footerTv.clearAnimation();
            }
        } catch (ClassCastException e) {
        }

    }

    protected void showRetryFansView() {

    }

    /**
     * Returning false skips only the first load in initListView; pulls and the retry view still
     * load.
     */
    protected boolean needLoadDataInBegin() {
        return true;
    }

}
