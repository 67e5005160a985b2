/*
 * Searches the allowance medicine list by typed keyword, within the city and city type stored in
 * SharedPreferencesManager. The base ListViewNewAniActivity drives paging and display. No request
 * is made at startup; pressing Enter in the search field hides the keyboard and calls
 * LoadDataFromNet. Results reach mList through the inherited listener and are shown by
 * MedicineAllowanceAdapter, and an empty result shows a "nothing found" retry view.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyMedicineBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.allowance.adapter.MedicineAllowanceAdapter;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.List;

public class SearchMedicineAllowanceActivity extends ListViewNewAniActivity<ZlyMedicineBean, List<ZlyMedicineBean>> {

    @Bind(R.id.search_et)
    EditText mSearchEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_medicine_allowance);
        setMode(MODE_NONE);
        initKey();
    }

    private void initKey() {
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each Enter press once, because the key's down
                // event is ignored.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchMedicineAllowanceActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    LoadDataFromNet();
                }
                // Returning false leaves the key event unconsumed, so the EditText still receives
                // it.
                return false;
            }
        });
    }

    @OnClick(R.id.cancel)
    public void onClick() {
        finish();
    }

    @Override
    protected boolean needLoadDataInBegin() {
        return false;
    }

    @Override
    protected void LoadDataFromNet(){
       // The zone values are read from preferences on each search, so the latest stored city is
       // used. The keyword is trimmed, and mPageNum selects the page.
       String zone = SharedPreferencesManager.getInstance().getAllowMedicineNewCity();
       String zoneType = SharedPreferencesManager.getInstance().getAllowMedicineNewCityType();
       new AccountTask().getAllowMedicineList(this, mSearchEt.getText().toString().trim(), zoneType, zone,
               mPageNum, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MedicineAllowanceAdapter(this, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.search_nothing_data);
    }

    /**
     * For an empty search result, the retry view shows the "nothing found" text together with an
     * image.
     */
    @Override
    protected void showRetryFansView(){
       mLoadingHelper.showRetryView(mActivity,getString(R.string.search_nothing_data), R.drawable.customer_non);
    }
}
