/*
 * Runs the health mall screen: a tab strip of health types above a list whose rows each show one
 * type's sub-types, with the tabs and the list scroll kept in step. On the first visit with a
 * located city, that city is saved as the region; with no stored region, a dialog asks for one.
 * Once a region is known, the top-right label shows it and initData loads the types for the static
 * type and that region. A result from the area picker refreshes the label and reloads. list is
 * shared with mZlyHealthContentAdapter, so each load changes it in place.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.zlyhealth.HttpHealth;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthBean;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.citypay.AreaActivity;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.LocationCityNUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ZlyHealthMallActivity extends BaseTopActivity {
    /**
     * Static, so it is shared by every instance; it is the type sent with each load and passed to
     * the adapter and the search screen.
     */
    public static String type = "lorriza";
    @Bind(R.id.tab_layout)
    TabLayout mTabsLayout;
    @Bind(R.id.ll_empty)
    LinearLayout mEmpty;
    @Bind(R.id.content_listview)
    ListView mContentListView;
    @Bind(R.id.top_right_choose_are)
    TextView mTopRightTv;
    List<ZlyHealthBean> list = new ArrayList<>();
    ZlyHealthContentAdapter mZlyHealthContentAdapter;
    @Bind(R.id.activity_super_doc_list)
    View mFatherView;
    private LoadingHelper mLoadingHelper;
    /**
     * Set when a tab is picked, so the next scroll callback does not pick a tab from the list
     * position.
     */
    private boolean mIsChoose;
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.horizontal_default);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zly_health_mall);
        setMode(MODE_NONE);
        setTitleText(R.string.health_mall);

        // initView creates the adapter and initLoadingHelper creates the helper before
        // setPositioning, which may load data or show the loading view.
        initView();
        initLoadingHelper();
        setPositioning();
    }

    private void setPositioning() {
        // The located city is used only while the MainTabActivity flag is set; clearing it makes
        // later visits use the stored region. Unlike the last branch, this one does not show the
        // loading view first.
        if (MainTabActivity.mFirstLocation && !StringUtil.isNullOrEmpty(LocationCityNUtils.getLocationCityName(this))) {
            MainTabActivity.mFirstLocation = false;
            String cityName = LocationCityNUtils.getLocationCityName(this);
            SharedPreferencesManager.getInstance().setHealthRegion(cityName);
            setRightAndInitData();
        } else if (StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getHealthRegion())) {
            showRegionTips();
        } else {
            mLoadingHelper.showLoadingView();
            setRightAndInitData();
        }
    }

    private void showRegionTips() {
        // The dialog can't be dismissed by touching outside it. OK opens the area picker, whose
        // result comes back through onActivityResult, and cancel stores the fixed default region
        // and loads with it.
        new CustomDialog(this).setMessage("请选择所在城市").setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        startActivityForResult(AreaActivity.getStartIntent(ZlyHealthMallActivity.this, null, 2), AppConstants.REQUEST_GET_AREA);
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        SharedPreferencesManager.getInstance().setHealthRegion("北京市");
                        mLoadingHelper.showLoadingView();
                        setRightAndInitData();
                        dialog.dismiss();
                    }
                }).setCanceledOnTouchOutside(false).show();
    }


    /**
     * The label must be set before initData, which skips loading while the label text is empty.
     */
    private void setRightAndInitData() {
        setRightTv();
        initData();
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                initData();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mFatherView);
    }


    public void setRightTv() {
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getHealthRegion())) {
            mTopRightTv.setText(SharedPreferencesManager.getInstance().getHealthRegion());
        }
    }

    @OnClick({R.id.top_right_choose_are, R.id.top_search_layout, R.id.iv_scan_code, R.id.top_left_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_back:

                finish();
                break;
            case R.id.top_right_choose_are:
                // Opens the same picker as the region dialog's OK button, and the result comes
                // back through onActivityResult.
                startActivityForResult(AreaActivity.getStartIntent(ZlyHealthMallActivity.this, null, 2), AppConstants.REQUEST_GET_AREA);
                break;
            case R.id.iv_scan_code:
                // Without the camera permission, it only requests camera and storage access with
                // request code 1 and returns; the scanner opens only on a later tap once the
                // permission is held.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                } else {
                    try {
                        Intent intent = new Intent();
                        // The scanner is named explicitly through setClass, with a 200 dp square
                        // scan area converted to pixels; any exception from starting it is
                        // ignored.
                        intent.setAction("com.google.zxing.client.android.SCAN");
                        intent.putExtra("CHARACTER_SET", "UTF-8");
                        intent.putExtra("SCAN_WIDTH", LayoutUtil.GetPixelByDIP(this, 200));
                        intent.putExtra("SCAN_HEIGHT", LayoutUtil.GetPixelByDIP(this, 200));
                        intent.setClass(this, CaptureActivity.class);
                        startActivity(intent);
                    } catch (Exception activityNotFoundException) {

                    }
                }
                break;
            case R.id.top_search_layout:
                startActivity(SearchVipDocListActivity.getStartIntent(this, type, null));
                break;
        }
    }

    /**
     * Skipped while the region label is empty. The stored region is sent, or the default one if
     * none is stored. An empty or null item list empties the list and the tabs.
     */
    private void initData() {
        if (!StringUtil.isNullOrEmpty(mTopRightTv.getText().toString())) {
            new AccountTask().getZlyHealthType(this, type, !StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getHealthRegion()) ? SharedPreferencesManager.getInstance().getHealthRegion() : "北京市", new AsyncTaskListener<HttpHealth>() {
                @Override
                public void onSuccess(HttpHealth bean) {
                    // The content view is shown before the items are checked, so an empty result
                    // shows the list's empty view rather than the retry view.
                    mLoadingHelper.showContentView();
                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                        list.clear();
                        list.addAll(bean.getItems());
                        // Tabs are rebuilt from the same items, so tab i and list row i describe
                        // the same type; the scroll and tab listeners rely on that index match.
                        initTablayout(bean.getItems());
                        mZlyHealthContentAdapter.notifyDataSetChanged();
                        // Scrolls back to the first row after a reload, in step with the first tab
                        // that initTablayout selects.
                        mContentListView.setSelection(0);

                    } else {
                        list.clear();
                        mTabsLayout.removeAllTabs();
                        mZlyHealthContentAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    mLoadingHelper.showRetryView(ZlyHealthMallActivity.this, bean.getCode());
                }
            });
        }
    }


    private void initView() {
        mZlyHealthContentAdapter = new ZlyHealthContentAdapter(this, list, type);
        mContentListView.setAdapter(mZlyHealthContentAdapter);
        // mEmpty is shown in place of the list while the adapter has no rows.
        mContentListView.setEmptyView(mEmpty);
        mContentListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // When the first visible row differs from the selected tab, that row's tab is
                // selected; for example, scrolling until row 3 is on top selects tab 3. After a
                // tab tap, mIsChoose makes one callback skip this step, and the flag is then
                // reset.
                if (mTabsLayout.getTabCount() > 0) {
                    if (!mIsChoose && mTabsLayout.getSelectedTabPosition() != mContentListView.getFirstVisiblePosition()) {
                        mTabsLayout.getTabAt(mContentListView.getFirstVisiblePosition()).select();
                    }
                    mIsChoose = false;
                }
            }
        });
    }


    /**
     * Replaces every tab with one custom tab per item, selects tab 0 and installs the listener
     * again. Callers pass a non-empty list, since tab 0 is selected right away.
     */
    private void initTablayout(List<ZlyHealthBean> list) {
        if (list.size() >= 0) {
            mTabsLayout.removeAllTabs();
            for (int i = 0; i < list.size(); i++) {
                mTabsLayout.addTab(mTabsLayout.newTab().setCustomView(getTabView(list.get(i))));
            }
            mTabsLayout.getTabAt(0).select();
            mTabsLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Marks the selection as user-driven before moving the list, so the scroll
                    // callback that follows doesn't pick a different tab. The list only jumps when
                    // its first visible row differs; for example, choosing tab 2 while row 0 is on
                    // top scrolls to row 2.
                    mIsChoose = true;
                    if (mContentListView.getFirstVisiblePosition() != tab.getPosition())
                        mContentListView.setSelection(tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }
    }

    /**
     * Builds a tab view with the type name and its image, which is loaded through
     * ImageLoaderHelper.addCDN with the circular placeholder options.
     */
    private View getTabView(ZlyHealthBean zlyHealthBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.top_category_item, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tv_top_category);
        txt_title.setText(zlyHealthBean.getType_name());
        ImageView img_title = (ImageView) view.findViewById(R.id.iv_top_category);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this, zlyHealthBean.getType_image()), img_title, mDisplayImageOptions);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Doesn't check the request code, so any RESULT_OK refreshes the label from the stored
        // region and reloads; a cancelled picker leaves the screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            setRightTv();
            initData();
        }
    }

}
