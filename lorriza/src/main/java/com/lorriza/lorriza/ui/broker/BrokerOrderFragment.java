/*
 * Shows the current user's broker orders in a pull-to-refresh list, loaded from OrderTask in pages
 * of 20. mPageNum is the shared paging state. Pull-down and the retry view reset it to 0 and
 * pull-up increments it. getOrders reads it to choose the refresh mode, and its callbacks read it
 * to decide whether to replace or extend mOrders. Tapping a row opens the order detail for a
 * result, and a RESULT_OK return that carries a position replaces that row in place. The
 * add-service view opens MyServiceActivity.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.ArrayList;
import java.util.List;

public class BrokerOrderFragment extends Fragment {
    /**
     * initViewData sets mUser before the first getOrders call, and getOrders reads its id on every
     * request.
     */
    private User mUser;
    @ViewMapping(id = R.id.list_view)
    private PullToRefreshListView mPullRefreshListView;
    @ViewMapping(id = R.id.add_service)
    private View mAddService;
    @ViewMapping(id = R.id.no_data_layout)
    private View mNoDataView;
    /**
     * mPageNum is a zero-based page index. It goes back down by one when a later page fails to
     * load.
     */
    private int mPageNum;
    private BrokerOrderAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so the list is changed in place and followed by
     * notifyDataSetChanged; it is never reassigned.
     */
    private List<Order> mOrders = new ArrayList<>();
    private LoadingHelper mLoadingHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.broker_order, container, false);
        // Fills the annotated fields from the inflated view. The helper and listener setup below
        // use them, so it must run first.
        ViewMappingUtil.mapView(this, view);
        initLoadingHelper();
        setupViewActions();
        initViewData();
        return view;
    }

    private void initLoadingHelper() {
        // The LoadingHelper's retry click restarts loading from page 0.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 0;
                getOrders();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(getActivity()), mPullRefreshListView);
    }

    private void setupViewActions() {
        mAddService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerOrderFragment.this
                        .startActivity(new Intent(getActivity(), MyServiceActivity.class));
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 0;
                getOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum += 1;
                getOrders();
            }
        });
        mPullRefreshListView.getRefreshableView()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Subtracts the list's header views, so a tap on a header gives a negative
                        // index and is ignored.
                        position -= mPullRefreshListView.getRefreshableView()
                                .getHeaderViewsCount();
                        if (position >= 0) {
                            // REQUEST_CODE_BROKER_ORDER_DETAIL must match onActivityResult. The
                            // position travels with the intent so the detail screen can return it.
                            startActivityForResult(BrokerOrderDetailActivity.getStartIntent(getActivity(),
                                    mOrders.get(position).getId(), position),
                                    AppConstants.REQUEST_CODE_BROKER_ORDER_DETAIL);
                        }
                    }
                });
    }

    private void initViewData() {
        mAdapter = new BrokerOrderAdapter(getActivity(), mOrders);
        mPullRefreshListView.setAdapter(mAdapter);
        mUser = UserManager.getInstance().getCurrentUser();
        // This first load runs while mPageNum is still 0, so it replaces the list rather than
        // appending to it.
        getOrders();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode ==
                AppConstants.REQUEST_CODE_BROKER_ORDER_DETAIL) {
            if (data != null) {
                // -1 means the detail screen returned no position, and the list is then left as it
                // is.
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    Order order = (Order) data.getSerializableExtra("order");
                    // Replaces the row at the returned index with the order sent back by the
                    // detail screen, with no reload.
                    mOrders.set(position, order);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getOrders() {
        // Page 0 turns both pull directions back on, because an earlier short page may have
        // limited the list to pull-from-start.
        if (mPageNum == 0) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        new OrderTask().getBrokerOrders(getActivity(), mUser.getId(), null, mPageNum,
                20, new AsyncTaskListener<List<Order>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<Order> orderList) {
                        // Page 0 replaces the list, and any later page is added to the end.
                        if (mPageNum == 0) {
                            mOrders.clear();
                        }
                        mOrders.addAll(orderList);
                        mAdapter.notifyDataSetChanged();
                        // A page with fewer than 20 orders is treated as the last page, so pull-up
                        // loading is turned off. For example, 20 results keep pull-up on, while 13
                        // results switch the list to pull-from-start only.
                        if (orderList.size() == 0 || orderList.size() < 20) {
                            mPullRefreshListView.onRefreshComplete();
                            mPullRefreshListView
                                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        mLoadingHelper.showContentView();
                        // The no-data view depends on the whole list, not just the latest page, so
                        // an empty later page does not hide rows that were already loaded.
                        if (mOrders.size() == 0) {
                            mNoDataView.setVisibility(View.VISIBLE);
                        } else {
                            mNoDataView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(FailureBean failureBean) {
                        // When a later page fails, mPageNum is rolled back so the next pull-up
                        // asks for the same page again. For example, if page 2 fails, mPageNum
                        // goes back to 1 and the next pull-up requests 2 again. If page 0 fails
                        // with no rows, the retry view is shown; if rows already exist, they stay
                        // on screen under a toast.
                        if (mPageNum > 0) {
                            mPageNum -= 1;
                            ToastUtil.showToast(getActivity(), failureBean.getMsg());
                        } else if (mOrders.size() == 0) {
                            mLoadingHelper.showRetryView(getActivity(), failureBean.getCode());
                        } else {
                            ToastUtil.showToast(getActivity(), failureBean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops the refresh spinner after either outcome.
                        mPullRefreshListView.onRefreshComplete();
                    }
                });
    }
}
