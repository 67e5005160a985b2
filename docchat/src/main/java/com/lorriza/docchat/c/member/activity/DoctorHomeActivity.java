/*
 * Shows a doctor's profile: avatar, name, position, department and hospital, optional blocks for
 * specialty, visit schedule and introduction, and buttons to book, to call an assistant and to
 * leave. The doctor arrives either as a whole object in the intent, shown at once, or as an id.
 * With an id, a loading view covers the content while OrderTask fetches the profile, and a retry
 * view appears on failure. setData alone fills the views and sets mAssistantPhone, which the call
 * dialog reads. From the first onStart until destroy, a type-4 EventFinish closes the page, and
 * scrolling past a fixed offset shows a compact top title bar.
 */
package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.eventbean.EventFinish;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.bean.Doctor;
import com.lorriza.docchat.c.member.bean.Schedule;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.SizeUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.ObservableScrollView;
import com.lorriza.docchat.c.view.ScrollViewListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 医生主页
 */
public class DoctorHomeActivity extends BaseTopActivity implements ScrollViewListener {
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
    @Bind(R.id.tv_home_doctor_office)
    TextView mHomeDocOffice;
    @Bind(R.id.tv_home_doctor_hospital)
    TextView mHomeDocHospital;

    @Bind(R.id.tv_home_doc_good)
    TextView mHomeDocGood;
    @Bind(R.id.tv_home_doc_time)
    TextView mHomeDocTime;
    @Bind(R.id.tv_home_doc_describe)
    TextView mHomeDocDescribe;

    @Bind(R.id.ll_home_doc_info)
    LinearLayout mLiDocInfo;
    @Bind(R.id.ll_home_doc_good)
    LinearLayout mLlDocGood;
    @Bind(R.id.ll_home_doc_time)
    LinearLayout mLiDocTime;
    @Bind(R.id.ll_home_doc_describe)
    LinearLayout mLiDocDescribe;

    @Bind(R.id.tv_bottom_phone)
    TextView mBottomPhone;

    @Bind(R.id.rl_top_show_hide)
    RelativeLayout mTopShowHideLayout;
    @Bind(R.id.top_title_show_hide)
    TextView mTopTitleShowHid;

    /**
     * Stays null until the fetch succeeds when only an id was passed.
     */
    private Doctor mDoctor;
    /**
     * Taken from the passed doctor or from the doctorId extra; used for the fetch and passed on to
     * the booking screen.
     */
    private String mDoctorId;
    //用于加载画面
    private LoadingHelper mLoadingHelper;

    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Set only when the doctor has an assistant with a non-empty id; the call button does nothing
     * while this is null or empty.
     */
    private String mAssistantPhone;

    /**
     * initData reads this extra back with getSerializableExtra, and a non-null result skips the
     * network fetch.
     */
    public static Intent getStartIntent(Context context, Doctor doctor) {
        Intent mIntent = new Intent(context, DoctorHomeActivity.class);
        mIntent.putExtra("doctor", doctor);
        return mIntent;
    }

    public static Intent getStartIntent(Context context, String doctorId) {
        Intent mIntent = new Intent(context, DoctorHomeActivity.class);
        mIntent.putExtra("doctorId", doctorId);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initData because setData, which may run right away, writes into
        // its views.
        setContentView(R.layout.doctor_home);
        setMode(MODE_NONE);
        initData();
        mScrollView.setScrollViewListener(this);
    }

    /**
     * The 'doctor' extra wins over 'doctorId'; if both are missing, mDoctorId is null and the
     * fetch is still attempted.
     */
    private void initData() {
        mDoctor = (Doctor) getIntent().getSerializableExtra("doctor");
        if (mDoctor != null) {
            setData();
            mDoctorId = mDoctor.getId();
        } else {
            mDoctorId = getIntent().getStringExtra("doctorId");
            // The helper must exist before getDoctorDetailId, which shows its loading view first.
            initLoadingHelper();
            getDoctorDetailId();
        }
    }

    /**
     * Builds the helper once over the content layout; its retry click reruns the fetch, so
     * repeated failures reuse the same helper.
     */
    private void initLoadingHelper() {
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

    /**
     * 设置数据
     */
    private void setData() {
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(
                R.drawable.circle_avatar);
        ImageLoaderHelper.getInstance().displayImage(ToolUtils.addUrlEndParmas(mDoctor.getAvatar()),
                mHomeHead, mDisplayImageOptions);
        mHomeName.setText(mDoctor.getName());
        mTopTitleShowHid.setText(mDoctor.getName());
        mHomeDocJob.setText(mDoctor.getPosition());
        mHomeDocOffice.setText(mDoctor.getDepartment());
        mHomeDocHospital.setText(mDoctor.getHospital());

        //擅长
        if (!StringUtil.isNullOrEmpty(mDoctor.getSpecialize())) {
            // Optional blocks are hidden with GONE, so the layout closes the gap when a field is
            // empty or the schedule list is null or empty.
            mLlDocGood.setVisibility(View.VISIBLE);
            mHomeDocGood.setText(mDoctor.getSpecialize());
        } else {
            mLlDocGood.setVisibility(View.GONE);
        }
        //出诊时间
        if (mDoctor.getVisitPlan() != null && mDoctor.getVisitPlan().size() > 0) {
            mLiDocTime.setVisibility(View.VISIBLE);
            mHomeDocTime.setText(getWorkDeatilTime(mDoctor.getVisitPlan()));
        } else {
            mLiDocTime.setVisibility(View.GONE);
        }
        //医生简介
        if (!StringUtil.isNullOrEmpty(mDoctor.getDoctorIntro())) {
            mLiDocDescribe.setVisibility(View.VISIBLE);
            mHomeDocDescribe.setText(mDoctor.getDoctorIntro());
        } else {
            mLiDocDescribe.setVisibility(View.GONE);
        }
        // Enabling depends on the assistant's id, but the number comes from getPhoneNum and may
        // still be empty, in which case onClick ignores the tap.
        if (mDoctor.getAssistant() != null &&
                !StringUtil.isNullOrEmpty(mDoctor.getAssistant().getId())) {
            mBottomPhone.setEnabled(true);
            mBottomPhone.setTextColor(getResources().getColor(R.color.blue_call));
            mAssistantPhone = mDoctor.getAssistant().getPhoneNum();
        } else {
            mBottomPhone.setEnabled(false);
            mBottomPhone.setTextColor(getResources().getColor(R.color.text_b9));
        }
    }

    /**
     * Builds one line per run of consecutive entries sharing a weekday. The run's first entry
     * gives weekday, slot and range; later entries add only their range when their slot matches
     * the first entry's, else their slot and range. A new weekday starts a new line and becomes
     * the reference. Entries Mon/AM/a-b, Mon/AM/c-d, Mon/PM/e-f, Tue/AM/g-h give 'Mon AM a-b c-d
     * PM e-f', a newline, then 'Tue AM g-h', each time formatted by DateUtils.getHMTime. The list
     * is not sorted here, so a weekday that reappears later starts another line.
     */
    private String getWorkDeatilTime(List<Schedule> visitPlan) {
        String workTime = "";
        if (visitPlan.size() > 1) {
            Schedule sche = visitPlan.get(0);
            workTime = sche.getWeekDay() + " " + sche.getTimeSlot() + " " +
                    DateUtils.getHMTime(sche.getStartTime()) + "-" +
                    DateUtils.getHMTime(sche.getEndTime());
            for (int i = 1; i < visitPlan.size(); i++) {
                // Compared with the run's first entry, not the previous one, so alternating slots
                // each repeat their slot name.
                if (sche.getWeekDay().equals(
                        visitPlan.get(i).getWeekDay())) {
                    if (sche.getTimeSlot().equals(visitPlan.get(i).getTimeSlot())) {
                        workTime += " " + DateUtils.getHMTime(visitPlan.get(i).getStartTime()) +
                                "-" + DateUtils.getHMTime(visitPlan.get(i).getEndTime());
                    } else {
                        workTime += " " + visitPlan.get(i).getTimeSlot() + " " +
                                DateUtils.getHMTime(visitPlan.get(i).getStartTime()) + "-" +
                                DateUtils.getHMTime(visitPlan.get(i).getEndTime());
                    }
                } else {
                    sche = visitPlan.get(i);
                    workTime += ("\n" + sche.getWeekDay() + " " + sche.getTimeSlot() + " " +
                            DateUtils.getHMTime(sche.getStartTime()) + "-" +
                            DateUtils.getHMTime(sche.getEndTime()));
                }
            }
        } else {
            // Reads index 0 unchecked, so the list must not be empty; setData only calls this with
            // a non-empty list.
            Schedule sche = visitPlan.get(0);
            workTime = sche.getWeekDay() + " " + sche.getTimeSlot() + " " +
                    DateUtils.getHMTime(sche.getStartTime()) + "-" +
                    DateUtils.getHMTime(sche.getEndTime());
        }
        return workTime;
    }

    @OnClick({R.id.tv_bottom_appoint, R.id.top_left_show_hide, R.id.top_left_mine, R.id
            .tv_bottom_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bottom_appoint:    //预约
                // mDoctor is read directly for the price, so this relies on the profile having
                // been set.
                startActivity(AppointmentDoctorActivity.getStartIntent(this, mDoctorId,
                        String.valueOf(mDoctor.getBookingPrice())));
                break;
            case R.id.tv_bottom_phone:    //拨打专属助理
                if (!StringUtil.isNullOrEmpty(mAssistantPhone)) {
                    showCallPhoneDialog();
                }
                break;
            case R.id.top_left_show_hide:
            case R.id.top_left_mine:
                finish();
                break;
        }
    }

    private void showCallPhoneDialog() {
        // Any exception from building or showing the dialog is printed and swallowed, leaving the
        // page as it was.
        try {
            new CustomDialog(this)
                    .setTitle(getString(R.string.consulting_call_title))
                    .setMessage(mAssistantPhone)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PhoneUtils mPhoneUtils = new PhoneUtils();
                            mPhoneUtils.CallNativePhone(mPhoneUtils.onlyNum(mAssistantPhone));
                        }
                    }).setMessageCenter(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading view, then requests the doctor by mDoctorId. A non-null result switches to
     * content and fills it, a null result leaves the loading view in place, and a failure shows
     * the retry view with the failure code.
     */
    private void getDoctorDetailId() {
        mLoadingHelper.showLoadingView();
        OrderTask.getDoctorDetail(this, mDoctorId, new AsyncTaskListener<Doctor>() {
            @Override
            public void onSuccess(Doctor bean) {
                if (bean != null) {
                    mLoadingHelper.showContentView();
                    mDoctor = bean;
                    setData();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a later onStart, after returning from the background, from registering
        // twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Because unregistering happens only here, the page still receives finish events while
        // stopped in the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishActivity(EventFinish eventFinish) {
        if (eventFinish != null) {
            switch (eventFinish.getType()) {
                case 4:    //关闭医生主页
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Runs on every scroll change: the top bar shows once the offset reaches SizeUtils.dip2px
        // of 202 and hides again when scrolled back above it.
        if (y >= SizeUtils.dip2px(this, 202f)) {
            mTopShowHideLayout.setVisibility(View.VISIBLE);
        } else {
            mTopShowHideLayout.setVisibility(View.GONE);
        }
    }
}
