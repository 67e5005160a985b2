/*
 * Holds one page of doctor search results; SearchDoctorActivity uses one instance for each search
 * type. The host sets a type string once and a key on each search. setKey resets paging to page 0
 * and reloads. LoadDataFromNet asks AccountTask for pages of 20 results, filtered by the host's
 * package id, the type and the key. With a null or empty key it shows the content view instead of
 * querying.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.view.LayoutInflater;
import android.view.View;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.SelectDoctor;
import com.lorriza.docchat.c.bean.selectdoctor.SelectDoctorItem;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjNewFragment;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.SelectDocAdapter;
import com.lorriza.docchat.c.utils.StringUtil;

public class SearchDocFragment extends ListObjNewFragment<SelectDoctorItem, SelectDoctor> {
    private String Type;
    private String key;
    private String serviceId;

    @Override
    protected void beforeSetAdapter() {
        // The package id is read from the host, so this fragment only works inside
        // SearchDoctorActivity; any other host fails this cast.
        serviceId = ((SearchDoctorActivity) getActivity()).getDoctorPackageId();
        mAdapter = new SelectDocAdapter(getActivity(), mList);
    }

    public void setType(String Type) {
        this.Type = Type;

    }

    public void setKey(String key) {
        // While a load is running, the new key is dropped rather than queued, so a search entered
        // during loading does not run.
        if (!isLoading) {
            this.key = key;
            // Resetting to page 0 makes a new key start from the first page instead of continuing
            // after the old key's pages.
            mPageNum = 0;
            LoadDataFromNet();
        }

    }

    public void setViewEmpty() {
        mLoadingHelper.showContentView();
    }

    @Override
    public View inflateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_searchdoctor, null);
        return view;
    }


    @Override
    protected void LoadDataFromNet() {
        // With no key nothing is requested, and whatever the content view holds stays on screen.
        if (StringUtil.isNullOrEmpty(key)) {
            mLoadingHelper.showContentView();
            return;
        }

        new AccountTask().getSearchDoctors(getContext(), serviceId, Type, key, 20, mPageNum, listener);
    }

    @Override
    protected boolean needScroll() {
        return false;
    }


    @Override
    protected String retryViewInfo() {
        return getString(R.string.search_nothing_data);
    }

    @Override
    protected boolean needSetPullUp() {
        return true;
    }

    @Override
    protected void showRetryFansView() {
        // An empty result shows the no-data message with its own drawable instead of the generic
        // retry view.
        mLoadingHelper.showRetryView(getActivity(), getString(R.string.search_nothing_data), R.drawable.customer_non);
    }
}
