/*
 * Shows the user's followed entries in a list screen from the base class, fetching them through
 * AccountTask and drawing them with MyAttentionAdapter. A RefreshAttention event on the default
 * EventBus triggers an immediate reload. It also marks the screen so that the next onResume
 * reloads once more. The subscription lasts from onStart until onDestroy.
 */
package com.lorriza.docchat.c.ui.mecollecion;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AttentionBean;
import com.lorriza.docchat.c.eventbean.RefreshAttention;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAttentionActivity extends ListViewNewAniActivity<AttentionBean, List<AttentionBean>> {

    /**
     * Set by onRefreshList and cleared by the next onResume, which then reloads the list.
     */
    private boolean mIsToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);

        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.me_attention);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mIsToRefresh) {
            mIsToRefresh = false;
            LoadDataFromNet();
        }
    }

    @Override
    protected void LoadDataFromNet() {
        new AccountTask().getMyAttentionList(this, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MyAttentionAdapter(this, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.attention_empty);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so this check keeps the activity from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onRefreshList(RefreshAttention refresh) {
        if(refresh != null && refresh.isRefresh()) {
            LoadDataFromNet();
            // Set after the immediate load, so coming back to this screen fetches the list again.
            mIsToRefresh = true;
        }
    }
}
