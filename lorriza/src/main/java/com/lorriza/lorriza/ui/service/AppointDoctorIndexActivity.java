/*
 * Shows a doctor's profile header above a tabbed pager of service and comment fragments, with
 * follow, share and appointment actions. The Doctor comes from saved state or the launch intent
 * and must be set before the pager and header are built in onCreate. The hosted fragments call
 * back through public hooks such as getOnClickListener, setServiceBean, setShareUrl and
 * contactDoctor. A service click that has a schedule sets mServiceBean and slides in a schedule
 * fragment over the container behind a mask, which back, the mask or login hides again. Login and
 * nickname screens return through onActivityResult, which reloads the service lists or resumes a
 * pending appointment.
 */
package com.lorriza.lorriza.ui.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseActivity;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.account.NicknameActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.ui.appointment.DoctorInfoActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.PagerSlidingTabStrip;
import com.lorriza.lorriza.view.SharePopupWindow;

public class AppointDoctorIndexActivity extends BaseActivity {

    @Bind(R.id.avatar)
    ImageView mAvatarImage;
    @Bind(R.id.approved)
    ImageView mApprovedImage;
    @Bind(R.id.name)
    TextView mNameText;
    @Bind(R.id.department)
    TextView mDepartmentText;
    @Bind(R.id.position)
    TextView mPositionText;
    @Bind(R.id.hospital)
    TextView mHospitalText;
    @Bind(R.id.specialty)
    TextView mSpecialtyText;
    @Bind(R.id.doctor_profile)
    RelativeLayout mDoctorProfileLayout;
    @Bind(R.id.mask)
    View mMaskView;
    @Bind(R.id.follow)
    FrameLayout mFollowLayout;
    @Bind(R.id.iv_follow)
    ImageView mFollowIv;

    @Bind(R.id.container)
    FrameLayout mContainer;
    /**
     * Stays true after the first pre-draw pass so the container height is set only once per
     * activity instance.
     */
    private boolean mHasMeasure = false;

    @Bind(R.id.share_view)
    FrameLayout mShareBtn;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    private FamilyDoctorInfoFragment mFamilyDoctorFragment;
    private BrokerServiceFragment mBrokerServiceFragment;
    private DoctorCommentFragment mDoctorCommentFragment;
    private CallScheduleFragment mCallScheduleFragment;

    private Animation mShowAnimation;
    private Animation mHideAnimation;

    private Doctor mDoctor;

    private DisplayImageOptions mDisplayImageOptions;

    private ServiceBean mServiceBean;

    /**
     * Keys are tab slots 0 to 2, and slot 0 exists only for signed doctors. getItem uses valueAt,
     * so positions are compact: for an unsigned doctor position 0 maps to key 1, the broker
     * service fragment.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();

    private SharePopupWindow mPopupWindow;

    /**
     * Holds the current follow state. followOrUnFollowDoctor flips it only after the server
     * reports success, and setHasFollowed sets it directly.
     */
    private boolean mHasFollowed;

    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Indexed by fragment key rather than pager position; getPageTitle adds one when slot 0 is
     * absent.
     */
    private String[] mTitles = {"专属医生", "预约服务", "患者评价"};

    /**
     * Filled by the first non-empty URL passed to setShareUrl; later URLs are ignored.
     */
    private String mShareUrl;

    /**
     * Reads the clicked view's tag as a ServiceBean. A guest is sent to login, an unsigned service
     * goes straight to appointment, and a signed one shows its schedule or, with no schedule, goes
     * to appointment. A signed service clicked by a user without a signed order who is not an
     * assistant does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserManager.getInstance().hasLoginUser()) {
                loginAction();
            } else {
                ServiceBean service = (ServiceBean) v.getTag();
                if (!service.isSigned()) {
                    onAppointment(service);
                } else if (service.isSignedOrder() || UserManager.getInstance().isAssistant()) {
                    if (hasSchedule(service)) {
                        mServiceBean = service;
                        showOutCallDetail();
                    } else {
                        onAppointment(service);
                    }
                }
            }
        }
    };

    /**
     * Passed to the schedule fragment so its buttons reuse the activity's appointment and login
     * flows, both of which hide the schedule first.
     */
    private CallScheduleFragment.OnClickFunction onClickFunction = new CallScheduleFragment.OnClickFunction() {
        @Override
        public void onAppoint(ServiceBean serviceBean) {
            AppointDoctorIndexActivity.this.onAppointment(serviceBean);
        }

        @Override
        public void onLogin() {
            AppointDoctorIndexActivity.this.loginAction();
        }
    };

    /**
     * The "doctor" extra is the key onCreate reads back when there is no saved state.
     */
    public static Intent getStartIntent(Context context, Doctor doctor) {
        Intent intent = new Intent(context, AppointDoctorIndexActivity.class);
        intent.putExtra("doctor", doctor);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_doctor_index);
        ButterKnife.bind(this);

        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.avatar_doctor);

        // Saved state is checked first, so a recreated activity uses the Doctor it saved rather
        // than the launch intent.
        if (savedInstanceState != null && savedInstanceState.containsKey("doctor")) {
            mDoctor = (Doctor) savedInstanceState.getSerializable("doctor");
        } else if (getIntent() != null && getIntent().getExtras().containsKey("doctor")) {
            mDoctor = (Doctor) getIntent().getSerializableExtra("doctor");
        }

        // The family doctor tab is only added for signed doctors, which shifts every later tab's
        // position by one.
        if (mDoctor != null && mDoctor.isSigned()) {
            mFamilyDoctorFragment = FamilyDoctorInfoFragment.getInstance(mDoctor);
            mFragments.put(0, mFamilyDoctorFragment);
        }
        mBrokerServiceFragment = BrokerServiceFragment.getInstance(mDoctor);
        mFragments.put(1, mBrokerServiceFragment);

        mDoctorCommentFragment = DoctorCommentFragment.getInstance(mDoctor.getId());
        mFragments.put(2, mDoctorCommentFragment);

        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.valueAt(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Without the family doctor tab the titles start at the second entry
                return mTitles[(mDoctor == null || !mDoctor.isSigned()) ? position + 1 : position];
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // Setting the limit to the tab count keeps every page alive while the user swipes between
        // tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        initView();
    }

    private void initView() {
        ImageLoaderHelper.getInstance().displayImage(mDoctor.getAvatar(), mAvatarImage, mDisplayImageOptions);
        mNameText.setText(mDoctor.getName());
        mDepartmentText.setText(mDoctor.getDepartment());
        mPositionText.setText(mDoctor.getPosition());
        mHospitalText.setText(mDoctor.getHospital());
        // An empty specialty shows the no-data string; otherwise the specialty follows the good-at
        // prefix.
        mSpecialtyText.setText(TextUtils.isEmpty(mDoctor.getSpecialize()) ? getString(R.string.doctordet_no_data_good_at) : getString(R.string.doctor_good_at) + mDoctor.getSpecialize());

        mApprovedImage.setVisibility(mDoctor.isApproved() ? View.VISIBLE : View.GONE);
    }

    /**
     * back() consumes the press while a popup or the schedule is open. Otherwise the activity
     * finishes, setting RESULT_OK only when the doctor is not followed.
     */
    @Override
    public void onBackPressed() {
        if (!back()) {
            if (!mHasFollowed) setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The share popup is closed before the schedule, so one press closes one layer and a second
     * press is needed for the other.
     */
    public boolean back() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        } else if (mCallScheduleFragment != null && !mCallScheduleFragment.isHidden()) {
            hideOutCallDetail();
            return true;
        }
        return false;
    }

    @OnClick({R.id.back, R.id.mask, R.id.avatar, R.id.follow, R.id.share_mask})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mask:
                hideOutCallDetail();
                break;
            case R.id.avatar:
                startActivity(DoctorInfoActivity.getStartIntent(this, mDoctor));
                break;
            case R.id.back:
                if (!mHasFollowed) setResult(RESULT_OK);
                finish();
                break;
            case R.id.share_mask:
                showSharePopup();
                break;
            case R.id.follow:
                // A NETWORK_TYPE of -1 is treated as offline: the net_error toast is shown and no
                // request is sent.
                if(NetworkUtils.NETWORK_TYPE == -1) {
                    ToastUtil.showToast(mActivity, R.string.net_error);
                    return ;
                }
                if (!UserManager.getInstance().hasLoginUser()) {
                    // REQUEST_CODE_LOGIN makes the service lists reload after login.
                    startActivityForResult(new Intent(mActivity, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
                    return;
                }
                followOrUnFollowDoctor();
                break;
        }
    }

    /**
     * Sends the opposite of mHasFollowed as the requested state. On success the toast and the
     * family fragment are updated using the old value, so the flip must come after them.
     */
    @SuppressWarnings("unchecked")
    public void followOrUnFollowDoctor() {
        // The dialog is created here but only shown in onStart, and onFinish dismisses it whether
        // the call succeeded or failed.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        DoctorTask.followDoctor(mActivity, mDoctor.getId(), !mHasFollowed, new AsyncTaskListener<JsonElement>() {

            @Override
            public void onStart() {
                progressDialog.setMessage(mHasFollowed ? getString(R.string.unfollowing_doctor) : getString(R.string.following_doctor));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(mActivity, mHasFollowed ? R.string.unfollow_doctor_success : R.string.follow_doctor_success);
                if (mFamilyDoctorFragment != null) mFamilyDoctorFragment.setConcernPlus(!mHasFollowed);
                // The flipped value goes through setHasFollowed so the icon matches the new state.
                mHasFollowed = !mHasFollowed;
                setHasFollowed(mHasFollowed);
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A failure leaves mHasFollowed and the icon unchanged, so the toast still
                // describes the attempted action.
                ToastUtil.showToast(mActivity, mHasFollowed ? R.string.unfollow_doctor_fail : R.string.follow_doctor_fail);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Stores the service that contactDoctor and the schedule use, then queues the one-time
     * container sizing.
     */
    public void setServiceBean(ServiceBean serviceBean) {
        mServiceBean = serviceBean;
        setFragmentHeight();
    }

    /**
     * Builds the schedule fragment only when the service has schedule entries and none exists yet;
     * after that the first instance and its arguments are reused. The show and hide animations are
     * loaded here too, so showOutCallDetail depends on this having run.
     */
    private void initFragment() {
        if (hasSchedule(mServiceBean) && mCallScheduleFragment == null) {
            mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
            mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);

            mCallScheduleFragment = new CallScheduleFragment();
            mCallScheduleFragment.setOnClickFunction(onClickFunction);
            mCallScheduleFragment.setArguments(CallScheduleFragment.getBundle(mServiceBean));
            mCallScheduleFragment.setup(R.id.container, getSupportFragmentManager());
        }
    }

    /**
     * Uses a pre-draw listener because the profile's measured height is only known once layout has
     * run.
     */
    private void setFragmentHeight() {
        ViewTreeObserver viewTreeObserver = mDoctorProfileLayout.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onPreDraw() {
                // Each setServiceBean call adds another listener, and each removes itself after its
                // first run. mHasMeasure makes the height get set only once. Example: screen height
                // 1920, profile 600, status area top 75 gives a container 1245 high.
                if (!mHasMeasure) {
                    int doctorHeight = mDoctorProfileLayout.getMeasuredHeight();
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    mContainer.getLayoutParams().height = getScreenHeight() - doctorHeight - frame.top;
                    mHasMeasure = true;
                }
                mDoctorProfileLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets this frame draw; the height change applies on the next
                // layout pass.
                return true;
            }
        });
    }

    /**
     * initFragment runs first so the fragment and mShowAnimation exist before use. The mask then
     * fades in behind the schedule.
     */
    private void showOutCallDetail() {
        initFragment();
        mCallScheduleFragment.show();
        mMaskView.startAnimation(mShowAnimation);
        mMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * Assumes the schedule fragment and mHideAnimation exist. The callers check that it exists and
     * is visible, and the mask click only happens after showOutCallDetail has made the mask
     * visible.
     */
    private void hideOutCallDetail() {
        mCallScheduleFragment.hide();
        mMaskView.startAnimation(mHideAnimation);
        mMaskView.setVisibility(View.GONE);
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void startReferralActivity(int type) {
        startActivity(ReferralDoctorsActivity.getStartIntent(mActivity, mDoctor.getId(), type));
    }

    public void startLowerDoctorsActivity() {
        startActivity(LowerDoctorsActivity.getStartIntent(mActivity, mDoctor.getId()));
    }

    private void startAppointActivity(ServiceBean service) {
        startActivity(AppointmentActivity.getStartIntent(this, mDoctor, service));
    }

    /**
     * The schedule is hidden first so it is closed when the user returns from login.
     */
    public void loginAction() {
        if (mCallScheduleFragment != null && !mCallScheduleFragment.isHidden()) hideOutCallDetail();
        startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
    }

    /**
     * Signed services need a user name. When the name is empty the service is kept in mServiceBean
     * and the name dialog opens; request 23 resumes the appointment after the name is entered.
     */
    public void onAppointment(ServiceBean service) {
        if (mCallScheduleFragment != null && !mCallScheduleFragment.isHidden()) hideOutCallDetail();
        if (service.isSigned() && TextUtils.isEmpty(UserManager.getInstance().getName())) {
            mServiceBean = service;
            showNameMissingDialog();
        } else {
            startAppointActivity(service);
        }
    }

    /**
     * Confirm opens the nickname screen with request code 23, and cancel just closes the dialog.
     * Any exception while building or showing the dialog is printed and swallowed.
     */
    private void showNameMissingDialog() {
        try {
            new CustomDialog(mActivity).
                    setTitle(getString(R.string.appointment_complete_info)).
                    setMessage(getString(R.string.appointment_complete_info_tips)).
                    setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivityForResult(NicknameActivity.getStartIntent(mActivity, false, true), 23);
                        }
                    }).
                    setNegativeButton(R.string.cancel, null).
                    setCancelable(true).
                    show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped entirely, including the super call. REQUEST_CODE_LOGIN is
        // the login return and reloads the service lists.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_LOGIN) {
                if (mFamilyDoctorFragment != null) mFamilyDoctorFragment.getServices();
                if (mBrokerServiceFragment != null) mBrokerServiceFragment.getServices();
            }
            // 23 is the code used by the name dialog, so the appointment resumes with the service
            // stored in onAppointment.
            if (requestCode == 23) {
                startAppointActivity(mServiceBean);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Numbers that are empty or shorter than five characters are ignored, for example "1234". The
     * remaining checks read mServiceBean, so a service must have been set before this call.
     */
    public void contactDoctor(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 5) return;
        if (!UserManager.getInstance().hasLoginUser()) {
            loginAction();
            return;
        } else if (!mServiceBean.isSignedOrder() && !UserManager.getInstance().isAssistant()) {
            showSignDialog();
            return;
        }
        // Passes the user's id and phone with the doctor's id and the target number to
        // CallbackUtil, which shows the contact dialog.
        CallbackUtil callbackUtil = new CallbackUtil(mActivity, UserManager.getInstance().getUserId(), mDoctor.getId(), UserManager.getInstance().getUserPhoneNum(), phoneNumber, true);
        callbackUtil.showContactDoctorDialog();
    }

    /**
     * Shown when a user without a signed order who is not an assistant tries to contact the
     * doctor. Exceptions are printed and swallowed.
     */
    public void showSignDialog() {
        try {
            new CustomDialog(this).setMessage(getString(R.string.appointunsigned_tips)).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sign_now, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setCancelable(true).setMessageCenter(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The follow button becomes visible on every call, but the share button appears only with the
     * first non-empty URL. For example, calls with "", then "a", then "b" keep "a".
     */
    public void setShareUrl(String url) {
        mFollowLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mShareUrl) && !TextUtils.isEmpty(url)) {
            mShareUrl = url;
            mShareBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until setShareUrl has stored a URL. Each call builds a new popup whose title is
     * the doctor's name plus a fixed suffix and whose description is position, hospital and
     * department on three lines.
     */
    public void showSharePopup() {
        if (mShareUrl != null) {
            mPopupWindow = new SharePopupWindow(this, mDoctorProfileLayout);
            mPopupWindow.setShareUrl(mShareUrl);
            String title = mDoctor.getName() + "[示例医疗]";
            mPopupWindow.setShareTitle(title);
            String description = mDoctor.getPosition() + "\n"
                    + mDoctor.getHospital() + "\n"
                    + mDoctor.getDepartment();
            mPopupWindow.setShareDescription(description);
            // The share image is set only when the avatar is non-empty, so no image is given
            // otherwise.
            if (!StringUtil.isNullOrEmpty(mDoctor.getAvatar())) mPopupWindow.setShareImage(mDoctor.getAvatar());
            mPopupWindow.show();
        }
    }

    /**
     * The doctor is written before the super call so recreation can read it in onCreate and
     * onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("doctor", mDoctor);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("doctor")) {
            mDoctor = (Doctor) savedInstanceState.getSerializable("doctor");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * False for a null service, a null schedule or an empty one; this decides between showing the
     * schedule and booking directly.
     */
    private boolean hasSchedule(ServiceBean serviceBean) {
        return serviceBean != null && serviceBean.getSchedule() != null && serviceBean.getSchedule().size() > 0;
    }

    /**
     * Updates only the icon and local state, with no server call.
     */
    public void setHasFollowed(boolean hasFollowed) {
        mFollowIv.setImageResource(hasFollowed ? R.drawable.icon_followed : R.drawable.icon_follow);
        this.mHasFollowed = hasFollowed;
    }
}
