/*
 * Lists an "all" row followed by the default DoctorLevel names and reports the choice to the
 * filter listener. The levels are built locally, so refresh has nothing to load.
 */
package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.DoctorLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctor rank filter. Row 0 is "all" and reports null; the other rows report their DoctorLevel.
 */
public class RankFilterFragment extends BaseFilterFragment {

    private List<DoctorLevel> mLevels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.filter_list);
        // mLevels and names are built in the same order, which keeps list row n aligned with
        // mLevels index n - 1.
        mLevels = DoctorLevel.getDefaultLevels(getActivity());
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.all));
        for (DoctorLevel level : mLevels) {
            names.add(level.getDocLevel());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mFilterStateChangeListener != null) {
                    // For example, with three levels, row 0 reports null and row 2 reports
                    // mLevels.get(1).
                    mFilterStateChangeListener.onFilterSelected(position == 0 ? null : mLevels.get(position - 1));
                }
            }
        });
        return view;
    }

    @Override
    protected void refresh() {
    }
}
