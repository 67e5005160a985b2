/*
 * Builds the home screen: an auto-scrolling banner of commercials and two activity sections. Each
 * is shown first from a serialized file cache, then refreshed by a network request whose result is
 * written back to that cache. initViewData sets both cache paths before starting the requests, and
 * the success callbacks write to those paths. One click handler sends taps to search, a
 * login-gated barcode scanner, other service screens, or an activity item whose source number
 * picks the destination. onResume and onPause start and stop the banner's auto-scroll, and back
 * presses go to the parent activity.
 */
package com.lorriza.lorriza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.client.android.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Activities;
import com.lorriza.lorriza.bean.ActivitiesGroup;
import com.lorriza.lorriza.bean.Commercial;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.MainCommercial;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UmengHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.consultation.ConsultationActivity;
import com.lorriza.lorriza.ui.consultation.ConsultationListActivity;
import com.lorriza.lorriza.ui.index.AppointDoctorActivity;
import com.lorriza.lorriza.ui.index.ConsultingPlatformActivity;
import com.lorriza.lorriza.ui.member.MemberDetailActivity;
import com.lorriza.lorriza.ui.member.MemberServiceActivity;
import com.lorriza.lorriza.ui.search.SearchActivity;
import com.lorriza.lorriza.ui.service.DoctorIndexActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.utils.FileCacheUtils;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.SystemUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.AutoScrollViewPager;
import com.lorriza.lorriza.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends BaseTopActivity {

    /**
     * Banner pager. initView sets its interval and sizes its height from the screen width, and
     * onResume/onPause start and stop its auto-scroll.
     */
    @Bind(R.id.view_pager)
    AutoScrollViewPager mViewPager;
    /**
     * Page dots, attached to mViewPager in initViewData after the adapter is set.
     */
    @Bind(R.id.indicator)
    CirclePageIndicator mIndicators;
    /**
     * Content area over which the loading and retry views are created when there is no cached
     * banner data.
     */
    @Bind(R.id.sv_content) View mContentScrollView;
    /**
     * Scan button. onActivityResult also clicks it from code after a successful login.
     */
    @Bind(R.id.iv_scan) ImageView mScanTv;


    /**
     * Holds a reference to mCommercials. Updates change that list in place and then call
     * notifyDataSetChanged, so the list object must never be replaced.
     */
    private MainPagerAdapter mAdapter;
    private List<Commercial> mCommercials = new ArrayList<>();
    /**
     * Banner cache file, set in initViewData. getCommercial's success callback serializes into it,
     * so initViewData must run before any getCommercial call.
     */
    private String mCachePath;
    /**
     * Activity-group cache file, set in initViewData from the API key plus a version suffix.
     * getMajorDepartments serializes into it.
     */
    private String mDepCachePath;
    /**
     * Banner data read from the cache at startup only; network results never replace it. It
     * therefore records whether a cached copy existed, which onFailure uses to choose between a
     * toast alone and the retry view.
     */
    private MainCommercial mMainCommercial;
    /**
     * Created only when there was no cached banner data. It stays null in the cached case, so
     * every use checks for null.
     */
    private LoadingHelper mLoadingHelper;
    /**
     * Login state seen by the previous onResume. It starts false, so the first resume with a
     * logged-in user triggers a fetch.
     */
    private boolean mHasLogin;

    /**
     * Icon and title of the first activity group.
     */
    @Bind(R.id.title_first_img)
    ImageView mTitleFirstImgView;

    @Bind(R.id.title_first)
    TextView mTitleFirstTextView;

    /**
     * Name, description and image of the first group's first item; the second item's views follow.
     */
    @Bind(R.id.first_layout_first_spu_name)
    TextView mFirstLayoutFirstSpuNameTextView;
    @Bind(R.id.first_layout_first_spu_des)
    TextView mFirstLayoutFirstSpuDesTextView;
    @Bind(R.id.first_layout_first_spu_img)
    ImageView mFirstLayoutFirstSpuImageView;

    @Bind(R.id.first_layout_second_spu_name)
    TextView mFirstLayoutSecondSpuNameTextView;
    @Bind(R.id.first_layout_second_spu_des)
    TextView mFirstLayoutSecondSpuDesTextView;
    @Bind(R.id.first_layout_second_spu_img)
    ImageView mFirstLayoutSecondSpuImageView;

    /**
     * Icon and title of the second activity group, whose three items follow.
     */
    @Bind(R.id.title_second_img)
    ImageView mTitleSecondImgView;

    @Bind(R.id.title_second)
    TextView mTitleSecondTextView;

    @Bind(R.id.second_layout_first_spu_name)
    TextView mSecondLayoutFirstSpuNameTextView;
    @Bind(R.id.second_layout_first_spu_des)
    TextView mSecondLayoutFirstSpuDesTextView;
    @Bind(R.id.second_layout_first_spu_img)
    ImageView mSecondLayoutFirstSpuImageView;


    @Bind(R.id.second_layout_second_spu_name)
    TextView mSecondLayoutSecondSpuNameTextView;
    @Bind(R.id.second_layout_second_spu_des)
    TextView mSecondLayoutSecondSpuDesTextView;
    @Bind(R.id.second_layout_second_spu_img)
    ImageView mSecondLayoutSecondSpuImageView;

    @Bind(R.id.second_layout_third_spu_name)
    TextView mSecondLayoutThirdSpuNameTextView;
    @Bind(R.id.second_layout_third_spu_des)
    TextView mSecondLayoutThirdSpuDesTextView;
    @Bind(R.id.second_layout_third_spu_img)
    ImageView mSecondLayoutThirdSpuImageView;

    /**
     * Groups last shown by initMajorDepartments, which replaces the reference. The click handler
     * reads it, so taps before any data arrives find an empty list and do nothing.
     */
    private List<ActivitiesGroup> mActivitiesGroupList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which dereferences the bound views.
        setContentView(R.layout.main);
        setMode(6);
        initView();
        initViewData();
    }

    private void initView() {
        // Sets the interval between automatic page changes.
        mViewPager.setInterval(3000L);
        int width = LayoutUtil.getScreenWidth(this);
        // Banner height is 60% of screen width, for example 648 px on a 1080 px wide screen.
        mViewPager.getLayoutParams().height = (int) (width * 0.6);


        // Each first-group image is half the screen width minus 24 dip, with a height of 45% of
        // that width. On a 1080 px screen where 24 dip is 72 px, width is 540 - 72 = 468 and
        // height is (int)(468 * 0.45) = 210.
        mFirstLayoutFirstSpuImageView.getLayoutParams().width = (int)(width * 0.5) - LayoutUtil.GetPixelByDIP(this, 24);
        mFirstLayoutFirstSpuImageView.getLayoutParams().height = (int)(mFirstLayoutFirstSpuImageView.getLayoutParams().width * 0.45);

        mFirstLayoutSecondSpuImageView.getLayoutParams().width = (int)(width * 0.5) - LayoutUtil.GetPixelByDIP(this, 24);
        // Height is taken from the first image's width, which equals this image's width, so it
        // relies on the line above having set that width already.
        mFirstLayoutSecondSpuImageView.getLayoutParams().height = (int)(mFirstLayoutFirstSpuImageView.getLayoutParams().width * 0.45);
    }

    /**
     * Shows whatever is cached for both sections and sets up the loading view only when the banner
     * cache is missing. It then always starts both network requests so that cached data gets
     * refreshed.
     */
    public void initViewData() {
        // 轮播图
        mCachePath = FileCacheUtils.APP_PATH_CACHE + FileCacheUtils.decodeKey("userId")
                + FileCacheUtils.CacheType.MAIN_COMMERCIAL;
        // The adapter and indicator are wired before the cache is read. Cached and later network
        // lists are copied into mCommercials and reach the pager through notifyDataSetChanged.
        mAdapter = new MainPagerAdapter(this, mCommercials);
        mViewPager.setAdapter(mAdapter);
        mIndicators.setViewPager(mViewPager);
        mMainCommercial = (MainCommercial) FileCacheUtils.deserialize(mCachePath);
        // A cache with no commercials still counts as present: no loading view is shown, and the
        // pager stays empty until the request succeeds.
        if (mMainCommercial != null) {
            if (mMainCommercial.getCommercials() != null && mMainCommercial.getCommercials().size() > 0) {
                mCommercials.clear();
                mCommercials.addAll(mMainCommercial.getCommercials());
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Retry re-runs both requests, but only getCommercial's callbacks switch this helper
            // between the content and retry views.
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getCommercial();
                    getMajorDepartments();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentScrollView);
            mLoadingHelper.showLoadingView();
        }
        //大科
        String mKey = APIConstant.GET_COMM_ACTIVITIES;
        int versionCode = SystemUtil.getVersionCode(this);
        String target = "";
        // Builds a per-version cache key. Version 90 reads and writes key + "85" while version 84
        // uses the key alone, so the two never read each other's cached groups.
        if (versionCode >= 85) {
            target = "85";
        }
        mDepCachePath = FileCacheUtils.APP_PATH_CACHE + FileCacheUtils.decodeKey(mKey + target)
                + FileCacheUtils.CacheType.ACTIVITIES;
        // The cache holds whatever getMajorDepartments serialized. A missing or empty list leaves
        // the section views untouched.
        List<ActivitiesGroup> activitiesGroupList = (List<ActivitiesGroup>) FileCacheUtils.deserialize(mDepCachePath);
        if (activitiesGroupList != null && activitiesGroupList.size() > 0) {
            initMajorDepartments(activitiesGroupList);
        }

        // Both requests run whether or not the cache was hit.
        getCommercial();
        getMajorDepartments();
    }

    /**
     * Fills a section only when its group has enough items: the first group needs at least two
     * activities, the second at least three. Otherwise that section keeps its previous content.
     * For example, a second group with two activities leaves the second section unfilled, yet its
     * first two items stay clickable through setViewActions.
     */
    public void initMajorDepartments(List<ActivitiesGroup> activitiesGroupList) {
        mActivitiesGroupList = activitiesGroupList;
        // White placeholder for item images; the two title icons use their own drawables instead.
        DisplayImageOptions options = ImageLoaderHelper.getInstance().getDisplayOptions(R.color.white);
        if (mActivitiesGroupList.size() > 0 && mActivitiesGroupList.get(0).getActivity() != null && mActivitiesGroupList.get(0).getActivity().size() > 1) {
            ActivitiesGroup activitiesGroup = mActivitiesGroupList.get(0);
            ImageLoaderHelper.getInstance().displayImage(activitiesGroup.getIcon(), mTitleFirstImgView, ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.home_title_first));
            mTitleFirstTextView.setText(activitiesGroup.getTitle());
            Activities firstActivities = activitiesGroup.getActivity().get(0);
            mFirstLayoutFirstSpuNameTextView.setText(firstActivities.getActivityTitle());
            mFirstLayoutFirstSpuDesTextView.setText(firstActivities.getActivityContent());
            ImageLoaderHelper.getInstance().displayImage(firstActivities.getActivityImg(), mFirstLayoutFirstSpuImageView, options);
            Activities secondActivities = activitiesGroup.getActivity().get(1);
            mFirstLayoutSecondSpuNameTextView.setText(secondActivities.getActivityTitle());
            mFirstLayoutSecondSpuDesTextView.setText(secondActivities.getActivityContent());
            ImageLoaderHelper.getInstance().displayImage(secondActivities.getActivityImg(), mFirstLayoutSecondSpuImageView, options);
        }

        if (mActivitiesGroupList.size() > 1 && mActivitiesGroupList.get(1).getActivity() != null && mActivitiesGroupList.get(1).getActivity().size() > 2) {
            ActivitiesGroup activitiesGroup = mActivitiesGroupList.get(1);
            ImageLoaderHelper.getInstance().displayImage(activitiesGroup.getIcon(), mTitleSecondImgView, ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.home_title_second));
            mTitleSecondTextView.setText(activitiesGroup.getTitle());
            Activities firstActivities = activitiesGroup.getActivity().get(0);
            mSecondLayoutFirstSpuNameTextView.setText(firstActivities.getActivityTitle());
            mSecondLayoutFirstSpuDesTextView.setText(firstActivities.getActivityContent());
            ImageLoaderHelper.getInstance().displayImage(firstActivities.getActivityImg(), mSecondLayoutFirstSpuImageView, options);

            Activities secondActivities = activitiesGroup.getActivity().get(1);
            mSecondLayoutSecondSpuNameTextView.setText(secondActivities.getActivityTitle());
            mSecondLayoutSecondSpuDesTextView.setText(secondActivities.getActivityContent());
            ImageLoaderHelper.getInstance().displayImage(secondActivities.getActivityImg(), mSecondLayoutSecondSpuImageView, options);

            Activities thirdActivities = activitiesGroup.getActivity().get(2);
            mSecondLayoutThirdSpuNameTextView.setText(thirdActivities.getActivityTitle());
            mSecondLayoutThirdSpuDesTextView.setText(thirdActivities.getActivityContent());
            ImageLoaderHelper.getInstance().displayImage(thirdActivities.getActivityImg(), mSecondLayoutThirdSpuImageView, options);
        }
    }

    /**
     * Inserts value into the main_doctors string resource with String.format and parses the result
     * as HTML. The resource supplies both the format pattern and the markup.
     */
    public Spanned getHtmlText(String value) {
        String text = getResources().getString(R.string.main_doctors);
        String str = String.format(text, value);
        return Html.fromHtml(str);
    }

    /**
     * Fetches banner data for the current user id; its callbacks drive the loading helper and the
     * banner cache.
     */
    public void getCommercial() {
        new InfoTask().getCommercial(this, UserManager.getInstance().getUserId(),
                new AsyncTaskListener<MainCommercial>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(MainCommercial mainCommercial) {
                        // Switches from the loading view to content on any success, even when the
                        // response has no commercials.
                        if (mLoadingHelper != null) {
                            mLoadingHelper.showContentView();
                        }
                        // The phone number, download link and CDN value are stored on every
                        // success, before the commercials check and independent of it.
                        SharedPreferencesManager.getInstance(MainActivity.this).setZlyPhoneNum(StringUtil.addDividerForPhone(mainCommercial.getZly400()));
                        SharedPreferencesManager.getInstance(MainActivity.this).setBrokerTool(mainCommercial.getBrokerToolsDownloadURL());
                        SharedPreferencesManager.getInstance(MainActivity.this).setCdn(mainCommercial.getCdn());
                        // Only a non-empty list replaces the shown commercials and is cached. An
                        // empty one keeps the current pager content and the old cache file.
                        if (mainCommercial.getCommercials() != null && mainCommercial.getCommercials().size() > 0) {
                            mCommercials.clear();
                            mCommercials.addAll(mainCommercial.getCommercials());
                            mAdapter.notifyDataSetChanged();
                            FileCacheUtils.serialize(mCachePath, mainCommercial);
                        }
                    }

                    @Override
                    public void onFailure(FailureBean failureBean) {
                        // Both branches show the server message. The retry view is added only when
                        // there was no cached banner data at startup.
                        if (mMainCommercial != null) {
                            ToastUtil.showToast(MainActivity.this, failureBean.getMsg());
                        } else {
                            if (mLoadingHelper != null) {
                                mLoadingHelper.showRetryView();
                            }
                            ToastUtil.showToast(MainActivity.this, failureBean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void getMajorDepartments() {
        // Called statically with the base class's mActivity. A failure here only shows a toast and
        // never touches the loading helper.
        InfoTask.getActivities(mActivity, new AsyncTaskListener<List<ActivitiesGroup>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<ActivitiesGroup> activitiesGroups) {
                // Any non-null list, including an empty one, is cached and passed to
                // initMajorDepartments, which then changes nothing for an empty list.
                if (activitiesGroups != null) {
                    FileCacheUtils.serialize(mDepCachePath, activitiesGroups);
                    initMajorDepartments(activitiesGroups);
                }
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                ToastUtil.showToast(mActivity, failureBean.getMsg());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Handles the same eleven ids that the binder attaches listeners to, telling them apart by
     * view id.
     */
    @OnClick({R.id.iv_search, R.id.iv_scan, R.id.ll_telephone, R.id.ll_appoint_service, R.id.ll_find_doctor, R.id.ll_member_service,
            R.id.first_layout_first_spu, R.id.first_layout_second_spu, R.id.second_layout_first_spu, R.id.second_layout_second_spu, R.id.second_layout_third_spu})
    public void setViewActions(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                UmengHelper.onEvent(this, "e_006");
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.iv_scan:
                // Scanning needs a logged-in user. REQUEST_CODE_LOGIN lets onActivityResult click
                // the scan button again once login returns RESULT_OK.
                if (!UserManager.getInstance().hasLoginUser()) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, AppConstants.REQUEST_CODE_LOGIN);
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("com.google.zxing.client.android.SCAN");
                intent.putExtra("CHARACTER_SET", "UTF-8");
                // Scanner frame width and height, converted from 200 dip to pixels.
                intent.putExtra("SCAN_WIDTH", getPixelByDIP(200));
                intent.putExtra("SCAN_HEIGHT", getPixelByDIP(200));
                intent.setClass(this, CaptureActivity.class);
                // REQUEST_CODE_SCAN has no branch in onActivityResult in this class.
                startActivityForResult(intent, AppConstants.REQUEST_CODE_SCAN);
                break;
            case R.id.ll_telephone:
                UmengHelper.onEvent(this, "e_001");
                Intent PlatformIntent = new Intent(this, ConsultingPlatformActivity.class);
                startActivity(PlatformIntent);
                break;
            case R.id.ll_appoint_service:
                UmengHelper.onEvent(this, "e_002");
                Intent ConsultiationListIntent = new Intent(this, ConsultationListActivity.class);
                startActivity(ConsultiationListIntent);
                break;
            case R.id.ll_find_doctor:
                UmengHelper.onEvent(this, "e_003");
                Intent doctorsIntent = new Intent(mActivity, AppointDoctorActivity.class);
                // Boolean extra that marks this entry point to the doctor screen.
                doctorsIntent.putExtra("from_find_doctor", true);
                startActivity(doctorsIntent);
                break;
            case R.id.ll_member_service:
                UmengHelper.onEvent(this, "e_004");
                Intent memberIntetn = new Intent(mActivity, MemberServiceActivity.class);
                startActivity(memberIntetn);
                break;
            // Each item tap checks only that its own group and index exist, which asks less than
            // the display check. A first group holding one activity shows nothing, yet tapping the
            // first item still opens that activity.
            case R.id.first_layout_first_spu:
                if (mActivitiesGroupList.size() > 0 && mActivitiesGroupList.get(0).getActivity() != null && mActivitiesGroupList.get(0).getActivity().size() > 0) {
                    Activities firstActivities = mActivitiesGroupList.get(0).getActivity().get(0);
                    intentActivity(firstActivities);
                }
                break;
            case R.id.first_layout_second_spu:
                if (mActivitiesGroupList.size() > 0 && mActivitiesGroupList.get(0).getActivity() != null && mActivitiesGroupList.get(0).getActivity().size() > 1) {
                    Activities secondActivities = mActivitiesGroupList.get(0).getActivity().get(1);
                    intentActivity(secondActivities);
                }
                break;
            case R.id.second_layout_first_spu:
                if (mActivitiesGroupList.size() > 1 && mActivitiesGroupList.get(1).getActivity() != null && mActivitiesGroupList.get(1).getActivity().size() > 0) {
                    Activities firstActivities = mActivitiesGroupList.get(1).getActivity().get(0);
                    intentActivity(firstActivities);
                }
                break;
            case R.id.second_layout_second_spu:
                if (mActivitiesGroupList.size() > 1 && mActivitiesGroupList.get(1).getActivity() != null && mActivitiesGroupList.get(1).getActivity().size() > 1) {
                    Activities secondActivities = mActivitiesGroupList.get(1).getActivity().get(1);
                    intentActivity(secondActivities);
                }
                break;
            case R.id.second_layout_third_spu:
                if (mActivitiesGroupList.size() > 1 && mActivitiesGroupList.get(1).getActivity() != null && mActivitiesGroupList.get(1).getActivity().size() > 2) {
                    Activities thirdActivities = mActivitiesGroupList.get(1).getActivity().get(2);
                    intentActivity(thirdActivities);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs the tap with the item title, then opens the screen that matches the source number. A
     * source outside 1 to 4 is logged but opens nothing.
     */
    public void intentActivity(Activities activities) {
        UmengHelper.onEvent(this, "e_005", "name", activities.getActivityTitle());
        switch (activities.getSource()) {
            case 1: //专科会诊
                // Source 1 passes id and title; sources 2 and 3 pass only the id, and source 4
                // passes title and link to the web view.
                Intent consultationIntent = ConsultationActivity.getStartIntent(mActivity,
                        activities.getActivityId(), activities.getActivityTitle());
                startActivity(consultationIntent);
                break;
            case 2: //会员
                Intent memberIntent = MemberDetailActivity.getStartIntent(
                        mActivity, activities.getActivityId());
                startActivity(memberIntent);
                break;
            case 3: //预约
                Intent doctorIntent = DoctorIndexActivity.getStartIntent(mActivity, activities.getActivityId());
                startActivity(doctorIntent);
                break;
            case 4: //H5
                Intent webIntent = WebViewActivity.getStartIntent(mActivity,
                        activities.getActivityTitle(), activities.getActivityLink());
                startActivity(webIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CODE_LOGIN is acted on. Every other result is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConstants.REQUEST_CODE_LOGIN:
                    // The click goes through the debounced listener into setViewActions. With a
                    // user now logged in, the iv_scan branch starts the scanner instead of the
                    // login screen.
                    mScanTv.performClick();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll runs only while the screen is visible; onPause stops it.
        mViewPager.startAutoScroll();
        boolean hasLogin = UserManager.getInstance().hasLoginUser();
        // Refetches only when the state changes from false to true. Logging in after being logged
        // out triggers getCommercial, staying logged in across resumes does not, and logging out
        // triggers nothing.
        if (hasLogin && hasLogin != mHasLogin) {
            getCommercial();
        }
        mHasLogin = hasLogin;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with startAutoScroll in onResume.
        mViewPager.stopAutoScroll();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the hosting activity. With no parent the press is consumed and nothing
        // happens, because super is not called.
        if (getParent() != null) {
            getParent().onBackPressed();
        }
    }

    /** The home page has no drawer in this version: the drawer fragments' close request has nothing to close. */
    public void closeDrawer() {
    }

    /** Switches customer/broker mode in the hosting tab activity. */
    public void switchMode() {
        ((MainTabActivity) getParent()).switchMode();
    }
}
