/*
 * Fragment version of the paged-list base: it loads pages through the abstract LoadDataFromNet,
 * collects the items in mList, and updates the adapter and the loading, retry or content views
 * from the shared listener. onCreateView builds the view from inflateView, sets up the
 * pull-to-refresh list and its labels, lets beforeSetAdapter supply mAdapter, and then starts the
 * first load. Pull-down resets the page to 0, and pull-up asks for the next page, with isLoading
 * blocking overlapping requests. Subclasses use hooks to add data from the response, adjust other
 * parts of the screen, or skip the LoadingHelper.
 */
package com.lorriza.docchat.c.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HttpObject;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.utils.NetworkUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ListObjNewFragment<T, V extends HttpObject> extends Fragment {

    protected BaseAdapter mAdapter;
    protected PullToRefreshListView mListView;
    protected LoadingHelper mLoadingHelper;

    /**
     * Set by the pull handlers and cleared in onFinish. While it is true, further pulls are
     * ignored.
     */
    protected boolean isLoading = false;
    protected List<T> mList = new ArrayList<>();
    protected int mPageNum = 0;

    private View footerView; //上滑自动加载更多的footerview
    private View footerTv; // footerview中的tv

    protected boolean LoadingBySwiper = true;
    private boolean hasFooterView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds to the root view returned by the subclass, so inflateView must run
        // before any bound field is used.
        View rootView = inflateView();

        ButterKnife.bind(this, rootView);
        setStatusBar();
        /**
         * 初始化listview
         */
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        footerView = inflater.inflate(R.layout.footerview_list, null);
        footerTv = footerView.findViewById(R.id.foot_tv);
        // Both pull directions start enabled. needSetPullUp may narrow this after each success.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshText();

        //adapter需要是个全局变量
        beforeSetAdapter();

        // Unlike the activity, the loading view is shown as soon as the view is built, before any
        // request starts.
        if (needLoadingHelper()) {
            initLoadingHelper();
            mLoadingHelper.showLoadingView();
        }

        mListView.setAdapter(mAdapter);

        // The first request is sent before the pull listeners are registered in
        // setListViewActions.
        if (needLoadDataInBegin())
            LoadDataFromNet();

        setListViewActions();
        return rootView;
    }

    protected boolean needLoadDataInBegin(){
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

    protected boolean needLoadingHelper() {
        return true;
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes back to page 0 and shows the loading view again before it reloads.
                mPageNum = 0;
                mLoadingHelper.showLoadingView();
                LoadDataFromNet();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(getActivity()), mListView);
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
                // A pull-down while a request is running is ignored, and the page index is left as
                // it is.
                if (!isLoading) {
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
                    // Pull-up moves to the next page. A failure on that page moves mPageNum back
                    // in onFailure.
                    mPageNum += 1;
                    isLoading = true;
                    LoadDataFromNet();
                }
            }
        });
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The check only logs and requests no page. The end of the data is handled by
            // detaching this listener in onSuccess.
            if ((firstVisibleItem + visibleItemCount) == (totalItemCount)) {
                Log.e("NIRVANA", "onScroll");
            }
        }
    };

    protected boolean setScrollListener() {
        return true;
    }

    /**
     * 网络请求
     */
    protected AsyncTaskListener listener = new AsyncTaskListener<V>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(V beanFather) {
            //将list抽离出来给大家特殊处理

            ArrayList<T> bean = beanFather.getItems();
            // Runs before mList changes, so an override sees the response while the list still
            // holds the old data.
            setBeanOtherData(beanFather);
            if (mPageNum == 0) {
                mList.clear();
            }

            Log.e("NIRVANA", mPageNum + "" + "===" + bean.size());
            if (needScroll()) {
                // An empty page, or a subclass that returns false, detaches the scroll listener.
                // Any other page attaches it again.
                if (bean.size() == 0 || !setScrollListener()) {
                    //取消onScrollListener，否则在此请求时，又会重新执行此方法
                    mListView.setOnScrollListener(null);
                } else
                    mListView.setOnScrollListener(scrollListener);
            }

            if (needSetPullUp()) {
                // The page just received is counted. A page of fewer than 10 items sets only
                // pull-down.
                if (bean.size() < 10)
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                else
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // An empty page adds nothing and skips the adapter update. On page 0 the list has
            // already been cleared above.
            if (bean.size() != 0) {
                mList.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }

            // The retry view with retryViewInfo appears only when nothing has been collected at
            // all. Otherwise hideLayout runs and the content is shown.
            if (mList.size() == 0) {
                if (needLoadingHelper()) {
                    mLoadingHelper.showRetryView(getActivity(), retryViewInfo(),  R.drawable.recent_non);
                    showRetryFansView();
                }
            } else {
                hideLayout();
                if (needLoadingHelper())
                    mLoadingHelper.showContentView();
            }
            succOtherSet();
        }

        @Override
        public void onFailure(FailureBean bean) {
            ToastUtil.showToast(getActivity(), bean.getMsg());
            super.onFailure(bean);
            // A failed later page is counted back. For example, a failed page 2 leaves mPageNum at
            // 1, so the next pull-up asks for page 2 again.
            if (mPageNum > 0) {
                mPageNum--;
            } else if (mList.size() == 0) {
                hideLayout();
                if (needLoadingHelper())
                    mLoadingHelper.showRetryView(getActivity(), bean.getCode());
            }
            // loadFail and onRefreshComplete run on every failure, whatever the page.
            loadFail();
            mListView.onRefreshComplete();
        }

        @Override
        public void onFinish() {
            // isLoading is cleared first, outside the try block, so new pulls are allowed even if
            // the calls below throw.
            isLoading = false;
            try {
                mListView.onRefreshComplete();
                LoadingBySwiper = false;
                hideFooterView();
            } catch (Exception e) {
            }
        }
    };

    /**
     * 加载失败
     */
    protected void loadFail() {
    }

    /*
    * 列表初始化话结束后,需要对界面的其他点做处理
    * */
    protected void succOtherSet() {
    }

    /*
    * 设置listview所需的数据
    * */
    protected void setBeanOtherData(V beanFather) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /*
        * 暂没设置当没有数据时候的地方
        * */
    protected void hideLayout() {
    }

    protected void showRetryFansView() {
    }

    protected void setStatusBar() {
    }

    /**
     * 需要加载更多
     */
    protected boolean needScroll() {
        return true;
    }

    /**
     * 需要上拉下拉
     */
    protected boolean needSetPullUp() {
        // With the default false, the mode stays BOTH, as set in onCreateView.
        return false;
    }


    protected abstract void LoadDataFromNet();

    public abstract View inflateView();

    protected abstract void beforeSetAdapter();

    protected abstract String retryViewInfo();

    private void showFooterView() {
        if (NetworkUtil.getInstance().isNetworkOK()) {
            try {
                // hasFooterView keeps the animation from being started twice. hideFooterView
                // resets the flag.
                if (!hasFooterView) {
                    hasFooterView = true;
                    //另外再加一个图片显示
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_footerview);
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
            // This clears the flag and stops the footer animation.
            if (hasFooterView) {
                hasFooterView = false;
                footerTv.clearAnimation();
            }
        } catch (ClassCastException e) {

        }
    }
}
