/*
 * Runs a search on every edit of the search box and shows three result sections: favorites, fans
 * and others. Each section has a list, an adapter, a layout and a "more" button. They are kept in
 * parallel arrays and lists under the same index 0–2, filled in that order in onCreate.
 * showSection caps each section at SECTION_SIZE rows. The "more" button opens SearchDetailActivity
 * for that section's type. mKeyword holds the latest keyword, so replies to older keywords are
 * dropped and "more" always uses the current text.
 */
package com.lorriza.docchat.c.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.SearchBean;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索全部: 朋友, 客户和医生三组结果, 每组的"更多"进入按类型搜索
 */
public class SearchAllActivity extends BaseTopActivity {

    /**
     * Row cap per section. "More" appears only when a section has more results than this.
     */
    private static final int SECTION_SIZE = 3;

    private EditText mSearchEt;
    private String mKeyword;
    /**
     * mSectionIds, mMoreIds, mLists and mAdapters are indexed alike. Their order must match
     * listViews and the showSection calls in onSuccess.
     */
    private final int[] mSectionIds = {R.id.favorites_layout, R.id.fans_layout, R.id.others_layout};
    private final int[] mMoreIds = {R.id.favorites_more, R.id.fans_more, R.id.others_more};
    private List<List<User>> mLists = new ArrayList<>();
    private List<SearchAdapter> mAdapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);
        setMode(MODE_NONE);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        ListView[] listViews = {(ListView) findViewById(R.id.favorites_list), (ListView) findViewById(R.id.fans_list),
                (ListView) findViewById(R.id.others_list)};
        for (int i = 0; i < listViews.length; i++) {
            // Types 1, 2 and 3 map to favorites, fans and others. The final copy gives each click
            // listener its own value.
            final int type = i + 1;
            List<User> list = new ArrayList<>();
            // Each adapter keeps this exact list object. showSection changes it in place instead
            // of replacing it, so the adapter sees every update.
            SearchAdapter adapter = new SearchAdapter(this, list, SearchDetailActivity.openUserListener(this));
            listViews[i].setAdapter(adapter);
            mLists.add(list);
            mAdapters.add(adapter);
            // Sections start hidden and appear only once they have rows.
            findViewById(mSectionIds[i]).setVisibility(View.GONE);
            findViewById(mMoreIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mKeyword is read at click time, so the detail screen gets the latest
                    // keyword, not the one in place at setup.
                    startActivity(SearchDetailActivity.getStartIntent(SearchAllActivity.this, mKeyword, type, false));
                }
            });
        }
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input counts as empty and clears the
                // results.
                search(s.toString().trim());
            }
        });
    }

    private void search(final String keyword) {
        mKeyword = keyword;
        // An empty keyword clears all three sections and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            for (int i = 0; i < mLists.size(); i++) {
                showSection(i, null);
            }
            return;
        }
        new AccountTask().getSearchData(this, keyword, new AsyncTaskListener<SearchBean>() {
            @Override
            public void onSuccess(SearchBean bean) {
                // A reply is dropped if its keyword is no longer the latest. For example, after
                // typing "a" then "ab", a late reply for "a" is ignored.
                if (bean == null || !keyword.equals(mKeyword)) {
                    return;
                }
                showSection(0, bean.getFavorites());
                showSection(1, bean.getFans());
                showSection(2, bean.getOthers());
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }

    private void showSection(int index, List<User> users) {
        List<User> list = mLists.get(index);
        list.clear();
        if (users != null) {
            // For 5 users the first 3 are copied in and "more" is shown. For exactly 3, all are
            // shown and "more" stays hidden.
            list.addAll(users.size() > SECTION_SIZE ? users.subList(0, SECTION_SIZE) : users);
        }
        mAdapters.get(index).notifyDataSetChanged();
        findViewById(mSectionIds[index]).setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(mMoreIds[index]).setVisibility(users != null && users.size() > SECTION_SIZE ? View.VISIBLE : View.GONE);
    }
}
