/*
 * Two-pane region picker built on two lists that the fragment owns and refills in place, one per
 * ListView adapter. getRegions, which refresh also calls, fetches regions through InfoTask and
 * refills the left list. selectStoredProvince then selects the province saved in
 * SharedPreferencesManager, or row 0, and copies its sub-areas into the right list. A tap in the
 * right list writes province and area back to SharedPreferencesManager before calling the
 * listener. onCreateView must run before either selection helper, since both use the adapters it
 * creates.
 */
package com.lorriza.lorriza.ui.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Region;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.ui.service.BaseFilterFragment;
import com.lorriza.lorriza.ui.setting.RegionOneAdapter;
import com.lorriza.lorriza.ui.setting.RegionTwoAdapter;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * City filter of the doctor list: provinces on the left, their areas on the right. Picking an
 * area stores it as the selected city, like RegionActivity, and tells the listener.
 */
public class RegionFragment extends BaseFilterFragment {

    public interface OnSelectCityListener {
        void onSelectCity();
    }

    /**
     * Cleared and refilled rather than replaced, so the adapters built in onCreateView keep
     * showing current contents.
     */
    private List<Region> mOneRegions = new ArrayList<>();
    private List<Region> mTwoRegions = new ArrayList<>();
    private RegionOneAdapter mRegionOneAdapter;
    private RegionTwoAdapter mRegionTwoAdapter;
    private OnSelectCityListener mOnSelectCityListener;

    public void setOnSelectCityListener(OnSelectCityListener listener) {
        mOnSelectCityListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_region, container, false);
        ListView oneListView = (ListView) view.findViewById(R.id.region_1);
        ListView twoListView = (ListView) view.findViewById(R.id.region_2);
        mRegionOneAdapter = new RegionOneAdapter(getActivity(), mOneRegions);
        oneListView.setAdapter(mRegionOneAdapter);
        mRegionTwoAdapter = new RegionTwoAdapter(getActivity(), mTwoRegions);
        twoListView.setAdapter(mRegionTwoAdapter);
        // Runs here as well as after a fetch, because a fetch that finished before the view
        // existed skipped selection while the adapter was null.
        selectStoredProvince();

        oneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mRegionOneAdapter.setSelectedItem(position);
                // The left selection is updated first, so a later tap in the right list reads this
                // province.
                setRegionTwoListData(mOneRegions.get(position).getSubArea());
            }
        });
        twoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The province comes from the left adapter's selection, not from a click position.
                // With no selection the tap is ignored.
                Region oneRegion = mRegionOneAdapter.getSelectedRegion();
                if (oneRegion == null) {
                    return;
                }
                SharedPreferencesManager spManager = SharedPreferencesManager.getInstance(getActivity());
                spManager.setProvinceId(oneRegion.getId());
                spManager.setProvinceName(oneRegion.getName());
                // position 0 means the whole province, without an area
                spManager.setAreaId(position == 0 ? null : mTwoRegions.get(position - 1).getId());
                // The right list is offset by one, so row 3 maps to mTwoRegions.get(2). Id and
                // name come from the same element.
                spManager.setAreaName(position == 0 ? null : mTwoRegions.get(position - 1).getName());
                if (mOnSelectCityListener != null) {
                    mOnSelectCityListener.onSelectCity();
                }
            }
        });
        return view;
    }

    public List<Region> getRegionList() {
        return mOneRegions;
    }

    public void getRegions() {
        // The result refills mOneRegions even when no view exists yet. Selection waits for
        // onCreateView in that case.
        new InfoTask().getServiceRegions(getActivity(), 1, null, new AsyncTaskListener<List<Region>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Region> bean) {
                // Cleared before the null check, so a null result empties the left list.
                mOneRegions.clear();
                if (bean != null) {
                    mOneRegions.addAll(bean);
                }
                if (mRegionOneAdapter != null) {
                    selectStoredProvince();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A detached fragment has no activity, so the failure toast is skipped rather than
                // shown without a context.
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Selects the stored province, or the first one, and shows its areas.
     */
    private void selectStoredProvince() {
        String provinceId = SharedPreferencesManager.getInstance(getActivity()).getProvinceId();
        // Row 0 is selected first as the fallback when no province id is stored.
        mRegionOneAdapter.setSelectedItem(0);
        if (provinceId != null) {
            mRegionOneAdapter.setSelectedItem(provinceId);
        }
        Region region = mRegionOneAdapter.getSelectedRegion();
        // When the adapter reports no selected region, the right list is emptied instead.
        setRegionTwoListData(region == null ? new ArrayList<Region>() : region.getSubArea());
    }

    private void setRegionTwoListData(List<Region> subArea) {
        // Only the right adapter is notified here. The left one is not.
        mTwoRegions.clear();
        mTwoRegions.addAll(subArea);
        mRegionTwoAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Refreshing means refetching, and the stored selection is reapplied once the fetch
        // succeeds.
        getRegions();
    }
}
