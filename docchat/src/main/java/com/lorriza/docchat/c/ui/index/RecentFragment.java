package com.lorriza.docchat.c.ui.index;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.android.CaptureActivity;
import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.Banner;
import com.lorriza.docchat.c.bean.BannerDetail;
import com.lorriza.docchat.c.bean.CoordinateBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.VendersCoordinateBean;
import com.lorriza.docchat.c.bean.msgReadStatus;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.task.BaseInfoTask;
import com.lorriza.docchat.c.ui.BridgeWebViewActivity;
import com.lorriza.docchat.c.ui.account.MessageActivity;
import com.lorriza.docchat.c.ui.citypay.AreaActivity;
import com.lorriza.docchat.c.ui.citypay.SearchAreaActivity;
import com.lorriza.docchat.c.ui.citypay.VipAreaActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.jsview.CommonWebActivity;
import com.lorriza.docchat.c.ui.jsview.VipRechargeWebViewActivity;
import com.lorriza.docchat.c.ui.superdoctor.NewSuperDocActivity;
import com.lorriza.docchat.c.ui.wallet.RechargeActivity;
import com.lorriza.docchat.c.utils.DrawableCompatUtil;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.MarkOverlay;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.CirclePageIndicator;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.MyScrollView;
import com.lorriza.docchat.c.view.viewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecentFragment extends Fragment implements MyScrollView.ScrollViewListener, AMap.OnMapLoadedListener, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener {
    String coordinate = "";

    double lat;
    double lon;

    private AMap aMap;
    private static final int START_ALPHA = 0;
    private static final int END_ALPHA = 255;
    private RecentPagerAdapter mRecentPagerAdapter;
    private ArrayList<BannerDetail> mBannerList = new ArrayList();

    @Bind(R.id.bg_gradient) View mBgView;
    @Bind(R.id.map_view) MapView mapView;
    @Bind(R.id.view_pager) AutoScrollViewPager mViewPager;
    @Bind(R.id.indicator) CirclePageIndicator mIndicators;
    @Bind(R.id.return_msg) TextView mTurnMsgTv;
    @Bind(R.id.red_circle) ImageView mRedCircleImg;
    @Bind(R.id.myscroll_view) MyScrollView myScrollView;

    @Bind(R.id.top_bar) LinearLayout mTopBarLayout;
    @Bind(R.id.top_left) TextView mTopLeftTv;
    @Bind(R.id.top_right) TextView mTopRightTv;
    @Bind(R.id.top_title_layout) RelativeLayout mSearchLayout;
    @Bind(R.id.top_title) TextView mTopTitleTv;

    private String cityName;
    String locationCityName;
    UiSettings uiSettings;
    public AMapLocationClientOption mLocationOption = null;
    AMapLocationClient mlocationClient;

    @Bind(R.id.m_swiper) SwipeRefreshLayout mSwiperLayout;
    LatLng latLng;
    int convenientBannerMeasuredHeight;

    private List<CoordinateBean> pointList = new ArrayList<>();
    MarkOverlay markOverlay;
    private boolean onLocationChangeFinish = false;
    private boolean onMapLoadFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.recent_item_header, null);
        ButterKnife.bind(this, rootView);

        // Posted so the background is measured after layout. The alphas and tints set here match
        // the scroll-at-top state that onScrollChanged computes for y = 0.
        mBgView.post(new Runnable() {
            @Override public void run() {
                convenientBannerMeasuredHeight = mBgView.getMeasuredHeight();
                mBgView.getBackground().setAlpha(END_ALPHA);
                mTopBarLayout.getBackground().setAlpha(START_ALPHA);
                //透明底 半透明框
                mSearchLayout.setBackgroundDrawable(DrawableCompatUtil.tintDrawable(mSearchLayout.getBackground(), ColorStateList.valueOf(Color.argb(128, 255, 255, 254))));
                mTopTitleTv.setTextColor(Color.argb(255, 255, 254, 255));
                mTopTitleTv.setCompoundDrawablesWithIntrinsicBounds(DrawableCompatUtil.tintDrawable(mTopTitleTv.getCompoundDrawables()[0], ColorStateList.valueOf(Color.argb(255, 254, 255, 255))), null, null, null);
            }
        });

        myScrollView.setScrollViewListener(this);
        mViewPager.setInterval(3000);
        int screenWight = LayoutUtil.getScreenWidth(getActivity());//banner宽高比
        // Banner height is 0.46 of the screen width. For example, 1080 px wide gives 496 px.
        mViewPager.getLayoutParams().height = (int) (screenWight * 0.46);
        mRecentPagerAdapter = new RecentPagerAdapter(getActivity(), mBannerList, onClickListener);
        mViewPager.setAdapter(mRecentPagerAdapter);
        mIndicators.setViewPager(mViewPager);

        mapView.onCreate(savedInstanceState);
        initMapView();
        // registerListener below uses aMap and uiSettings, so it must stay after this assignment.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        //绘制蓝色当前位置小圆点
        registerListener();

        // The location request and the camera request in onClick both use request code 1, so
        // onRequestPermissionsResult tells them apart by the first permission name rather than by
        // the code.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {       //申请定位权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            getLocalOnce();
        }
        cityName = UserManager.getInstance().getSelectRegion();

        mTopLeftTv.setText(StringUtil.isNullOrEmpty(cityName) ? "\u5168\u56fd" : cityName);

        //设置下拉刷新的按钮的颜色
        mSwiperLayout.setColorSchemeResources(R.color.vip_has_get);
        //设置下拉刷新的监听
        mSwiperLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                initBanner();
                // A client is created only when none exists, which is after getVenders has
                // destroyed the first one. This client keeps locating every 4000 ms.
                if (mlocationClient == null) {
                    mlocationClient = new AMapLocationClient(getActivity());
                    mLocationOption = new AMapLocationClientOption();
                    mLocationOption.setOnceLocation(false);
                    mLocationOption.setInterval(4000);
                    mlocationClient.setLocationListener(RecentFragment.this);
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    mlocationClient.setLocationOption(mLocationOption);
                    mlocationClient.startLocation();
                }
            }
        });
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Pull-to-refresh is off while the banner is dragged, so horizontal swipes
                        // are not taken as a refresh. It is restored on up or cancel. Returning
                        // false leaves the pager's own touch handling intact.
                        mSwiperLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mSwiperLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });

        initBanner();
        return rootView;
    }

    //地图高度为宽度的一半
    private void initMapView() {
        // Posted because the width is only known after layout. The height is then set to half of
        // it, so 1080 gives 540.
        mapView.post(new Runnable() {
            @Override public void run() {
                int measuredWidth = mapView.getMeasuredWidth();
                int measuredHeight = mapView.getMeasuredWidth() / 2;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(measuredWidth, measuredHeight);
                mapView.setLayoutParams(layoutParams);
            }
        });
    }

    private void getLocalOnce() {
        mLocationOption = new AMapLocationClientOption();
        mlocationClient = new AMapLocationClient(getActivity());
        // Only this one-shot client asks for an address, which is where getCity in
        // onLocationChanged comes from.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 注册监听
     */
    public void registerListener() {
        // The map is display-only here, with no zoom or pan. Taps go to onMapClick and
        // onMarkerClick.
        uiSettings.setZoomControlsEnabled(false);//设置缩放按钮是否可用
        uiSettings.setScaleControlsEnabled(false);//设置比例尺是否可用
        uiSettings.setZoomGesturesEnabled(false);//设置缩放手势是否可用
        uiSettings.setScrollGesturesEnabled(false);//设置移动手势是否可用
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * 加载banner
     */
    private void initBanner() {
        new BaseInfoTask().getBanner(getActivity(), 1L, new AsyncTaskListener<Banner>() {
            @Override public void onSuccess(Banner bean) {
                if (bean != null) {
                    showBanner(bean);
                }
            }

            @Override public void onFailure(FailureBean bean) {
                super.onFailure(bean);
            }

            @Override public void onFinish() {
                super.onFinish();
                mSwiperLayout.setRefreshing(false);
            }
        });
    }

    private void showBanner(Banner bean) {
        // An empty result hides the indicator but keeps the banners already shown. The list is
        // replaced only when at least one item arrives.
        if (bean.getData().size() <= 0) {
            mIndicators.setVisibility(View.GONE);
        } else {
            mIndicators.setVisibility(View.VISIBLE);
        }
        if (bean.getData().size() >= 1) {
            mBannerList.clear();
            mBannerList.addAll(bean.getData());
            mRecentPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按钮监听
     */
    @OnClick({R.id.top_right, R.id.top_left, R.id.top_title_layout, R.id.return_msg, R.id.lorriza_healthy, R.id.vip_area_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                //选择城市
                startActivityForResult(AreaActivity.getStartIntent(getActivity(), locationCityName, 1), AppConstants.REQUEST_CHOICE_REGIONS);
                break;
            case R.id.top_right:
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {       //申请相机权限
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("com.google.zxing.client.android.SCAN");
                        intent.putExtra("CHARACTER_SET", "UTF-8");
                        //扫描框的大小,具体数值视项目而定,这里建议宽与高一致
                        intent.putExtra("SCAN_WIDTH", LayoutUtil.GetPixelByDIP(getActivity(), 200));
                        intent.putExtra("SCAN_HEIGHT", LayoutUtil.GetPixelByDIP(getActivity(), 200));
                        intent.setClass(getActivity(), CaptureActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        //扫码异常
                    }

                }
                break;
            case R.id.top_title_layout:
                startActivity(SearchAreaActivity.getStartIntent(getActivity(), "", 4));
                break;
            case R.id.lorriza_healthy:
                startActivity(new Intent(getActivity(), NewSuperDocActivity.class));
                break;
            case R.id.vip_area_layout://地图跳转
                startActivity(VipAreaActivity.getStartIntent(getActivity(), coordinate, cityName));
                break;
            case R.id.return_msg:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                // The dot is cleared, and the read state reported to the server, only when the dot
                // is showing.
                if (mRedCircleImg.getVisibility() != View.GONE) {
                    setMsgRedCircle(false);
                    changeRedStatus();
                }
                break;
        }
    }

    /**
     * banner点击监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Each banner page carries its BannerDetail under the R.id.position tag. The link
            // prefix picks the destination, and the share flag takes precedence over the
            // commercial type for web links.
            BannerDetail detail = (BannerDetail) v.getTag(R.id.position);
            if (detail != null) {
                if (detail.getLink().startsWith("http://") || detail.getLink().startsWith("https://")) {
                    if (detail.isShare()) {
                        startActivity(CommonWebActivity.getStartIntent(getActivity(), detail.getLink()));
                    } else {
                        switch (detail.getCommercialLinkType()) {
                            case 1: //充值banner
                                startActivity(VipRechargeWebViewActivity.getStartIntent(getActivity(), detail.getLink(), true));
                                break;
                            default:
                                startActivity(BridgeWebViewActivity.getStartIntent(getActivity(), detail.getLink(), detail.getTitle()));
                                break;
                        }
                    }
                } else if (detail.getLink().startsWith("app://recharge/")) {
                    startActivityForResult(new Intent(getActivity(), RechargeActivity.class), AppConstants.REQUEST_CODE_RECHARGE);
                } else if (detail.getLink().startsWith("app://dial")) {

                } else if (detail.getLink().startsWith("app://broker/")) {
                    String docId = detail.getLink().substring(detail.getLink().lastIndexOf("/") + 1, detail.getLink().length());
                    startActivity(DoctorInfoActivity.getStartIntent(getActivity(), docId));
                } else if (detail.getLink().startsWith("app://moment")){
                     startActivity(new Intent(getActivity(), MessageActivity.class));
                }
            }
        }
    };

    /**
     * 用于当没有设置权限的时候用来解释询问用户的权限
     */
    private void applyPerDialog() {
       new CustomDialog(getActivity()).setTitle(getString(R.string.recent_map_dialog_title))
                .setMessage(getString(R.string.recent_map_dialog_message))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    @Override public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (mViewPager != null) {
            mViewPager.startAutoScroll();
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (mViewPager != null) {
            mViewPager.stopAutoScroll();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs its lifecycle calls forwarded, this one included, to restore its state.
        mapView.onSaveInstanceState(outState);//保存地图当前的状态
    }

    protected int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // The overlay is removed before the map view it draws on is destroyed.
        if (markOverlay != null) {
            markOverlay.removeFromMap();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK answer to the city picker changes cityName. Other codes just reach
            // super.
            if (requestCode == AppConstants.REQUEST_CHOICE_REGIONS) {
                cityName = data.getStringExtra("cityname");//获取用户所选择城市
                mTopLeftTv.setText(StringUtil.isNullOrEmpty(cityName) ? "\u5168\u56fd" : cityName);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Height stays 0 until the posted measurement in onCreateView runs, and this guard avoids
        // dividing by zero. y is clamped to [0, height] so every value below stays in range.
        if (convenientBannerMeasuredHeight > 0) {
            if (y > convenientBannerMeasuredHeight) {
                y = convenientBannerMeasuredHeight;
            }
            if (y < 0) {
                y = 0;
            }

            // The background fades out while the top bar fades in. With height 400 and y 200, the
            // background alpha is 255 - 127 = 128 and the bar alpha is 127.
            mBgView.getBackground().setAlpha(END_ALPHA - (y * END_ALPHA / convenientBannerMeasuredHeight));
            mTopBarLayout.getBackground().setAlpha(START_ALPHA + (y * END_ALPHA / convenientBannerMeasuredHeight));

            // Left text fades from 255 to 101 grey across the banner height. At half scroll it is
            // 255 - 77 = 178.
            int colorFir = (int) (END_ALPHA - ((float) y / convenientBannerMeasuredHeight * 154.f));
            mTopLeftTv.setTextColor(Color.argb(255, colorFir, colorFir, colorFir));
            mTopLeftTv.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableCompatUtil.tintDrawable(mTopLeftTv.getCompoundDrawables()[2], ColorStateList.valueOf(Color.argb(255, colorFir, colorFir, colorFir))), null);

            //右边三个图标变化
            int colorSec = (int) (END_ALPHA - ((float) y / convenientBannerMeasuredHeight * 103.f));
            mTopRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableCompatUtil.tintDrawable(mTopRightTv.getCompoundDrawables()[2], ColorStateList.valueOf(Color.argb(255, colorSec, colorSec, colorSec))), null);
            mTurnMsgTv.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableCompatUtil.tintDrawable(mTurnMsgTv.getCompoundDrawables()[2], ColorStateList.valueOf(Color.argb(255, colorSec, colorSec, colorSec))), null);

            mTopTitleTv.setTextColor(Color.argb(255, colorSec, colorSec, colorSec));
            mTopTitleTv.setCompoundDrawablesWithIntrinsicBounds(DrawableCompatUtil.tintDrawable(mTopTitleTv.getCompoundDrawables()[0], ColorStateList.valueOf(Color.argb(255, colorSec, colorSec, colorSec))), null, null, null);

            // The search box tint moves only slightly, from 255 to 241, and its alpha stays at 128
            // throughout.
            int colorThr = (int) (END_ALPHA - ((float) y / convenientBannerMeasuredHeight * 14.f));
            mSearchLayout.setBackgroundDrawable(DrawableCompatUtil.tintDrawable(mSearchLayout.getBackground(), ColorStateList.valueOf(Color.argb(128, colorThr, colorThr, colorThr))));//透明底 半透明框
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
            getLocalOnce();
            // A coordinate with either part not above 0 counts as no fix, here and in cutShot,
            // onMapClick and onMarkerClick.
            if (lat > 0 && lon > 0) {
                String coordinate = lat + "," + lon;
                getVenders(coordinate);
            }


        }
    }

    @Override
    public void onMapLoaded() {
        onMapLoadFinish = true;
        Message msg = Message.obtain();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                lat = aMapLocation.getLatitude();
                lon = aMapLocation.getLongitude();
                latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // Kept as "lat,lon", for example "39.9,116.4", the same format getVenders and
                // VipAreaActivity receive.
                coordinate = lat + "," + lon;
                onLocationChangeFinish = true;
                Message msg = Message.obtain();
                msg.what = 0;
                handler.sendMessage(msg);
                locationCityName = aMapLocation.getCity();
                // The located city is pushed to the server only when no region was chosen before,
                // so a user's earlier choice is never overwritten.
                if (TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(locationCityName)) {
                    updateRegion(locationCityName);
                }
                // Label priority: the selected city, then the located city, then the fixed
                // fallback text.
                mTopLeftTv.setText(StringUtil.isNullOrEmpty(cityName) ? (StringUtil.isNullOrEmpty(locationCityName) ? "\u5168\u56fd" : locationCityName) : cityName);
            }
        }
    }

//    当存在多个商家时,调整视野聚焦所有商户和用户.
    private void getVenders(String coordinate) {
        new AccountTask().getMapVenders(getActivity(), coordinate, 2000, 6, new AsyncTaskListener<VendersCoordinateBean>() {
            @Override
            public void onSuccess(VendersCoordinateBean bean) {
                // After the first vender result the location client is torn down and nulled. This
                // lets a later pull-to-refresh build a fresh continuous client.
                if (mlocationClient != null) {
                    mlocationClient.stopLocation();//停止定位
                    mlocationClient.onDestroy();//销毁定位客户端。
                }
                mlocationClient = null;
                if (pointList != null) { pointList.clear(); }

               if (bean.getItems() != null && bean.getItems().size() > 0) {
                   // The returned items are reversed in place before being copied into pointList.
                   Collections.reverse(bean.getItems());
                   pointList.addAll(bean.getItems());
                   initMarkOverlay();
               } else {
                   // With no venders, the camera centers on the user at zoom 16 instead of fitting
                   // markers.
                   if (aMap != null && latLng != null) {
                       aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                       aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                   }
               }
            }
        });
    }

//指定商户图标
    private void initMarkOverlay() {
        // The user's position is passed as the center, so zooming fits every vender together with
        // the user.
        markOverlay = new MarkOverlay(getActivity(), aMap, latLng);
        markOverlay.initPointList(pointList);
        markOverlay.addToMap(false);
        markOverlay.zoomToSpanWithCenter(getActivity());
    }


    private void updateRegion(String locationCityName) {
        new AccountTask().updateSelecterRegion(getActivity(), locationCityName, new AsyncTaskListener<User>() {
            @Override
            public void onSuccess(User bean) {
            }
        });
    }


    private void cutShot() {
        if (lat > 0 && lon > 0) {
            String coordinate = lat + "," + lon;
            getVenders(coordinate);
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Venders are fetched only once both the map has loaded and a fix has arrived,
                    // whichever comes last. Clearing the location flag makes each fix trigger at
                    // most one fetch.
                    if (onMapLoadFinish && onLocationChangeFinish) {
                        onLocationChangeFinish = false;
                        cutShot();
                    }
                    break;
                // Treats the fix as present and re-runs the gate above. Only this handler sends
                // code 1 here.
                case 1:
                    onLocationChangeFinish = true;
                    handler.sendEmptyMessage(0);
                    break;
            }
        }
    };


    @Override public void onStart() {
        super.onStart();
        // Registration is checked first so repeated onStart calls never register twice.
        // Unregistering happens in onDestroy, so events still arrive while the fragment is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onRefresh(EventB event) {
        // Events are ignored when no user is logged in. Type 2 shows the dot for a visible
        // "personal" or "sys" message and records it in the stored read status. Any other
        // non-empty content type, or a hidden one, hides the dot. Type 3 rebuilds the dot from the
        // stored status.
        if (event != null && UserManager.getInstance().getCurrentUser() != null) {
            switch (event.getType()) {
                case 2:
                    String contentType = event.getContentType();
                    if (!StringUtil.isNullOrEmpty(contentType)) {
                        if ((contentType.equals("personal") || contentType.equals("sys")) && !event.isHide()) {

                            if (contentType.equals("personal")) {
                                if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                                    msgReadStatus msgReadStatus = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                                    msgReadStatus.setPersonal(true);
                                    UserManager.getInstance().updateMsgReadStatus(msgReadStatus);
                                }
                            } else if (contentType.equals("sys")) {
                                if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                                    msgReadStatus msgReadStatus = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                                    msgReadStatus.setSys(true);
                                    UserManager.getInstance().updateMsgReadStatus(msgReadStatus);
                                }
                            }
                            setMsgRedCircle(true);

                        } else {
                            setMsgRedCircle(false);
                        }
                    }

                    break;
                case 3:
                    setReadStatus();
                    break;
            }
        }
    }

    //控制红点显示
    public void setMsgRedCircle(boolean isShow) {
        if (isShow) {
            mRedCircleImg.setVisibility(View.VISIBLE);
        } else {
            mRedCircleImg.setVisibility(View.GONE);
        }
    }

    private void setReadStatus() {
        if (UserManager.getInstance().getCurrentUser() != null) {
            if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                msgReadStatus msgReadStatus = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                // The dot shows if either flag is set.
                setMsgRedCircle(msgReadStatus.isPersonal() || msgReadStatus.isSys());
            }
        }
    }

    public void changeRedStatus() {
        new AccountTask().msgReadStatus(getActivity(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
            }
        });

    }

    //点击地图时,如未定位则提醒授权
    @Override
    public void onMapClick(LatLng latLng) {
        if (!(lat > 0) || !(lon > 0)) {
            applyPerDialog();
        }
    }

    //点击图标时,如未定位则提醒授权
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!(lat > 0) || !(lon > 0)) {
            applyPerDialog();
        }
        // Returning true consumes the marker click.
        return true;
    }
}
