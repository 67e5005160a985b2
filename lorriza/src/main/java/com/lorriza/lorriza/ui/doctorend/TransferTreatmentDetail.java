/*
 * Shows one referral record, passed in through getStartIntent, with patient details, an image
 * pager, the counterpart doctor's card and its current status. When the viewer's own side has not
 * read the record yet, it sends a read-status request behind a loading view that offers a retry on
 * failure. The accept and refuse buttons open AcceptOrRefuseTreatment for a result and redraw the
 * status from the returned status and reason. On leaving, if either the read request succeeded or
 * a decision came back, it returns RESULT_OK with status, reason and both read flags for the
 * calling list to merge.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.TreatmentsBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.image.ImageViewPagerAdapter;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.appointment.DoctorSimpleInfoFragment;
import com.lorriza.lorriza.view.AutoScrollViewPager;
import com.lorriza.lorriza.view.CirclePageIndicator;

public class TransferTreatmentDetail extends BaseTopActivity {
    private TreatmentsBean mTreatmentsBean;

    /**
     * Auto-scroll interval in milliseconds handed to the image pager, so 3000 turns pages every 3
     * seconds.
     */
    private static final int SHOW_TIME = 3000;

    /**
     * Set by a successful read request or by an accept or refuse result; goBack sends a result
     * only when it is true.
     */
    private boolean mIsStatusChanged = false;

    /**
     * Working copies of the bean's read flags, taken in initView and flipped by a successful read
     * request; goBack returns them to the caller.
     */
    private boolean isApprovalRead;
    private boolean isApplicantRead;

    /**
     * True only after updateStatus succeeds, which tells the caller that an unread item became
     * read.
     */
    private boolean mIsReadChange = false;

    /**
     * Read from the intent with -1 as the default; with -1 no read request is sent and the
     * accept/refuse layout stays hidden.
     */
    private int mStance;

    private LoadingHelper mLoadingHelper;

    @Bind(R.id.status)
    TextView mStatus;

    @Bind(R.id.comments)
    TextView mComments;

    @Bind(R.id.patient_sex)
    TextView mPatientSex;

    @Bind(R.id.patient_age)
    TextView mPatientAge;

    @Bind(R.id.patient_description)
    TextView mPatientDescription;

    @Bind(R.id.treatment_view_pager)
    AutoScrollViewPager mTreatmentViewPager;

    @Bind(R.id.treatment_indicator)
    CirclePageIndicator mTreatmentIndicator;

    @Bind(R.id.treatment_image)
    FrameLayout mTreatmentImageLayout;

    @Bind(R.id.status_layout)
    RelativeLayout mStatusLayout;

    @Bind(R.id.ll_content)
    RelativeLayout mContentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfertreamentdetail);
        initView();
    }

    /**
     * The extra keys "transferTreatment" and "stance" must match the ones read in initView, and
     * the bean travels as a Serializable extra.
     */
    public static Intent getStartIntent(Context context,TreatmentsBean transferTreatment, int stance) {
        Intent intent = new Intent(context, TransferTreatmentDetail.class);
        intent.putExtra("transferTreatment", transferTreatment);
        intent.putExtra("stance", stance);
        return intent;
    }

    private void initView() {
        setTitleText(R.string.transfer_treatment_title);

        setMode(0);

        mTreatmentsBean = (TreatmentsBean) getIntent().getSerializableExtra("transferTreatment");
        mStance = getIntent().getIntExtra("stance", -1);
        // initData runs before the read flags are copied, so the views are filled even while the
        // read request is still pending.
        initData();
        isApplicantRead = mTreatmentsBean.isApplicantRead();
        isApprovalRead = mTreatmentsBean.isApprovalRead();
        // The read-status request is sent only when the current stance's side is unread. The
        // loading view covers the content until the request returns.
        if((mStance == 1 && !isApprovalRead) || (mStance == 0 && !isApplicantRead)){
            initLoadingHelper();
            updateStatus();
        }
    }

    private void initData() {
        if (mTreatmentsBean != null) {
            mPatientSex.setText(mTreatmentsBean.getPatientSex());
            mPatientAge.setText(String.valueOf(mTreatmentsBean.getPatientAge()));

            // The description is hidden when empty but its formatted text is still set, so it is
            // ready if the view is shown again.
            mPatientDescription.setVisibility(TextUtils.isEmpty(mTreatmentsBean.getDiseaseDescription()) ? View.GONE : View.VISIBLE);
            mPatientDescription.setText(String.format(getString(R.string.transfer_treatment), mTreatmentsBean.getDiseaseDescription()));

            mTreatmentImageLayout.setVisibility(mTreatmentsBean.haveImages() ? View.VISIBLE : View.GONE);
            if (mTreatmentsBean.haveImages()) {
                ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(this, mTreatmentsBean.getImages(), true, null);
                mTreatmentViewPager.setAdapter(imageViewPagerAdapter);
                mTreatmentViewPager.setInterval(SHOW_TIME);
                mTreatmentIndicator.setViewPager(mTreatmentViewPager);
            }

            // Which doctor is shown is chosen by the bean from mStance; a null result leaves the
            // container empty.
            Doctor doctor = mTreatmentsBean.getDoctorInfo(mStance);
            if (doctor != null) {
                DoctorSimpleInfoFragment doctorSimpleInfoFragment = new DoctorSimpleInfoFragment();
                doctorSimpleInfoFragment.setClickable(false);
                doctorSimpleInfoFragment.setArguments(DoctorSimpleInfoFragment.getBundle(doctor));
                // Adding only into an empty container keeps a recreated activity, whose fragment
                // manager already restored a card, from stacking a second one.
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved.
                if (getSupportFragmentManager().findFragmentById(R.id.doctor_container) == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.doctor_container, doctorSimpleInfoFragment).commitAllowingStateLoss();
                }
            }

        }

        // Called outside the null check because setStatusView performs its own.
        setStatusView();
    }

    private void initLoadingHelper() {
        // Created and attached to the content view once; a retry calls updateStatus directly, so
        // only showLoadingView repeats here.
        if(mLoadingHelper == null){
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    updateStatus();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mContentView);
        }
        mLoadingHelper.showLoadingView();
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        if(mIsStatusChanged){
            Intent intent = new Intent();
            intent.putExtra("reason", mTreatmentsBean.getReason());
            intent.putExtra("status",mTreatmentsBean.getStatus());
            intent.putExtra("isApprovalRead", isApprovalRead);
            intent.putExtra("isApplicantRead", isApplicantRead);
            intent.putExtra("mIsReadChange",mIsReadChange);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void setStatusView() {
        if(mTreatmentsBean != null) {
            // The accept/refuse layout shows only for status 1 with stance 1; once a result sets
            // status 2 or 3, the next call hides it.
            mStatusLayout.setVisibility(mTreatmentsBean.getStatus() == 1 && mStance == 1 ? View.VISIBLE : View.GONE);

            mStatus.setText(mTreatmentsBean.getStatusString(mActivity, mStance));
            mStatus.setTextColor(mTreatmentsBean.getStatus() != 3 ?
                    getResources().getColor(R.color.text_blue) : getResources().getColor(R.color.black));
            // The reason line is hidden when empty, so a refusal without comments shows only the
            // status.
            mComments.setVisibility(TextUtils.isEmpty(mTreatmentsBean.getReason()) ? View.GONE : View.VISIBLE);
            mComments.setText(mTreatmentsBean.getReason());
        }
    }

    @OnClick({R.id.accept, R.id.refuse})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.accept:
                // Both buttons use REQUEST_PARAM_TRANSFER_DETAIL and differ only in the status value
                // passed, 2 or 3.
                Intent intent = AcceptOrRefuseTreatment.getStartIntent(mActivity, mTreatmentsBean, 2);
                startActivityForResult(intent, AppConstants.REQUEST_PARAM_TRANSFER_DETAIL);
                break;
            case R.id.refuse:
                intent = AcceptOrRefuseTreatment.getStartIntent(mActivity, mTreatmentsBean, 3);
                startActivityForResult(intent, AppConstants.REQUEST_PARAM_TRANSFER_DETAIL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_PARAM_TRANSFER_DETAIL && data != null) {
                // A missing status extra yields -1, which is still written into the bean.
                int status = data.getIntExtra("status", -1);
                String comments= data.getStringExtra("reason");

                // Marking the change makes goBack return the new status and reason to the list
                // even if no read request was made.
                mIsStatusChanged = true;
                mTreatmentsBean.setStatus(status);
                mTreatmentsBean.setReason(comments);
                setStatusView();
            }
            // super is reached only for RESULT_OK; other result codes are dropped here.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void updateStatus() {
        // Sends mStance with the record id, so the server marks only the current side's read flag,
        // mirroring the local flag flipped on success.
        DoctorEndTask.updateReadStatus(mActivity, mStance, mTreatmentsBean.getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The content view is uncovered only if the loading or retry view is still in
                // front.
                if(mLoadingHelper != null && !mLoadingHelper.isContentViewVisible()){
                    mLoadingHelper.showContentView();
                }
                mIsStatusChanged = true;
                mIsReadChange = true;
                if(mStance == 1){
                    isApprovalRead = true;
                }else if(mStance == 0){
                    isApplicantRead = true;
                }
            }

            @Override
            public void onFailure(FailureBean requestBean) {
                // The retry view's listener, set in initLoadingHelper, calls updateStatus again;
                // the local read flags stay false until a later attempt succeeds.
                if(mLoadingHelper != null){
                    mLoadingHelper.showRetryView();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
