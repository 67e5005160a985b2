/*
 * Shows a two-pane list of VIP services: the left ListView lists top-level VipHealthBean entries
 * and the right pinned-header expandable list shows the sub items of the chosen entry, with every
 * group expanded. onCreate reads the type extra, picks the title from it, then builds the views,
 * the loading helper and finally requests data; initData's callback uses both adapters and
 * mLoadingHelper, so it must come last. The subItemsBeen list is handed to VipDocListAdapter once,
 * so it is cleared and refilled in place and the adapter notified rather than replaced. Products
 * under all entries are also gathered in the static searchList, which onDestroy empties.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HttpVipHealth;
import com.lorriza.docchat.c.bean.VipHealthBean;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class VipDocListActivity extends BaseTopActivity {
    /**
     * Static, so it outlives any one instance; setSearchList appends to it after each successful
     * load and onDestroy clears it.
     */
    public final static List<VipHealthBean.SubItemsBean.ProductsBean> searchList = new ArrayList<>();
    List<VipHealthBean> list = new ArrayList<VipHealthBean>();
    /**
     * Backing list of the expandable adapter; it holds the sub items of one entry, the first after
     * a load or the clicked one after a click.
     */
    private List<VipHealthBean.SubItemsBean> subItemsBeen = new ArrayList<>();
    VipDocListAdapter adapter;
    @Bind(R.id.activity_super_doc_list) View mFatherView;
    @Bind(R.id.lv_1) ListView mLv1;
    @Bind(R.id.explistview) PinnedHeaderExpandableListView mExpListView;
    private LoadingHelper mLoadingHelper;
    FirstAdapter adapter1;
    private String type;

    /**
     * The type is sent to getVipServices by initData and also decides which of the two title
     * strings onCreate shows.
     */
    public static Intent getStartIntent(Context context, String type) {
        Intent intent = new Intent(context, VipDocListActivity.class);
        intent.putExtra("doc_type", type);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_doc_list);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTopRightBg(R.drawable.health_search);
        type = getIntent().getStringExtra("doc_type");
        // Only an exact match of the fixed literal gives the senior title; any other value,
        // including null when the extra is absent, gives the VIP title.
        setTitleText("lorriza".equals(type) ? R.string.zly_health_title_senior : R.string.zly_health_title_vip);
        initView();
        initLoadingHelper();
        initData();
    }

    @Override public void clickRightBtn() {
        super.clickRightBtn();
    }

    private void initLoadingHelper() {
        // The retry view's click shows the loading view again and repeats the whole request.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                initData();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mFatherView);
    }

    private void initView() {
        adapter1 = new FirstAdapter<VipHealthBean>(mActivity, list) {
            @Override
            protected String getName(VipHealthBean item) {
                return item.getName();
            }
        };
        mLv1.setAdapter(adapter1);
        mExpListView.setHeaderView(getLayoutInflater().inflate(R.layout.group_head, mExpListView, false));
        adapter = new VipDocListAdapter(subItemsBeen, mActivity, mExpListView);
        mExpListView.setAdapter(adapter);
        // subItemsBeen is still empty at this point, so this loop expands nothing; the groups are
        // expanded again after each refill.
        for (int i = 0; i < subItemsBeen.size(); i++) {
            mExpListView.expandGroup(i);
        }
        mExpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true marks every child click as handled, so the list applies no
                // default handling to it.
                return true;
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        searchList.clear();
    }

    private void initData() {
        new AccountTask().getVipServices(mActivity, type, new AsyncTaskListener<HttpVipHealth>() {
            @Override public void onSuccess(HttpVipHealth bean) {
                if (mActivity != null) {
                    // A null or empty items list shows the retry view with the empty-area message
                    // instead of content.
                    if ((bean.getItems() != null) && (bean.getItems().size() > 0)) {
                        list.clear();
                        list.addAll(bean.getItems());
                        adapter1.notifyDataSetChanged();
                        // After each load the right pane is refilled from the first entry; a first
                        // entry with null sub items leaves it empty.
                        subItemsBeen.clear();
                        if (bean.getItems().get(0).getSub_items() != null) {
                            subItemsBeen.addAll(bean.getItems().get(0).getSub_items());
                        }
                        adapter.notifyDataSetChanged();
                        setSearchList();
                        // Expansion runs after the adapter has been told about the new groups.
                        for (int i = 0; i < subItemsBeen.size(); i++) {
                            mExpListView.expandGroup(i);
                        }
                        mLoadingHelper.showContentView();
                    } else {
                        mLoadingHelper.showRetryView(mActivity, getString(R.string.vip_area_empty), R.drawable.recent_non);
                    }
                }
            }

            @Override public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // Failure shows the retry view with the failure code; tapping it repeats initData.
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }

    /**
     * Walks every entry, then each of its sub items, and appends every product of each sub item
     * whose product list is non-null and non-empty. For example, one entry whose sub items hold 2
     * and 3 products plus an entry with none adds 5 products to searchList.
     */
    private void setSearchList() {
        if (list != null && list.size() > 0) {
            // skips groups without sub items
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSub_items() == null) {
                    continue;
                }
                for (int j = 0; j < list.get(i).getSub_items().size(); j++) {
                    if (list.get(i).getSub_items().get(j).getProducts() != null && list.get(i).getSub_items().get(j).getProducts().size() > 0) {
                        for (int k = 0; k < list.get(i).getSub_items().get(j).getProducts().size(); k++) {
                            searchList.add(list.get(i).getSub_items().get(j).getProducts().get(k));
                        }
                    }

                }
            }
        }
    }

    /**
     * Switches the right pane to the clicked entry: the old sub items are dropped, adapter1 marks
     * the new position, and the list is refilled and expanded; an entry with null or empty sub
     * items leaves the right pane empty.
     */
    @OnItemClick(R.id.lv_1) public void OnListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        subItemsBeen.clear();
        adapter1.setmSelectedPosition(position);
        adapter.notifyDataSetChanged();
        if (list.get(position).getSub_items() != null && list.get(position).getSub_items().size() > 0) {
            subItemsBeen.addAll(list.get(position).getSub_items());
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < subItemsBeen.size(); i++) {
            mExpListView.expandGroup(i);
        }
    }
}
