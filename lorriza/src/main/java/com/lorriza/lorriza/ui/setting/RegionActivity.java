/*
 * Lets the user pick a province and then an area from two lists, and saves the choice. onCreate
 * shows a loading view and starts getRegions. Its success callback fills the first list, seeds the
 * second with the first province's sub-areas, and restores a saved province if there is one.
 * Clicking a first-list row moves the selection and reloads the second list. Clicking a
 * second-list row writes the province and area to SharedPreferencesManager and closes with
 * RESULT_OK.
 */
package com.lorriza.lorriza.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Region;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RegionActivity extends BaseTopActivity {

    @Bind(R.id.region_1) ListView mRegionOneListView;

    @Bind(R.id.region_2) ListView mRegionTwoListView;

    /**
     * Switches the content area between loading, retry and content views; its retry button calls
     * getRegions again.
     */
    protected LoadingHelper mLoadingHelper;

    private List<Region> mOneRegions;

    /**
     * Created once and never reassigned; the success callback and setRegionTwoListData change its
     * contents in place instead.
     */
    private List<Region> mTwoRegions = new ArrayList<>();

    private RegionOneAdapter mRegionOneAdapter;

    private RegionTwoAdapter mRegionTwoAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.region);

        setTitleText(R.string.region_title);

        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                getRegions();
            }
        });
        // The helper is attached before the request starts, so the loading view shows until one of
        // the callbacks replaces it.
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayout);
        mLoadingHelper.showLoadingView();

        getRegions();
    }

    @OnItemClick({R.id.region_1, R.id.region_2})
    public void OnListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.region_1) {
            // The region_2 branch later reads the adapter's selected index to know which province
            // owns the clicked area.
            mRegionOneAdapter.setSelectedItem(position);
            setRegionTwoListData(mOneRegions.get(position).getSubArea());
        } else if (parent.getId() == R.id.region_2) {
            // Example: with provinces [A, B] and B selected, a click on area row 2 saves B's id
            // and name plus the area at mTwoRegions index 1.
            Region oneRegion = mOneRegions.get(mRegionOneAdapter.getSelectedItem());
            SharedPreferencesManager spManager = SharedPreferencesManager.getInstance(this);
            spManager.setProvinceId(oneRegion.getId());
            spManager.setProvinceName(oneRegion.getName());
            // position 0 of the second list means the whole province, without an area
            spManager.setAreaId(position == 0 ? null : mTwoRegions.get(position - 1).getId());
            spManager.setAreaName(position == 0 ? null : mTwoRegions.get(position - 1).getName());

            ToastUtil.showToast(this, getString(R.string.region_set_success));
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setRegionTwoListData(List<Region> subArea) {
        mTwoRegions.clear();
        mTwoRegions.addAll(subArea);
        mRegionTwoAdapter.notifyDataSetChanged();
        // Scrolls the second list back to its top so the new rows are not shown at the old scroll
        // position.
        mRegionTwoListView.setSelection(0);
    }

    private void getRegions() {
        // Starts the region request; the views are filled only in onSuccess, and onStart and
        // onFinish do nothing.
        new InfoTask().getServiceRegions(this, 1, null, new AsyncTaskListener<List<Region>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Region> bean) {
                if (mLoadingHelper != null) {
                    mLoadingHelper.showContentView();
                }
                mOneRegions = bean;
                mRegionOneAdapter = new RegionOneAdapter(RegionActivity.this, mOneRegions);
                mRegionOneListView.setAdapter(mRegionOneAdapter);
                if (mOneRegions != null && mOneRegions.size() > 0) {
                    // Before any click the second list shows the first province's sub-areas,
                    // matching the adapter's starting selection of index 0.
                    mTwoRegions.addAll(mOneRegions.get(0).getSubArea());
                    mRegionTwoAdapter = new RegionTwoAdapter(RegionActivity.this, mTwoRegions);
                    mRegionTwoListView.setAdapter(mRegionTwoAdapter);
                }

                // A saved province id moves the selection to that province; if no province has
                // that id, setSelectedItem falls back to index 0.
                String localProvinceId = SharedPreferencesManager.getInstance(RegionActivity.this).getProvinceId();
                if (!TextUtils.isEmpty(localProvinceId)) {
                    mRegionOneAdapter.setSelectedItem(localProvinceId);
                    setRegionTwoListData(mRegionOneAdapter.getSelectedRegion().getSubArea());
                }

            }

            @Override
            public void onFailure(FailureBean bean) {
                // The retry view replaces the loading view, so the user can start getRegions
                // again; the server message is shown as a toast.
                if (mLoadingHelper != null) {
                    mLoadingHelper.showRetryView();
                }
                ToastUtil.showToast(RegionActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
