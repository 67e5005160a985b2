/*
 * Shows one doctor's family-doctor service: signing status, price, remaining places, follower
 * count, referral links and a weekly duty schedule. getInstance stores the doctor through
 * setArguments, onAttach keeps the host AppointDoctorIndexActivity, and onCreateView binds the
 * views, wraps the scroll view in a LoadingHelper and starts getServices. A successful reply fills
 * the views through initFamilyDoctorService and initSchedule and hands the first service to the
 * host; a failure switches to a retry view whose button calls getServices again. Most actions
 * (login, appointment, referral screens, contacting the doctor) are delegated to the host
 * activity.
 */
package com.lorriza.lorriza.ui.service;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Schedule;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.List;

/**
 * The host must be an AppointDoctorIndexActivity, since onAttach casts to it and later code calls
 * its methods.
 */
public class FamilyDoctorInfoFragment extends Fragment {

    @Bind(R.id.service_list)
    ScrollView mScrollView;
    @Bind(R.id.total_opening)
    TextView mTotalOpeningText;
    @Bind(R.id.residue_opening)
    TextView mResidueOpening;
    @Bind(R.id.mor)
    RelativeLayout mMorLayout;
    @Bind(R.id.aft)
    RelativeLayout mAftLayout;
    @Bind(R.id.eve)
    RelativeLayout mEveLayout;
    @Bind(R.id.schedule)
    LinearLayout mScheduleLayout;
    @Bind(R.id.concern)
    TextView mConcernText;
    @Bind(R.id.upper_doctors)
    TextView mUpperDoctorsText;
    @Bind(R.id.lower_doctors)
    TextView mLowerDoctorsText;
    @Bind(R.id.sign)
    TextView mSignText;
    @Bind(R.id.signed_info)
    TextView mSignedInfo;
    @Bind(R.id.sign_price)
    TextView mSignPriceText;
    @Bind(R.id.service_content)
    TextView mServiceContentText;
    @Bind(R.id.contact)
    TextView mContactTv;
    @Bind(R.id.divide)
    TextView mDivideTv;
    @Bind(R.id.appoint)
    TextView mAppointBtn;
    @Bind(R.id.price)
    TextView mPriceText;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.ll_price)
    LinearLayout mPriceLayout;

    /**
     * Created once in initLoadingHelper; the show*View helpers do nothing while it is null.
     */
    private LoadingHelper mLoadingHelper;
    /**
     * Set in setArguments from the "doctor" entry; getServices reads its id, so it must be set
     * before the view is created.
     */
    private Doctor mDoctor;

    private AppointDoctorIndexActivity mActivity;
    /**
     * First service from the latest successful reply; null until then, and initFamilyDoctorService
     * does nothing while it is null.
     */
    private ServiceBean mServiceBean;

    /**
     * Preferred constructor: the doctor travels in the argument bundle under the "doctor" key,
     * which setArguments reads back.
     */
    public static FamilyDoctorInfoFragment getInstance(Doctor doctor) {

        FamilyDoctorInfoFragment fragment = new FamilyDoctorInfoFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("doctor", doctor);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mActivity = (AppointDoctorIndexActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against the container.
        View contentView = inflater.inflate(R.layout.family_doctor_fragment, null);
        ButterKnife.bind(this, contentView);

        // Returning true consumes every touch on the bottom bar, so taps on empty parts of it do
        // not fall through to the scroll content beneath.
        mBottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Order matters: the helper wraps mScrollView, which ButterKnife.bind has just set, and it
        // must exist before getServices so the loading view can appear.
        initLoadingHelper();
        getServices();

        return contentView;
    }


    /**
     * Guarded so repeated calls reuse one helper; its retry callback reissues the request, giving
     * one retry path for every failure.
     */
    public void initLoadingHelper() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getServices();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mScrollView);
        }
    }

    /**
     * Shows the loading view, then asks DoctorTask for this doctor's services; the reply either
     * fills the page and shows content or shows the retry view with a toast.
     */
    public void getServices() {

        showLoadingView();

        DoctorTask.getFamilyDoctorServices(mActivity, mDoctor.getId(), 1, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The user may have left before the reply came; the views and strings below need
                // the host.
                if (!isAdded()) {
                    return;
                }
                // The element's string value is used. A missing or JSON null value reads as empty,
                // so the length test rejects it. The kept value becomes the contact view's tag,
                // which onClick passes to contactDoctor.
                JsonElement phoneElement = bean.getAsJsonObject().get("doctorPhoneNum");
                String phoneNum = (phoneElement == null || phoneElement.isJsonNull()) ? "" : phoneElement.getAsString().trim();
                if (!TextUtils.isEmpty(phoneNum)&&phoneNum.length()>5) {
                    mContactTv.setVisibility(View.VISIBLE);
                    mDivideTv.setVisibility(View.VISIBLE);
                    mContactTv.setTag(phoneNum);

                }

                // The "services" array is turned back into JSON text and parsed by Gson into
                // ServiceBean objects.
                String serviceString = bean.getAsJsonObject().get("services").toString();
                List<ServiceBean> beans = GsonUtils.getInstance().fromJson(serviceString, new TypeToken<List<ServiceBean>>() {
                }.getType());
                boolean isFun = false;
                if (bean.getAsJsonObject().has("isFun")) {

                    // The flag is parsed from the element's JSON text, so a JSON true gives "true"
                    // and true, while any other value, including the quoted string "true" whose
                    // text keeps its quotes, gives false.
                    isFun = Boolean.parseBoolean(bean.getAsJsonObject().get("isFun").toString());
                }
                if (isFun) {
                    ((AppointDoctorIndexActivity) getActivity()).setHasFollowed(true);
                }
                // Only the first service is shown; an empty or missing list leaves the page as
                // inflated and still shows the content view.
                if (beans != null && beans.size() > 0) {
                    mServiceBean = beans.get(0);
                    mActivity.setShareUrl(mServiceBean.getSharedUrl());
                    mActivity.setServiceBean(mServiceBean);
                    initFamilyDoctorService();
                }
                showContentView();

                // The bottom bar is shown when any of the sign, contact or appointment buttons is
                // visible and hidden otherwise, so it never appears as an empty strip.
                if (mSignText.getVisibility() == View.VISIBLE || mContactTv.getVisibility() == View.VISIBLE || mAppointBtn.getVisibility() == View.VISIBLE) {
                    if (mBottomLayout.getVisibility() == View.GONE) {
                        mBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBottomLayout.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(FailureBean bean) {

                // The bottom bar is hidden on failure so its buttons cannot act while only the
                // retry view is shown.
                showRetryView();
                if (mBottomLayout.getVisibility() == View.VISIBLE) {
                    mBottomLayout.setVisibility(View.GONE);
                }
                // A toast follows: the network error text when NetworkUtils.NETWORK_TYPE is -1,
                // otherwise the server's message if it has one, else a generic load error.
                if (NetworkUtils.NETWORK_TYPE == -1) {
                    ToastUtil.showToast(mActivity, R.string.net_error);
                } else {
                    if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    } else {
                        ToastUtil.showToast(mActivity, R.string.load_data_error);
                    }
                }

            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Adjusts the shown follower count by one from the host's follow actions; it parses the
     * current text, so that text must be a plain integer, as initFamilyDoctorService sets it.
     * Example: "5" with isAdd false gives 4, while "0" stays 0 because the count is floored at
     * zero.
     */
    public void setConcernPlus(boolean isAdd) {

        int number = Integer.parseInt(mConcernText.getText().toString().trim());

        if (isAdd) {
            number++;
        } else {
            if (number - 1 < 0) {
                number = 0;
            } else {
                number--;
            }
        }
        mConcernText.setText(String.valueOf(number));
    }

    public void showLoadingView() {
        if (mLoadingHelper != null) {
            mLoadingHelper.showLoadingView();
        }
    }

    /**
     * Switches only when the content view is not already visible.
     */
    public void showContentView() {
        if (mLoadingHelper != null) {
            if (!mLoadingHelper.isContentViewVisible()) {
                mLoadingHelper.showContentView();
            }
        }
    }

    public void showRetryView() {
        if (mLoadingHelper != null) {
            mLoadingHelper.showRetryView();
        }
    }


    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // getInstance goes through here, so mDoctor is ready before onCreateView calls
        // getServices.
        mDoctor = (Doctor) bundle.getSerializable("doctor");
    }

    private void initFamilyDoctorService() {

        if (mServiceBean != null) {

            // The service is full when sold places reach or pass the membership size, e.g. size 10
            // with 10 or 12 sold.
            boolean isFull = mServiceBean.getMembershipSize() - mServiceBean.getSoldNum() > 0 ? false : true;
            if (mServiceBean.isSignedOrder()) {
                mSignedInfo.setVisibility(View.VISIBLE);
                mServiceContentText.setMaxLines(2);
                // For a signed order the description becomes the validity period, with both dates
                // in the year-month-day pattern and at most two lines.
                mServiceContentText.setText(String.format(getString(R.string.familydoctor_validity), DateUtils.format(mServiceBean.getValidAt(), "yyyy年MM月dd日"), DateUtils.format(mServiceBean.getExpiredAt(), "yyyy年MM月dd日")));
            }
            // A full service leaves the sign button disabled and without a listener, so
            // onClickListener never sees its tag.
            if (isFull) {
                mSignText.setEnabled(false);
                mSignText.setText(R.string.sign_full_tips);
            } else {
                // The Boolean tag is what onClickListener unboxes: false for an unsigned user who
                // is not an assistant, true otherwise, with the signed label in that case.
                if (!mServiceBean.isSignedOrder() && !UserManager.getInstance().isAssistant()) {
                    mSignText.setTag(false);
                } else {
                    mSignText.setText(R.string.sign_family_doctor_sign);
                    mSignText.setTag(true);

                }
                mSignText.setOnClickListener(onClickListener);
            }

            if (mServiceBean.isSignedOrder() || UserManager.getInstance().isAssistant()) {
                mAppointBtn.setVisibility(View.VISIBLE);
            }

            // Hiding the price also hides the sign button, so signing is offered only for services
            // whose price is visible.
            if (!mServiceBean.isPriceVisible()) {
                mPriceLayout.setVisibility(View.GONE);
                mSignText.setVisibility(View.GONE);

            } else {
                mSignPriceText.setText(NumberUtils.format(mServiceBean.getRefPriceL()));
            }

            mTotalOpeningText.setText(String.valueOf(mServiceBean.getMembershipSize()));
            // Remaining places are shown as 0 once full, so an oversold service (10 places, 12
            // sold) shows 0 rather than -2.
            mResidueOpening.setText(String.valueOf(isFull ? 0 : mServiceBean.getMembershipSize() - mServiceBean.getSoldNum()));

            mConcernText.setText(String.valueOf(mServiceBean.getFansNum()));

            // The referral texts are formatted with the counts, then parsed with Html.fromHtml so
            // any markup in the string resources is rendered.
            mUpperDoctorsText.setText(Html.fromHtml(String.format(getString(R.string.referral_upper_doctor_tips), mServiceBean.getUpperDoctorsNum())));
            mLowerDoctorsText.setText(Html.fromHtml(String.format(getString(R.string.referral_lower_doctors_tips), mServiceBean.getLowerDoctorsNum())));

            // Positive prices show the formatted price, exactly zero shows the free label, and a
            // negative price shows the offline-price label.
            if (mServiceBean.getMembershipPrice() > 0) {
                mPriceText.setText(String.format(getString(R.string.membership_price), NumberUtils.format(mServiceBean.getMembershipPrice())));
            } else if (mServiceBean.getMembershipPrice() == 0) {

                mPriceText.setText(getString(R.string.appoint_membership_free));
            } else {

                mPriceText.setText(getString(R.string.price_offline));
            }
            // The host's shared click listener receives the ServiceBean through this tag.
            mAppointBtn.setTag(mServiceBean);
            mAppointBtn.setOnClickListener(mActivity.getOnClickListener());
            initSchedule();
        }
    }

    /**
     * Places one marker per schedule entry into the morning, afternoon or evening row; without
     * entries the schedule section is hidden.
     */
    private void initSchedule() {
        List<Schedule> scheduleList = mServiceBean.getWorkTime();
        if (scheduleList != null && scheduleList.size() > 0) {
            mScheduleLayout.setVisibility(View.VISIBLE);
            float density = getResources().getDisplayMetrics().density;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Usable row width is the screen width minus three activity paddings and one small
            // button width. Example: 1080 − 3 × 48 − 216 = 720 px, so each of the seven columns is
            // 720 / 7 = 102 px.
            screenWidth = screenWidth - 3 * getResources().getDimensionPixelSize(R.dimen.activity_padding) -
                    getResources().getDimensionPixelSize(R.dimen.button_width_small);

            // one column per weekday
            int width = screenWidth / 7;

            for (int i = 0; i < scheduleList.size(); i++) {
                Schedule schedule = scheduleList.get(i);
                TextView textView = initTextView(density, width, schedule.getWeek());

                // Entries whose period is none of the three constants get a view that is never
                // added, so they do not appear.
                switch (schedule.getPeriod()) {
                    case Schedule.MORNING:
                        mMorLayout.addView(textView);
                        break;
                    case Schedule.AFTERNOON:
                        mAftLayout.addView(textView);
                        break;
                    case Schedule.EVENING:
                        mEveLayout.addView(textView);
                        break;
                }

            }
        } else {
            mScheduleLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Handles the sign button: it unboxes the Boolean tag set in initFamilyDoctorService, and when
     * no user is logged in it asks the host to start login.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean signBtn = (boolean) v.getTag();
            if (UserManager.getInstance().hasLoginUser()) {
            } else {
                mActivity.loginAction();
            }
        }
    };

    /**
     * ButterKnife wires these three ids here through the generated binder; the ids are told apart
     * below.
     */
    @OnClick({R.id.upper_doctors, R.id.lower_doctors, R.id.contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upper_doctors:
                mActivity.startReferralActivity(2);
                break;
            case R.id.lower_doctors:
                mActivity.startLowerDoctorsActivity();
                break;
            case R.id.contact:
                // The tag is the trimmed phone number stored in onSuccess.
                mActivity.contactDoctor((String) view.getTag());
                break;

        }
    }

    /**
     * Builds one rounded "out call" marker sized to a single weekday column of the given width.
     */
    private TextView initTextView(float density, int width, int week) {
        TextView textView = new TextView(mActivity);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.out_call);
        // getDimension returns pixels while setTextSize takes scaled points, so dividing by
        // density converts, e.g. 24 px at density 2 gives 12.
        textView.setTextSize(getResources().getDimension(R.dimen.textsize_small) / density);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.shape_orange_round);
        textView.setPadding(0, 3, 0, 3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // week 0 (Sunday) goes into the last column
        layoutParams.setMargins(((week == Schedule.SUNDAY ? 7 : week) - 1) * width + 3, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        // Set after setLayoutParams because the constructor only accepts WRAP_CONTENT here; this
        // overrides the width in place.
        textView.getLayoutParams().width = width - 6;
        return textView;
    }
}
