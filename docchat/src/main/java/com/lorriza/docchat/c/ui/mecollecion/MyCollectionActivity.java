/*
 * Shows the user's collected health news in a list screen, supplying the shared list activity with
 * its layout, title, network request, adapter and empty-state text.
 */
package com.lorriza.docchat.c.ui.mecollecion;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.List;

//我的收藏
public class MyCollectionActivity extends ListViewNewAniActivity<HealthNews.HealthNewsBean, List<HealthNews.HealthNewsBean>> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.me_collection);
    }

    @Override
    protected void LoadDataFromNet() {
        // The inherited listener is passed to the task, so the fetched collection goes back
        // through the base class.
        new AccountTask().getMyCollection(this,listener);

    }

    @Override
    protected void initAdapter() {
        // The adapter wraps the inherited mList, the list that loaded items are held in.
        mAdapter = new MyCollectionNewsAdapter(this, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.collection_empty);
    }
}
