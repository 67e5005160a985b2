/*
 * Hosts a single list of T. refresh asks the subclass's load for items using the "brokerId"
 * argument, stores them in mItems and, once the view exists, swaps in a fresh adapter from
 * createAdapter. onCreateView builds its adapter from whatever mItems holds, which is null before
 * the first load. A click reports the adapter's item at that row to the filter listener.
 */
package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.http.AsyncTaskListener;

import java.util.List;

/**
 * One-list filter ("brokerId" argument). Reports the picked item, or null for the "all" row; the
 * subclass loads the items and makes the list's adapter.
 */
public abstract class ListFilterFragment<T> extends BaseFilterFragment {

    protected List<T> mItems;
    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_list, container, false);
        mListView = (ListView) view.findViewById(R.id.filter_list);
        // createAdapter must accept a null list, since the view can be created before refresh
        // delivers any items.
        mListView.setAdapter(createAdapter(mItems));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mFilterStateChangeListener != null) {
                    // The reported object is whatever the subclass's adapter returns for that row,
                    // so a null for an "all" row comes from its getItem.
                    mFilterStateChangeListener.onFilterSelected(parent.getAdapter().getItem(position));
                }
            }
        });
        return view;
    }

    @Override
    public void refresh() {
        if (mFilterStateChangeListener != null) {
            mFilterStateChangeListener.onRefresh();
        }
        // Arguments must be set before refresh, because getArguments() returning null makes this
        // throw.
        load(getArguments().getString("brokerId"), new FilterTaskListener<List<T>>(this) {
            @Override
            public void onSuccess(List<T> bean) {
                mItems = bean;
                if (mListView != null) {
                    mListView.setAdapter(createAdapter(mItems));
                }
                if (mFilterStateChangeListener != null) {
                    mFilterStateChangeListener.onDataLoaded();
                }
            }
        });
    }

    protected abstract ListAdapter createAdapter(List<T> items);

    protected abstract void load(String brokerId, AsyncTaskListener<List<T>> listener);
}
