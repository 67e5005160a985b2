/*
 * An abstract fragment that shows a paged list loaded from the network, with pull-down refresh and
 * load-more on scroll. onCreateView inflates the subclass layout, binds views and lets
 * beforeSetAdapter build mAdapter before it is attached. It then fires the first LoadDataFromNet
 * and installs the refresh listener. Each request is answered through the shared listener, which
 * updates the list, the retry or content views and the scroll listener. Refresh, scroll and the
 * listener all coordinate through isLoading and mPageNum.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.bean.HttpObject;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.ui.superdoctor.NewSuperDocAdapter;
import com.lorriza.docchat.c.utils.NetworkUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.IndexSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MainListObjFragment<T, V extends HttpObject>  extends Fragment {

    //是否在loadingFromRet数据
    protected boolean isLoading = false;
    protected ListView mListView;
    //装备bean类的mlist
    protected List<T> mList = new ArrayList<>();
    //装备页码
    protected int mPageNum = 0;
    protected IndexSwipeRefreshLayout mIndexSwiper;
    /**
     * True when the current load was started by pull-down refresh. It is set false on load-more
     * and again in onFinish.
     */
    protected boolean LoadingBySwiper = true;
    protected LoadingHelper mLoadingHelper;
    /**
     * Tracks whether footerView is attached, so the footer is added and removed at most once per
     * load.
     */
    private boolean hasFooterView = false;
    private View footerView;
    private View footerTv;
    protected NewSuperDocAdapter mAdapter;
    protected Map<String, List<HealthNews.HealthNewsBean>> mMapList = new HashMap<>();

    /**
     * The steps run in a fixed order: beforeSetAdapter must assign mAdapter before setAdapter, and
     * the loading view is shown before the first request starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflateView();
        ButterKnife.bind(this, rootView);
        mListView = (ListView)rootView.findViewById(R.id.list_view);
        footerView = inflater.inflate(R.layout.footerview_list, null);
        footerTv = footerView.findViewById(R.id.foot_tv);
        mIndexSwiper = (IndexSwipeRefreshLayout) rootView.findViewById(R.id.index_swiper);
        beforeSetAdapter();
        if (needLoadingHelper()) {
            initLoadingHelper();
            mLoadingHelper.showLoadingView();
        }
        mIndexSwiper.setColorSchemeResources(R.color.title_blue);
        mListView.setAdapter(mAdapter);
        LoadDataFromNet();
        setListViewActions();
        return rootView;
    }

    protected boolean needLoadingHelper() {
        return true;
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the first page and shows the loading view again.
                mPageNum = 0;
                mLoadingHelper.showLoadingView();
                LoadDataFromNet();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(getActivity()), mIndexSwiper);
    }

    private void setListViewActions() {
        mIndexSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // pull down refresh
                if (!isLoading) {
                    mPageNum = 0;
                    isLoading = true;
                    LoadingBySwiper = true;
                    LoadDataFromNet();
                } else {
                    // A load is already running, so the spinner is stopped at once rather than
                    // queuing a second request.
                    mIndexSwiper.setRefreshing(false);// finish the refreshing
                }
            }
        });
    }

    protected void loadFail(){}

    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // This fires when the last item is visible. For example, first 5 plus visible 5 equals
            // total 10. If every item fits on screen, any scroll callback matches and requests the
            // next page.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount
                    && !isLoading) {

                mPageNum++;
                isLoading = true;
                LoadingBySwiper = false;
                // The spinning footer only appears once more than 10 items are held. For example,
                // 11 items shows it and 10 does not.
                if (mList.size() > 10) {
                    showFooterView();
                }
                LoadDataFromNet();
            }
        }
    };

    protected boolean setScrollListener(){
        return true;
    }

    protected void hideLayout(){}

    protected abstract void LoadDataFromNet();

    protected abstract void beforeSetAdapter();

    public abstract View inflateView();

    protected abstract String retryViewInfo();

    /**
     * Receives each page's items. The default does nothing, so adding them to mList is left to
     * overrides.
     */
    protected void setlistData(ArrayList<T> bean){

    }

    protected void setBeanOtherData(V beanFather){}

    //异步请求改变列表
    protected AsyncTaskListener listener = new AsyncTaskListener<V>() {

        @SuppressWarnings("unchecked")
        @Override
        public void onStart() {
            super.onStart();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(V beanFather) {
            // The scroll listener is kept only while pages return items, so an empty page stops
            // further load-more requests.
            List<T> bean = (ArrayList<T>)beanFather.getItems();
            setlistData((ArrayList<T>) bean);
            if (bean.size() != 0) {
                if(setScrollListener()) {
                    mListView.setOnScrollListener(scrollListener);
                }else{
                    mListView.setOnScrollListener(null);
                }
            } else {
                mListView.setOnScrollListener(null);
            }
            if (bean.size() != 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty page with nothing held shows the retry view. An empty page after
                // earlier data keeps the content view.
                if (mList.size() == 0) {
                    if(needLoadingHelper()) {
                        mLoadingHelper.showRetryView(getActivity(), retryViewInfo(), R.drawable.recent_non);
                        showRetryFansView();
                    }
                } else {
                    hideLayout();
                    if(needLoadingHelper()) {
                        mLoadingHelper.showContentView();
                    }
                }
            }
        }

        @Override
        public void onFailure(FailureBean bean) {
            ToastUtil.showToast(getActivity(),bean.getMsg());
            super.onFailure(bean);
            // Undoes the page increment, so the next scroll asks for the same page again. For
            // example, page 3 is loaded, page 4 fails, and mPageNum returns to 3.
            if (mPageNum > 0) {
                mPageNum--;
            } else if (mList.size() == 0){
                hideLayout();
                if(needLoadingHelper()) {
                    mLoadingHelper.showRetryView(getActivity(), bean.getCode());
                }
            }
            loadFail();
        }

        @Override
        public void onFinish() {
            // isLoading is reset before the view calls, and any exception from them is swallowed,
            // so a later refresh or scroll can still start.
            isLoading = false;
            try {
                mIndexSwiper.setRefreshing(false);// finish the refreshing
                LoadingBySwiper = false;
                hideFooterView();
            }catch (Exception e){}
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected void showRetryFansView(){

    }

    private void showFooterView(){
        // The footer is only shown while the network is available.
        if(NetworkUtil.getInstance().isNetworkOK()) {
            try {
                if (!hasFooterView) {
                    mListView.addFooterView(footerView);
                    hasFooterView = true;
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_footerview);
                    LinearInterpolator li = new LinearInterpolator();
                    anim.setInterpolator(li);
                    if (anim != null) {
                        footerTv.startAnimation(anim);
                    }
                }
            }catch (ClassCastException e){}
        }
    }

    private void hideFooterView(){
        try {
            if (hasFooterView) {
                mListView.removeFooterView(footerView);
                hasFooterView = false;
                footerTv.clearAnimation();
            }
        }catch (ClassCastException e) {}
    }

}
