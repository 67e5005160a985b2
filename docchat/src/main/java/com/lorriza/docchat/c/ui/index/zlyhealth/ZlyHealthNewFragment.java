package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.lorriza.docchat.c.ui.citypay.AreaActivity;
import com.lorriza.docchat.c.ui.superdoctor.SearchVipDocListActivity;
import com.lorriza.docchat.c.ui.superdoctor.ZlyHealthContentAdapter;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ZlyHealthNewFragment extends Fragment {

    @Bind(R.id.content_listview)
    ListView mContentListView;
    @Bind(R.id.top_right)
    TextView mTopRightTv;
    @Bind(R.id.ll_empty)
    LinearLayout mEmpty;
    @Bind(R.id.activity_super_doc_list)
    View mFatherView;
    @Bind(R.id.tab_layout)
    TabLayout mTabsLayout;
    private boolean mIsChoose;
    List<ZlyHealthBean> list = new ArrayList<ZlyHealthBean>();
    ZlyHealthContentAdapter mZlyHealthContentAdapter;
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.horizontal_default);
    private LoadingHelper mLoadingHelper;

    public static String type = "lorriza";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.activity_health_area_new, container, false);
        ButterKnife.bind(this, view);

        setRightTv();
        initView();
        initLoadingHelper();
        initData();
        return view;
    }

    public void setRightTv(){
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getHealthRegion())) {
            mTopRightTv.setText(SharedPreferencesManager.getInstance().getHealthRegion());
        }
    }

    public void setRightAndInitData(){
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
        mLoadingHelper.onCreateView(LayoutInflater.from(getActivity()), mFatherView);
    }

    @OnClick({R.id.top_left, R.id.top_right, R.id.top_title_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right:
                startActivityForResult(AreaActivity.getStartIntent(getActivity(), null,2), AppConstants.REQUEST_GET_AREA);
                break;
            case R.id.top_left:

                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    try {
                        Intent openCameraIntent = new Intent();
                        openCameraIntent.setAction("com.google.zxing.client.android.SCAN");
                        openCameraIntent.putExtra("CHARACTER_SET", "UTF-8");
                        openCameraIntent.putExtra("SCAN_WIDTH", LayoutUtil.GetPixelByDIP(getActivity(), 200));
                        openCameraIntent.putExtra("SCAN_HEIGHT", LayoutUtil.GetPixelByDIP(getActivity(), 200));
                        openCameraIntent.setClass(getActivity(), CaptureActivity.class);
                        startActivity(openCameraIntent);
                    } catch (Exception e) {

                    }
                }

                break;
            case R.id.top_title_layout:
                startActivity(SearchVipDocListActivity.getStartIntent(getActivity(),type,null));
                break;
        }
    }


    private void initView(){
        mZlyHealthContentAdapter= new ZlyHealthContentAdapter(getActivity(),list,type);
        mContentListView.setAdapter(mZlyHealthContentAdapter);
        mContentListView.setEmptyView(mEmpty);
        mContentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mTabsLayout.getTabCount()>0) {
                    if (!mIsChoose) {
                        if (mTabsLayout.getSelectedTabPosition() != mContentListView.getFirstVisiblePosition()) {
                            mTabsLayout.getTabAt(mContentListView.getFirstVisiblePosition()).select();
                        }
                    }
                    mIsChoose = false;
                }
            }
        });
    }

    private void initData(){
        if(!StringUtil.isNullOrEmpty(mTopRightTv.getText().toString())) {
            AccountTask accountTask = new AccountTask();
            accountTask.getZlyHealthType(getActivity(), type,!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getHealthRegion())? SharedPreferencesManager.getInstance().getHealthRegion():"北京市", new AsyncTaskListener<HttpHealth>() {

                        @Override
                        public void onSuccess(HttpHealth bean) {
                            if (getActivity() != null) {

                                if(bean.getItems()!=null&&bean.getItems().size()>0) {
                                    list.clear();
                                    list.addAll(bean.getItems());
                                    initTablayout(bean.getItems());
                                    mZlyHealthContentAdapter.notifyDataSetChanged();
                                    mContentListView.setSelection(0);
                                    mLoadingHelper.showContentView();
                                } else {
                                    list.clear();
                                    mTabsLayout.removeAllTabs();
                                    mZlyHealthContentAdapter.notifyDataSetChanged();
                                    mLoadingHelper.showContentView();
                                }
                            }
                        }

                        @Override
                        public void onFailure(FailureBean failureBean) {
                            super.onFailure(failureBean);
                            mLoadingHelper.showRetryView(getActivity(), failureBean.getCode());

                        }
                    }

            );
        }
    }

    private void initTablayout(List<ZlyHealthBean> listData) {
        if(listData.size()>=0) {
            mTabsLayout.removeAllTabs();
            for (int i = 0; i < listData.size(); i++) {
                mTabsLayout.addTab(mTabsLayout.newTab().setCustomView(getTabView(listData.get(i))));
            }
            mTabsLayout.getTabAt(0).select();
        }
        mTabsLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mIsChoose = true;
                if (mContentListView.getFirstVisiblePosition() != tab.getPosition()) {
                    mContentListView.setSelection(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    private View getTabView(ZlyHealthBean item) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.top_category_item, null);
        TextView txt_title = (TextView) tabView.findViewById(R.id.tv_top_category);
        txt_title.setText(item.getType_name());
        ImageView img_title = (ImageView) tabView.findViewById(R.id.iv_top_category);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(getActivity(), item.getType_image()), img_title, mDisplayImageOptions);
        return tabView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                if (resultCode == getActivity().RESULT_OK) {
                    setRightTv();
                    initData();
                }
                break;
        }
    }
}
