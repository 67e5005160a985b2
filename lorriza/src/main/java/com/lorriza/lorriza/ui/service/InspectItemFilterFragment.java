package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.InspectItem;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.List;

/**
 * Inspect-item filter ("brokerId" argument). Reports the picked InspectItem, or null for the "all"
 * row. The items are loaded when the fragment is created and again on refresh.
 */
public class InspectItemFilterFragment extends BaseFilterFragment {

    private List<InspectItem> mInspectItems;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_list, container, false);
        mListView = (ListView) view.findViewById(R.id.filter_list);
        mListView.setAdapter(new InspectItemFilterAdapter(getActivity(), mInspectItems));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mFilterStateChangeListener != null) {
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
        new ServiceTask().getInspectItems(getActivity(), getArguments().getString("brokerId"), new AsyncTaskListener<List<InspectItem>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<InspectItem> bean) {
                mInspectItems = bean;
                if (mListView != null) {
                    mListView.setAdapter(new InspectItemFilterAdapter(getActivity(), mInspectItems));
                }
                if (mFilterStateChangeListener != null) {
                    mFilterStateChangeListener.onDataLoaded();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
