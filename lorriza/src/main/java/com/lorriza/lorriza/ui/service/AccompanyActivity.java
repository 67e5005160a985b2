/*
 * Lists standard services of category 4 for the selected city, or for a broker id when one is
 * passed, above a hospital and department filter panel held in HDFilterFragment. Picking a filter
 * writes the chosen ids into mPayload through resetPayload and reloads the list. A new region from
 * RegionActivity clears the filter, reloads the list and refreshes the panel. A mask view covers
 * the list while the panel is open, and tapping it closes the panel. The filter button stays
 * disabled until the panel reports that its data has loaded. Opening a service needs a logged-in
 * user, so the tap can be replayed after login.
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

public class AccompanyActivity extends ListViewActivity<ServiceBean, List<ServiceBean>> {

    @Bind(R.id.hd_filter) View mHDFilterBtn;
    @Bind(R.id.hd_text) TextView mHDTextView;
    @Bind(R.id.hd_filter_arrow) ImageView mHDArrow;
    @Bind(R.id.mask)View mMaskView;

    private String mServiceTitle;
    /**
     * One payload object is reused by every request. It carries the hospital and department ids,
     * which are null when no filter is chosen.
     */
    private ServicePayload mPayload = new ServicePayload();
    private int mPosition;
    /**
     * This is read from a "brokerId" extra that getStartIntent does not set. When it is empty, the
     * city picker button is shown.
     */
    private String mBrokerId;
    private HDFilterFragment mHDFragment;
    private FragmentManager mFragmentManager;
    private Hospital mHospital;
    private Department mDepartment;
    private Animation mShowAnimation, mHideAnimation;
    private Animation mHalfClockWise, mHalfAntiClockWise;
    private BaseFilterFragment.OnFilterListener mHDFragmentListener = new BaseFilterFragment.OnFilterListener() {
        @Override
        public void onHiddenChanged(boolean hidden) {
            // The arrow turns half a round one way when the panel opens and back when it hides.
            // Fill-after keeps the turned position.
            if (hidden)
                mHDArrow.startAnimation(mHalfAntiClockWise);
            else
                mHDArrow.startAnimation(mHalfClockWise);

        }

        @Override
        public void onDataLoaded() {
            mHDFilterBtn.setEnabled(true);
        }

        @Override
        public void onFilterSelected(Object object) {
            // The panel's result must be an HDFilterResult with a hospital. A null department
            // means the whole hospital, so the label reads "Hospital" or "Hospital-Department".
            HDFilterResult hdFilterResult = (HDFilterResult) object;
            mHospital = hdFilterResult.hospital;
            mDepartment = hdFilterResult.department;
            mHDTextView.setText(mDepartment == null ? mHospital.getName() : mHospital.getName() + "-" + mDepartment.getName());
            mHDFragment.hide();
            hideMask();
            // The payload is updated before loadPageData so that the new request carries the
            // chosen ids.
            resetPayload();
            loadPageData(true, true);
        }

        @Override
        public void onRefresh() {
            // While the panel reloads, the label goes back to the prompt and the button is
            // disabled until onDataLoaded enables it again.
            mHDTextView.setText(getString(R.string.accompany_chosehd));
            mHDFilterBtn.setEnabled(false);
        }
    };

    public AccompanyActivity() {

    }

    public static Intent getStartIntent(Context context, String serviceTitle){
        Intent intent = new Intent(context, AccompanyActivity.class);
        intent.putExtra("service_title", serviceTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceTitle = getIntent().getStringExtra("service_title");
        mBrokerId = getIntent().getStringExtra("brokerId");
        setContentView(R.layout.accompany);
        setTitleText(mServiceTitle);
        // Mode 2 and the city button are used only when there is no broker id.
        if (TextUtils.isEmpty(mBrokerId)){
            setMode(2);
            setRightBtnText(UserManager.getInstance().getSelectedCity());
            setRightBtnTextOrange();
        }

        // setupFilter uses the layout's container and the bound button and mask views, so it comes
        // after setContentView.
        setupFilter();

    }

    @Override
    public void clickRightBtn() {
        // An open panel and mask are closed before the region picker opens.
        if (mHDFragment.isAdded() && !mHDFragment.isHidden()){
            mHDFragment.hide();
            hideMask();
        }
        // REQUEST_CODE_REGION is handled in onActivityResult: it shows the new city, reloads the
        // list and refreshes the filter.
        startActivityForResult(new Intent(this, RegionActivity.class), AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ServiceItemAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        if (mHDFragment != null) {
            // On each list load, the panel is also refreshed if it has no hospitals yet, so that a
            // failed or empty filter load is retried.
            if (mHDFragment.getHospitals() == null || mHDFragment.getHospitals().size() == 0){
                mHDFragment.refresh();
            }
        }
        // Category 4 matches the argument given to the filter panel in setupFilter.
        ServiceTask.getStandardServices(this, mBrokerId, 4, mPayload, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage,TextView emptyTx, TextView tipsTx,Button emptyBtn) {
        tipsTx.setVisibility(View.GONE);
        emptyTx.setText(R.string.area_no_services);
        emptyBtn.setText(R.string.check_other_area);
    }

    @Override
    protected void onClickEmptyBtn() {
        if (mHDFragment.isAdded() && !mHDFragment.isHidden()){
            mHDFragment.hide();
            hideMask();
        }
        startActivityForResult(new Intent(mActivity, RegionActivity.class), AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void setSelection() {
        // Attaching the adapter again here, instead of choosing a row, puts the list back at its
        // start.
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onItemClick(int position){
        if (!UserManager.getInstance().hasLoginUser()) {
            // The tapped position is kept so that after a successful login (REQUEST_CODE_LOGIN)
            // the same item opens.
            mPosition = position;
            startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
        }else {
            startActivity(AppointmentActivity.getStartIntent(this, mList.get(position)));
        }
    }

    /**
     * Nothing is written and super is not called, so the view and fragment state are not stored in
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void setupFilter() {
        // A new panel is made on every onCreate. It gets the same category and broker id and is
        // added hidden to R.id.container.
        mHDFragment = new HDFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("argument_category", 4);
        bundle.putString("argument_brokerId", mBrokerId);
        mHDFragment.setArguments(bundle);
        mFragmentManager = getSupportFragmentManager();
        mHDFragment.setup(R.id.container, mFragmentManager);
        mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);

        mHalfClockWise = AnimationUtils.loadAnimation(this, R.anim.half_clockwise);
        // Fill-after leaves the arrow in its turned position after the animation instead of
        // snapping back.
        mHalfClockWise.setFillAfter(true);

        mHalfAntiClockWise = AnimationUtils.loadAnimation(this, R.anim.half_anticlockwise);
        mHalfAntiClockWise.setFillAfter(true);

        mHDFilterBtn.setEnabled(false);

        // The listener is set in a Runnable posted to the mask view, so it is attached on a later
        // pass of the main thread rather than during onCreate.
        mMaskView.post(new Runnable() {
            @Override
            public void run() {
                setupFilterArrowAnim();
            }
        });
    }

    private void setupFilterArrowAnim(){
        mHDFragment.setFilterHiddenListener(mHDFragmentListener);
    }


    @OnClick({R.id.hd_filter, R.id.mask})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.hd_filter:
                // The panel toggles only once it has hospitals. toggle returns true when it is
                // being shown, and the mask follows that result.
                if (mHDFragment.getHospitals() != null && mHDFragment.getHospitals().size() > 0){
                    boolean visible = mHDFragment.toggle();
                    if (visible){
                        showMask();
                    }else {
                        hideMask();
                    }
                }
                break;
            case R.id.mask:
                if (mHDFragment.isAdded() && !mHDFragment.isHidden()){
                    mHDFragment.hide();
                    hideMask();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and the superclass is called only in that case.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case AppConstants.REQUEST_CODE_LOGIN:
                    // This opens the service that was tapped before the login screen, using the
                    // position saved in onItemClick.
                    startActivity(AppointmentActivity.getStartIntent(this, mList.get(mPosition)));
                    break;
                case AppConstants.REQUEST_CODE_REGION:
                    setRightBtnText(UserManager.getInstance().getSelectedCity());
                    // The old selection may not exist in the new city, so both ids are cleared
                    // before resetPayload. The list then reloads for the whole city and the panel
                    // reloads its hospitals.
                    mHospital = null;
                    mDepartment = null;
                    resetPayload();
                    loadPageData(true, false);
                    mHDFragment.refresh();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showMask(){
        // The animation only covers the change. The visibility set next is what blocks or frees
        // the list underneath.
        mMaskView.startAnimation(mShowAnimation);
        mMaskView.setVisibility(View.VISIBLE);
    }

    private void hideMask(){
        mMaskView.startAnimation(mHideAnimation);
        mMaskView.setVisibility(View.GONE);
    }

    /**
     * Copies the current hospital and department ids into the shared payload, using null for any
     * that is not chosen.
     */
    private ServicePayload resetPayload() {
        mPayload.setHospitalId(mHospital == null ? null : mHospital.getId());
        mPayload.setDepartmentId(mDepartment == null ? null : mDepartment.getId());
        return mPayload;
    }
}
