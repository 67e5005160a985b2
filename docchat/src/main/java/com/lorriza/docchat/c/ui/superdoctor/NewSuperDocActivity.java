/*
 * Screen listing health news items, built on ListObjActivity. It sets a left-title-right top bar,
 * with the stored health region as the right-hand text. It adds a header row with two entries that
 * open ZlyHealthAreaActivity with different fixed keys. It loads moments from AccountTask twenty
 * at a time into NewSuperDocAdapter.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.os.Bundle;
import android.view.View;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjActivity;
import com.lorriza.docchat.c.ui.citypay.AreaActivity;

public class NewSuperDocActivity extends ListObjActivity<HealthNews.HealthNewsBean, HealthNews> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_super_doc);
        setTitleText(getString(R.string.zly_health_title));
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTopRightBg(R.drawable.icon_square_normal);
        // Shows the region saved in SharedPreferencesManager as the right button text.
        setTopRightText(SharedPreferencesManager.getInstance().getHealthRegion());
    }

    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        // The right button opens AreaActivity with a null second argument and the value 2.
        startActivity(AreaActivity.getStartIntent(mActivity, null, 2));
    }

    @Override
    protected void somethingInTheWay() {
        // The header is added to mListView before the data rows and scrolls with the list.
        View header = View.inflate(mActivity, R.layout.new_super_doc_header, null);
        mListView.addHeaderView(header);
        header.findViewById(R.id.common_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ZlyHealthAreaActivity.getStartIntent(mActivity, "lorriza"));
            }
        });
        header.findViewById(R.id.vip_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ZlyHealthAreaActivity.getStartIntent(mActivity, "lorriza_vip"));
            }
        });
    }

    @Override
    protected void LoadDataFromNet() {
        // Asks for page mPageNum with a page size of 20, passing the listener inherited from the
        // base class for the results.
        new AccountTask().getZlyMoments(mActivity, null, mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new NewSuperDocAdapter(mActivity, mList);
    }

    @Override
    protected String retryViewInfo() {
        return "暂无数据";
    }

    @Override
    protected boolean needLoadingHelper() {
        // Returns false to switch off the base class's loading helper for this screen.
        return false;
    }
}
