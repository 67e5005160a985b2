/*
 * Shows one doctor's profile page, then loads and displays that doctor's service packages and
 * patient comments. onCreate builds a three-tab header, and initData reads the doctor and order
 * ids from the intent and requests the doctor detail. On success, setData fills the header and
 * share fields, the service list is built, and the comments are requested. Scrolling and tab
 * selection drive each other, guarded by the mScrollByTab and mScrollByScroll flags and by section
 * offsets measured after the window gains focus. Buttons lead to booking, a comment dialog, a call
 * dialog, a share dialog, or finish, and EventBus events can close the page or reload the
 * comments.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentsBean;
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentsList;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorData;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorDetail;
import com.lorriza.docchat.c.bean.exclusivedoctor.PackageServices;
import com.lorriza.docchat.c.bean.exclusivedoctor.VisitCycle;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishRe;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.eventbean.EventRefreshComments;
import com.lorriza.docchat.c.exclusivedoctor.adapter.DoctorCommentsAdapter;
import com.lorriza.docchat.c.exclusivedoctor.adapter.ServiceDetailAdapter;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.SizeUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.ObservableScrollView;
import com.lorriza.docchat.c.view.ScrollListView;
import com.lorriza.docchat.c.view.ScrollViewListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 医生home页
 */

public class ReDoctorHomeActivity extends BaseTopActivity implements ScrollViewListener {
    /**
     * Index 0 to 2 of the highlighted tab; only showHideBottomView writes it, and onScrollChanged
     * reads it so it does not reselect the tab already shown.
     */
    private int mCurrentTab = 0;
    /**
     * mScrollByTab is true while a scroll was started by a tab tap, so onScrollChanged does not
     * move the tab; mScrollByScroll is true while a tab change was started by scrolling, so
     * onTabSelected does not scroll back. Both start true; initTopShowHideLayout clears
     * mScrollByScroll, and the first scroll events only schedule clearing mScrollByTab.
     */
    private boolean mScrollByTab = true, mScrollByScroll = true;
    /**
     * Always 0 in this class; it is sent to the comments request together with the bookmark and
     * weight cursors.
     */
    private int mPageNum = 0;
    /**
     * Main-thread handler that posts the delayed 200 ms flag resets used by the scroll and tab
     * listeners.
     */
    Handler handler = new Handler();
    private int mWeight;
    /**
     * mBookmark and mWeight start at 0 and are overwritten by each comments response, so every
     * later comments request sends the values from the previous response.
     */
    private long mBookmark;
    //service列表
    ServiceDetailAdapter mServiceDetailAdapter;
    //Comments列表
    DoctorCommentsAdapter mDoctorCommentsAdapter;
    @Bind(R.id.content_body)
    RelativeLayout mContentLayoutView;
    @Bind(R.id.scroll_content)
    ObservableScrollView mScrollView;
    @Bind(R.id.iv_home_head)
    ImageView mHomeHead;
    @Bind(R.id.tv_home_name)
    TextView mHomeName;
    @Bind(R.id.tv_home_doctor_job)
    TextView mHomeDocJob;
    @Bind(R.id.tv_home_doctor_office_hospital)
    TextView getmHomeDocOfficeHospital;
    @Bind(R.id.tv_service_money)
    TextView mServiceMoney;
    @Bind(R.id.tv_home_doc_time)
    TextView mHomeDocTime;
    @Bind(R.id.tv_home_doc_good_describe)
    TextView mHomeDocGoodDescribe;
    @Bind(R.id.tv_home_doc_describe)
    TextView mHomeDocDescribe;
    @Bind(R.id.ll_home_doc_time)
    LinearLayout mLiDocTime;
    @Bind(R.id.ll_home_doc_describe)
    LinearLayout mLiDocDescribe;
    @Bind(R.id.tv_bottom_phone)
    TextView mBottomPhone;
    @Bind(R.id.rl_top_show_hide)
    LinearLayout mTopShowHideLayout;
    @Bind(R.id.top_title_show_hide)
    TextView mTopTitleShowHid;
    @Bind(R.id.scroll_listview_service)
    ScrollListView mScrollListViewService;
    @Bind(R.id.scroll_listview_comment)
    ScrollListView mScrollListViewComments;
    @Bind(R.id.rl_empty_view)
    RelativeLayout mEmptyView;
    @Bind(R.id.tabs)
    TabLayout mTabsLayout;
    @Bind(R.id.view_one)
    LinearLayout mOneView;
    @Bind(R.id.view_two)
    LinearLayout mTwoView;
    @Bind(R.id.view_three)
    LinearLayout mThreeView;
    @Bind(R.id.ll_comment_layout)
    LinearLayout mCommentsLayout;
    private LoadingHelper mLoadingHelper;
    private DoctorDetail mDoctor;
    private String mDoctorId;
    private String mServicePackageOrderId;
    private List<PackageServices> mServiceDetailList;
    private List<DocCommentsList.DocCommentsItem> mDoctorCommentsList;
    /**
     * Scroll offsets of the service and comments sections, read one second after a focus change;
     * both stay 0 until then, so the tab thresholds in onScrollChanged are not meaningful before
     * that.
     */
    private int mServiceListViewTop;
    private int mCommentsListViewTop;
    private String mAssistantPhone;
    private Dialog publishCommentsDialog;
    private Dialog shareMomentDialog;
    /**
     * Stays false until an EventRefreshComments arrives; while false, each comments load ends by
     * scrolling to the top.
     */
    private boolean mNeedScrollTop;
    private EditText mCommentEditText;
    /**
     * The comment draft, kept across dialog openings so a dismissed or unposted draft is refilled
     * next time.
     */
    private String mComments;
    /**
     * The share fields are filled by setData and stay null until the doctor detail loads, which is
     * when the share dialog has data to send.
     */
    private String mUrlShare;
    private String mTitle;
    private String mDesc;
    private String mShareImage;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * The extra keys must match the ones read in initData; either id may be null, and initData
     * just stores whatever is present.
     */
    public static Intent getStartIntent(Context context, String doctorId, String servicePackageOrderId) {
        Intent intent = new Intent(context, ReDoctorHomeActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("servicePackageOrderId", servicePackageOrderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every bound view must be available after this call, because the lines below use
        // mScrollView and the tab layout directly.
        setContentView(R.layout.activity_re_doctor_home);
        setMode(MODE_NONE);
        mScrollView.setScrollViewListener(this);
        // The tabs are created before data loading starts, so the header exists when the first
        // scroll events arrive.
        initTopShowHideLayout();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost; the one-second delay gives the lists time to
        // lay out. The offsets reflect the layout at that moment, and the next focus change reads
        // them again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mServiceListViewTop = mScrollListViewService.getTop();
                // Uses the top of the whole comments block rather than the list itself, so tab 2
                // starts at the block's heading.
                mCommentsListViewTop = mCommentsLayout.getTop();
            }
        }, 1000);
    }

    private void initData() {
        mDoctorId = getIntent().getStringExtra("doctorId");
        mServicePackageOrderId = getIntent().getStringExtra("servicePackageOrderId");
        // Must come before getDoctorDetailId, which calls methods on mLoadingHelper without a null
        // check.
        initLoadingHelper();
        getDoctorDetailId();
    }

    private void initServiceDetailAdapter() {
        mServiceDetailAdapter = new ServiceDetailAdapter(this, mServiceDetailList);
        mScrollListViewService.setAdapter(mServiceDetailAdapter);
    }

    private void initLoadingHelper() {
        // Creates the helper only once; its retry click runs the doctor detail request again,
        // which also reloads services and comments.
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDoctorDetailId();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        }
    }

    private void getDoctorDetailId() {
        mLoadingHelper.showLoadingView();
        // On success, content replaces the loading view and setData runs before the comments
        // request, because initCommentsAdapter reads mDoctor.isSigned(). A null bean leaves the
        // loading view showing; a failure shows the retry view with the error code.
        new AccountTask().getDoctorDetail(this, mDoctorId, new AsyncTaskListener<DoctorData>() {
            @Override
            public void onSuccess(DoctorData bean) {
                if (bean != null) {
                    mLoadingHelper.showContentView();
                    mDoctor = bean.getData();
                    setData();
                    mServiceDetailList = bean.getData().getPackageServices();
                    initServiceDetailAdapter();
                    getCommentsList();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }

    private void getCommentsList() {
        // Asks for up to 100 comments from page 0, using the cursors from the last response. A
        // non-null result replaces the list and rebuilds the adapter, so earlier items are not
        // kept.
        new AccountTask().getCommentsList(this, mDoctorId, mBookmark, mPageNum, 100, mWeight, new AsyncTaskListener<DocCommentsList>() {
            @Override
            public void onSuccess(DocCommentsList bean) {
                if (bean != null) {
                    mBookmark = bean.getBookmark();
                    mWeight = bean.getWeight();
                    mDoctorCommentsList = bean.getItems();
                    initCommentsAdapter();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // While no refresh event has been received, the page is put back at the top after
                // each comments load.
                if (!mNeedScrollTop) {
                    // Posted so the scroll runs after the new list has been laid out; otherwise
                    // the layout change could shift the position again.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.scrollTo(0, 0);
                        }
                    });
                }
            }
        });
    }

    private void initCommentsAdapter() {
        // A new adapter is made on each load; mDoctor must already be set, since isSigned() is
        // called on it.
        mDoctorCommentsAdapter = new DoctorCommentsAdapter(this, mDoctorCommentsList, mDoctorId, mDoctor.isSigned());
        mScrollListViewComments.setAdapter(mDoctorCommentsAdapter);
        // mEmptyView is shown in place of the list when the adapter has no items.
        mScrollListViewComments.setEmptyView(mEmptyView);
    }

    private void setData() {
        // The share link is the web page base URL followed by the doctor id; the title joins name,
        // title, department and hospital with single spaces.
        mUrlShare = APIConstant.WEB_URL_DOCTOR_HOME_PAGE + mDoctor.getId();
        mTitle = mDoctor.getName() + " " + mDoctor.getTitle() + " " + mDoctor.getDepartment() + " " + mDoctor.getHospital();
        mDesc = mDoctor.getDesc();
        mShareImage = ImageLoaderHelper.addCDN(this, mDoctor.getAvatar());
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this, mDoctor.getAvatar()), mHomeHead, mDisplayImageOptions);
        mHomeName.setText(mDoctor.getName());
        mTopTitleShowHid.setText(mDoctor.getName());
        mHomeDocJob.setText(mDoctor.getTitle());
        getmHomeDocOfficeHospital.setText(mDoctor.getDepartment() + " | " + mDoctor.getHospital());
        // Example: max 0 gives "¥" plus formatted 0; min 200 and max 200 give "¥" plus formatted
        // 200; min 100 and max 300 give formatted 100, a dash, then formatted 300.
        if (mDoctor.getMaxPrice() <= 0) {
            mServiceMoney.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMaxPrice())));
        } else {
            if (mDoctor.getMinPrice() == mDoctor.getMaxPrice()) {
                mServiceMoney.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMaxPrice())));
            } else {
                mServiceMoney.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMinPrice())) + "-" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMaxPrice())));
            }
        }
        // The description block is hidden only when both speciality and description are empty;
        // each line is set only when its own value is non-empty, so an empty one keeps the
        // layout's text.
        if (StringUtil.isNullOrEmpty(mDoctor.getSpeciality()) && StringUtil.isNullOrEmpty(mDoctor.getDesc())) {
            mLiDocDescribe.setVisibility(View.GONE);
        } else {
            mLiDocDescribe.setVisibility(View.VISIBLE);
            if (!StringUtil.isNullOrEmpty(mDoctor.getSpeciality())) {
                mHomeDocGoodDescribe.setText("擅长:  " + mDoctor.getSpeciality());
            }
            if (!StringUtil.isNullOrEmpty(mDoctor.getDesc())) {
                mHomeDocDescribe.setText("医生描述:  " + mDoctor.getDesc());
            }
        }
        // The null or empty check also protects getWorkDeatilTime, which calls get(0) without
        // checking the size.
        if (mDoctor.getVisitCycle() == null || mDoctor.getVisitCycle().size() <= 0) {
            mLiDocTime.setVisibility(View.GONE);
        } else {
            mLiDocTime.setVisibility(View.VISIBLE);
            mHomeDocTime.setText(getWorkDeatilTime(mDoctor.getVisitCycle()));
        }
        // With a phone number, the button is enabled, shown in gray, and the number is kept for
        // the call dialog. Without one, the button is disabled and dimmed, and any number stored
        // by an earlier load is kept.
        if (!StringUtil.isNullOrEmpty(mDoctor.getAssistantPhone())) {
            mBottomPhone.setEnabled(true);
            mBottomPhone.setTextColor(getResources().getColor(R.color.vip_detail_text_gray_color));
            mAssistantPhone = mDoctor.getAssistantPhone();
        } else {
            mBottomPhone.setEnabled(false);
            mBottomPhone.setTextColor(getResources().getColor(R.color.text_b9));
        }

    }


    @OnClick({R.id.tv_bottom_appoint, R.id.top_left_mine, R.id.top_left_show_hide, R.id.tv_comment_doc, R.id.tv_bottom_phone, R.id.top_right_mine, R.id.top_right_show_hide})
    public void onClick(View view) {
        // The show_hide ids belong to the header that appears after scrolling; each one mirrors
        // its _mine counterpart in the top bar.
        switch (view.getId()) {
            case R.id.tv_bottom_appoint:
                startActivity(ReDoctorListActivity.getStartIntent(this, mServicePackageOrderId));
                break;
            case R.id.tv_comment_doc:
                showCommentDialog();
                break;
            case R.id.tv_bottom_phone:
                // The disabled button already blocks taps when no number is present; this check
                // also skips the dialog if no number was ever stored.
                if (!StringUtil.isNullOrEmpty(mAssistantPhone)) {
                    showCallPhoneDialog();
                }
                break;
            case R.id.top_left_show_hide:
            case R.id.top_left_mine:
                finish();
                break;
            case R.id.top_right_show_hide:
            case R.id.top_right_mine:
                showShareMoment();
                break;
        }
    }

    private void showCallPhoneDialog() {
        try {
            new CustomDialog(this)
                    .setTitle(getString(R.string.consulting_call_title))
                    .setMessage(mAssistantPhone)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // onlyNum reduces the stored number to its digits before the native
                            // dialer is called.
                            new PhoneUtils().CallNativePhone(new PhoneUtils().onlyNum(mAssistantPhone));
                        }
                    })
                    .setMessageCenter(true)
                    .show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed, so the page stays
            // as it is.
            e.printStackTrace();
        }
    }

    /**
     * 计算上班的时间周期
     *
     * @param visitPlan：出诊计划列表
     */
    private String getWorkDeatilTime(List<VisitCycle> visitPlan) {
        // Groups visit entries per weekday, one line each. A run's first entry is written as
        // weekday, slot and range; later entries with the same weekday add only their range if the
        // slot equals the run's first slot, or slot and range otherwise. Example: Mon AM 8-10, Mon
        // AM 11-12, Mon PM 2-4, Tue AM 8-12 gives "Mon AM 8-10 11-12 PM 2-4" and then "Tue AM
        // 8-12" on a new line. Only adjacent entries are grouped, and the list must not be empty.
        String workTime;
        if (visitPlan.size() > 1) {
            VisitCycle schedule = visitPlan.get(0);
            workTime = schedule.getWeekDay() + " " + schedule.getTimeSlot() + " " + schedule.getStartTime() + "-" + schedule.getEndTime();
            for (int i = 1; i < visitPlan.size(); i++) {
                if (schedule.getWeekDay().equals(visitPlan.get(i).getWeekDay())) {
                    if (schedule.getTimeSlot().equals(visitPlan.get(i).getTimeSlot())) {
                        workTime += " " + visitPlan.get(i).getStartTime() + "-" + visitPlan.get(i).getEndTime();
                    } else {
                        workTime += " " + visitPlan.get(i).getTimeSlot() + " " + visitPlan.get(i).getStartTime() + "-" + visitPlan.get(i).getEndTime();
                    }
                } else {
                    // A new weekday starts a new run, so later slot comparisons use this entry.
                    schedule = visitPlan.get(i);
                    workTime += "\n" + schedule.getWeekDay() + " " + schedule.getTimeSlot() + " " + schedule.getStartTime() + "-" + schedule.getEndTime();
                }
            }
        } else {
            // A single entry uses the same format as the first entry of a run.
            VisitCycle schedule = visitPlan.get(0);
            workTime = schedule.getWeekDay() + " " + schedule.getTimeSlot() + " " + schedule.getStartTime() + "-" + schedule.getEndTime();
        }
        return workTime;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // While a tab-driven scroll is running, each scroll event schedules clearing the flag and
        // re-enabling the tabs after 200 ms, so this scroll's own events cannot change the tab.
        if (mScrollByTab) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollByTab = false;
                    mTabsLayout.setEnabled(true);
                }
            }, 200);
        } else {
            // The sticky header appears once the page has scrolled 142 dp.
            if (y >= SizeUtils.dip2px(this, 142)) {
                mTopShowHideLayout.setVisibility(View.VISIBLE);
            } else {
                mTopShowHideLayout.setVisibility(View.GONE);
            }
            // Each section starts at its top minus the header height minus 10 dp, which is also
            // where scrollViewToPosition scrolls. Example: service top 1200 px, header 150 px, 10
            // dp = 30 px gives a threshold of 1020; y from 142 dp up to 1019 selects tab 0. A y
            // exactly at a threshold matches no branch and leaves the tab unchanged.
            if (y >= SizeUtils.dip2px(this, 142) && y < (mServiceListViewTop - mTopShowHideLayout.getHeight() - SizeUtils.dip2px(this, 10))) {
                if (mCurrentTab != 0) {
                    // Set before showHideBottomView, whose select() call reaches onTabSelected;
                    // the flag makes that listener skip scrolling back to the section start.
                    mScrollByScroll = true;
                    showHideBottomView(0);
                }
            } else if (y > (mServiceListViewTop - mTopShowHideLayout.getHeight() - SizeUtils.dip2px(this, 10)) && y < (mCommentsListViewTop - mTopShowHideLayout.getHeight() - SizeUtils.dip2px(this, 10))) {
                if (1 != mCurrentTab) {
                    mScrollByScroll = true;
                    showHideBottomView(1);
                }
            } else if (y > (mCommentsListViewTop - mTopShowHideLayout.getHeight() - SizeUtils.dip2px(this, 10))) {
                if (2 != mCurrentTab) {
                    mScrollByScroll = true;
                    showHideBottomView(2);
                }
            }
        }
    }

    private void initTopShowHideLayout() {
        // Tabs 0 to 2 match the three cases in showHideBottomView and scrollViewToPosition; the
        // tab count and order must stay in line with them.
        mTabsLayout.addTab(mTabsLayout.newTab().setText("医生"));
        mTabsLayout.addTab(mTabsLayout.newTab().setText("详情"));
        mTabsLayout.addTab(mTabsLayout.newTab().setText("评价"));
        // Runs before the listener is attached, so the initial selection causes no scroll; it also
        // clears mScrollByScroll.
        showHideBottomView(mCurrentTab);
        mTabsLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // A selection that came from scrolling only schedules clearing the flag after 200
                // ms. A user tap updates the indicator and then, on the next frame, scrolls to the
                // section with tabs disabled.
                if (mScrollByScroll) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollByScroll = false;
                        }
                    }, 200);
                } else {
                    showHideBottomView(tab.getPosition());
                    mTabsLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollByTab = true;
                            // The tabs stay disabled until onScrollChanged re-enables them 200 ms
                            // after a scroll event.
                            mTabsLayout.setEnabled(false);
                            scrollViewToPosition(tab.getPosition());
                        }
                    });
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

    private void scrollViewToPosition(int currentTab) {
        switch (currentTab) {
            case 0:
                // Tab 0 hides the sticky header itself, because onScrollChanged skips header
                // visibility while mScrollByTab is set.
                mTopShowHideLayout.setVisibility(View.GONE);
                mScrollView.scrollTo(0, 0);
                break;
            case 1:
                mScrollView.scrollTo(0, mServiceListViewTop - mTopShowHideLayout.getHeight() - SizeUtils.dip2px(this, 10));
                break;
            case 2:
                mScrollView.scrollTo(0, mCommentsListViewTop - mTopShowHideLayout.getHeight() - SizeUtils.dip2px(this, 10));
                break;
        }
    }

    /**
     * Records the tab, selects the tab in the TabLayout, and then clears mScrollByScroll. The
     * select() call can re-enter onTabSelected once the listener is attached.
     */
    private void showHideBottomView(int currentTab) {
        mCurrentTab = currentTab;
        switch (currentTab) {
            case 0:
                mOneView.setVisibility(View.VISIBLE);
                mTwoView.setVisibility(View.INVISIBLE);
                mThreeView.setVisibility(View.INVISIBLE);
                // Only 0 to 2 have a case; any other value still sets mCurrentTab but changes no
                // views.
                mTabsLayout.getTabAt(0).select();
                break;
            case 1:
                mOneView.setVisibility(View.INVISIBLE);
                mTwoView.setVisibility(View.VISIBLE);
                mThreeView.setVisibility(View.INVISIBLE);
                mTabsLayout.getTabAt(1).select();
                break;
            case 2:
                mOneView.setVisibility(View.INVISIBLE);
                mTwoView.setVisibility(View.INVISIBLE);
                mThreeView.setVisibility(View.VISIBLE);
                mTabsLayout.getTabAt(2).select();
                break;
        }
        if (mScrollByScroll) {
            mScrollByScroll = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check stops a second
        // registration; unregistering only in onDestroy keeps events arriving while the page is
        // stopped.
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
    public void finishActivity(EventFinishRe eventFinishRe) {
        // Finishes only when the event carries a true finish flag; a null event is ignored.
        if (eventFinishRe != null && eventFinishRe.isFinish()) {
            finish();
        }
    }

    @Subscribe
    public void refreshCommentsList(EventRefreshComments eventRefreshComments) {
        if (eventRefreshComments != null && eventRefreshComments.isRefresh()) {
            // Always sets true here, so once a refresh event has been seen, later comment loads
            // keep the scroll position.
            mNeedScrollTop = eventRefreshComments.isRefresh();
            getCommentsList();
        }
    }

    public void showCommentDialog() {
        // A new dialog is built on each call, full width and docked to the bottom; the field
        // references are replaced each time.
        publishCommentsDialog = new Dialog(this, R.style.inputDialog);
        View addView = LayoutInflater.from(this).inflate(R.layout.browse_pic_publish_comment, null);
        //去掉window自带的title
        publishCommentsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        publishCommentsDialog.setContentView(addView);
        //点击外面区域可关闭dialog
        publishCommentsDialog.setCanceledOnTouchOutside(true);
        //获得window窗口的属性
        WindowManager.LayoutParams p = publishCommentsDialog.getWindow().getAttributes();
        p.width = getResources().getDisplayMetrics().widthPixels;
        //设置窗口的属性
        publishCommentsDialog.getWindow().setAttributes(p);
        publishCommentsDialog.getWindow().setGravity(Gravity.BOTTOM);
        mCommentEditText = (EditText) addView.findViewById(R.id.et_comment);
        TextView mPublishTextView = (TextView) addView.findViewById(R.id.tv_publish_comment);
        // Refills the saved draft; the watcher is attached after this, so the refill does not run
        // it.
        mCommentEditText.setText(mComments);
        mCommentEditText.setFocusable(true);
        mCommentEditText.setFocusableInTouchMode(true);
        mCommentEditText.requestFocus();//获取焦点 光标出现
        ToolUtils.openSoftKey(this);
        addView.findViewById(R.id.tv_publish_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens for an empty draft. Otherwise the request is sent and the dialog
                // closes at once, without waiting for the result.
                if (!StringUtil.isNullOrEmpty(mComments)) {
                    publishComments();
                    hidePublishCommentsDialog();
                }
            }
        });
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps mComments equal to the field and sets the publish color from whether the
                // text is empty.
                mComments = s.toString();
                if (StringUtil.isNullOrEmpty(s.toString())) {
                    mPublishTextView.setTextColor(getResources().getColor(R.color.gray_5));
                } else {
                    mPublishTextView.setTextColor(getResources().getColor(R.color.blue_call));
                }
                ViewGroup.LayoutParams layoutParams = mCommentEditText.getLayoutParams();
                // Beyond three lines the field is fixed at 80 dp; three or fewer lines let it wrap
                // its content.
                if (mCommentEditText.getLineCount() > 3) {
                    layoutParams.height = ToolUtils.dp2px(ReDoctorHomeActivity.this, 80);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mCommentEditText.setLayoutParams(layoutParams);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (publishCommentsDialog != null) {
            publishCommentsDialog.show();
        }
    }

    private void hidePublishCommentsDialog() {
        if (publishCommentsDialog != null) {
            publishCommentsDialog.dismiss();
        }
    }

    /**
     * Acts on the field from the most recently built dialog.
     */
    private void clearInputEditext() {
        mCommentEditText.setText("");
    }

    /**
     * The new comment is added at the head of the current list, or the list is requested if it
     * has not been loaded.
     * Clearing the EditText fires the watcher, which resets mComments to "". If the post fails,
     * mComments keeps the draft and the next showCommentDialog refills it.
     */
    private void publishComments() {
        new AccountTask().postCommentsDoctor(this, mDoctorId, mComments, new AsyncTaskListener<DocCommentsBean>() {
            @Override
            public void onSuccess(DocCommentsBean bean) {
                // getCode is parsed as an integer and only 200 counts as success; any other
                // response leaves the list and the draft unchanged.
                if (bean != null && Integer.valueOf(bean.getCode()) == 200) {
                    if (mDoctorCommentsList != null && mDoctorCommentsAdapter != null) {
                        // The new comment goes at index 0, so it shows first without reloading the
                        // list.
                        mDoctorCommentsList.add(0, bean.getData());
                        mDoctorCommentsAdapter.notifyDataSetChanged();
                    } else {
                        // With no list or adapter yet, a full reload takes the place of the local
                        // insert.
                        getCommentsList();
                    }
                    clearInputEditext();
                    ToastUtil.showToast(ReDoctorHomeActivity.this, R.string.toast_reply_succ_new);
                }
            }
        });
    }

    /**
     * Builds a new full-width bottom dialog on each call; the two buttons share one listener that
     * tells them apart by view id.
     */
    public void showShareMoment() {
        shareMomentDialog = new Dialog(this, R.style.loading_dialog);
        View addView = LayoutInflater.from(this).inflate(
                R.layout.share_web_moment_dialog_layout, null);
        shareMomentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareMomentDialog.setContentView(addView);
        shareMomentDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = shareMomentDialog.getWindow()
                .getAttributes();
        p.width = getResources().getDisplayMetrics().widthPixels;
        shareMomentDialog.getWindow().setAttributes(p);
        shareMomentDialog.getWindow().setGravity(Gravity.BOTTOM);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.share_friend:
                        // Loads the avatar through the image loader and shares with it, or with
                        // the app logo if loading fails; the last argument is false for a friend
                        // share and true for the timeline share.
                        ImageLoader.getInstance().loadImage(mShareImage, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                WXHelper.getInstance().shareWebPage(ReDoctorHomeActivity.this, mUrlShare, mTitle, mDesc, loadedImage, false);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                WXHelper.getInstance().shareWebPage(ReDoctorHomeActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), false);
                            }
                        });
                        break;
                    case R.id.share_timeline:
                        ImageLoader.getInstance().loadImage(mShareImage, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                WXHelper.getInstance().shareWebPage(ReDoctorHomeActivity.this, mUrlShare, mTitle, mDesc, loadedImage, true);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                WXHelper.getInstance().shareWebPage(ReDoctorHomeActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), true);
                            }
                        });
                        break;
                }
                // Runs right after the image load starts, so the share call happens after the
                // dialog has closed.
                shareMomentDialog.dismiss();
            }
        };
        addView.findViewById(R.id.share_friend).setOnClickListener(listener);
        addView.findViewById(R.id.share_timeline).setOnClickListener(listener);
        if (shareMomentDialog != null) {
            shareMomentDialog.show();
        }
    }


}
