/*
 * A searchable, paged list of health products that opens product details and, when launched from a
 * notification, asks for a tab change on close. It can be started either with a type and
 * third-level type id or with a search tag and a from-notification flag. somethingInTheWay copies
 * whichever extras were set into fields, and the others stay null or false. Nothing loads on start
 * unless a search tag was passed; otherwise a load runs when Enter is released in the search box.
 * Each load restarts at page 0 and sends type, thirdTypeId, the saved health region and the search
 * text, with results going to the base class listener and SearchVipDocListAdapter.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthProductBean;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyProductGroupBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.eventbean.EventChangeTab;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjNewActivity;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchVipDocListActivity extends ListObjNewActivity<ZlyHealthProductBean, ZlyProductGroupBean> {
    @Bind(R.id.search_et)
    EditText mSearchEt;
    /**
     * Sent as the search text whenever the box is empty or only whitespace, so a request never
     * goes out with a blank query.
     */
    String hint = "与其苟延残喘,不如从容燃烧";
    private String type;
    private String thirdTypeId;
    private boolean mFromNotification;
    private String mSearchTag;
    /**
     * Not read or written anywhere in this class.
     */
    private List<ZlyHealthProductBean> searchList = new ArrayList<>();
    /**
     * Cleared on the first LoadDataFromNet so the full-screen loading view appears only for the
     * first request.
     */
    private boolean mIsFirst = true;

    /**
     * Used when browsing a category; the search tag stays null, so onCreate triggers no load of
     * its own.
     */
    public static Intent getStartIntent(Context context, String type, String thirdTypeId) {
        Intent intent = new Intent(context, SearchVipDocListActivity.class);
        intent.putExtra("doc_type", type);
        intent.putExtra("thirdTypeId", thirdTypeId);
        return intent;
    }

    /**
     * Used for a tag search; type and thirdTypeId stay null and are passed as null in every
     * request.
     */
    public static Intent getStartIntent(Context context, String searchTag, boolean fromNotification) {
        Intent intent = new Intent(context, SearchVipDocListActivity.class);
        intent.putExtra("search_tag", searchTag);
        intent.putExtra("from_notification", fromNotification);
        return intent;
    }

    @Override
    protected void somethingInTheWay() {
        // LoadDataFromNet reads these fields, so they must be set before onCreate can call it.
        super.somethingInTheWay();
        type = getIntent().getStringExtra("doc_type");
        thirdTypeId = getIntent().getStringExtra("thirdTypeId");
        mSearchTag = getIntent().getStringExtra("search_tag");
        mFromNotification = getIntent().getBooleanExtra("from_notification", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_vipdoc_layout);
        // The base class receives MODE_NONE here, apparently for its top bar, since this layout
        // supplies its own back button and search box.
        setMode(MODE_NONE);
        initData();
        // A preset tag is written into the box first, because LoadDataFromNet reads the query from
        // the EditText rather than from mSearchTag.
        if (!StringUtil.isNullOrEmpty(mSearchTag)) {
            mSearchEt.setText(mSearchTag);
            mPageNum = 0;
            LoadDataFromNet();
        }
    }

    private void initData() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 // The list's header rows take the first positions,
                                                 // so the index is shifted to match mList. With one
                                                 // header, a tap on position 1 opens item 0, and a
                                                 // tap on the header gives -1 and is ignored.
                                                 position = position - mListView.getRefreshableView().getHeaderViewsCount();
                                                 if (position >= 0 && mList.get(position) != null) {
                                                     startFunction(mList.get(position));
                                                 }
                                             }
                                         }
        );
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //先隐藏键盘
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(
                                        SearchVipDocListActivity.this.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                        //重新加载数据
                        mPageNum = 0;
                        LoadDataFromNet();
                    }
                }
                // Returns false so the key event is not consumed and the EditText still sees it.
                return false;
            }
        });
    }

    @OnClick(R.id.left_ibtn)
    public void onClick() {
        finish();
    }

    private void startFunction(ZlyHealthProductBean productsBean) {
        startActivity(ZlyHealthMedicineActivity.getStartIntent(mActivity, productsBean, true, type, productsBean.isNormal()));
    }


    @Override
    protected void LoadDataFromNet() {
        if (mIsFirst) {
            mIsFirst = false;
            if (mLoadingHelper != null) {
                mLoadingHelper.showLoadingView();
            }
        }
        // Requests 20 items for the current mPageNum using the region stored in
        // SharedPreferencesManager, and the base class listener handles the reply.
        new AccountTask().getZlyProductService(mActivity, type, thirdTypeId, SharedPreferencesManager.getInstance().getHealthRegion(),
                TextUtils.isEmpty(mSearchEt.getText().toString().trim()) ? hint : mSearchEt.getText().toString().trim(), mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        // The adapter holds the same mList that the item click handler reads, so taps map to the
        // rows shown.
        mAdapter = new SearchVipDocListAdapter(mActivity, mList, type);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.vip_result_empty);
    }

    @Override
    protected void showRetryFansView() {
        // Shown when a search returns nothing, with the empty-result text and a placeholder image.
        mLoadingHelper.showRetryView(mActivity, getString(R.string.vip_result_empty), R.drawable.favorites_non);
    }

    @Override
    protected boolean needLoadDataInBegin() {
        // Stops the base class from loading on open; the first load comes from a search tag or the
        // Enter key.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Posts EventChangeTab(1) only when the screen was opened with the from-notification flag.
        // Any other close just finishes.
        if (mFromNotification) {
            EventBus.getDefault().post(new EventChangeTab(1));
        }
    }
}
