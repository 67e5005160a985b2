/*
 * Base for paged list screens built on a pull-to-refresh `ListView`; subclasses supply the layout,
 * the adapter (in `beforeSetAdapter`) and `LoadDataFromNet`, which reports back through
 * `listener`. Paging state lives in `mPageNum` and `isLoading`: a pull-down resets the page to 0,
 * and reaching the list bottom increments it. A failed later page rolls the counter back, and
 * `onFinish` clears `isLoading` so the next request may start. `mIsFirst` makes the first
 * `onCreateView` build the adapter and load. A recreated view instead reuses the adapter and
 * `mList` already held in fields.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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

/**
 * <p/>
 * 新闻公用很熟悉类，使用了带上拉下拉状态显示的pull to refresh, baseListFragment
 * 降低子类的代码编写
 *    loadingHelper: 加载中、加载失败动画显示
 *
 */
public abstract class NewsBaseListFragment<T, V extends HttpObject> extends Fragment {
    /**
     * Guards against overlapping requests: pull-down and scroll-to-bottom set it, and only
     * `onFinish` clears it.
     */
    protected boolean isLoading = false;
    protected PullToRefreshListView mListView;
    protected List<T> mList = new ArrayList<>();
    /**
     * Zero-based page index; 0 means the list is being loaded from the start, which is also when
     * the top tip appears.
     */
    protected int mPageNum = 0;
    /**
     * Set to true by a pull-down and to false by a bottom-scroll load and after every finished
     * request.
     */
    protected boolean LoadingBySwiper = true;
    /**
     * Must be created by the subclass in `beforeSetAdapter`, since `onSuccess` and the tip-hiding
     * handler call it directly.
     */
    protected NewsAdapter mAdapter;
    protected LoadingHelper mLoadingHelper;

    protected RelativeLayout mLayoutTip;
    protected TextView mTextTip;

    private View footerTv;
    private View footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("hello", "NewsBaseListFragment onCreateView");
        View rootView = inflateView();
        ButterKnife.bind(this, rootView);

        // The layout from `inflateView` must contain `list_view`, `rl_new_tip` and `tv_new_tip`.
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        mLayoutTip = (RelativeLayout) rootView.findViewById(R.id.rl_new_tip);
        mTextTip = (TextView) rootView.findViewById(R.id.tv_new_tip);
        // Inflated once per view creation but attached to the list only while a next page is
        // loading.
        footerView = inflater.inflate(R.layout.footerview_list, null);
        footerTv = footerView.findViewById(R.id.foot_tv);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Runs only on the first creation; later recreations keep the adapter and data already in
        // the fields.
        if (mIsFirst) {
            beforeSetAdapter();
        }

        // The first creation starts on the loading screen; a recreation already has data and goes
        // straight to content.
        if (needLoadingHelper()) {
            initLoadingHelper();
            if (mIsFirst) {
                mLoadingHelper.showLoadingView();
            } else {
                mLoadingHelper.showContentView();
            }
        }

        mListView.setAdapter(mAdapter);
        // After the first creation, the bottom auto-load is reattached only if there is data to
        // scroll through.
        if (mIsFirst) {
            LoadDataFromNet();
            mIsFirst = false;
        } else if (mList.size() != 0 && setScrollListener()) {
            mListView.setOnScrollListener(scrollListener);
        }
        setListViewActions();

        return rootView;
    }

    /**
     * 在给listview设置adapter之前调用，
     * 可以在这里构建adapter
     */
    protected abstract void beforeSetAdapter();

    /**
     * @return 用于显示loading和失败重试画面的信息
     */
    protected abstract String retryViewInfo();

    /**
     * @return 显示加载loading 背景画面
     */
    protected boolean needLoadingHelper() {
        return true;
    }

    /**
     * @return 构造一个layout 用于显示该fragment的内容
     */
    public abstract View inflateView();

    /**
     * 空白loading view初始化。
     */
    private void initLoadingHelper() {
        // Retry restarts from page 0 and shows the loading view while the request runs.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 0;
                mLoadingHelper.showLoadingView();
                LoadDataFromNet();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(getActivity()), mListView);

    }

    /**
     * 设定Listview 的下拉刷新方式
     */
    private void setListViewActions() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // Pull-down reloads page 0 unless a request is in flight. Pull-up only ends the refresh
        // animation, because further pages load through `scrollListener`.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    mPageNum = 0;
                    isLoading = true;
                    LoadingBySwiper = true;
                    LoadDataFromNet();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    refreshView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 显示最新列表数据条数的提示，2秒后隐藏
     */
    private void showTopNewTip(int num) {
        // The tip appears only for page-0 results: 0 items shows the no-data text, and 5 items
        // shows the `pull_refresh_down_data` text formatted with "5".
        if (mPageNum == 0) {
            mLayoutTip.setVisibility(View.VISIBLE);
            if (num <= 0) {
                mTextTip.setText(R.string.pull_refresh_down_no_data);
            } else {
                mTextTip.setText(String.format(getString(R.string.pull_refresh_down_data), "" + num));
            }

            // A background thread waits 2000 ms, then posts message 291 so the view change runs on
            // the handler's looper thread rather than the sleeping thread.
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(291);
                }
            }.start();
        }
    }

    /**
     * Message 291 hides the top tip and asks the adapter to close its delete popup.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 291:
                    mLayoutTip.setVisibility(View.GONE);
                    mAdapter.hideDeletePopupWindow();
                    break;

                default:
                    break;
            }
        }
    };

    protected void loadFail() {
    }

    /**
     * @return 是否关联滚动监听，滚动到底部自动加载
     */
    protected boolean setScrollListener() {
        return true;
    }

    protected void hideLayout() {

    }

    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires once the last item is visible. For example, first 5 + visible 6 = total 11
            // triggers the next page unless a request is already running. The spinning footer is
            // shown only when more than 10 items are already listed.
            if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                mPageNum++;
                isLoading = true;
                LoadingBySwiper = false;
                if (mList.size() > 10) {
                    showFooterView();
                }
                LoadDataFromNet();
            }
        }
    };


    /**
     * 从网络获取内容
     */
    protected abstract void LoadDataFromNet();

    protected void setlistData(ArrayList<T> bean) {

    }

    protected void setBeanOtherData(V beanFather) {

    }

    /**
     * True until the first `onCreateView` has started loading; later creations skip setup and
     * loading.
     */
    protected boolean mIsFirst = true;

    /**
     * 从网络返回数据后的设置数据行为
     */
    protected AsyncTaskListener listener = new AsyncTaskListener<V>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(V beanFather) {
            // The subclass decides in `setlistData` how this page's items enter `mList`.
            ArrayList<T> bean = beanFather.getItems();
            setlistData(bean);
            // An empty page detaches the scroll listener, which stops further automatic page loads
            // until a non-empty page arrives.
            if (bean.size() != 0 && setScrollListener()) {
                mListView.setOnScrollListener(scrollListener);
            } else {
                mListView.setOnScrollListener(null);
            }

            if (bean.size() != 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty page with no data at all shows the retry screen with `retryViewInfo`.
                // An empty page after earlier data keeps the content visible.
                if (mList.size() == 0) {
                    if (needLoadingHelper()) {
                        mLoadingHelper.showRetryView(getActivity(), retryViewInfo(), R.drawable.recent_non);
                        showRetryFansView();
                    }
                } else {
                    hideLayout();
                    if (needLoadingHelper()) {
                        mLoadingHelper.showContentView();
                    }
                }
            }

            // A result of fewer than 20 items triggers the count tip, which `showTopNewTip` shows
            // only for page 0.
            if (bean.size() < 20) {
                showTopNewTip(bean.size());
            }
        }

        @Override
        public void onFailure(FailureBean bean) {
            ToastUtil.showToast(getActivity(), bean.getMsg());
            super.onFailure(bean);
            // A failed later page rolls the counter back, so the next bottom scroll asks for the
            // same page again. A failed page 0 with no data shows the retry screen with the
            // failure code.
            if (mPageNum > 0) {
                mPageNum--;
            } else {
                if (mList.size() == 0) {
                    hideLayout();
                    if (needLoadingHelper()) {
                        mLoadingHelper.showRetryView(getActivity(), bean.getCode());
                    }
                }
            }
            loadFail();
        }

        @Override
        public void onFinish() {
            // Clearing `isLoading` here re-enables pull-down and scroll loads; then the refresh
            // animation stops and the footer is removed.
            isLoading = false;
            try {
                mListView.onRefreshComplete();
                LoadingBySwiper = false;
                hideFooterView();
            } catch (Exception e) {

            }
        }
    };

    protected void showRetryFansView() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in `onCreateView` along with the view.
        ButterKnife.unbind(this);
    }

    /**
     * 显示listview底部view
     */
    private void showFooterView() {
        //为了显示loading 要保证有网
        if (NetworkUtil.getInstance().isNetworkOK()) {
            try {
                // `hasFooterView` keeps the footer from being added twice. It is added as
                // non-selectable, and its text view spins at constant speed while loading.
                if (!hasFooterView) {
                    mListView.getRefreshableView().addFooterView(footerView, null, false);
                    hasFooterView = true;

                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_footerview);
                    LinearInterpolator li = new LinearInterpolator();//匀速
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
            // Removes the footer only if it was added, and stops its spin animation.
            if (hasFooterView) {
                mListView.getRefreshableView().removeFooterView(footerView);
                hasFooterView = false;

                footerTv.clearAnimation();
            }
        } catch (ClassCastException e) {

        }
    }

    /**
     * Tracks whether `footerView` is currently attached to the list.
     */
    private boolean hasFooterView = false;
}
