/*
 * Shows one doctor's profile page, starting from either a Doctor object or a bare doctor id. Two
 * requests, started one after the other, load the doctor's details and the family-doctor service
 * data, and their results fill the header, the service list and the bottom contact and appointment
 * bar. getServices replaces mDoctor and drives the loading and retry views. getServicesBean sets
 * phoneNumber and mServiceBean, which the contact and appoint actions read later. Follow, appoint
 * and contact need a logged-in user; otherwise the login screen opens, and a successful login
 * reruns both requests. The back button and system back close an open share popup before they
 * finish the page.
 */
package com.lorriza.lorriza.ui.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseActivity;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.ui.appointment.DoctorInfoActivity;
import com.lorriza.lorriza.ui.appointment.SelectAppointmentTimeActivity;
import com.lorriza.lorriza.ui.consultation.ConsultationActivity;
import com.lorriza.lorriza.ui.consultation.ConsultationListTwoAdapter;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.ScrollListView;
import com.lorriza.lorriza.view.SharePopupWindow;

import java.util.List;

public class DoctorIndexActivity extends BaseActivity {

    @Bind(R.id.avatar)
    ImageView mAvatarImage;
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

    @Bind(R.id.follow)
    FrameLayout mFollowLayout;
    @Bind(R.id.iv_follow)
    ImageView mFollowIv;
    @Bind(R.id.share_view)
    FrameLayout mShareBtn;
    @Bind(R.id.upper_doctors)
    TextView mUpperDoctorsText;
    @Bind(R.id.lower_doctors)
    TextView mLowerDoctorsText;
    @Bind(R.id.doctor_scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.doctor_index_listview)
    ScrollListView mDocListView;

    @Bind(R.id.service_view)
    View mServiceView;
    @Bind(R.id.service_title)
    TextView mServiceTitle;

    @Bind(R.id.contact)
    TextView mContact;
    @Bind(R.id.divide)
    TextView mDivide;
    @Bind(R.id.appoint)
    TextView mAppoint;

    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    @Bind(R.id.mask)
    View mMaskView;

    /**
     * Circle avatar options with avatar_doctor as the placeholder, built once in onCreate.
     */
    private DisplayImageOptions mDisplayImageOptions;

    private ConsultationListTwoAdapter mConsultationListAdapter;

    private SharePopupWindow mPopupWindow;
    private LoadingHelper mLoadingHelper;

    private Doctor mDoctor;
    /**
     * Set only when the page is started with an id; when non-empty it takes precedence over
     * mDoctor's id in both requests.
     */
    private String doctorId;
    private String mShareUrl;
    /**
     * Comes from the services response, trimmed; it is null when that field is missing or JSON
     * null.
     */
    private String phoneNumber;

    /**
     * Tracks whether the user follows this doctor; setHasFollowed keeps it in step with the follow
     * icon.
     */
    private boolean mHasFollowed;

    /**
     * The first entry of the services list; it stays null until getServicesBean succeeds with a
     * non-empty list.
     */
    private ServiceBean mServiceBean;

    public static Intent getStartIntent(Context context, Doctor doctor) {
        Intent intent = new Intent(context, DoctorIndexActivity.class);
        // The "doctor" key must match the lookups in onCreate and onSaveInstanceState.
        intent.putExtra("doctor", doctor);
        return intent;
    }

    public static Intent getStartIntent(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorIndexActivity.class);
        // With only an id, the header stays empty until getServices returns the full doctor.
        intent.putExtra("doctorId", doctorId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_index);
        ButterKnife.bind(this);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.avatar_doctor);

        // Saved state wins over the launch intent, and within each source a full Doctor is
        // preferred over a bare id. For example, a saved bundle holding a doctor restores that
        // object even if the intent carried only an id. The first check tests the stored value
        // rather than the key, because onSaveInstanceState always writes both keys.
        if (savedInstanceState != null && savedInstanceState.getSerializable("doctor") != null) {
            mDoctor = (Doctor) savedInstanceState.getSerializable("doctor");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("doctorId")) {
            doctorId = savedInstanceState.getString("doctorId");
        } else if (getIntent() != null && getIntent().getExtras().containsKey("doctor")) {
            mDoctor = (Doctor) getIntent().getSerializableExtra("doctor");
        } else if (getIntent() != null && getIntent().getExtras().containsKey("doctorId")) {
            doctorId = getIntent().getStringExtra("doctorId");
        }
        // The helper must exist before the requests start, since showLoadingView does nothing
        // while mLoadingHelper is null.
        initLoadingHelper();
        getServices();
        getServicesBean();
    }

    public void initLoadingHelper() {
        // The null guard keeps a single helper across calls; its retry action reruns both
        // requests, just as onCreate does.
        if (null == mLoadingHelper) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getServices();
                    getServicesBean();
                }
            });
            // mScrollView is handed to the helper, which swaps it with the loading and retry
            // views.
            mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mScrollView);
        }
    }

    /**
     * Runs only after getServices succeeds, so mDoctor holds the server's copy here.
     */
    private void setData() {
        ImageLoaderHelper.getInstance().displayImage(mDoctor.getAvatar(), mAvatarImage, mDisplayImageOptions);
        mNameText.setText(mDoctor.getName());
        mDepartmentText.setText(mDoctor.getDepartment());
        mPositionText.setText(mDoctor.getPosition());
        mHospitalText.setText(mDoctor.getHospital());
        // Example: an empty specialize value shows doctordet_no_data_good_at, while "cardiology"
        // shows doctor_good_at followed by "cardiology".
        mSpecialtyText.setText(TextUtils.isEmpty(mDoctor.getSpecialize()) ?
                getString(R.string.doctordet_no_data_good_at) : getString(R.string.doctor_good_at) + mDoctor.getSpecialize());
        // A non-empty spu list shows the service header and list and hides the empty layout; an
        // empty list does the reverse. Each call builds a new adapter, so a reload replaces the
        // rows.
        if (mDoctor.getSpu().size() > 0) {
            mServiceView.setVisibility(View.VISIBLE);
            mServiceTitle.setVisibility(View.VISIBLE);
            mDocListView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);

            mConsultationListAdapter = new ConsultationListTwoAdapter(mActivity, mDoctor.getSpu());
            mDocListView.setAdapter(mConsultationListAdapter);
        } else {
            mServiceView.setVisibility(View.GONE);
            mServiceTitle.setVisibility(View.GONE);
            mDocListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.doctor_index_listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mDoctor.getSpu(), the same list setData handed to the adapter, so a
        // tapped row maps to its own service and first-treatment flag.
        startActivity(ConsultationActivity.getStartIntent(mActivity, mDoctor.getSpu().get(position), mDoctor.getId(), mDoctor.getSpu().get(position).isFirstTreatment()));
    }

    @OnClick({R.id.avatar, R.id.back, R.id.share_mask, R.id.follow,
            R.id.upper_doctors, R.id.lower_doctors, R.id.contact, R.id.appoint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                startActivity(DoctorInfoActivity.getStartIntent(this, mDoctor));
                break;
            case R.id.appoint:
                if (!UserManager.getInstance().hasLoginUser()) {
                    // REQUEST_CODE_LOGIN makes onActivityResult reload both requests after a
                    // successful login.
                    startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
                } else {
                    // Nothing happens unless the service is a signed order. With at least one
                    // schedule entry the time-selection screen opens; with none, the appointment
                    // screen opens directly.
                    if (mServiceBean.isSignedOrder()) {
                        if (hasSchedule()) {
                            startActivity(SelectAppointmentTimeActivity.getStartIntent(this, mDoctor, mServiceBean));
                        } else {
                            startActivity(AppointmentActivity.getStartIntent(this, mDoctor, mServiceBean));
                        }
                    }
                }
                break;
            case R.id.back:
                // back() returns true when it only closed the share popup; in that case the page
                // stays open.
                if (!back()) {
                    if (!mHasFollowed) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
                break;
            case R.id.share_mask:
                showSharePopup();
                break;
            case R.id.follow:
                // When NETWORK_TYPE is -1, net_error is shown and neither the login check nor the
                // request runs.
                if (NetworkUtils.NETWORK_TYPE == -1) {
                    ToastUtil.showToast(mActivity, R.string.net_error);
                    break;
                }
                if (!UserManager.getInstance().hasLoginUser()) {
                    startActivityForResult(new Intent(mActivity, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
                } else {
                    followOrUnFollowDoctor();
                }
                break;
            case R.id.upper_doctors:
                startActivity(ReferralDoctorsActivity.getStartIntent(mActivity,
                        mDoctor.getId(), 2));
                break;
            case R.id.lower_doctors:
                startActivity(LowerDoctorsActivity.getStartIntent(mActivity, mDoctor.getId()));
                break;
            case R.id.contact:
                // phoneNumber comes from getServicesBean; while it is null or short, contactDoctor
                // does nothing.
                contactDoctor(phoneNumber);
                break;
        }
    }

    // Runs the appointment flow as if the appoint button was pressed
    public void onAppointment() {
        onClick(mAppoint);
    }

    public void contactDoctor(String number) {
        // Null, empty, or fewer than 5 characters: ignored without any message. For example,
        // "1234" is dropped, while "12345" goes on to the login and signed-order checks.
        if (!TextUtils.isEmpty(number) && number.length() >= 5) {
            if (!UserManager.getInstance().hasLoginUser()) {
                loginAction();
            } else {
                if (mServiceBean.isSignedOrder()) {
                    // The dialog gets the user id, the doctor id, the user's own phone and the
                    // doctor's number.
                    CallbackUtil contactDoctorUtil = new CallbackUtil(mActivity, UserManager
                            .getInstance().getUserId(), mDoctor.getId(), UserManager.getInstance().
                            getUserPhoneNum(), number, true);
                    contactDoctorUtil.showContactDoctorDialog();
                }
            }
        }
    }

    public void followOrUnFollowDoctor() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Sends the opposite of the current state: while mHasFollowed is false it asks to follow.
        // The flag flips only in onSuccess, so the progress message, the success toast and the
        // failure toast all read the state from before the request. For example, when following,
        // onStart shows following_doctor and success shows follow_doctor_success, after which the
        // icon becomes icon_followed.
        DoctorTask.followDoctor(mActivity, mDoctor.getId(), !mHasFollowed, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(mHasFollowed ? getString(R.string.unfollowing_doctor) :
                        getString(R.string.following_doctor));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(mActivity, mHasFollowed ? R.string.unfollow_doctor_success
                        : R.string.follow_doctor_success);
                mHasFollowed = !mHasFollowed;
                setHasFollowed(mHasFollowed);
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(mActivity, mHasFollowed ? R.string.unfollow_doctor_fail
                        : R.string.follow_doctor_fail);
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed only if it is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. REQUEST_CODE_LOGIN is the login screen, and reloading
        // afterwards refreshes follow state and services for the logged-in user.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_LOGIN) {
                getServices();
                getServicesBean();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setShareUrl(String url) {
        // The follow button is made visible on every call. The share URL is stored only the first
        // time a non-empty one arrives, and the share button appears with it, so a later reload
        // with a different URL keeps the first one.
        mFollowLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mShareUrl) && !TextUtils.isEmpty(url)) {
            this.mShareUrl = url;
            mShareBtn.setVisibility(View.VISIBLE);
        }
    }

    public void showSharePopup() {
        // Does nothing until setShareUrl has stored a URL. Each call builds a new popup anchored
        // to the profile layout.
        if (null != mShareUrl) {
            mPopupWindow = new SharePopupWindow(this, mDoctorProfileLayout);
            //"分享设置"
            mPopupWindow.setShareUrl(mShareUrl);
            String title = mDoctor.getName() + "[示例健康]";
            mPopupWindow.setShareTitle(title);
            // Position, hospital and department appear on three lines; the avatar is attached only
            // when it is non-empty.
            String description = mDoctor.getPosition() + "\n" + mDoctor.getHospital() + "\n" + mDoctor.getDepartment();
            mPopupWindow.setShareDescription(description);
            if (!StringUtil.isNullOrEmpty(mDoctor.getAvatar())) {
                mPopupWindow.setShareImage(mDoctor.getAvatar());
            }
            mPopupWindow.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both keys are written even when their values are null, which is why onCreate checks the
        // doctor value itself.
        outState.putSerializable("doctor", mDoctor);
        outState.putString("doctorId", doctorId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("doctor")) {
            mDoctor = (Doctor) savedInstanceState.getSerializable("doctor");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("doctorId")) {
            doctorId = savedInstanceState.getString("doctorId");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Called with the server's isFan value after each load and with the flipped value after a
     * follow request, so the icon always matches the flag.
     */
    public void setHasFollowed(boolean hasFollowed) {
        mFollowIv.setImageResource(hasFollowed ? R.drawable.icon_followed : R.drawable.icon_follow);
        mHasFollowed = hasFollowed;
    }

    public void getServices() {
        this.showLoadingView();
        // Uses doctorId when it is non-empty and otherwise mDoctor's id, so one of the two must be
        // set before this runs.
        DoctorTask.getSpuDoctorInfo(mActivity, (StringUtil.isNullOrEmpty(doctorId) ? mDoctor.getId()
                : doctorId), null, new AsyncTaskListener<Doctor>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Doctor bean) {
                // mDoctor is replaced by the server's copy before the follow icon, share URL,
                // referral counts and profile fields are refreshed and the content is shown.
                mDoctor = bean;
                setHasFollowed(mDoctor.isFan());
                setShareUrl(mDoctor.getSharedUrl());
                // The count is formatted into an HTML string resource and rendered with
                // Html.fromHtml.
                mUpperDoctorsText.setText(Html.fromHtml(String.format(getString(
                        R.string.referral_upper_doctor_tips), mDoctor.getUpperDoctorsNum())));
                mLowerDoctorsText.setText(Html.fromHtml(String.format(getString(
                        R.string.referral_lower_doctors_tips), mDoctor.getLowerDoctorsNum())));
                setData();
                showContentView();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // The retry view is shown first. The toast then uses the most specific message
                // available: the network error, else the server message when present, else a
                // generic load error.
                showRetryView();

                if (NetworkUtils.NETWORK_TYPE == -1) {
                    ToastUtil.showToast(mActivity, R.string.net_error);
                } else if (bean == null || TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtil.showToast(mActivity, R.string.load_data_error);
                } else {
                    ToastUtil.showToast(mActivity, bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void showLoadingView() {
        if (null != mLoadingHelper) {
            mLoadingHelper.showLoadingView();
        }
    }

    public void showContentView() {
        // This call is skipped when the content is already visible, since both requests may try to
        // reveal it.
        if (null == mLoadingHelper || mLoadingHelper.isContentViewVisible()) {
            return;
        }

        mLoadingHelper.showContentView();
    }

    public void showRetryView() {
        if (null != mLoadingHelper) {
            mLoadingHelper.showRetryView();
        }
    }

    public void getServicesBean() {
        this.showLoadingView();
        // Chooses the id the same way getServices does.
        DoctorTask.getFamilyDoctorServices(mActivity, (StringUtil.isNullOrEmpty(doctorId) ? mDoctor.getId()
                : doctorId), 1, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // This request reveals the content only once a doctor is known.
                if (null != mDoctor) {
                    showContentView();
                }

                // The raw value is read without JSON quotes. A missing or null value leaves no
                // number, so the length checks measure the number itself.
                JsonElement phone = bean.getAsJsonObject().get("doctorPhoneNum");
                phoneNumber = (phone == null || phone.isJsonNull()) ? null : phone.getAsString().trim();
                // The services array is turned back into JSON text and parsed with Gson into a
                // list, of which only the first ServiceBean is kept.
                String list = bean.getAsJsonObject().get("services").toString();
                if (!StringUtil.isNullOrEmpty(list)) {
                    List<ServiceBean> services = GsonUtils.getInstance()
                            .fromJson(list, new TypeToken<List<ServiceBean>>() {
                            }.getType());
                    // An empty list leaves mServiceBean and the bottom bar as they were.
                    if (null != services && services.size() > 0) {
                        mServiceBean = services.get(0);
                        initSchedule();
                    }
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // Unlike getServices, a failure here shows a toast but no retry view.
                if (NetworkUtils.NETWORK_TYPE == -1) {
                    ToastUtil.showToast(mActivity, R.string.net_error);
                } else if (bean == null || TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtil.showToast(mActivity, R.string.load_data_error);
                } else {
                    ToastUtil.showToast(mActivity, bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initSchedule() {
        // Appoint shows only for a signed order. Contact and its divider are only ever made
        // visible here, and only for a signed order with a phone longer than 5 characters. The bar
        // hides when both buttons are gone. For example, a signed order with a 5-character number
        // shows appoint but leaves contact as it was, and the bar stays visible.
        mAppoint.setVisibility(mServiceBean.isSignedOrder() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 5 && mServiceBean.isSignedOrder()) {
            mContact.setVisibility(View.VISIBLE);
            mDivide.setVisibility(View.VISIBLE);
        }
        if (mContact.getVisibility() == View.GONE && mAppoint.getVisibility() == View.GONE) {
            mBottomLayout.setVisibility(View.GONE);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasSchedule() {
        // False for a null bean, a null schedule or an empty schedule; true as soon as one entry
        // exists.
        if (null == mServiceBean || null == mServiceBean.getSchedule() || mServiceBean.getSchedule().size() <= 0) {
            return false;
        }

        return true;
    }

    public void loginAction() {
        // REQUEST_CODE_LOGIN triggers the reload in onActivityResult.
        startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the page finishes here instead, with the same result
        // handling as the back button.
        if (!back()) {
            if (!mHasFollowed) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    public boolean back() {
        // Returns true when it handled the back action by dismissing the open share popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
