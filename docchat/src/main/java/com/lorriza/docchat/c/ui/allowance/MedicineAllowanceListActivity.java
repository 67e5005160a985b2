/*
 * Lists medicines with an allowance for a chosen zone on top of ListViewNewAniActivity. A
 * SelectChannelAreaPresenter drives the province, city and county chooser. The starting zone and
 * its type come from SharedPreferencesManager. The presenter reaches the three lists, the chooser
 * layout and the area label through this class's getters, and a zone choice arrives through
 * refresh, which resets paging and reloads. Each page load goes through the presenter with the
 * base class's listener and mPageNum.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyMedicineBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.ui.allowance.adapter.MedicineAllowanceAdapter;
import com.lorriza.docchat.c.ui.allowance.presenter.SelectChannelAreaPresenter;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.List;

/**
 * Medicines with an allowance in the chosen area. The area label opens the province, city and
 * county chooser; a choice reloads the list for that zone.
 */
public class MedicineAllowanceListActivity extends ListViewNewAniActivity<ZlyMedicineBean, List<ZlyMedicineBean>>
        implements SelectChannelAreaPresenter.SelectChannelView, View.OnClickListener {

    private SelectChannelAreaPresenter presenter;
    private LinearLayout mChooseRegionLayout;
    private ListView mProvinceListView;
    private ListView mCityListView;
    private ListView mCountyListView;
    private TextView mTopRightArea;
    private String zone;
    private String zoneType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_allowance_list);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.medicine_allowance);
    }

    @Override
    protected void doSomeThingBeforeInit() {
        mChooseRegionLayout = (LinearLayout) findViewById(R.id.choose_region);
        mProvinceListView = (ListView) findViewById(R.id.list_province);
        mCityListView = (ListView) findViewById(R.id.list_city);
        mCountyListView = (ListView) findViewById(R.id.county);
        mTopRightArea = (TextView) findViewById(R.id.top_right_area);
        mTopRightArea.setOnClickListener(this);
        mChooseRegionLayout.setOnClickListener(this);

        // A null or empty saved zone means every area and shows the all_area label.
        zone = SharedPreferencesManager.getInstance().getAllowMedicineNewCity();
        zoneType = SharedPreferencesManager.getInstance().getAllowMedicineNewCityType();
        mTopRightArea.setText(TextUtils.isEmpty(zone) ? getString(R.string.all_area) : zone);

        // LoadDataFromNet dereferences presenter, so this hook has to run before the first page
        // load.
        presenter = new SelectChannelAreaPresenter(this);
        presenter.loadSearchDefData();
    }

    @Override
    public void onClick(View v) {
        // Only the chooser backdrop and the area label use this listener: a tap on the backdrop
        // closes the chooser, and a tap on the label goes to TabClick.
        if (v.getId() == R.id.choose_region) {
            presenter.hideChooseLayout();
        } else {
            presenter.TabClick(v);
        }
    }

    @Override
    protected void LoadDataFromNet() {
        // The current zone, its type and page number go to the presenter, and results come back
        // through the base class's listener.
        presenter.loadDoctorData(listener, zone, zoneType, mPageNum);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MedicineAllowanceAdapter(this, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.search_nothing_data);
    }

    @Override
    public void refresh(String zone, String zoneType) {
        this.zone = zone;
        this.zoneType = zoneType;
        // Resets paging for the new zone: after scrolling to page 3, choosing another county loads
        // page 0 of that county.
        mPageNum = 0;
        LoadDataFromNet();
    }

    /**
     * SelectChannelView methods that expose this screen's chooser views to the presenter
     * constructed with this view.
     */
    @Override
    public ListView getmProvinceListView() {
        return mProvinceListView;
    }

    @Override
    public ListView getmCityListView() {
        return mCityListView;
    }

    @Override
    public ListView getmCountyListView() {
        return mCountyListView;
    }

    @Override
    public LinearLayout getChooseRegionLayout() {
        return mChooseRegionLayout;
    }

    @Override
    public TextView getMRightTextView() {
        return mTopRightArea;
    }
}
