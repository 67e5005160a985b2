/*
 * Shows nearby moments on a map as markers, paired with a swipeable strip of cards at the bottom.
 * onCreateView binds views, loads moment types and a banner and starts a one-shot location
 * request. Once both the location fix and the map load have reported through handler message 3,
 * getVenders queries the visible bounds and rebuilds markers and cards. Picking a marker or card
 * runs chooseMarker and then handler message 1, which redraws that marker on top and shows the
 * cards. curChooseMarker is the shared index into pointList, the overlay's markers and the pager
 * pages.
 */
package com.lorriza.docchat.c.ui.index;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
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
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.android.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AllMomentsType;
import com.lorriza.docchat.c.bean.Banner;
import com.lorriza.docchat.c.bean.BannerDetail;
import com.lorriza.docchat.c.bean.CoordinateBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.MomentType;
import com.lorriza.docchat.c.bean.VendersCoordinateBean;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.DBInstance;
import com.lorriza.docchat.c.eventbean.RefreshMark;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.task.BaseInfoTask;
import com.lorriza.docchat.c.ui.BridgeWebViewActivity;
import com.lorriza.docchat.c.ui.account.MessageActivity;
import com.lorriza.docchat.c.ui.citypay.AreaActivity;
import com.lorriza.docchat.c.ui.citypay.VipAreaActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.jsview.CommonWebActivity;
import com.lorriza.docchat.c.ui.jsview.VipRechargeWebViewActivity;
import com.lorriza.docchat.c.ui.search.SearchAllActivity;
import com.lorriza.docchat.c.ui.superdoctor.NewSuperDocActivity;
import com.lorriza.docchat.c.ui.wallet.RechargeActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.MarkOverlay;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.MoveDownViewPager;
import com.lorriza.docchat.c.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the map's location source and as its marker, load, camera, touch and click
 * listener, so most map callbacks land in this one object.
 */
public class BusinessMapFragment extends Fragment implements AMap.OnMarkerClickListener, AMapLocationListener
        , AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener, AMap.OnMapTouchListener, LocationSource, AMap.OnMapClickListener {

    @Bind(R.id.business_map)
    MapView mMapView;
    private AMap aMap;
    /**
     * Replaced by the user's selected region on create and by the region or the fix's city on each
     * successful fix; passed to the VIP area screen.
     */
    private String cityName = "全国";//城市名称
    /**
     * Set by activate and cleared by deactivate; a fix is forwarded to the map's own location dot
     * only while this is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    public AMapLocationClientOption mLocationOption = null;
    AMapLocationClient mlocationClient;

    /**
     * Results of the last query in server order. Entry i matches marker i in markOverlay and page
     * i in the pager, so all three must be rebuilt together.
     */
    private ArrayList<CoordinateBean> pointList = new ArrayList<>();
    /**
     * True until the first location callback, which zooms the camera to level 16 once.
     */
    private boolean isFirst = true;
    private double currentLatitude;
    private double currentLongitude;
    /**
     * mapLoadFinish and getLocationFinish together gate the first automatic query: it runs only
     * after both have been set.
     */
    private boolean mapLoadFinish = false;
    private boolean getLocationFinish = false;
    /**
     * Latitude,longitude string of the last fix or camera centre, whichever came last, handed to
     * the VIP area screen.
     */
    String coordinate;
    /**
     * Bounding box string built by getVenders for the last query.
     */
    String coordinate1;

    /**
     * Default filter saved by getMomentTypes when no type has been chosen yet.
     */
    private String momentType = "all";
    UiSettings uiSettings;
    MarkOverlay markOverlay;

    @Bind(R.id.refresh_img)
    ImageView mRefreshImg;
    @Bind(R.id.refresh_parent)
    View mRefreshParentView;


    //banner
    @Bind(R.id.banner_iv)
    ImageView mBannerIv;
    @Bind(R.id.banner_tv)
    TextView mBannerTv;
    @Bind(R.id.banner_layout)
    LinearLayout mBannerlayout;
    private Banner banner;

    @Bind(R.id.sift_tv)
    TextView mSiftTv;
    @Bind(R.id.sift_parent)
    View mSiftParent;

    LatLng mCurrentLatLng;
    /**
     * Camera centre after the last finished camera move, passed to each new MarkOverlay.
     */
    LatLng mCenterLatlng;

    String currentCoordinate;
    List<MomentType> momentTypes = new ArrayList<>();


    private double shopLatitude;
    private double shopLongitude;
    private Dialog siftDialog;
    /**
     * Active flag from the last query result, passed to the overlay and to the doctor screen.
     */
    boolean isActive;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the container argument is not used.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.business_map, null);
        ButterKnife.bind(this, contentView);
        // The MapView needs its lifecycle calls forwarded, starting here and continuing in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_cir));
        myLocationStyle.strokeColor(Color.BLUE);
        // Alpha 0 makes the accuracy circle's fill fully transparent, leaving only the 1px blue
        // stroke.
        myLocationStyle.radiusFillColor(Color.argb(0, 255, 255, 255));
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        // With a signed-in user, the saved region replaces the default city name.
        if (UserManager.getInstance().getCurrentUser() != null)
            cityName = UserManager.getInstance().getSelectRegion();

        // Must be set before initBanner, whose success callback uses these options.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.color.activity_background);

        // initPoint must run before any query, because getVenders projects the two corner points
        // it sets.
        initPoint();
        getMomentData();

        getMomentTypes();

        initBanner();
        registerListener();
        getLocalOnce();
        return contentView;
    }

    MoveDownViewPager viewPager;
    @Bind(R.id.vp_layout)
    RelativeLayout vpLayout;

    /**
     * Rebuilds the card pager on every query result: a new MoveDownViewPager replaces whatever
     * vpLayout held, keeps the previous shown or hidden state and links page selection back to the
     * markers.
     */
    private void initVp() {
        viewPager = new MoveDownViewPager(getActivity());
        // A negative margin of 43dp makes neighbouring cards overlap, so their edges show beside
        // the current one.
        viewPager.setPageMargin(LayoutUtil.GetPixelByDIP(getActivity(), -43));
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vpLayout.removeAllViews();
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        vpLayout.addView(viewPager, p);
        // A new pager is visible by default, so showBtView returns at once when the flag is true,
        // while the hidden case calls hideBtView to match the previous state.
        if (btViewIsShow) {
            showBtView();
        } else {
            hideBtView();
        }
        // The pager's hide callback goes through hideBtView, so the flag and the chosen marker's
        // highlight are reset as well.
        viewPager.setOnHideViewListener(new MoveDownViewPager.OnHideViewListener() {
            @Override
            public void CallBack() {
                hideBtView();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page i selects marker i; this relies on pages and markers sharing
                // pointList's order.
                chooseMarker(markOverlay.getmMarkers().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads the moment types cached in the local database. With none cached the filter button is
     * hidden; otherwise its label becomes the name of the type matching the saved choice, and
     * stays unchanged if no type matches.
     */
    private void getMomentData() {
        momentTypes = DBInstance.getInstance().getAllMomentTypes();
        if (momentTypes.size() > 0) {
            mSiftParent.setVisibility(View.VISIBLE);
            for (MomentType moment : momentTypes) {
                if (SharedPreferencesManager.getInstance().getCheckMomentType().equals(moment.getType())) {
                    mSiftTv.setText(moment.getName());
                    break;
                }
            }
        } else {
            mSiftParent.setVisibility(View.GONE);
        }
    }


    private void initBanner() {
        // Requests the banner list with argument 1; only the first entry of the result is shown.
        new BaseInfoTask().getBanner(getActivity(), 1, new AsyncTaskListener<Banner>() {
            @Override
            public void onSuccess(Banner result) {
                // Returns when the fragment has detached or the result is empty, leaving the
                // banner layout as it was.
                if (getActivity() == null || result == null || result.getData() == null || result.getData().size() <= 0)
                    return;
                banner = result;
                BannerDetail detail = banner.getData().get(0);
                if (detail == null)
                    return;
                ImageLoaderHelper.getInstance().displayImage(detail.getBannerImage(), mBannerIv, mDisplayImageOptions);
                mBannerTv.setText(detail.getTitle());
                mBannerlayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fixes two screen corners for the query box: bottom-left lifted 80dp from the bottom edge,
     * top-right pulled in 50dp from the right edge. With 80dp and 50dp converting to 240px and
     * 150px on a 1080x1920 screen, the points are (0, 1680) and (930, 0).
     */
    private void initPoint() {
        leftBottomPoint = new Point(0, getScreenHeight() - LayoutUtil.GetPixelByDIP(getActivity(), 80));
        rightTopPoint = new Point(getScreenWidth() - LayoutUtil.GetPixelByDIP(getActivity(), 50), 0);
    }

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * One handler for every bound click, dispatched on the view id; ids not listed in the switch
     * are ignored.
     */
    @OnClick({R.id.top_right, R.id.vip_area_layout, R.id.lorriza_healthy, R.id.banner_layout, R.id.search_layout, R.id.location_img, R.id.sift_parent
            , R.id.refresh_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right:
                // Without camera permission, it requests camera plus storage with request code 1
                // and does not open the scanner, so scanning starts only on a later tap.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                } else {
                    try {
                        Intent intent = new Intent();
                        // The action and extras set the character set and a 200dp square scan
                        // area, while setClass sends the intent explicitly to CaptureActivity; any
                        // exception from starting it is swallowed.
                        intent.setAction("com.google.zxing.client.android.SCAN");
                        intent.putExtra("CHARACTER_SET", "UTF-8");
                        intent.putExtra("SCAN_WIDTH", LayoutUtil.GetPixelByDIP(getActivity(), 200));
                        intent.putExtra("SCAN_HEIGHT", LayoutUtil.GetPixelByDIP(getActivity(), 200));
                        intent.setClass(getActivity(), CaptureActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.search_layout:
                startActivity(new Intent(getActivity(), SearchAllActivity.class));
                break;
            case R.id.vip_area_layout:
                startActivity(VipAreaActivity.getStartIntent(getActivity(), coordinate, cityName));
                break;
            case R.id.lorriza_healthy:
                // An empty saved health region sends the user to choose one first, in mode 2,
                // before the doctor screen can open.
                if (StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getHealthRegion())) {
                    startActivity(AreaActivity.getStartIntent(getActivity(), null, 2));
                } else {
                    startActivity(new Intent(getActivity(), NewSuperDocActivity.class));
                }
                break;

            case R.id.banner_layout:
                // Nothing happens until initBanner has stored a non-empty result; the same first
                // entry shown in the banner decides the target.
                if (banner == null)
                    return;
                BannerDetail detail = banner.getData().get(0);
                if (detail == null)
                    return;
                // Web links open a share-capable page when isShare is set. Otherwise the
                // commercial link type picks the page: 1 and 2 open the recharge page with
                // different flags, and any other value opens the bridge page with the banner
                // title.
                if (detail.getLink().startsWith("http://") || detail.getLink().startsWith("https://")) {
                    if (detail.isShare()) {
                        startActivity(CommonWebActivity.getStartIntent(getActivity(), detail.getLink()));
                    } else {
                        switch (detail.getCommercialLinkType()) {
                            case 1:
                                startActivity(VipRechargeWebViewActivity.getStartIntent(getActivity(),
                                        detail.getLink(), true));
                                break;
                            case 2:
                                startActivity(VipRechargeWebViewActivity.getStartIntent(getActivity(),
                                        detail.getLink(), true, true));
                                break;

                            default:
                                startActivity(BridgeWebViewActivity.getStartIntent(getActivity(),
                                        detail.getLink(), detail.getTitle()));
                        }
                    }
                } else if (detail.getLink().startsWith("app://recharge/")) {
                    // Started for a result with the recharge request code.
                    startActivityForResult(new Intent(getActivity(), RechargeActivity.class), AppConstants.REQUEST_CODE_RECHARGE);
                } else if (detail.getLink().startsWith("app://dial")) {
                    // dial links are not handled here
                } else if (detail.getLink().startsWith("app://broker/")) {
                    String docId = detail.getLink().substring(
                            detail.getLink().lastIndexOf("/") + 1, detail.getLink().length());
                    startActivity(DoctorInfoActivity.getStartIntent(getActivity(), docId));
                } else if (detail.getLink().startsWith("app://moment")) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;
            case R.id.refresh_img:
                // Manual refresh queries the area currently on screen.
                getVenders();
                break;
            case R.id.location_img:
                // Recreates the location client for a fresh one-shot fix, which recentres the
                // camera when it succeeds.
                getLocalOnce();
                break;
            case R.id.sift_parent:
                showSiftDialog();
                break;
        }
    }

    /**
     * Fetches moment types along with the cached version number. The response is ignored unless
     * its version is newer than the saved one. A newer non-empty list replaces the whole database
     * table, saves the new version and, when no filter has been chosen yet, saves the default all.
     * Only the button's visibility changes here, not its label.
     */
    private void getMomentTypes() {
        new AccountTask().getMomentsType(getActivity(), SharedPreferencesManager.getInstance().getVersionName(), new AsyncTaskListener<AllMomentsType>() {
            @Override
            public void onSuccess(AllMomentsType result) {
                if (result == null || result.getItems() == null)
                    return;
                if (SharedPreferencesManager.getInstance().getVersionName() >= result.getVersion())
                    return;
                // A newer but empty list hides the filter button without saving the version, so
                // that version counts as new again on the next fetch.
                if (result.getItems().size() <= 0) {
                    mSiftParent.setVisibility(View.GONE);

                } else {
                    mSiftParent.setVisibility(View.VISIBLE);
                    SharedPreferencesManager.getInstance().setVersionName(result.getVersion());
                    if (StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getCheckMomentType()))
                        SharedPreferencesManager.getInstance().setCheckMomentType(momentType);
                    if (result.getItems().size() > 0) {
                        DBInstance.getInstance().deleteAllMomentType();
                        DBInstance.getInstance().addAllMomentTypeBean(result.getItems());
                    }
                }
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                // Shows the server's failure message as a toast.
                ToastUtil.showToast(getActivity(), failureBean.getMsg());
            }
        });
    }


    /**
     * Tears down any previous client before building a new one, so only one client delivers
     * callbacks. The option asks for a single high-accuracy fix with address data, and results
     * arrive in onLocationChanged.
     */
    private void getLocalOnce() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mLocationOption = new AMapLocationClientOption();
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationListener(BusinessMapFragment.this);
        mLocationOption.setInterval(6000);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Places the logo at position 2 and hides the zoom and scale controls. Enabling my-location
     * with this fragment as source leads the map to call activate, which creates its own client
     * only when none exists yet.
     */
    public void registerListener() {
        uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
    }

    /**
     * Each lifecycle step is forwarded to the MapView; the null check covers calls made before the
     * views are bound.
     */
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the same bundle that onCreate later passes back
        // to it.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Releases the event subscription, then the location client, then the markers, then the map
     * itself.
     */
    public void onDestroy() {
        super.onDestroy();
        // Registered in onStart; the check avoids unregistering a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mlocationClient != null)
            mlocationClient.onDestroy();
        if (markOverlay != null)
            markOverlay.removeFromMap();
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        chooseMarker(marker);
        return true;
    }

    /**
     * Red-paper chances left, from the last query; its sign picks the card's red-paper text and it
     * is passed to the doctor screen.
     */
    int chanceNumber;

    /**
     * Restores the previously chosen marker to its normal look, finds the given marker's index in
     * the overlay and leaves the highlight to handler message 1. The message carries the marker
     * and index, but the handler reads only curChooseMarker. If the marker is not in the list,
     * curChooseMarker keeps its old index.
     */
    private void chooseMarker(Marker marker) {
        Message msg = Message.obtain();
        msg.obj = marker;
        msg.what = 1;
        msg.arg1 = -1;
        if (markOverlay != null) {
            ArrayList<Marker> markers = markOverlay.getmMarkers();
            // The old chosen marker is removed and re-added unhighlighted at the current z-index
            // into the same slot, so list indices stay aligned with pointList.
            if (curChooseMarker >= 0) {
                markOverlay.getmMarkers().get(curChooseMarker).remove();
                Marker newMarker = markOverlay.addToMapSingle(pointList.get(curChooseMarker), mZIndexValue, false);
                markOverlay.getmMarkers().set(curChooseMarker, newMarker);
            }
            // The loop does not break, so if the marker matched more than once the last index
            // would win.
            for (int i = 0; i < markers.size(); i++) {
                if (marker != null && marker.equals((markers.get(i)))) {
                    msg.arg1 = i;
                    curChooseMarker = i;
                }
            }
        }
        // The highlight is applied later, when the handler processes message 1 on the main looper.
        handler.sendMessage(msg);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.e("AAA", "onLocationChanged");

        if (isFirst) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            isFirst = false;
        }
        if (amapLocation != null) {
            // Error code 0 means a successful fix; any other code leaves the position, city and
            // gate flags unchanged.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                }
                // A region the user picked takes priority over the city reported by the fix.
                cityName = TextUtils.isEmpty(UserManager.getInstance().getSelectRegion())
                        ? amapLocation.getCity() : UserManager.getInstance().getSelectRegion();

                // Marks the fix as done and asks the handler to check whether the map has finished
                // loading too.
                getLocationFinish = true;
                handler.sendEmptyMessage(3);

                currentLongitude = amapLocation.getLongitude();
                currentLatitude = amapLocation.getLatitude();
                mCurrentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Latitude comes first, for example 31.2,121.4.
                currentCoordinate = currentLatitude + "," + currentLongitude;
                if (aMap != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(mCurrentLatLng));
                }
                // Also overwritten by camera moves, so it holds whichever position came last.
                coordinate = currentLatitude + "," + currentLongitude;
                if (isFirst) {
                    isFirst = false;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Queries moments inside the visible area: the two corner points from initPoint are projected
     * to map coordinates and sent as a box string, together with the saved type and the number 20.
     * A successful result replaces pointList, the markers and the cards together and resets the
     * chosen index.
     */
    private void getVenders() {
        if (aMap != null) {
            leftBottonLatLng = aMap.getProjection().fromScreenLocation(leftBottomPoint);
            rightTopLatLng = aMap.getProjection().fromScreenLocation(rightTopPoint);
            // Bottom-left lat,lng, then a semicolon, then top-right lat,lng, for example
            // 31.1,121.3;31.3,121.5.
            coordinate1 = leftBottonLatLng.latitude + "," + leftBottonLatLng.longitude + ";" + rightTopLatLng.latitude + "," + rightTopLatLng.longitude;
            new AccountTask().getMapMoments(getActivity(), SharedPreferencesManager.getInstance().getCheckMomentType(), coordinate1, 20, new AsyncTaskListener<VendersCoordinateBean>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Spins the refresh icon while the request is running.
                    startRotateAnim(mRefreshImg);
                }

                @Override
                public void onSuccess(VendersCoordinateBean result) {
                    // Old points and markers are cleared first, so the indices in pointList and in
                    // the new overlay both start from zero.
                    if (pointList != null) {
                        pointList.clear();
                    }
                    if (markOverlay != null) {
                        markOverlay.removeFromMap();
                    }
                    isActive = result.isActive();
                    curChooseMarker = -1;//每次全部更新后置-1
                    chanceNumber = result.getChanceNumber();
                    if (result.getItems() != null && result.getItems().size() > 0) {
                        pointList.addAll(result.getItems());
                        // addMarker builds the overlay before reChooseMarker searches its markers,
                        // so a user id waiting from a RefreshMark event can select its marker.
                        addMarker();
                        reChooseMarker();
                    } else {
                        // An empty result still rebuilds an empty pager below, unless aMap is
                        // null.
                        if (aMap == null)
                            return;
                    }
                    // initVp must come before initVpView, which sets the adapter on the new pager.
                    initVp();
                    initVpView();
                    if (viewPager != null) {
                        // Resets any scroll left on the container from the previous pager.
                        vpLayout.scrollTo(0, 0);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Stops the spin one second after onFinish.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopRotateAnim(mRefreshImg);
                        }
                    }, 1000);
                }
            });

        }
    }

    /**
     * User id waiting to be selected after the next query; set by a RefreshMark event and cleared
     * by reChooseMarker.
     */
    private String callBackId;

    /**
     * Subscribes to EventBus; onDestroy unsubscribes.
     */
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void refreshMark(RefreshMark refresh) {
        if (refresh != null) {
            if (refresh.getType() == 1) {
                callBackId = refresh.getUserId();
                getVenders();
            }
        }
    }

    /**
     * Selects the first marker whose attached CoordinateBean has callBackId as user id, then
     * clears callBackId whether or not a match was found, so each event reselects at most once.
     */
    private void reChooseMarker() {

        if (TextUtils.isEmpty(callBackId) || (markOverlay == null && markOverlay.getmMarkers() == null) || markOverlay.getmMarkers().size() == 0) {
            return;
        }
        CoordinateBean bean;
        for (int i = 0; i < markOverlay.getmMarkers().size(); i++) {
            // Relies on MarkOverlay storing each point's CoordinateBean as its marker's object.
            bean = (CoordinateBean) markOverlay.getmMarkers().get(i).getObject();
            if (bean != null && callBackId.equals(bean.getUserId())) {
                curChooseMarker = i;
                chooseMarker(markOverlay.getmMarkers().get(i));
                break;
            }
        }
        callBackId = "";
    }

    @Override
    public void onMapLoaded() {
        mapLoadFinish = true;
        handler.sendEmptyMessage(3);
    }


    /**
     * Creates a new overlay on every query, using the last camera centre, and draws pointList with
     * the active flag; getVenders removes the previous overlay before this runs.
     */
    public void addMarker() {

        markOverlay = new MarkOverlay(getActivity(), aMap, mCenterLatlng);
        markOverlay.initPointList(pointList);
        markOverlay.addToMap(isActive);
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition != null) {
            hideBtView();
            LatLng target = cameraPosition.target;
            shopLatitude = target.latitude;
            shopLongitude = target.longitude;
            mCenterLatlng = new LatLng(shopLatitude, shopLongitude);
            coordinate = shopLatitude + "," + shopLongitude;
            if (isChange) {
                getVenders();
                isChange = false;
            }
        }
    }

    private Point leftBottomPoint;
    private Point rightTopPoint;
    private LatLng leftBottonLatLng;
    private LatLng rightTopLatLng;
    private boolean isChange;

    @Override
    public void onTouch(MotionEvent motionEvent) {
        isChange = true;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationListener(BusinessMapFragment.this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    //刷新附近
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 redraws the chosen marker highlighted and shows the cards; message 3
            // checks the gate for an automatic query.
            switch (msg.what) {
                case 1:

                    // Ignores indices outside the marker list, such as the -1 set after each fresh
                    // query.
                    if (curChooseMarker < 0 || curChooseMarker >= markOverlay.getmMarkers().size()) {
                        return;
                    }
                    // Each highlight raises the z-index by one, so the most recently chosen marker
                    // draws above every earlier one.
                    mZIndexValue = mZIndexValue + 1;
                    markOverlay.getmMarkers().get(curChooseMarker).remove();
                    Marker newMarker = markOverlay.addToMapSingle(pointList.get(curChooseMarker), mZIndexValue, true);
                    markOverlay.getmMarkers().set(curChooseMarker, newMarker);
                    aMap.postInvalidate();
                    if (viewPager != null) {
                        // Moves the card strip to the chosen marker's card.
                        viewPager.setCurrentItem(curChooseMarker);
                    }
                    mMapView.postInvalidate();
                    showBtView();

                    break;
                case 3:
                    // Runs a query 500ms after both the fix and the map load have reported.
                    // getLocationFinish is reset, but mapLoadFinish stays true, so each later
                    // successful fix starts another query.
                    if (getLocationFinish && mapLoadFinish) {
                        Log.e("AAA", "getLocationFinish && mapLoadFinish");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getVenders();
                            }
                        }, 500);

                        getLocationFinish = false;
                        mapLoadFinish = true;
                    }
                    break;
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a result whose first permission is fine location restarts the location request.
        if (permissions.length > 0 && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
            getLocalOnce();
        }
    }


    /**
     * Full display size in pixels from the activity's default display; needs the fragment to be
     * attached.
     */
    protected int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    protected int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Card views for the current pointList, rebuilt by initVpView.
     */
    List<View> mVpList = new ArrayList<>();
    /**
     * Grows by one per highlight and is never reset; unhighlighted re-adds also use the current
     * value.
     */
    float mZIndexValue = 100000;
    /**
     * -1 means no marker is chosen.
     */
    int curChooseMarker = -1;

    /**
     * One full turn every 500ms around the view's centre, repeating until cleared; clearing first
     * restarts the spin if a query was already running.
     */
    private void startRotateAnim(View view) {
        RotateAnimation rotate = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setFillAfter(true);
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(rotate);
        }

    }

    /**
     * Clears the spin only when an animation is attached to the view.
     */
    private void stopRotateAnim(View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
    }

    /**
     * A tap on empty map hides the cards and unhighlights the chosen marker.
     */
    public void onMapClick(LatLng latLng) {
        hideBtView();
    }

    /**
     * Builds a new bottom dialog of moment types on each call, checking the one saved as the
     * current filter. Picking a type saves it, updates the button label, starts a new query and
     * dismisses the dialog.
     */
    private void showSiftDialog() {
        // Falls back to the database when the in-memory list is empty, for example when
        // getMomentTypes stored types after onCreateView read an empty table.
        if (momentTypes == null || momentTypes.size() <= 0) {
            momentTypes = DBInstance.getInstance().getAllMomentTypes();
        }
        if (getActivity() == null || momentTypes == null || momentTypes.size() <= 0) {
            return;
        }

        for (int i = 0; i < momentTypes.size(); i++) {
            if (SharedPreferencesManager.getInstance().getCheckMomentType()
                    .equals(momentTypes.get(i).getType())) {
                momentTypes.get(i).setCheck(true);
            } else {
                momentTypes.get(i).setCheck(false);
            }
        }

        siftDialog = new Dialog(getActivity(), R.style.loading_dialog);

        View addView = LayoutInflater.from(getActivity()).inflate(R.layout.sift_dialog_layout, null);
        ScrollGridView scrollGridView = (ScrollGridView) addView.findViewById(R.id.sift_gridview);
        ImageView mCloseImage = (ImageView) addView.findViewById(R.id.close_img);

        siftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        siftDialog.setContentView(addView);
        siftDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams p = siftDialog.getWindow().getAttributes();

        // Stretches the dialog to the full screen width, and the gravity below anchors it to the
        // bottom.
        p.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        siftDialog.getWindow().setAttributes(p);

        siftDialog.getWindow().setGravity(Gravity.BOTTOM);
        siftDialog.getWindow().setWindowAnimations(R.style.mapDialog);

        SiftAdapter siftAdapter = new SiftAdapter(getActivity(), momentTypes);
        scrollGridView.setAdapter(siftAdapter);

        scrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getVenders reads the saved type, so saving it first makes the new query use the
                // chosen filter.
                SharedPreferencesManager.getInstance().setCheckMomentType(momentTypes.get(position).getType());
                mSiftTv.setText(momentTypes.get(position).getName());
                getVenders();
                if (siftDialog != null)
                    siftDialog.dismiss();
            }
        });

        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (siftDialog != null)
                    siftDialog.dismiss();
            }
        });

        if (siftDialog != null)
            siftDialog.show();
    }

    /**
     * Builds one card per point in pointList order, then reselects curChooseMarker's page when it
     * is still in range.
     */
    private void initVpView() {
        mVpList.clear();
        for (int i = 0; i < pointList.size(); i++) {
            final View view = View.inflate(getActivity(), R.layout.layout_business_bottom_item, null);
            initVpViewData(view, i);
            mVpList.add(view);
        }

        MyPagerAdapter adapter = new MyPagerAdapter(mVpList);
        viewPager.setAdapter(adapter);

        if (curChooseMarker >= 0 && curChooseMarker < mVpList.size())
            viewPager.setCurrentItem(curChooseMarker);
    }


    /**
     * Round avatar options for card avatars, and plain options for the moment picture.
     */
    DisplayImageOptions mDisplayImageO = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
    DisplayImageOptions mDisplayImage = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.default_avatar);

    /**
     * Fills card i from pointList entry i; an out-of-range index leaves the card unfilled.
     */
    private void initVpViewData(View contentView, int i) {
        if (i < 0 || pointList == null || pointList.size() <= i)
            return;
        TextView mNameTv = (TextView) contentView.findViewById(R.id.name);
        ImageView mAvatarIv = (ImageView) contentView.findViewById(R.id.avatar);
        TextView mDetailTv = (TextView) contentView.findViewById(R.id.detail);
        final CoordinateBean coordinateBean = pointList.get(i);

        ImageLoaderHelper.getInstance().displayImage(
                ImageLoaderHelper.addCDN(getActivity(), coordinateBean.getAvatar()), mAvatarIv, mDisplayImageO);

        mNameTv.setText(coordinateBean.getName());
        TextView mRedTv = (TextView) contentView.findViewById(R.id.get_red_in_main);
        TextView mShareTv = (TextView) contentView.findViewById(R.id.share);
        TextView mCommentTv = (TextView) contentView.findViewById(R.id.comment);
        TextView mZanTv = (TextView) contentView.findViewById(R.id.zan);
        View fatherView = contentView.findViewById(R.id.father_layout);
        ImageView mImageView = (ImageView) contentView.findViewById(R.id.image);
        final CoordinateBean.momentInfo momentInfo = coordinateBean.getMomentInfo();
        if (momentInfo != null) {
            TextView mDateTv = (TextView) contentView.findViewById(R.id.date);

            // Only the first picture is shown; without pictures the image is INVISIBLE rather than
            // GONE, so it keeps its space in the card.
            if (momentInfo.getPics() != null && momentInfo.getPics().size() > 0) {
                mImageView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(getActivity(),
                        momentInfo.getPics().get(0)), mImageView, mDisplayImage);
            } else {
                mImageView.setVisibility(View.INVISIBLE);
            }
            mDetailTv.setText("哈哈");
            mDateTv.setText(DateUtils.getDocTimeFormatText(Long.valueOf(momentInfo.getUpdatedAt())));
            // A zero count shows as empty text instead of 0.
            mShareTv.setText(momentInfo.getSharedCount() > 0 ? momentInfo.getSharedCount() + "" : "");
            mCommentTv.setText(momentInfo.getCommentCount() > 0 ? momentInfo.getCommentCount() + "" : "");
            mZanTv.setText(momentInfo.getZanCount() > 0 ? momentInfo.getZanCount() + "" : "");
        }

        // Red-paper text in order of priority: red papers with chances left, then a hongbao count,
        // then red papers with a negative chance count. Red papers with exactly 0 chances and no
        // hongbao fall through to empty text.
        if (coordinateBean.getRedPaperNumber() > 0 && chanceNumber > 0) {
            mRedTv.setText("进主页抢红包");
        } else if (coordinateBean.getHongbaoNumber() > 0) {
            mRedTv.setText("进主页转发动态得红包");
        } else if (coordinateBean.getRedPaperNumber() > 0 && chanceNumber < 0) {
            mRedTv.setText("红包领取机会已用完");
        } else {
            mRedTv.setText("");
        }

        // The listener reads curChooseMarker rather than i, so one listener serves every card.
        fatherView.setOnClickListener(btlistener);
        mAvatarIv.setOnClickListener(btlistener);
    }

    /**
     * Opens the doctor page for the chosen point with its coupon value parsed as a float, its
     * red-paper count and the last query's active flag and chance number. Float.parseFloat throws
     * on a null or non-numeric coupon value.
     */
    private void clickIntent() {

        if (curChooseMarker < 0 || pointList.size() <= curChooseMarker)
            return;
        CoordinateBean coordinateBean = pointList.get(curChooseMarker);

        startActivity(DoctorInfoActivity.getStartIntent(getActivity(), coordinateBean.getUserId()
                , Float.parseFloat(coordinateBean.getCouponValue()), coordinateBean.getRedPaperNumber(), isActive, chanceNumber));
    }

    View.OnClickListener btlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickIntent();
        }
    };

    /**
     * Remembers whether the cards were shown, so a pager rebuilt by initVp starts in the same
     * state.
     */
    private boolean btViewIsShow = false;

    /**
     * Returns early when there is no pager or it is already visible, so repeated calls do not
     * replay the slide-in animation.
     */
    private void showBtView() {
        if (viewPager == null || viewPager.getVisibility() == View.VISIBLE) {
            return;
        }
        btViewIsShow = true;
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_in);
        viewPager.startAnimation(anim);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the host ask whether the card strip is currently shown.
     */
    public boolean bottomViewIsShow() {
        return btViewIsShow;
    }

    /**
     * Slides the cards out, then redraws the chosen marker unhighlighted. curChooseMarker is kept,
     * so the same index is restored the next time chooseMarker runs.
     */
    public void hideBtView() {
        if (viewPager == null || viewPager.getVisibility() == View.GONE) {
            return;
        }
        btViewIsShow = false;
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_out);
        viewPager.startAnimation(anim);
        viewPager.setVisibility(View.GONE);
        if (curChooseMarker >= 0 && markOverlay.getmMarkers().size() >= curChooseMarker) {
            markOverlay.getmMarkers().get(curChooseMarker).remove();
            Marker newMarker = markOverlay.addToMapSingle(pointList.get(curChooseMarker), mZIndexValue, false);
            markOverlay.getmMarkers().set(curChooseMarker, newMarker);
        }
    }
}
