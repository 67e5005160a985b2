/*
 * Shows a paged, pull-to-refresh list of doctors that can be filtered by region, hospital and
 * department, optionally scoped to one member service. The base ListObjNewActivity drives loading
 * through the overridden hooks. SelectDoctorPresenter does the fetching and filter logic and
 * reaches back into this activity through the SelectDocView getters for panels, lists and tabs.
 * Tab taps, panel taps and the back key all route to the presenter to open or close the choose
 * panels. When a service id is present, a header links to the service's web page, and an EventBus
 * event can close the screen.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.SelectDoctor;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishService;
import com.lorriza.docchat.c.bean.selectdoctor.SelectDoctorItem;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.ui.WebViewActivity;
import com.lorriza.docchat.c.ui.base.ListObjNewActivity;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.SelectDocAdapter;
import com.lorriza.docchat.c.ui.exclusdoctor.presenter.SelectDoctorPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectDoctorActivity extends ListObjNewActivity<SelectDoctorItem, SelectDoctor> implements SelectDoctorPresenter.SelectDocView {

    private static final int TAG_REGION = 0;
    private static final int TAG_HOSPITAL = 1;
    private static final int TAG_DEPARTMENT = 2;

    @Bind(R.id.region)
    RelativeLayout mRegionLayout;
    @Bind(R.id.hospital)
    RelativeLayout mHospitalLayout;
    @Bind(R.id.department)
    RelativeLayout mDepartmentLayout;

    @Bind(R.id.tab_layout)
    LinearLayout mTabLayout;

    @Bind(R.id.choose_region)
    LinearLayout mChooseRegionLayout;
    @Bind(R.id.list_province)
    ListView mProvinceListView;
    @Bind(R.id.list_city)
    ListView mCityListView;
    @Bind(R.id.county)
    ListView mCountyListView;

    @Bind(R.id.choose_hospital)
    LinearLayout mChooseHospitalLayout;
    @Bind(R.id.list_hospital)
    ListView mHospitalListView;

    @Bind(R.id.choose_depart)
    LinearLayout mChooseDepartmentLayout;
    @Bind(R.id.list_depart)
    ListView mDepartListView;

    SelectDoctorPresenter presenter;

    private String serviceId;
    private String serviceName;

    /**
     * The extra key written here must match the one read in doSomeThingBeforeInit. Without this
     * extra, serviceId stays null and the service header is not added.
     */
    public static Intent getStartIntent(Context context, String serviceId) {
        Intent intent = new Intent(context, SelectDoctorActivity.class);
        intent.putExtra("MemberServiceId", serviceId);
        return intent;
    }

    /**
     * Adds the name used as the title and as the header page's title. An empty or missing name
     * falls back to the member_service_title string.
     */
    public static Intent getStartIntent(Context context, String serviceId, String serviceName) {
        Intent intent = getStartIntent(context, serviceId);
        intent.putExtra("MemberServiceName", serviceName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_doctor);
        // Binding comes after setContentView so the @Bind ids resolve in this layout. Mode.BOTH
        // enables both pull-down refresh and pull-up paging.
        ButterKnife.bind(this);

        setMode(MODE_LEFT_TITLE_RIGHT);
        setTopRightBg(R.drawable.search_white);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        UmengHelper.onEvent(this, "e_203");
        // The search screen gets the same service id, which is null when this screen was opened
        // without one.
        startActivity(SearchDoctorActivity.getStartIntent(mActivity, serviceId));
    }

    @Override
    protected void doSomeThingBeforeInit() {
        // initTag dereferences the bound tab fields, so it relies on ButterKnife.bind having
        // already run.
        presenter = new SelectDoctorPresenter(this);

        serviceId = getIntent().getStringExtra("MemberServiceId");
        serviceName = getIntent().getStringExtra("MemberServiceName");
        if (!TextUtils.isEmpty(serviceName)) {
            setTitleText(serviceName);
        } else {
            setTitleText(R.string.member_service_title);
        }

        initTag();
        presenter.loadSearchDefData();
    }

    @Override
    protected void initListView() {
        super.initListView();
        // The header is added only for a non-empty service id, and its empty-state view starts
        // hidden until dataNullCallBack reveals it. Tapping the header opens a URL made of
        // WEB_URL_SERVICE_WEB with the id appended; for example, id 42 yields that base followed
        // by 42.
        if (!TextUtils.isEmpty(serviceId)) {
            headerView = View.inflate(mActivity, R.layout.header_service_detail, null);
            headerEmptyView = headerView.findViewById(R.id.view);
            headerEmptyView.setVisibility(View.GONE);
            mListView.getRefreshableView().addHeaderView(headerView);

            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengHelper.onEvent(SelectDoctorActivity.this, "e_204");
                    startActivity(WebViewActivity.getStartIntent(SelectDoctorActivity.this, serviceName,
                            APIConstant.WEB_URL_SERVICE_WEB + serviceId));
                }
            });
        }
    }

    /**
     * Tags 0, 1 and 2 mark the region, hospital and department tabs, which onViewClicked passes to
     * presenter.TabClick.
     */
    private void initTag() {
        mRegionLayout.setTag(TAG_REGION);
        mHospitalLayout.setTag(TAG_HOSPITAL);
        mDepartmentLayout.setTag(TAG_DEPARTMENT);
    }

    @Override
    protected void LoadDataFromNet() {
        // mPageNum is the base class's page counter. refresh sets it to 0 before calling this, so
        // a reload starts from the first page.
        presenter.loadDoctorData(listener, mPageNum);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new SelectDocAdapter(mActivity, mList, serviceName, serviceId);
        ((SelectDocAdapter)mAdapter).hasHeader(true);
    }

    @Override
    protected String retryViewInfo() {
        return null;
    }

    @Override
    protected boolean needScroll() {
        return false;
    }

    @Override
    protected boolean needLoadingHelper() {
        return false;
    }

    @Override
    protected boolean needSetPullUp() {
        return true;
    }

    @Override
    protected boolean needThisData(SelectDoctor beanFather) {
        return presenter.needThisData(beanFather);
    }

    /**
     * Each tab tap logs its own analytics event and hands the tab view to the presenter. A tap on
     * any of the three choose panel containers hides the panels through the presenter instead.
     */
    @OnClick({R.id.region, R.id.hospital, R.id.department, R.id.choose_region, R.id.choose_hospital, R.id.choose_depart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.region:
                UmengHelper.onEvent(this, "e_205");
                presenter.TabClick(view);
                break;
            case R.id.hospital:
                UmengHelper.onEvent(this, "e_206");
                presenter.TabClick(view);
                break;
            case R.id.department:
                UmengHelper.onEvent(this, "e_207");
                presenter.TabClick(view);
                break;
            case R.id.choose_region:
            case R.id.choose_hospital:
            case R.id.choose_depart:
                presenter.hideChooseLayout();
                break;
        }
    }

    @Override
    public LinearLayout getChooseRegionLayout() {
        return mChooseRegionLayout;
    }

    @Override
    public LinearLayout getChooseHospitalLayout() {
        return mChooseHospitalLayout;
    }

    @Override
    public LinearLayout getChooseDepartmentLayout() {
        return mChooseDepartmentLayout;
    }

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
    public ListView getmHospitalListView() {
        return mHospitalListView;
    }

    @Override
    public ListView getmDepartListView() {
        return mDepartListView;
    }

    @Override
    public RelativeLayout getmRegionLayout() {
        return mRegionLayout;
    }

    @Override
    public RelativeLayout getmHospitalLayout() {
        return mHospitalLayout;
    }

    @Override
    public RelativeLayout getmDepartmentLayout() {
        return mDepartmentLayout;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public void refresh() {
        mPageNum = 0;
        LoadDataFromNet();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // While any of the three choose panels is visible, Back hides it and the key is consumed.
        // Only when all three are hidden does Back reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mChooseHospitalLayout.getVisibility() == View.VISIBLE
                || mChooseRegionLayout.getVisibility() == View.VISIBLE || mChooseDepartmentLayout
                .getVisibility() == View.VISIBLE)) {
            presenter.hideChooseLayout();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    View headerView;
    View headerEmptyView;
    @Override
    protected void dataNullCallBack() {
        super.dataNullCallBack();
        // headerEmptyView exists only when the service header was added. With no service id, an
        // empty result gets just the base class's handling.
        if (headerEmptyView != null) {
            Log.e("NIRVANA", "dataNullCallBack");
            headerEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus throws if the same subscriber registers twice,
        // hence the check. Unregistering in onDestroy rather than onStop keeps the screen
        // receiving finish events while it is in the background.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishActivity(EventFinishService eventSelectDoctor) {
        // The screen closes only for a non-null event whose isFinish flag is true; other
        // EventFinishService posts are ignored.
        if (eventSelectDoctor != null && eventSelectDoctor.isFinish()) {
            finish();
        }
    }
}
