/*
 * Lists standard services under two drop-down filter panels, one for inspection items and one for
 * hospitals. A choice in either panel sets mInspectItem or mHospital. resetPayload copies both
 * into mPayload, and loadPageData then reloads the list, so loadDataFromNet sends that payload to
 * ServiceTask. One mask view covers the list while a panel is open, and tapping it closes both
 * panels. Each filter button stays disabled until its panel reports loaded data. A region change
 * clears both choices, reloads the list and refreshes both panels.
 */
package com.lorriza.lorriza.ui.service;

import android.app.Activity;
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
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.bean.InspectItem;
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

public class InspectItemActivity extends ListViewActivity<ServiceBean, List<ServiceBean>> {

    @Bind(R.id.ex_filter)
    View mExFilterBtn;
    @Bind(R.id.ex_text)
    TextView mExTextView;
    @Bind(R.id.hd_filter)
    View mHDFilterBtn;
    @Bind(R.id.hd_text)
    TextView mHDTextView;
    @Bind(R.id.ex_filter_arrow)
    ImageView mEXArrow;
    @Bind(R.id.hd_filter_arrow)
    ImageView mHDArrow;
    @Bind(R.id.mask)
    View mMaskView;

    /**
     * Filter sent with every page request. Only resetPayload changes it, deriving it from
     * mHospital and mInspectItem.
     */
    private ServicePayload mPayload = new ServicePayload();
    private String mServiceTitle;
    /**
     * Read from the "brokerId" extra. When it is empty, onCreate shows the selected city on the
     * right button. The value is also given to both filter panels and to ServiceTask.
     */
    private String mBrokerId;
    private FragmentManager mFragmentManager;
    private InspectItemFilterFragment mEXFilterFragment;
    private IIHospitalFilterFragment mHDFragment;
    private Animation mShowAnimation;
    private Animation mHideAnimation;
    /**
     * Half-turn rotations for the filter arrows. Fill-after keeps each arrow at its end angle
     * until the opposite rotation runs.
     */
    private Animation mHalfClockWise;
    private Animation mHalfAntiClockWise;
    /**
     * Current panel choices. null means no filter, which resetPayload sends as a null hospital id
     * or item type 0.
     */
    private InspectItem mInspectItem;
    private Hospital mHospital;
    /**
     * Row tapped while logged out, read again when login returns.
     */
    private int mPosition;

    /**
     * Only the title is put in the intent. brokerId is then absent, so an activity started from
     * here takes the city-button branch in onCreate.
     */
    public static Intent getStartIntent(Context context, String serviceTitle) {
        Intent intent = new Intent(context, InspectItemActivity.class);
        intent.putExtra("service_title", serviceTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mServiceTitle = getIntent().getStringExtra("service_title");
        mBrokerId = getIntent().getStringExtra("brokerId");
        setContentView(R.layout.examination);

        setTitleText(mServiceTitle);
        if (TextUtils.isEmpty(mBrokerId)) {
            setMode(2);
            setRightBtnText(UserManager.getInstance().getSelectedCity());
            setRightBtnTextOrange();
        }
        // Must follow setContentView, because setupFilter uses the bound filter buttons and mask
        // view.
        setupFilter();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ServiceItemAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        // If the hospital panel still has no hospitals, every list load asks it to refresh. The
        // null check covers a call made before setupFilter has created the panel.
        if (mHDFragment != null && (mHDFragment.getHospitals() == null || mHDFragment.getHospitals().size() == 0)) {
            mHDFragment.refresh();
        }

        // mPayload carries the current filters. Paging comes from mCurrentPage and COUNT_PER_PAGE,
        // and the result goes to mListener.
        ServiceTask.getStandardServices(this, mBrokerId, 5, mPayload, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        tipsTx.setVisibility(View.GONE);
        emptyTx.setText(R.string.area_no_services);
        emptyBtn.setText(R.string.check_other_area);
    }

    @Override
    protected void onClickEmptyBtn() {
        // Close an open hospital panel and its mask before going to the region picker;
        // REQUEST_CODE_REGION is handled in onActivityResult.
        if (mHDFragment.isAdded() && !mHDFragment.isHidden()) {
            mHDFragment.hide();
            hideMask();
        }
        startActivityForResult(new Intent(mActivity, RegionActivity.class), AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void onItemClick(int position) {
        if (!UserManager.getInstance().hasLoginUser()) {
            // Remember the row so that case REQUEST_CODE_LOGIN in onActivityResult can open the
            // appointment once login succeeds.
            mPosition = position;
            startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
        } else {
            // Logged in, so the appointment for the tapped service opens directly.
            startActivity(AppointmentActivity.getStartIntent(this, mList.get(position)));
        }
    }

    @Override
    protected void setSelection() {
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void clickRightBtn() {
        // Same flow as onClickEmptyBtn: the right button shows the selected city and leads to the
        // region picker.
        if (mHDFragment.isAdded() && !mHDFragment.isHidden()) {
            mHDFragment.hide();
            hideMask();
        }

        startActivityForResult(new Intent(this, RegionActivity.class), AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @OnClick({R.id.ex_filter, R.id.hd_filter, R.id.mask})
    public void onClick(View v) {
        // The two panels share one mask. A mask tap closes whichever panel is open, and opening
        // one panel closes the other while the mask stays shown.
        switch (v.getId()) {
            case R.id.mask:
                if (!mEXFilterFragment.isHidden()) {
                    mEXFilterFragment.hide();
                }
                if (!mHDFragment.isHidden()) {
                    mHDFragment.hide();
                }
                hideMask();
                break;
            case R.id.ex_filter:
                // toggle returns true when the panel is now shown. The mask is then shown if
                // needed and the hospital panel closed. false means the panel just closed, so the
                // mask goes too.
                if (mEXFilterFragment.toggle()) {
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
            case R.id.hd_filter:
                // The hospital panel only opens once it holds hospitals. With none loaded, this
                // tap does not open it.
                if (mHDFragment.getHospitals() != null && mHDFragment.getHospitals().size() > 0) {
                    if (mHDFragment.toggle()) {
                        if (!isMaskShow()) {
                            showMask();
                        }
                    } else {
                        hideMask();
                    }
                }

                // Runs whether or not the hospital panel toggled, so opening the hospital panel
                // also closes the item panel.
                if (!mEXFilterFragment.isHidden()) {
                    mEXFilterFragment.hide();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AppConstants.REQUEST_CODE_LOGIN:
                    // mPosition was saved by onItemClick before the login screen opened.
                    startActivity(AppointmentActivity.getStartIntent(this, mList.get(mPosition)));
                    break;

                case AppConstants.REQUEST_CODE_REGION:
                    setRightBtnText(UserManager.getInstance().getSelectedCity());
                    // A new region makes both choices stale. Clearing them before resetPayload
                    // drops the hospital id and resets the item type to 0. The list then reloads,
                    // and both panels refresh their options for the new city.
                    mHospital = null;
                    mInspectItem = null;
                    resetPayload();
                    loadPageData(true, false);

                    mHDFragment.refresh();
                    mEXFilterFragment.refresh();

                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean isMaskShow() {
        // Mask visibility doubles as the "a panel is open" flag that onClick checks.
        return mMaskView.getVisibility() == View.VISIBLE;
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
     * Both panels get the same brokerId bundle and the same container. The buttons start disabled,
     * and each panel's onDataLoaded enables its button.
     */
    private void setupFilter() {
        mFragmentManager = getSupportFragmentManager();
        mEXFilterFragment = new InspectItemFilterFragment();
        mHDFragment = new IIHospitalFilterFragment();

        Bundle bundle = new Bundle();
        bundle.putString("brokerId", mBrokerId);
        mEXFilterFragment.setArguments(bundle);
        mHDFragment.setArguments(bundle);

        mEXFilterFragment.setup(R.id.container, mFragmentManager);
        mHDFragment.setup(R.id.container, mFragmentManager);

        mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);
        mHalfClockWise = AnimationUtils.loadAnimation(this, R.anim.half_clockwise);
        mHalfClockWise.setFillAfter(true);
        mHalfAntiClockWise = AnimationUtils.loadAnimation(this, R.anim.half_anticlockwise);
        mHalfAntiClockWise.setFillAfter(true);

        mExFilterBtn.setEnabled(false);
        mHDFilterBtn.setEnabled(false);
        // Posting to the mask view defers attaching the panel listeners to a later turn of the UI
        // thread's queue, after onCreate has returned.
        mMaskView.post(new Runnable() {
            @Override
            public void run() {
                setupFilterArrowAnim();
            }
        });
    }

    private void setupFilterArrowAnim() {
        mEXFilterFragment.setFilterHiddenListener(mEXFilterFragmentListener);
        mHDFragment.setFilterHiddenListener(mHDFragmentListener);
    }

    /**
     * Item-panel callbacks. Hiding or showing rotates the arrow, loaded data enables the button, a
     * choice applies the filter, and a refresh resets the label and disables the button until the
     * data returns.
     */
    private BaseFilterFragment.OnFilterListener mEXFilterFragmentListener = new BaseFilterFragment.OnFilterListener() {
        @Override
        public void onHiddenChanged(boolean hidden) {
            if (hidden) {
                mEXArrow.startAnimation(mHalfAntiClockWise);
            } else {
                mEXArrow.startAnimation(mHalfClockWise);
            }
        }

        @Override
        public void onDataLoaded() {
            mExFilterBtn.setEnabled(true);
        }

        @Override
        public void onFilterSelected(Object object) {
            // A null choice clears the item filter and restores the default label.
            mInspectItem = (InspectItem) object;
            mExTextView.setText(mInspectItem == null ? getString(R.string.inspectitem_inspectitem) : mInspectItem.getInspectItem());
            mEXFilterFragment.hide();
            hideMask();
            // resetPayload runs before the reload so that the new request carries this choice.
            resetPayload();
            loadPageData(true, true);
        }

        @Override
        public void onRefresh() {
            mExTextView.setText(getString(R.string.inspectitem_inspectitem));
            mExFilterBtn.setEnabled(false);
        }
    };

    /**
     * Mirrors the item-panel listener for the hospital panel, feeding mHospital and the hospital
     * label instead.
     */
    private BaseFilterFragment.OnFilterListener mHDFragmentListener = new BaseFilterFragment.OnFilterListener() {
        @Override
        public void onHiddenChanged(boolean hidden) {
            if (hidden) {
                mHDArrow.startAnimation(mHalfAntiClockWise);
            } else {
                mHDArrow.startAnimation(mHalfClockWise);
            }
        }

        @Override
        public void onDataLoaded() {
            mHDFilterBtn.setEnabled(true);
        }

        @Override
        public void onFilterSelected(Object object) {
            mHospital = (Hospital) object;
            mHDTextView.setText(mHospital == null ? getString(R.string.inspectitem_hospital) : mHospital.getName());
            mHDFragment.hide();
            hideMask();
            resetPayload();
            loadPageData(true, true);
        }

        @Override
        public void onRefresh() {
            mHDTextView.setText(getString(R.string.inspectitem_hospital));
            mHDFilterBtn.setEnabled(false);
        }
    };

    /**
     * Example: a hospital chosen and no item gives that hospital's id and item type 0. Both null
     * give a null id and 0. It returns mPayload itself, and callers here ignore the return value.
     */
    private ServicePayload resetPayload() {
        mPayload.setHospitalId(mHospital == null ? null : mHospital.getId());
        mPayload.setInspectItemType(mInspectItem == null ? 0 : mInspectItem.getInspectItemType());

        return mPayload;
    }
}
