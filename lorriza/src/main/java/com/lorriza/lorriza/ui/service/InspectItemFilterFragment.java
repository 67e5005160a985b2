package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.lorriza.lorriza.bean.InspectItem;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;

import java.util.List;

/**
 * Inspect-item filter ("brokerId" argument). Reports the picked InspectItem, or null for the "all"
 * row. The items are loaded when the fragment is created and again on refresh.
 */
public class InspectItemFilterFragment extends ListFilterFragment<InspectItem> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
    }

    @Override
    protected ListAdapter createAdapter(List<InspectItem> items) {
        return new InspectItemFilterAdapter(getActivity(), items);
    }

    @Override
    protected void load(String brokerId, AsyncTaskListener<List<InspectItem>> listener) {
        new ServiceTask().getInspectItems(getActivity(), brokerId, listener);
    }
}
