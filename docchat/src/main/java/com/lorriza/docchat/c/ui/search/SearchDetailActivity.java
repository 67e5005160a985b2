/*
 * Searches one user type (1, 2 or 3, the same values SearchAllActivity passes) and lists the first
 * PAGE_SIZE results. Each reply replaces the whole list. Replies for keywords other than the
 * latest are dropped through mKeyword. openUserListener is shared with SearchAllActivity and opens
 * a doctor or a customer page for a tapped row. getStartIntent writes the extras that onCreate
 * reads: keyword, type and showInput.
 */
package com.lorriza.docchat.c.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.SearchDetail;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.index.CustomerInfoActivity;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型搜索: 1 朋友, 2 客户(患者), 3 医生
 */
public class SearchDetailActivity extends BaseTopActivity {

    /**
     * Only this first page is requested, because the offset is always 0.
     */
    private static final int PAGE_SIZE = 20;

    private EditText mSearchEt;
    private SearchAdapter mAdapter;
    private List<User> mList = new ArrayList<>();
    private int mType;
    private String mKeyword;

    /**
     * The keys used here must match the reads in onCreate.
     */
    public static Intent getStartIntent(Context context, String keyword, int type, boolean showInput) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("type", type);
        intent.putExtra("showInput", showInput);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        setMode(MODE_NONE);
        // With no type extra, the search defaults to type 1.
        mType = getIntent().getIntExtra("type", 1);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        ListView listView = (ListView) findViewById(R.id.mlistview);
        mAdapter = new SearchAdapter(this, mList, openUserListener(this));
        listView.setAdapter(mAdapter);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The initial keyword is set before the TextWatcher is added, so setText does not start a
        // second search. search is called once, explicitly.
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            mSearchEt.setText(keyword);
            // Puts the cursor after the prefilled text.
            mSearchEt.setSelection(keyword.length());
            search(keyword);
        }
        if (getIntent().getBooleanExtra("showInput", false)) {
            mSearchEt.requestFocus();
        }
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    /**
     * 行点击: 有热线号的是医生, 进医生主页; 否则是C端客户
     */
    static View.OnClickListener openUserListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the User stored in the row view's tag under R.id.position. A row whose tag
                // is unset is ignored.
                User user = (User) v.getTag(R.id.position);
                if (user == null) {
                    return;
                }
                if (StringUtil.isNullOrEmpty(user.getDocChatNum())) {
                    activity.startActivity(CustomerInfoActivity.getStartIntent(activity, user.getId()));
                } else {
                    activity.startActivity(DoctorInfoActivity.getStartIntent(activity, user.getId()));
                }
            }
        };
    }

    private void search(final String keyword) {
        mKeyword = keyword;
        // An empty keyword empties the list without sending a request.
        if (TextUtils.isEmpty(keyword)) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Offset 0 and size 20 mean every search returns at most the first 20 matches.
        new AccountTask().getSearchDetail(this, keyword, mType, 0, PAGE_SIZE, new AsyncTaskListener<SearchDetail>() {
            @Override
            public void onSuccess(SearchDetail bean) {
                // Stale replies are dropped. For example, after "li" then "lin", a late reply for
                // "li" is ignored.
                if (!keyword.equals(mKeyword)) {
                    return;
                }
                // The list is cleared before adding, so a null reply or null items leaves it empty
                // instead of showing old results.
                mList.clear();
                if (bean != null && bean.getItems() != null) {
                    mList.addAll(bean.getItems());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }
}
