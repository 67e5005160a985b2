/*
 * Shows a paged list of standard services (category 7) that can be narrowed by two dropdown filter
 * fragments sharing one container. One fragment picks a hospital and optional department, the
 * other a doctor rank, and a mask view covers the list while a filter is open. Each selection is
 * stored in a field, copied into the shared mPayload by resetPayload, and followed by a reload of
 * the list. A region result from RegionActivity clears the hospital and department, reloads the
 * list and refreshes the hospital filter. Tapping an item opens the appointment screen, passing
 * through LoginActivity first when no user is logged in.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorriza.lorriza.bean.DoctorLevel;
import com.lorriza.lorriza.bean.HDFilterResult;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.bean.ServicePayload;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.ui.setting.RegionActivity;

import java.util.List;

public class RankAppointActivity extends
        ListViewActivity<ServiceBean, List<ServiceBean>> {
    @Bind(R.id.hd_filter_arrow)
    ImageView mHDArrow;
    @Bind(R.id.rank_filter_arrow)
    ImageView mRkArrow;

    @Bind(R.id.hd_filter)
    View mHDFilterBtn;
    @Bind(R.id.rank_filter)
    View mRankFilterBtn;
    @Bind(R.id.hd_text)
    TextView mHDTextView;
    @Bind(R.id.rank_text)
    TextView mRankTextView;

    @Bind(R.id.mask)
    View mMaskView;
    private Animation mShowAnimation;
    private Animation mHideAnimation;
    private Animation mHalfClockWise;
    private Animation mHalfAntiClockWise;

    private FragmentManager mFragmentManager;
    private HDFilterFragment mHDFragment;
    private RankFilterFragment mDRFilterFragment;

    private String mServiceTitle;
    private String mBrokerId;
    private int mPosition;

    private Hospital mHospital;
    private Department mDepartment;
    private DoctorLevel mDoctorLevel;

    /**
     * One payload object is reused for every request; it is rewritten only by resetPayload.
     */
    private ServicePayload mPayload = new ServicePayload();

    /**
     * Only the title is set here, so an activity started from this intent has no brokerId and
     * takes the city-button branch in onCreate.
     */
    public static Intent getStartIntent(Context ctx, String title) {
        Intent intent = new Intent(ctx, RankAppointActivity.class);
        intent.putExtra("service_title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceTitle = getIntent().getStringExtra("service_title");
        mBrokerId = getIntent().getStringExtra("brokerId");

        setContentView(R.layout.rank_appoint);

        setTitleText(mServiceTitle);
        // When no broker id is present, the right button shows the selected city and opens the
        // region picker.
        if (TextUtils.isEmpty(mBrokerId)) {
            setMode(2);
            setRightBtnText(UserManager.getInstance().getSelectedCity());
            setRightBtnTextOrange();
        }

        // setupFilter comes after the layout is set because it uses views from that layout.
        setupFilter();
    }

    @Override
    public void clickRightBtn() {
        // An open hospital filter and its mask are closed before the region picker is launched.
        if (mHDFragment.isAdded() && !mHDFragment.isHidden()) {
            mHDFragment.hide();
            hideMask();
        }
        // REQUEST_CODE_REGION is handled in onActivityResult to reload the list for the new city.
        startActivityForResult(new Intent(this, RegionActivity.class), AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ServiceItemAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        // If the hospital filter has no hospitals yet, it is asked to load again whenever the list
        // loads.
        if (mHDFragment != null) {
            if (mHDFragment.getHospitals() == null || mHDFragment.getHospitals().size() == 0) {
                mHDFragment.refresh();
            }
        }
        // The request sends category 7, the broker id, the current payload filters, the page and
        // the page size; results arrive through mListener.
        ServiceTask.getStandardServices(this,
                mBrokerId, 7, mPayload,
                mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // The empty state offers a different area, and its button opens the region picker through
        // onClickEmptyBtn.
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
        startActivityForResult(new Intent(mActivity, RegionActivity.class), AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void onItemClick(int position) {
        if (!UserManager.getInstance().hasLoginUser()) {
            // Keeps the tapped position so that after a successful login (REQUEST_CODE_LOGIN) the
            // same item is opened.
            mPosition = position;
            startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
        } else {
            // position is used directly as an index into mList.
            startActivity(AppointmentActivity.getStartIntent(this, mList.get(position)));
        }
    }

    @OnClick({ R.id.mask, R.id.hd_filter, R.id.rank_filter })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hd_filter:
                // The hospital dropdown opens only after its hospitals have loaded; the rank
                // filter is closed in either case.
                if ((mHDFragment.getHospitals() != null && mHDFragment.getHospitals().size() > 0)) {
                    // A true result from toggle is treated as the filter now being open, so the
                    // mask is shown; a false result hides the mask.
                    if (mHDFragment.toggle()) {
                        if (!isMaskShow()) {
                            showMask();
                        }
                    } else {
                        hideMask();
                    }
                }
                if (!mDRFilterFragment.isHidden()) {
                    mDRFilterFragment.hide();
                }
                break;

            case R.id.mask:
                // A tap on the mask closes whichever filter is open and then hides the mask.
                if (!mDRFilterFragment.isHidden()) {
                    mDRFilterFragment.hide();
                }
                if (!mHDFragment.isHidden()) {
                    mHDFragment.hide();
                }
                hideMask();
                break;
            case R.id.rank_filter:
                // Opening the rank filter closes the hospital filter so only one dropdown is open
                // at a time.
                if (mDRFilterFragment.toggle()) {
                    if (!isMaskShow()) {
                        showMask();
                    }
                    if (!mHDFragment.isHidden()) {
                        mHDFragment.hide();
                    }
                } else {
                    hideMask();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and the superclass is only called for OK
        // results.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_LOGIN) {
                // mPosition still holds the item tapped before login.
                startActivity(AppointmentActivity.getStartIntent(this, mList.get(mPosition)));
            } else if (requestCode == AppConstants.REQUEST_CODE_REGION) {
                setRightBtnText( UserManager.getInstance().getSelectedCity());
                // The doctor level is kept, so after a region change the payload has a null
                // hospital id but the previously chosen rank type.
                mHospital = null;
                mDepartment = null;
                resetPayload();
                loadPageData(true, false);
                mHDFragment.refresh();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean isMaskShow() {
        // Visibility decides whether the mask is shown, so the mask's state always matches what
        // the user sees.
        return mMaskView.getVisibility() == View.VISIBLE;
    }

    private void showMask() {
        mMaskView.startAnimation(mShowAnimation);
        mMaskView.setVisibility(View.VISIBLE);
    }

    private void hideMask() {
        mMaskView.startAnimation(mHideAnimation);
        // Setting GONE, not INVISIBLE, removes the mask from layout and stops it from receiving
        // taps.
        mMaskView.setVisibility(View.GONE);
    }

    private void setupFilter() {
        mFragmentManager = getSupportFragmentManager();
        mHDFragment = new HDFilterFragment();
        Bundle bundle = new Bundle();
        // The hospital filter receives the same category 7 and broker id that loadDataFromNet
        // sends.
        bundle.putInt("argument_category", 7);
        bundle.putString("argument_brokerId", mBrokerId);
        mHDFragment.setArguments(bundle);
        mHDFragment.setup(R.id.container, mFragmentManager);

        mDRFilterFragment = new RankFilterFragment();
        mDRFilterFragment.setup(R.id.container, mFragmentManager);

        mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);

        mHalfClockWise = AnimationUtils.loadAnimation(this, R.anim.half_clockwise);
        // setFillAfter keeps each arrow at the end of its half turn instead of snapping back.
        mHalfClockWise.setFillAfter(true);
        mHalfAntiClockWise = AnimationUtils.loadAnimation(this, R.anim.half_anticlockwise);
        mHalfAntiClockWise.setFillAfter(true);

        // The hospital button stays disabled until the fragment reports onDataLoaded.
        mHDFilterBtn.setEnabled(false);

        // Attaching the hidden-state listeners is deferred through mMaskView.post, so it happens
        // on a later main-thread pass rather than inside onCreate.
        mMaskView.post(new Runnable() {
            @Override
            public void run() {
                setupFilterArrowAnim();
            }
        });
    }

    private void setupFilterArrowAnim() {
        mDRFilterFragment.setFilterHiddenListener(mDRFilterFragmentListener);
        mHDFragment.setFilterHiddenListener(mHDFragmentListener);
    }

    private BaseFilterFragment.OnFilterListener mDRFilterFragmentListener = new BaseFilterFragment.OnFilterListener() {
        @Override
        public void onDataLoaded() {
            mRankFilterBtn.setEnabled(true);
        }
        @Override
        public void onHiddenChanged(boolean hidden) {
            if (hidden) {
                // A hidden filter turns its arrow half a turn anticlockwise, and a shown filter
                // turns it clockwise.
                mRkArrow.startAnimation(mHalfAntiClockWise);
            } else {
                mRkArrow.startAnimation(mHalfClockWise);
            }
        }

        @Override
        public void onFilterSelected(Object object) {
            // A null selection means no rank: the label returns to the default text, and
            // resetPayload sends doc level type 0.
            mDoctorLevel = (DoctorLevel) object;

            mRankTextView.setText(mDoctorLevel == null ? getString(R.string.rankapp_rank) : mDoctorLevel.getDocLevel());
            mDRFilterFragment.hide();
            hideMask();
            resetPayload();
            loadPageData(true, true);
        }

        @Override
        public void onRefresh() {
            mRankTextView.setText(getString(R.string.rankapp_rank));
            // After a refresh, the label is reset and the button is disabled until the next
            // onDataLoaded.
            mRankFilterBtn.setEnabled(false);
        }
    };

    private BaseFilterFragment.OnFilterListener mHDFragmentListener = new BaseFilterFragment.OnFilterListener() {
        @Override
        public void onDataLoaded() {
            mHDFilterBtn.setEnabled(true);
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            if (hidden) {
                mHDArrow.startAnimation(mHalfAntiClockWise);
            } else {
                mHDArrow.startAnimation(mHalfClockWise);
            }
        }

        @Override
        public void onFilterSelected(Object object) {
            HDFilterResult r = (HDFilterResult) object;
            // The hospital is dereferenced for its name, so a result must carry one; the
            // department may be null.
            mHospital = r.hospital;
            mDepartment = r.department;

            // For example, a hospital named A with department B shows "A-B", and A with no
            // department shows "A". The department only changes this label, because resetPayload
            // sends only the hospital id.
            mHDTextView.setText(mDepartment == null ? mHospital.getName()
                    : mHospital.getName() + "-" + mDepartment.getName());
            mHDFragment.hide();
            hideMask();
            resetPayload();
            loadPageData(true, true);
        }

        @Override
        public void onRefresh() {
            mHDTextView.setText(getString(R.string.accompany_chosehd));
            mHDFilterBtn.setEnabled(false);
        }
    };

    /**
     * For example, a hospital with id h1 and no rank gives hospitalId h1 and docLevelType 0, while
     * no hospital gives a null hospitalId.
     */
    private ServicePayload resetPayload() {
        mPayload.setHospitalId(mHospital == null ? null : mHospital.getId());
        mPayload.setDocLevelType(mDoctorLevel == null ? 0 : mDoctorLevel.getDocLevelType());
        return mPayload;
    }
}
