/*
 * Shows a two-pane category browser: the left list holds the health types fetched for the intent's
 * type and the stored region, and the right list holds the sub-types of whichever left row was
 * tapped. initData refills both shared lists in place and then notifies the adapters, so the
 * adapters built in initView keep working on the same list objects. LoadingHelper wraps the root
 * view and switches between loading, content and retry states, and its retry click runs initData
 * again. The search button passes the same type on to the search screen.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.zlyhealth.HttpHealth;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthBean;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthItemBean;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

import java.util.ArrayList;
import java.util.List;

public class ZlyHealthAreaActivity extends BaseTopActivity {
    @Bind(R.id.lv_1)
    ListView mLv1;
    @Bind(R.id.lv_2)
    ListView mLv2;
    private String type;
    List<ZlyHealthBean> list = new ArrayList<>();
    private List<ZlyHealthItemBean> subItemsBeen = new ArrayList<>();
    FirstAdapter adapter1;
    ZlyHealthAreaAdapter zlyHealthAreaAdapter;
    @Bind(R.id.activity_super_doc_list)
    View mFatherView;
    private LoadingHelper mLoadingHelper;

    /**
     * Builds the launch intent, putting the type under the doc_type key that onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String type) {
        Intent intent = new Intent(context, ZlyHealthAreaActivity.class);
        intent.putExtra("doc_type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_area);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTopRightBg(R.drawable.health_search);

        type = getIntent().getStringExtra("doc_type");
        // Any type other than "lorriza", null included, gets the VIP title.
        setTitleText("lorriza".equals(type) ? R.string.zly_health_title_senior : R.string.zly_health_title_vip);

        // initView must run before initData because the fetch callback notifies adapter1 and
        // zlyHealthAreaAdapter, and initLoadingHelper must also come first because the callback
        // calls into mLoadingHelper.
        initView();
        initLoadingHelper();
        initData();
    }

    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        startActivity(SearchVipDocListActivity.getStartIntent(mActivity, type, null));
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                initData();
            }
        });
        // Hands the inflater and mFatherView to the helper, and the later show calls act on that
        // view.
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mFatherView);
    }

    private void initView() {
        adapter1 = new FirstAdapter(mActivity, list);
        mLv1.setAdapter(adapter1);

        zlyHealthAreaAdapter = new ZlyHealthAreaAdapter(mActivity, subItemsBeen, type);
        mLv2.setAdapter(zlyHealthAreaAdapter);
    }

    private void initData() {
        new AccountTask().getZlyHealthType(mActivity, type, SharedPreferencesManager.getInstance().getHealthRegion(), new AsyncTaskListener<HttpHealth>() {
            @Override
            public void onSuccess(HttpHealth bean) {
                if (mActivity != null) {
                    // A null or empty item list shows the retry view with the empty-area message
                    // and drawable instead of the content.
                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                        list.clear();
                        list.addAll(bean.getItems());
                        adapter1.notifyDataSetChanged();

                        // The right pane is always refilled from item 0, so after each load it
                        // shows the first type's sub-types; a null sub-type list leaves it empty.
                        subItemsBeen.clear();
                        if (bean.getItems().get(0).getSub_types() != null) {
                            subItemsBeen.addAll(bean.getItems().get(0).getSub_types());
                        }
                        zlyHealthAreaAdapter.notifyDataSetChanged();
                        mLoadingHelper.showContentView();
                    } else {
                        mLoadingHelper.showRetryView(mActivity, getString(R.string.vip_area_empty), R.drawable.recent_non);
                    }
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // Shows the retry view for the failure code, and tapping it reloads through the
                // helper's click listener.
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }

    /**
     * Marks the tapped row in adapter1 and rebuilds the right list from that row's sub-types. For
     * example, tapping position 2 clears subItemsBeen and refills it from list.get(2), or leaves
     * it empty when those sub-types are null or empty.
     */
    @OnItemClick(R.id.lv_1)
    public void OnListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        adapter1.setmSelectedPosition(position);
        subItemsBeen.clear();
        if (null != list.get(position).getSub_types() && list.get(position).getSub_types().size() > 0) {
            subItemsBeen.addAll(list.get(position).getSub_types());
        }
        zlyHealthAreaAdapter.notifyDataSetChanged();
    }
}
