/*
 * Lists doctors for one service, one page at a time, through ServiceTask.getAppointDoctor. The
 * list is narrowed by a hospital/department picker fragment and by the selected city.
 * HDFilterFragment sits in R.id.container and reports through mHDFragmentListener. A selection
 * writes the chosen ids into mPayload, which every page request sends, and then reloads the list.
 * The mask view covers the list while the picker is open; tapping the mask, or going to the region
 * screen, closes the picker. Results from the region and login screens come back through
 * onActivityResult, which either reloads the list or opens the doctor picked before login.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.HDFilterResult;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.bean.ServicePayload;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.index.AppointDoctorAdapter;
import com.lorriza.lorriza.ui.setting.RegionActivity;

import java.util.List;

public class DoctorAppointmentActivity extends ListViewActivity<Doctor, List<Doctor>> {
    @Bind(R.id.hd_filter)
    View mHDFilterBtn;
    private HDFilterFragment mHDFragment;
    private FragmentManager mFragmentManager;
    private Hospital mHospital;
    private Department mDepartment;
    @Bind(R.id.hd_text)
    TextView mHDTextView;
    @Bind(R.id.hd_filter_arrow)
    ImageView mHDArrow;
    @Bind(R.id.mask)
    View mMaskView;

    private String mServiceTitle;
    private ServicePayload mPayload = new ServicePayload();
    private Animation mHalfClockWise;
    private Animation mHalfAntiClockWise;
    private Animation mShowAnimation;
    private Animation mHideAnimation;
    private String mBrokerId;
    private int mCategory;
    private int mSelectedPosition;

    /**
     * Only service_title is set here. The brokerId and category extras read in onCreate must be
     * added by the caller, and category defaults to 1 when absent.
     */
    public static Intent getStartIntent(Context context, String serviceTitle) {
        Intent intent = new Intent(context, DoctorAppointmentActivity.class);
        intent.putExtra("service_title", serviceTitle);
        return intent;
    }

    @Override
    protected void setSelection() {
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceTitle = getIntent().getStringExtra("service_title");
        mBrokerId = getIntent().getStringExtra("brokerId");
        mCategory = getIntent().getIntExtra("category", 1);

        setContentView(R.layout.doctor_appointment);
        setTitleText(mServiceTitle);
        // The right button with the selected city is set up only when no brokerId extra was
        // passed.
        if (TextUtils.isEmpty(mBrokerId)) {
            setMode(2);
            setRightBtnText(UserManager.getInstance().getSelectedCity());
            setRightBtnTextOrange();
        }

        // setupFilter needs mCategory and mBrokerId to be read first, because it passes both to
        // the filter fragment as arguments.
        setupFilter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public void clickRightBtn() {
        if (mHDFragment.isAdded() && !mHDFragment.isHidden()) {
            mHDFragment.hide();
            hideMask();
        }

        Intent intent = new Intent(DoctorAppointmentActivity.this, RegionActivity.class);
        // REQUEST_CODE_REGION selects the region branch in onActivityResult.
        startActivityForResult(intent, AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new AppointDoctorAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        // The null check covers a load that runs before setupFilter has created the fragment.
        // While the picker has no hospitals, every page load asks it to refresh again.
        if (mHDFragment != null && (mHDFragment.getHospitals() == null || mHDFragment.getHospitals().size() == 0)) {
            mHDFragment.refresh();
        }
        ServiceTask.getAppointDoctor(this, mBrokerId, mPayload, 1, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        tipsTx.setVisibility(View.GONE);
        emptyTx.setText(R.string.area_no_services);
        emptyBtn.setText(R.string.check_other_area);
    }

    @Override
    protected void onClickEmptyBtn() {
        if (mHDFragment.isAdded() && !mHDFragment.isHidden()) {
            mHDFragment.hide();
            hideMask();
        }

        Intent intent = new Intent(mActivity, RegionActivity.class);
        startActivityForResult(intent, AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void onItemClick(int position) {
        // Kept so that after login (REQUEST_CODE_LOGIN) the same doctor is opened.
        mSelectedPosition = position;
        if (!UserManager.getInstance().hasLoginUser()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, AppConstants.REQUEST_CODE_LOGIN);
        } else {
            Intent intent = AppointDoctorIndexActivity.getStartIntent(this, mList.get(position));
            startActivity(intent);
        }
    }

    /**
     * Creates the filter fragment with the category and brokerId arguments and attaches it to
     * R.id.container. The filter button starts disabled, and onDataLoaded enables it once the
     * picker has data. Both arrow rotations use fillAfter, so the arrow keeps its final angle
     * after each animation.
     */
    private void setupFilter() {
        mHDFragment = new HDFilterFragment();
        Bundle args = new Bundle();
        args.putInt("argument_category", mCategory);
        args.putString("argument_brokerId", mBrokerId);
        mHDFragment.setArguments(args);

        mFragmentManager = getSupportFragmentManager();
        mHDFragment.setup(R.id.container, mFragmentManager);

        mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);

        mHalfClockWise = AnimationUtils.loadAnimation(this, R.anim.half_clockwise);
        mHalfClockWise.setFillAfter(true);
        mHalfAntiClockWise = AnimationUtils.loadAnimation(this, R.anim.half_anticlockwise);
        mHalfAntiClockWise.setFillAfter(true);

        mHDFilterBtn.setEnabled(false);

        // Posting to the mask view puts the listener registration in the UI thread's queue, so it
        // runs after onCreate has returned.
        mMaskView.post(new Runnable() {
            @Override
            public void run() {
                setupFilterArrowAnim();
            }
        });
    }

    private void setupFilterArrowAnim() {
        mHDFragment.setFilterHiddenListener(mHDFragmentListener);
    }

    private BaseFilterFragment.OnFilterListener mHDFragmentListener = new BaseFilterFragment.OnFilterListener() {

        @Override
        public void onFilterSelected(Object object) {
            // The cast assumes the picker always delivers an HDFilterResult. A hospital is
            // required, while the department may be null. For example, the header reads "City
            // Hospital", or "City Hospital-Cardiology" when a department is chosen.
            HDFilterResult result = (HDFilterResult) object;
            mHospital = result.hospital;
            mDepartment = result.department;

            mHDTextView.setText(mDepartment == null ? mHospital.getName() : mHospital.getName() + "-" + mDepartment.getName());

            mHDFragment.hide();
            hideMask();
            // resetPayload must run after mHospital and mDepartment are set, because it copies
            // their ids into the payload used by the reload below.
            resetPayload();

            loadPageData(true, true);
        }

        @Override
        public void onDataLoaded() {
            mHDFilterBtn.setEnabled(true);
        }

        @Override
        public void onRefresh() {
            // A refresh puts the header back to the choose prompt and disables the button until
            // onDataLoaded fires again.
            mHDTextView.setText(getString(R.string.accompany_chosehd));
            mHDFilterBtn.setEnabled(false);
        }

        @Override
        public void onHiddenChanged(boolean isHidden) {
            if (isHidden) {
                mHDArrow.startAnimation(mHalfAntiClockWise);
            } else {
                mHDArrow.startAnimation(mHalfClockWise);

            }
        }
    };

    @OnClick({R.id.hd_filter, R.id.mask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hd_filter:
                // Taps do nothing until the picker has hospitals. When toggle returns true the
                // mask is shown; otherwise it is hidden.
                if (mHDFragment.getHospitals() != null && mHDFragment.getHospitals().size() > 0) {
                    boolean isHide = mHDFragment.toggle();
                    if (isHide) {
                        showMask();
                    } else {
                        hideMask();
                    }
                }
                break;
            case R.id.mask: {
                // Tapping the mask closes the picker only while it is attached and visible.
                if (mHDFragment.isAdded() && !mHDFragment.isHidden()) {
                    mHDFragment.hide();
                    hideMask();
                }
                break;
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled login or region screen changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_LOGIN) {
                //login result
                Intent intent = AppointDoctorIndexActivity.getStartIntent(this, mList.get(mSelectedPosition));
                startActivity(intent);
            } else if (requestCode == AppConstants.REQUEST_CODE_REGION) {
                //region result
                String selectedCity = UserManager.getInstance().getSelectedCity();
                setRightBtnText(selectedCity);
                mHDFragment.refresh();
                mHospital = null;
                mDepartment = null;
                resetPayload();
                loadPageData(true, false);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showMask() {
        mMaskView.startAnimation(mShowAnimation);
        mMaskView.setVisibility(View.VISIBLE);
    }

    private void hideMask() {
        mMaskView.startAnimation(mHideAnimation);
        mMaskView.setVisibility(View.GONE);
    }

    /**
     * A null hospital or department clears that id in the shared payload, which loadDataFromNet
     * sends with every page request. Callers here ignore the returned payload.
     */
    private ServicePayload resetPayload() {
        mPayload.setHospitalId(mHospital == null ? null : mHospital.getId());
        mPayload.setDepartmentId(mDepartment == null ? null : mDepartment.getId());
        return mPayload;
    }

}
