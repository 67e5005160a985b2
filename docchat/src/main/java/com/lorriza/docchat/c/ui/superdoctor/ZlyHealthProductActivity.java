/*
 * Lists health products of one category, paging them from the network through the base list
 * activity. somethingInTheWay reads the type, title and third-level type id from the intent.
 * onCreate labels the search bar with the title and enables pulling at both ends. LoadDataFromNet
 * requests page mPageNum, 20 items at a time, for the saved health region and reports into the
 * base listener. Tapping the search bar opens SearchVipDocListActivity with the same type and id.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthProductBean;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyProductGroupBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjNewActivity;

public class ZlyHealthProductActivity extends ListObjNewActivity<ZlyHealthProductBean, ZlyProductGroupBean> {
    private String type,title;
    @Bind(R.id.search_et)
    TextView mSearchHint;
    private String thirdTypeId;

    /**
     * name, thirdId and type go into a Bundle under the keys that somethingInTheWay reads back.
     */
    public static Intent getStartIntent(Context context,String name,String thirdId,String type){
        Intent mIntent = new Intent(context, ZlyHealthProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_title",name);
        bundle.putString("thirdTypeId",thirdId);
        bundle.putString("type",type);
        mIntent.putExtras(bundle);
        return mIntent;
    }

    @Override
    protected void somethingInTheWay() {
        super.somethingInTheWay();
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("product_title");
        thirdTypeId = getIntent().getStringExtra("thirdTypeId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zlyhealth_product);
        setMode(MODE_NONE);
        mSearchHint.setText("搜索"+title);
        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom of the list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initAdapter() {
        // The adapter is given the base mList, the same list the loaded rows go into.
        mAdapter = new SearchVipDocListAdapter(mActivity, mList,type);
    }

    @Override
    protected void LoadDataFromNet() {
        // The type and third-level id from the intent, with the region from shared preferences,
        // choose the products; 20 is the page size.
        new AccountTask().getZlyProductService(mActivity,type, thirdTypeId ,SharedPreferencesManager.getInstance().getHealthRegion(),null,mPageNum,20,listener);
    }


    @OnClick({R.id.top_search_title_layout,R.id.top_search_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_search_title_layout: {
                // The search screen gets the same type and third-level id, so it searches within
                // this category.
                startActivity(SearchVipDocListActivity.getStartIntent(mActivity,type,thirdTypeId));

            }
            break;
            case R.id.top_search_left:{
                finish();
            }break;

        }
    }

    @Override
    protected String retryViewInfo() {
        // Text shown by the base class's retry view for this list.
        return getString(R.string.vip_area_empty);
    }
}
