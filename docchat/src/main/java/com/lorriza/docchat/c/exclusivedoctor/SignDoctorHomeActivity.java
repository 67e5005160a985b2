/*
 * Shows one doctor's page: it fetches the doctor by the id passed in the start intent and fills in
 * the profile, price range, visit schedule, package picker, service details and comments. Comments
 * are paged with a bookmark and weight that the server returns. One scroll view holds three
 * sections. Scrolling selects the tab of the section on screen, and tapping a tab scrolls to its
 * section; the flags mScrollByTab and mScrollByScroll, cleared by 200 ms runnables, stop each path
 * from triggering the other. A mask overlay holds the package picker, and a package chosen through
 * selectChange enables the buy button. Login, comment posting and sharing run in dialogs, and
 * EventBus events can close the page, reload the comments or open the picker.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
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
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishService;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.eventbean.EventRefreshComments;
import com.lorriza.docchat.c.eventbean.EventShowMark;
import com.lorriza.docchat.c.exclusivedoctor.adapter.DoctorCommentsAdapter;
import com.lorriza.docchat.c.exclusivedoctor.adapter.ServiceDetailAdapter;
import com.lorriza.docchat.c.exclusivedoctor.adapter.ServicePackageHomeAdapter;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.SizeUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.CustomTitleDialog;
import com.lorriza.docchat.c.view.ObservableScrollView;
import com.lorriza.docchat.c.view.ScrollListView;
import com.lorriza.docchat.c.view.ScrollViewListener;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignDoctorHomeActivity extends BaseTopActivity implements
        ScrollViewListener,
        DoctorCommentsAdapter.ShowBuyDocDialogInterface,
        DoctorCommentsAdapter.ShowLoginDialogInterface {

    /**
     * These constants equal the positions of the three tabs added in initTopShowHideLayout, so
     * tab.getPosition() and mCurrentTab can be compared with them directly.
     */
    public final static int TAB_ONE      = 0;
    public final static int TAB_TWO      = 1;
    public final static int TAB_THREE      = 2;
    /**
     * Only showHideBottomView writes this. onScrollChanged compares against it so it only selects
     * a tab when the section on screen has changed.
     */
    private int mCurrentTab = TAB_ONE;
    /**
     * While true, onScrollChanged ignores scroll positions, so the scroll started by a tab tap
     * does not reselect tabs. It starts true, so scroll events are also ignored until 200 ms after
     * the first one.
     */
    private boolean mScrollByTab = true;
    /**
     * True while the user is scrolling; runnable clears it 200 ms after the last scroll event.
     * While it is true, a tab selection only moves the indicator and does not start a scroll.
     */
    private boolean mScrollByScroll = true;
    @Bind(R.id.content_body)
    FrameLayout mContentLayoutView;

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
    TextView    mBottomPhone;
    @Bind(R.id.rl_bottom)
    RelativeLayout      mBottomLayout;

    @Bind(R.id.rl_top_show_hide)
    LinearLayout      mTopShowHideLayout;
    @Bind(R.id.top_title_show_hide)
    TextView    mTopTitleShowHid;

    @Bind(R.id.tabs)
    TabLayout mTabsLayout;

    @Bind(R.id.view_one)
    LinearLayout mOneView;
    @Bind(R.id.view_two)
    LinearLayout mTwoView;
    @Bind(R.id.view_three)
    LinearLayout mThreeView;

    @Bind(R.id.tv_service_money)
    TextView mServiceMoney;

    /**
     * Overlay that holds the package picker. It is shown and hidden only through showMask and
     * hideMask, which also play the animations.
     */
    @Bind(R.id.member_detail_maskview)
    RelativeLayout mMaskView;
    @Bind(R.id.sku_listview)
    ListView       mSkuListView;
    @Bind(R.id.sku_price)
    TextView mSkuPrice;
    @Bind(R.id.sku_title)
    TextView mSkuTitle;
    @Bind(R.id.sku_image)
    ImageView mSkuImage;
    @Bind(R.id.buy_btn)
    Button mBuyBtn;

    @Bind(R.id.scroll_listview_service)
    ScrollListView mScrollListViewService;

    @Bind(R.id.scroll_listview_comment)
    ScrollListView mScrollListViewComments;
    @Bind(R.id.rl_empty_view)
    RelativeLayout mEmptyView;

    @Bind(R.id.ll_comment_layout)
    LinearLayout      mCommentsLayout;

    /**
     * The package picked in the picker, or null. setData passes it into the rebuilt picker
     * adapter, so a choice can carry over when the doctor is reloaded.
     */
    private PackageServices mSelectedValues;

    private Animation mShowAnimation;
    private Animation mHideAnimation;

    private LoadingHelper     mLoadingHelper;

    private String mDoctorId;

    ServiceDetailAdapter      mServiceDetailAdapter;
    private List<PackageServices> mServiceDetailList;

    DoctorCommentsAdapter mDoctorCommentsAdapter;
    private List<DocCommentsList.DocCommentsItem> mDoctorCommentsList;

    /**
     * Pixel getTop() values of the service list and the comment block inside their parents. They
     * stay 0 until the delayed read in onWindowFocusChanged, and all tab ranges and tab scroll
     * targets are computed from them.
     */
    private              int    mServiceListViewTop;
    private              int    mCommentsListViewTop;

    private Dialog            publishCommentsDialog;
    private EditText          mCommentEditText;

    /**
     * Draft comment text. The TextWatcher updates it, it is kept between openings of the comment
     * dialog, and it is emptied only after a successful post.
     */
    private String mComments;

    private Dialog            shareMomentDialog;

    /**
     * Share URL, title, description and image URL; setData fills them and the share dialog reads
     * them.
     */
    private       String    mUrlShare;
    private       String    mTitle;
    private       String    mDesc;
    private       String    mShareImage;

    private       DisplayImageOptions mDisplayImageOptions;

    private DoctorDetail mDoctor;

    /**
     * Set only when the doctor has a non-empty pre-sales phone; OnClick opens the call dialog only
     * when this is non-empty.
     */
    private String mAssistantPhone;

    /**
     * The server's paging cursor from the last comments response, sent back with the next request.
     * mPageNum is not changed anywhere in this class, so every request asks for page 0 with 100
     * items.
     */
    private long      mBookmark;
    private int mWeight;
    private int       mPageNum  = 0;

    /**
     * mGoLogin is set when the login screen is started from the login dialog, and onResume clears
     * it once a user is logged in. mNeedScrollTop is set by that relogin or by a refresh event,
     * and nothing here sets it back to false.
     */
    private boolean mGoLogin;
    private boolean mNeedScrollTop;

    /**
     * runnable is both posted and removed on this one Handler; removeCallbacks only removes posts
     * made on the same instance.
     */
    Handler handler = new Handler();

    private ServicePackageHomeAdapter servicePackageHomeAdapter;

    /**
     * The "doctorId" key must match the one initData reads.
     */
    public static Intent getStartIntent(Context context, String doctorId) {
        Intent intent = new Intent(context, SignDoctorHomeActivity.class);
        intent.putExtra("doctorId", doctorId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_doctor_home);
        setMode(MODE_NONE);
        // initView runs before initData so the scroll listener, animations, tabs and disabled buy
        // button are in place before the first response arrives.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only when the user left through the login dialog and came back logged in. It
        // reloads the doctor without the loading view, and mNeedScrollTop stops the comment load
        // from jumping back to the top.
        if(mGoLogin && UserManager.getInstance().hasLoginUser()){
            mGoLogin = false;
            mNeedScrollTop = true;
            reGetDoctorDetailId();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //界面加载完毕后调用此方法才能正确获取值
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                mServiceListViewTop   = mScrollListViewService.getTop();
                mCommentsListViewTop = mCommentsLayout.getTop();
            }
        }, 1000);
    }

    private void initServiceDetailAdapter() {
        // A new adapter is created on each call around the current mServiceDetailList.
        mServiceDetailAdapter = new ServiceDetailAdapter(this, mServiceDetailList);
        mScrollListViewService.setAdapter(mServiceDetailAdapter);
    }

    private void initView() {
        mScrollView.setScrollViewListener(this);
        mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);

        // The button stays disabled until selectChange receives a non-null package, so the buy
        // branch of OnClick does not run with no selection.
        mBuyBtn.setEnabled(false);

        initTopShowHideLayout();
    }

    /**
     * Callback that setData hands to ServicePackageHomeAdapter; the adapter reports the chosen
     * package, or null when nothing is chosen.
     */
    public interface SelectChange {
        void OnSelectChange(PackageServices sv);
    }

    public SelectChange selectChange = new SelectChange() {
        @Override
        public void OnSelectChange(PackageServices sv) {
            // For a package, the price line becomes "¥" plus its formatted VIP price, the title
            // names the package and the buy button is enabled. For null, the price falls back to
            // the doctor's range from initSkuPrice, the title shows the prompt string and buying
            // is disabled again.
            if (sv!=null) {
                mSelectedValues = sv;
                mSkuPrice.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mSelectedValues.getVipPrice())));
                mSkuTitle.setText("已选择: “" + mSelectedValues.getName() +"”");
                mBuyBtn.setEnabled(true);
            } else {
                mSelectedValues = null;
                initSkuPrice();
                mSkuTitle.setText(getString(R.string.choose_service_level));
                mBuyBtn.setEnabled(false);
            }
        }
    };

    private void initData() {
        Intent intent = getIntent();
        mDoctorId = intent.getStringExtra("doctorId");

        // The LoadingHelper is created only once. Its views are inflated into content_body, and a
        // tap on its retry view reruns getDoctorDetailId.
        if(mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDoctorDetailId();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        }
        getDoctorDetailId();
    }

    private void getDoctorDetailId() {
        // The loading view is shown before the request. A non-null bean switches to the content
        // view, and a failure shows the retry view with the failure code. A null bean leaves the
        // loading view up.
        mLoadingHelper.showLoadingView();
        new AccountTask();
        AccountTask.getDoctorDetail(this, mDoctorId, new AsyncTaskListener<DoctorData>() {
            @Override
            public void onSuccess(DoctorData bean) {
                if (bean != null) {
                    mLoadingHelper.showContentView();
                    mDoctor = bean.getData();
                    // setData must run before getCommentsList, because initCommentsAdapter reads
                    // mDoctor.isSigned().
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

    private void reGetDoctorDetailId() {
        // Differs from getDoctorDetailId in two ways: it does not show the loading view first, and
        // it replaces mServiceDetailList without building a new ServiceDetailAdapter.
        new AccountTask();
        AccountTask.getDoctorDetail(this, mDoctorId, new AsyncTaskListener<DoctorData>() {
            @Override
            public void onSuccess(DoctorData bean) {
                if (bean != null) {
                    mLoadingHelper.showContentView();
                    mDoctor = bean.getData();
                    setData();
                    mServiceDetailList = bean.getData().getPackageServices();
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
        // Each call sends the doctor id, the saved bookmark and weight, page 0 and size 100. On
        // success it stores the new cursor and replaces the whole comment list and its adapter; it
        // does not append.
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
                // The scroll to the top is posted so it runs after the views have been laid out.
                // It happens only while mNeedScrollTop is false, which means only on loads before
                // any relogin or refresh event.
                if(!mNeedScrollTop){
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
        // The activity is passed twice, as ShowBuyDocDialogInterface and ShowLoginDialogInterface,
        // so the adapter can open the sign dialog and the login dialog through showDialog and
        // showDialogLogin. The empty view appears when the list has no items.
        mDoctorCommentsAdapter = new DoctorCommentsAdapter(this, mDoctorCommentsList, mDoctorId, mDoctor.isSigned(), this, this);
        mScrollListViewComments.setAdapter(mDoctorCommentsAdapter);
        mScrollListViewComments.setEmptyView(mEmptyView);
    }

    private void setData() {
        // The share title joins name, title, department and hospital with single spaces; the share
        // URL is the page constant followed by the doctor id.
        mUrlShare = APIConstant.WEB_URL_DOCTOR_HOME_PAGE + mDoctor.getId();
        mTitle = mDoctor.getName() + " " + mDoctor.getTitle() + " " + mDoctor.getDepartment() + " " + mDoctor.getHospital();
        mDesc = mDoctor.getDesc();
        mShareImage = ImageLoaderHelper.addCDN(this, mDoctor.getAvatar());

        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
        // Loads the avatar cropped to a circle, with the round placeholder shown until it arrives.
        // The listener returns false in both callbacks, so Glide still sets the image or handles
        // the error itself.
        Glide.with(this).asBitmap()
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.circle_avatar))
                .load(ImageLoaderHelper.addCDN(this, mDoctor.getAvatar(), true))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(mHomeHead);
        mHomeName.setText(mDoctor.getName());
        mTopTitleShowHid.setText(mDoctor.getName());
        mHomeDocJob.setText(mDoctor.getTitle());
        getmHomeDocOfficeHospital.setText(mDoctor.getDepartment() + "|" + mDoctor.getHospital());
        // This uses the same three cases as initSkuPrice. If max is at most 0, only max is shown.
        // If min equals max (for example 200 and 200), one price is shown. Otherwise a range is
        // shown: min 100 and max 300 give "¥" + formatted 100 + "-" + formatted 300.
        if (mDoctor.getMaxPrice() <= 0) {
            mServiceMoney.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMaxPrice())));
        } else if (mDoctor.getMinPrice() == mDoctor.getMaxPrice()) {
            mServiceMoney.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMaxPrice())));
        } else {
            mServiceMoney.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMinPrice()))
                    + "-" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMaxPrice())));
        }
        // The description block is hidden only when both speciality and description are empty.
        // Each line is set only when its value is non-empty, so an empty one keeps whatever text
        // it already had.
        if (StringUtil.isNullOrEmpty(mDoctor.getSpeciality()) && StringUtil.isNullOrEmpty(mDoctor.getDesc())) {
            mLiDocDescribe.setVisibility(View.GONE);
        } else {
            mLiDocDescribe.setVisibility(View.VISIBLE);
            if (!StringUtil.isNullOrEmpty(mDoctor.getSpeciality()))
                mHomeDocGoodDescribe.setText("擅长:  " + mDoctor.getSpeciality());
            if (!StringUtil.isNullOrEmpty(mDoctor.getDesc()))
                mHomeDocDescribe.setText("医生描述:  " + mDoctor.getDesc());
        }
        // A null or empty visit list hides the schedule block. This also keeps getWorkDeatilTime
        // from being called with an empty list, where get(0) would throw.
        if (mDoctor.getVisitCycle()==null||mDoctor.getVisitCycle().size() <= 0) {
            mLiDocTime.setVisibility(View.GONE);
        } else {
            mLiDocTime.setVisibility(View.VISIBLE);
            mHomeDocTime.setText(getWorkDeatilTime(mDoctor.getVisitCycle()));
        }
        // With a phone number the button is enabled and the number is stored. Without one, the
        // button is disabled, greyed and given the disabled icon above the text.
        if (!StringUtil.isNullOrEmpty(mDoctor.getPreSalesPhone())) {
            mBottomPhone.setEnabled(true);
            mAssistantPhone = mDoctor.getPreSalesPhone();
            mBottomPhone.setTextColor(getResources().getColor(R.color.off_line_gray));
        } else {
            mBottomPhone.setEnabled(false);
            mBottomPhone.setTextColor(getResources().getColor(R.color.text_b9));
            Drawable drawable = getResources().getDrawable(R.drawable.tel_dis);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBottomPhone.setCompoundDrawables(null, drawable, null, null);
        }

        Glide.with(this).asBitmap()
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.circle_avatar))
                .load(ImageLoaderHelper.addCDN(this, mDoctor.getAvatar()))
                .into(mSkuImage);

        // Each load resets the picker price to the range, rebuilds the picker adapter with the
        // current selection and closes the mask if it is open.
        initSkuPrice();
        servicePackageHomeAdapter = new ServicePackageHomeAdapter(this, mDoctor.getPackageServices(), mSelectedValues, selectChange);
        mSkuListView.setAdapter(servicePackageHomeAdapter);
        servicePackageHomeAdapter.initDateViewData();
        Log.d("====", "" + mDoctor.getPackageServices().size() + mDoctor.getPackageServices().toString());
        hideMask();
    }

    /**
     * Uses the same three price cases as the header price in setData, but writes to the picker's
     * price line; selectChange calls it when the selection is cleared.
     */
    private void initSkuPrice(){
        if (mDoctor.getMaxPrice() <= 0) {
            mSkuPrice.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMaxPrice())));
        } else if (mDoctor.getMinPrice() == mDoctor.getMaxPrice()) {
            mSkuPrice.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMaxPrice())));
        } else {
            mSkuPrice.setText("¥" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMinPrice()))
                    + "-" + NumberUtils.formatMoneyWithPoint(String.valueOf(mDoctor.getMaxPrice())));
        }
    }

    /**
     * Builds one line per run of consecutive entries with the same weekday. Later entries in a run
     * add only their times, plus the time slot when it differs from the run's first slot. Example:
     * [W1 S1 a-b, W1 S1 c-d, W1 S2 e-f, W2 S1 g-h] gives "W1 S1 a-b c-d S2 e-f\nW2 S1 g-h". A
     * weekday that appears again later, not next to its earlier entries, starts a new line. The
     * list must hold at least one entry.
     */
    private String getWorkDeatilTime(List<VisitCycle> visitPlan) {
        String worktime;
        if(visitPlan.size() > 1){
            VisitCycle v1 = visitPlan.get(0);
            worktime = v1.getWeekDay()+" "+v1.getTimeSlot()+" "+v1.getStartTime()+"-"+v1.getEndTime();
            for (int i = 1; i < visitPlan.size(); i++) {
                if(v1.getWeekDay().equals(visitPlan.get(i).getWeekDay())){
                    if(v1.getTimeSlot().equals(visitPlan.get(i).getTimeSlot())){
                        worktime += " "+visitPlan.get(i).getStartTime()+"-"+visitPlan.get(i).getEndTime();
                    }else{
                        worktime += " "+visitPlan.get(i).getTimeSlot()+" "+visitPlan.get(i).getStartTime()+"-"+visitPlan.get(i).getEndTime();
                    }
                } else {
                    v1 = visitPlan.get(i);
                    worktime += "\n"+v1.getWeekDay()+" "+v1.getTimeSlot()+" "+v1.getStartTime()+"-"+v1.getEndTime();
                }
            }
        } else {
            VisitCycle v1 = visitPlan.get(0);
            worktime = v1.getWeekDay()+" "+v1.getTimeSlot()+" "+v1.getStartTime()+"-"+v1.getEndTime();
        }

        return worktime;
    }

    @OnClick({R.id.tv_bottom_appoint, R.id.top_left_mine, R.id.top_right_show_hide, R.id.member_detail_maskview, R.id.buy_btn, R.id.top_left_show_hide, R.id.top_right_mine,
            R.id.tv_bottom_phone, R.id.tv_comment_doc
    })
    public void OnClick(View view) {
        // All clicks bound by the binder arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_bottom_appoint:
                UmengHelper.onEvent(this, "e_210");
                // Booking requires a logged-in user; after that it only toggles the package
                // picker.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    isShowMask();
                }
                break;
            case R.id.tv_comment_doc:
                // Commenting is checked in order: first login, then whether the doctor is signed.
                // Only a logged-in user of a signed doctor gets the comment dialog.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else if(!mDoctor.isSigned()){
                    showSignDialog();
                } else {
                    showCommentDialog();
                }
                break;
            case R.id.tv_bottom_phone:
                UmengHelper.onEvent(this, "e_209");
                if(!StringUtil.isNullOrEmpty(mAssistantPhone)) {
                    showCallPhoneDialog();
                }
                break;
            case R.id.top_left_mine:
            case R.id.top_left_show_hide:
                finish();
                break;
            case R.id.top_right_show_hide:
            case R.id.top_right_mine:
                showShareMoment();
                break;
            case R.id.member_detail_maskview:
                isShowMask();
                break;
            case R.id.buy_btn:
                // This relies on the buy button being enabled only after a non-null selection. The
                // package id, name and VIP price (as a string) go to ConditionDescActivity, and
                // isShowMask then closes the open picker.
                startActivity(ConditionDescActivity.getStartIntent(this,mDoctor,mSelectedValues.getPackageServicesDoctorRefId(),mSelectedValues.getName(),String.valueOf(mSelectedValues.getVipPrice())));
                isShowMask();
                break;
        }
    }

    /**
     * 提示购买医生
     */
    public void showSignDialog() {
        // The positive button calls isShowMask, which opens the package picker because the mask is
        // hidden at that point.
        new CustomTitleDialog(this).setTitle("购买医生服务之后才可进行评价哟")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isShowMask();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Callbacks from DoctorCommentsAdapter; they open the same sign and login dialogs that this
     * page uses.
     */
    @Override
    public void showDialog() {
        showSignDialog();
    }

    @Override
    public void showDialogLogin() {
        showLoginDialog();
    }

    private void showCallPhoneDialog() {
        // Any exception while building or showing the dialog is printed and no dialog appears.
        try {
            new CustomDialog(this)
                    .setTitle(getString(R.string.consulting_call_title))
                    .setMessage(mAssistantPhone)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The stored number goes through PhoneUtils.onlyNum before
                            // CallNativePhone is called.
                            PhoneUtils p = new PhoneUtils();
                            p.CallNativePhone(p.onlyNum(mAssistantPhone));
                        }
                    })
                    .setMessageCenter(true)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isShown() is also false when an ancestor is hidden, so in that case this tries to show the
     * mask.
     */
    public void isShowMask() {
        if (mMaskView.isShown()) {
            hideMask();
        } else {
            showMask();
        }
    }

    private void showMask() {
        // The visibility checks skip the animation when the mask is already in the target state. A
        // mask set to INVISIBLE matches neither showMask nor hideMask.
        if (mMaskView.getVisibility() == View.GONE) {
            mMaskView.startAnimation(mShowAnimation);
            mMaskView.setVisibility(View.VISIBLE);
        }
    }

    private void hideMask() {
        if (mMaskView.getVisibility() == View.VISIBLE) {
            mMaskView.startAnimation(mHideAnimation);
            mMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears mScrollByScroll. It is shared by the scroll debounce and the tab listener so
     * removeCallbacks can cancel a pending run.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mScrollByScroll = false;
        }
    };
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if(mScrollByTab){
            // After a tab-driven scroll, this re-enables the tabs and resumes normal scroll
            // handling 200 ms later. A new delayed post is queued for every scroll event in that
            // window.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollByTab = false;
                    mTabsLayout.setEnabled(true);
                }
            }, 200);
        }else{
            //控制顶部title显示/隐藏
            if (y >= SizeUtils.dip2px(this,142)) {
                mTopShowHideLayout.setVisibility(View.VISIBLE);
            } else {
                mTopShowHideLayout.setVisibility(View.GONE);
            }

            // Marks the scroll as user-driven. Removing and reposting runnable means the flag
            // clears 200 ms after the last scroll event, not after the first.
            mScrollByScroll = true;
            Log.d("0000000", "" + y + "=" + mServiceListViewTop + "=" + mCommentsListViewTop
                    + "---"+mScrollByScroll);
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 200);

            //控制tab的选中
            if (y >= SizeUtils.dip2px(this,142)
                    && y < mServiceListViewTop-mTopShowHideLayout.getHeight()-SizeUtils.dip2px(this,10)) {
                if(mCurrentTab != TAB_ONE) {
                    showHideBottomView(TAB_ONE);
                    // showHideBottomView sets mCurrentTab first, so select() picks the new tab.
                    // The onTabSelected that follows sees mScrollByScroll true and does not
                    // scroll.
                    mTabsLayout.getTabAt(mCurrentTab).select();
                }
            } else if (y > mServiceListViewTop-mTopShowHideLayout.getHeight()-SizeUtils.dip2px(this,10)
                    && y < mCommentsListViewTop-mTopShowHideLayout.getHeight()-SizeUtils.dip2px(this,10)) {
                if(TAB_TWO != mCurrentTab) {
                    showHideBottomView(TAB_TWO);
                    mTabsLayout.getTabAt(mCurrentTab).select();
                }
            } else if (y > mCommentsListViewTop-mTopShowHideLayout.getHeight()-SizeUtils.dip2px(this,10) ) {
                if (TAB_THREE != mCurrentTab) {
                    showHideBottomView(TAB_THREE);
                    mTabsLayout.getTabAt(mCurrentTab).select();
                }
            }
        }
    }

    private void initTopShowHideLayout() {
        //1.初始化tab
        mTabsLayout.addTab(mTabsLayout.newTab().setText("医生"));
        mTabsLayout.addTab(mTabsLayout.newTab().setText("详情"));
        mTabsLayout.addTab(mTabsLayout.newTab().setText("评价"));
        // The tabs must be added before this, so positions 0 to 2 exist. The indicator for the
        // starting tab is shown before any data loads.
        showHideBottomView(mCurrentTab);
        mTabsLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                showHideBottomView(tab.getPosition());//切换底部显示
                // When the selection came from scrolling, only the indicator changes and the
                // pending clear of mScrollByScroll is reposted. Otherwise it came from a tap, and
                // the page scrolls to the section.
                if(mScrollByScroll){
                    handler.postDelayed(runnable, 200);
                }else{
                    // mScrollByTab and the disabled tabs stop the scroll events of this jump from
                    // selecting tabs. onScrollChanged undoes both 200 ms after the jump.
                    mTabsLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollByTab = true;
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
                // Tapping the selected tab scrolls straight to its section without setting
                // mScrollByTab, so that scroll goes through the normal scroll handling.
                scrollViewToPosition(tab.getPosition());//滑动页面到指定位置
            }
        });
    }

    /**
     * The targets use the same limits as onScrollChanged: the section's top minus the top bar
     * height minus 10 dp. Tab one goes to y 0.
     */
    private void scrollViewToPosition(int position) {
        switch (position) {
            case TAB_ONE:
                // The top bar is hidden directly, since y 0 is below the 142 dp threshold where it
                // would show.
                mTopShowHideLayout.setVisibility(View.GONE);
                mScrollView.scrollTo(0, 0);
                break;
            case TAB_TWO:
                mScrollView.scrollTo(0, mServiceListViewTop-mTopShowHideLayout.getHeight()-SizeUtils.dip2px(this,10));
                break;
            case TAB_THREE:
                mScrollView.scrollTo(0, mCommentsListViewTop-mTopShowHideLayout.getHeight()-SizeUtils.dip2px(this,10));
                break;
        }
    }

    /**
     * Records the position and makes only the indicator under that tab visible. Positions other
     * than the three constants update mCurrentTab and change no view.
     */
    private void showHideBottomView(int position) {
        mCurrentTab = position;
        switch (position) {
            case TAB_ONE:
                mOneView.setVisibility(View.VISIBLE);
                mTwoView.setVisibility(View.INVISIBLE);
                mThreeView.setVisibility(View.INVISIBLE);
                break;
            case TAB_TWO:
                mOneView.setVisibility(View.INVISIBLE);
                mTwoView.setVisibility(View.VISIBLE);
                mThreeView.setVisibility(View.INVISIBLE);
                break;
            case TAB_THREE:
                mOneView.setVisibility(View.INVISIBLE);
                mTwoView.setVisibility(View.INVISIBLE);
                mThreeView.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids a second registration, which EventBus rejects, on every
        // onStart. Since unregistering happens only in onDestroy, events also arrive while the
        // page is stopped.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //关闭当前页面
    @Subscribe
    public void finishActivity(EventFinishService eventFinishService){
        // A non-null event with isFinish() true closes this page.
        if(eventFinishService != null && eventFinishService.isFinish()){
            this.finish();
        }
    }

    @Subscribe
    public void refreshCommentsList(EventRefreshComments eventRefreshComments){
        if(eventRefreshComments != null && eventRefreshComments.isRefresh()){
            // The comments are reloaded, and mNeedScrollTop is set first so the reload keeps the
            // scroll position.
            mNeedScrollTop = eventRefreshComments.isRefresh();
            getCommentsList();
        }
    }

    @Subscribe
    public void showMark(EventShowMark eventShowMark){
        if(eventShowMark != null && eventShowMark.isShow()){
            // The mask is toggled 200 ms after the event arrives; if it is already open, this
            // closes it.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    isShowMask();
                }
            }, 200);

        }
    }
    /**
     * 显示登录提示对话框
     */
    private void showLoginDialog() {
        new CustomDialog(this)
                .setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mGoLogin makes onResume reload the doctor when the user comes back
                        // logged in.
                        startActivity(new Intent(SignDoctorHomeActivity.this, LoginInputPhoneActivity.class));
                        mGoLogin = true;
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showCommentDialog() {
        // A new dialog is built on each call; it spans the screen width and sits at the bottom.
        publishCommentsDialog = new Dialog(this, R.style.inputDialog);
        View  addView = LayoutInflater.from(this).inflate(R.layout.browse_pic_publish_comment, null);
        publishCommentsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        publishCommentsDialog.setContentView(addView);
        publishCommentsDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = publishCommentsDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = getResources().getDisplayMetrics().widthPixels;
        publishCommentsDialog.getWindow().setAttributes(p);
        publishCommentsDialog.getWindow().setGravity(Gravity.BOTTOM);
        mCommentEditText = (EditText) addView.findViewById(R.id.et_comment);
        final TextView mPublishTextView = (TextView) addView.findViewById(R.id.tv_publish_comment);
        // The saved draft is restored, focused and the keyboard opened, so text typed earlier and
        // not posted comes back.
        mCommentEditText.setText(mComments);
        mCommentEditText.setFocusable(true);
        mCommentEditText.setFocusableInTouchMode(true);
        mCommentEditText.requestFocus();
        ToolUtils.openSoftKey(this);

        addView.findViewById(R.id.tv_publish_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a non-empty draft. The dialog closes right away, without waiting
                // for the server's answer.
                if(!StringUtil.isNullOrEmpty(mComments)) {
                    publishComments();
                    hidePublishCommentsDialog();
                }
            }
        });
        mCommentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit copies the text into mComments and greys out the publish label when
                // the text is empty.
                mComments = s.toString();
                if(StringUtil.isNullOrEmpty(s.toString())) {
                    mPublishTextView.setTextColor(getResources().getColor(R.color.gray_5));
                } else {
                    mPublishTextView.setTextColor(getResources().getColor(R.color.blue_call));
                }
                ViewGroup.LayoutParams layoutParams = mCommentEditText.getLayoutParams();
                // The input grows with its text up to 3 lines; past that its height is fixed at 80
                // dp.
                if (mCommentEditText.getLineCount() > 3) {
                    layoutParams.height = ToolUtils.dp2px(SignDoctorHomeActivity.this, 80);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mCommentEditText.setLayoutParams(layoutParams);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (publishCommentsDialog != null) {
            publishCommentsDialog.show();
        }
    }

    /**
     * 隐藏评论输入框
     */
    private void hidePublishCommentsDialog() {
        if (publishCommentsDialog != null) {
            publishCommentsDialog.dismiss();
        }
    }

    private void clearInputEditext(){
        mCommentEditText.setText("");
    }

    /**
     * The code string is parsed with Integer.valueOf, which throws on non-numeric values. On 200
     * the new comment goes first, or the list is requested if it has not been loaded. Clearing
     * the field runs the watcher, which empties mComments, so the draft is discarded only after a
     * successful post.
     */
    private void publishComments() {
        new AccountTask().postCommentsDoctor(this, mDoctorId, mComments, new AsyncTaskListener<DocCommentsBean>() {
            @Override
            public void onSuccess(DocCommentsBean bean) {
                if (bean != null && Integer.valueOf(bean.getCode()) == 200) {
                    if (mDoctorCommentsList != null && mDoctorCommentsAdapter != null) {
                        mDoctorCommentsList.add(0, bean.getData());
                        mDoctorCommentsAdapter.notifyDataSetChanged();
                    } else {
                        getCommentsList();
                    }
                    clearInputEditext();
                    ToastUtil.showToast(SignDoctorHomeActivity.this, R.string.toast_reply_succ_new);
                }
            }
        });
    }

    public void showShareMoment() {
        // A new bottom dialog, as wide as the screen, is built on each call; both share buttons
        // use one listener.
        shareMomentDialog = new Dialog(this, R.style.loading_dialog);
        View addView = LayoutInflater.from(this).inflate(R.layout.share_web_moment_dialog_layout, null);
        shareMomentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareMomentDialog.setContentView(addView);
        shareMomentDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = shareMomentDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = getResources().getDisplayMetrics().widthPixels;
        shareMomentDialog.getWindow().setAttributes(p);
        shareMomentDialog.getWindow().setGravity(Gravity.BOTTOM);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.share_friend:
                        // The share image is loaded first. If it loads, that bitmap is shared; if
                        // it fails, the bundled share_logo is shared instead. The last argument is
                        // false for share_friend and true for share_timeline.
                        ImageLoader.getInstance().loadImage(mShareImage, new SimpleImageLoadingListener(){
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                WXHelper.getInstance().shareWebPage(SignDoctorHomeActivity.this, mUrlShare, mTitle, mDesc, loadedImage, false);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                WXHelper.getInstance().shareWebPage(SignDoctorHomeActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), false);
                            }
                        });
                        break;
                    case R.id.share_timeline:
                        ImageLoader.getInstance().loadImage(mShareImage, new SimpleImageLoadingListener(){
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                WXHelper.getInstance().shareWebPage(SignDoctorHomeActivity.this, mUrlShare, mTitle, mDesc, loadedImage, true);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                WXHelper.getInstance().shareWebPage(SignDoctorHomeActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), true);
                            }
                        });
                        break;
                }
                // The dialog closes as soon as a button is tapped; the share itself runs later,
                // when the image load finishes.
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
