/*
 * Reuses VipAreaActivity's paged shop list but fetches by keyword and service type instead of by
 * city. A search box on its own layout sets a new keyword and reloads from page 0 when the
 * keyboard's search action fires.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.task.AccountTask;

/**
 * Searches the shops of a service type by keyword, nearest first.
 */
public class SearchAreaActivity extends VipAreaActivity {
    private String keyword;
    /**
     * Sent as a string in the request; 4 when the extra is absent.
     */
    private int type;

    public static Intent getStartIntent(Context context, String keyword, int type) {
        Intent intent = new Intent(context, SearchAreaActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so they are already in place if the parent chain calls the
        // overridden getLayoutId or LoadDataFromNet during its own onCreate.
        keyword = getIntent().getStringExtra("keyword");
        type = getIntent().getIntExtra("type", 4);
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate, so it replaces the vip title set there.
        setTitleText(R.string.search);
        final EditText searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.setText(keyword);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action returns false and gets the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, and an empty keyword still starts a search.
                    keyword = searchEt.getText().toString().trim();
                    // Resets paging so the new keyword's results start from the first page.
                    mPageNum = 0;
                    LoadDataFromNet();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Read by VipAreaActivity.onCreate for setContentView; it must contain search_et.
        return R.layout.activity_search_area;
    }

    @Override
    protected void LoadDataFromNet() {
        // Page size 20. The shown getStartIntent sets no "coordinate" extra, so the inherited
        // coordinate is null here unless a caller adds one.
        new AccountTask().getShopByKeWord(mActivity, mPageNum, 20, coordinate, keyword, String.valueOf(type), listener);
    }
}
