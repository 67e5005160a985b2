/*
 * Searches news items and lists the results page by page through the ListObjNewActivity base. The
 * screen starts either with a list of hot terms, shown as a grid until the user picks or types
 * one, or with a search tag, which is searched at once. Each search path sets or reads the text
 * box, shows the result list, resets mPageNum and calls LoadDataFromNet, which requests 20 items
 * per page for the trimmed box text. The adapter, empty text and retry view are supplied through
 * base class hooks. When the screen was opened from a notification, closing it posts
 * EventChangeTab(0) on EventBus.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.eventbean.EventChangeTab;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjNewActivity;
import com.lorriza.docchat.c.ui.superdoctor.NewSuperDocAdapter;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopLineSearchActivity extends ListObjNewActivity<HealthNews.HealthNewsBean, HealthNews>
        implements AdapterView.OnItemClickListener {

    public static Intent getStartIntent(Context context, ArrayList<String> hotList) {
        Intent intent = new Intent(context, TopLineSearchActivity.class);
        intent.putStringArrayListExtra("hot_list", hotList);
        return intent;
    }

    public static Intent getStartIntent(Context context, String searchTag, boolean fromNotification) {
        Intent intent = new Intent(context, TopLineSearchActivity.class);
        intent.putExtra("search_tag", searchTag);
        intent.putExtra("from_notification", fromNotification);
        return intent;
    }

    /**
     * Makes LoadDataFromNet show the loading view only on its first call; later pages load without
     * it.
     */
    private boolean mIsFirst = true;
    private List<String> mSearchWantList;
    private String mSearchTag;
    private boolean mFromNotification;//是否来自推送

    @Bind(R.id.search_et)
    EditText mSearchEt;//搜索编辑框
    @Bind(R.id.gv_like)
    GridView mLikeView;//个人想要添加的内容
    @Bind(R.id.ll_like)
    LinearLayout mLikeLayout;//个人想要添加的内容父布局
    @Bind(R.id.list_view)
    PullToRefreshListView mSwipeRefreshLayout;

    private SearchWantAdapter mSearchAdapter;//搜索个人添加内容适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_line_search);
        setMode(MODE_NONE);
        mSearchWantList = getIntent().getStringArrayListExtra("hot_list");
        mSearchTag = getIntent().getStringExtra("search_tag");
        mFromNotification = getIntent().getBooleanExtra("from_notification", false);
        // This runs before either branch, so the Enter-key listener is installed whether the
        // screen starts searching or shows hot terms.
        initData();
        //有Tag时直接搜索，否则显示热门搜索
        if (!StringUtil.isNullOrEmpty(mSearchTag)) {
            // With a tag, initView is skipped, so the hot-term grid never gets an adapter;
            // goSearch hides its layout.
            goSearch(mSearchTag);
        } else {
            initView();
        }
        // Enables both pull directions on the result list.
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 数据初始化
     */
    private void initView() {
        if (mSearchWantList != null) {
            // An empty hot list shows the result list instead of the grid; a null list leaves both
            // views as the layout defines them.
            if (mSearchWantList.size() < 1) {
                mLikeLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                mLikeLayout.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
            }
            mSearchAdapter = new SearchWantAdapter(this, mSearchWantList);
            mLikeView.setAdapter(mSearchAdapter);
            mLikeView.setOnItemClickListener(this);
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // 搜索框的键盘搜索键点击回调
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release triggers, so one Enter press searches once instead of on
                // both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    ((InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(TopLineSearchActivity.this
                                    .getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Blank or whitespace-only input does nothing beyond hiding the keyboard.
                    if (!StringUtil.isNullOrEmpty(mSearchEt.getText().toString().trim())) {
                        if (mLikeLayout.getVisibility() == View.VISIBLE) {
                            mLikeLayout.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        }
                        // Clearing the list and resetting the page restarts paging from the first
                        // page for the new term.
                        mList.clear();
                        mPageNum = 0;
                        LoadDataFromNet();
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
    }

    @OnClick(R.id.cancel)
    public void onClick() {
        finish();
    }

    @Override
    protected void LoadDataFromNet() {
        if (mIsFirst) {
            mIsFirst = false;
            if (mLoadingHelper != null)
                mLoadingHelper.showLoadingView();
        }
        if (!StringUtil.isNullOrEmpty(mSearchEt.getText().toString().trim())) {
            //搜索发送请求
            AccountTask accountTask = new AccountTask();
            // Example: typing " cold " and pressing Enter requests "cold" at page 0 with size 20,
            // and the response goes to the base class listener.
            accountTask.getZlySearch(this, mSearchEt.getText().toString().trim(), mPageNum, 20, listener);
        }
    }

    @Override
    protected void initAdapter() {
        // The adapter gets the search key when it is created, and succSetConfigure replaces it
        // after each successful load so it holds the latest term.
        mAdapter = new NewSuperDocAdapter(this, mList, mSearchEt.getText().toString().trim(), true);
    }

    @Override
    protected void succSetConfigure() {
        ((NewSuperDocAdapter) mAdapter).setSearchKey(mSearchEt.getText().toString().trim());//搜索值传入adapter
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.search_empty);
    }

    @Override
    protected void showRetryFansView() {
        mLoadingHelper.showRetryView(mActivity, getString(R.string.search_empty), R.drawable.customer_non);
    }

    @Override
    protected boolean needLoadDataInBegin() {
        // Returns false because a load needs a term; here loads are started by goSearch or the
        // Enter key.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a hot term searches it directly, as if it had been typed.
        goSearch(mSearchWantList.get(position));
    }

    private void goSearch(String searchTag) {
        mSearchEt.setText(searchTag);
        mLikeLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mPageNum = 0;
        LoadDataFromNet();
    }

    @Override
    public void finish() {
        super.finish();
        // EventChangeTab(0) is posted after the base finish, and only when the screen was launched
        // from a notification.
        if (mFromNotification) {
            EventBus.getDefault().post(new EventChangeTab(0));
        }
    }
}
