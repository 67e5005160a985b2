/*
 * Shows a paged list of services and lets the user narrow it by hospital and department through an
 * overlay filter fragment. onCreate reads the title and an optional broker id from the intent.
 * setupFilter then builds the fragment, loads the animations and keeps the filter button disabled
 * until the fragment reports that its data has loaded. A filter choice or a city change goes
 * through resetPayload into the shared payload, and then the list reloads. The mask and the arrow
 * rotation follow the overlay as it opens and closes. Tapping an item opens an appointment, and a
 * user who is not logged in is sent to log in first.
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

/**
 * 住院服务界面，包含住院部位，科室的过滤功能.
 */
public class HospitalizationActivity extends ListViewActivity<ServiceBean, List<ServiceBean>> {
    /**
     * 中介的brokerId，为空时可切换城市
     */
    private String mBrokerId;
    private String mServiceTitle;
    //住院部位
    private Hospital mHospital;
    //住院科室
    private Department mDepartment;
    /**
     * This request filter is sent with every service query; this screen changes only its hospital
     * and department ids, through resetPayload.
     */
    private ServicePayload mPayload = new ServicePayload();
    private HDFilterFragment mHDFragment;
    private FragmentManager mFragmentManager;
    /**浮层显示动画*/
    private Animation mShowAnimation;
    /**浮层退出动画*/
    private Animation mHideAnimation;
    private Animation mHalfClockWise;
    private Animation mHalfAntiClockWise;
    /**
     * Holds the row tapped while logged out, so a successful login can open the appointment for
     * that row in onActivityResult.
     */
    private int mPosition;
    @Bind(R.id.hd_filter) View mHDFilterBtn;
    @Bind(R.id.hd_text) TextView mHDTextView;
    @Bind(R.id.hd_filter_arrow) ImageView mHDArrow;
    @Bind(R.id.mask) View mMaskView;

    /**
     * The intent carries only the title and no brokerId, so an activity started this way runs in
     * city-switching mode.
     */
    public static Intent getStartIntent(Context context, String title) {
        Intent intent = new Intent(context, HospitalizationActivity.class);
        intent.putExtra("service_title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospitalization);
        mServiceTitle = getIntent().getStringExtra("service_title");
        setTitleText(mServiceTitle);
        mBrokerId = getIntent().getStringExtra("brokerId");
        // A missing or empty broker id switches to mode 2 and shows the selected city on the right
        // button; clickRightBtn then opens RegionActivity.
        if (TextUtils.isEmpty(mBrokerId)) {
            setMode(2);
            setRightBtnText(UserManager.getInstance().getSelectedCity());
            //切换城市按钮设为橙色
            setRightBtnTextOrange();
        }
        // This runs after mBrokerId is read because the fragment arguments copy it.
        setupFilter();
    }

    /**
     * Without the super call, no view or fragment state for this activity goes into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ServiceItemAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        // When the filter fragment holds no hospitals, each list load asks it to fetch them again
        // next to the service request.
        if (mHDFragment != null) {
            if(mHDFragment.getHospitals() == null || mHDFragment.getHospitals().size() == 0){
                mHDFragment.refresh();
            }
        }
        // Requests one page of category 6 services for the broker. The current payload supplies
        // the hospital and department filters, and the page counter and listener come from
        // ListViewActivity.
        ServiceTask.getStandardServices(this, mBrokerId,
                6, mPayload, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        tipsTx.setVisibility(View.GONE);
        emptyTx.setText(R.string.area_no_services);
        emptyBtn.setText(R.string.check_other_area);
    }

    @Override
    protected void onClickEmptyBtn() {
        //切换城市
        if (mHDFragment.isAdded() && !mHDFragment.isHidden()) {
            // As in clickRightBtn, an open overlay is closed together with its mask before
            // RegionActivity starts.
            mHDFragment.hide();
            hideMask();
        }
        startActivityForResult(new Intent(mActivity, RegionActivity.class), AppConstants.REQUEST_CODE_REGION);
    }

    @Override
    protected void onItemClick(int position) {
        //预约住院部，未登录时先登录
        if (!UserManager.getInstance().hasLoginUser()) {
            mPosition = position;
            startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
        } else {
            startActivity(AppointmentActivity.getStartIntent(this, mList.get(position)));
        }
    }

    @Override
    public void clickRightBtn() {
        if (mHDFragment.isAdded() && !mHDFragment.isHidden()) {
            mHDFragment.hide();
            hideMask();
        }
        startActivityForResult(new Intent(this, RegionActivity.class), AppConstants.REQUEST_CODE_REGION);
    }

    /**
     * 设置过滤组件
     */
    private void setupFilter() {
        // The fragment gets the same category 6 and broker id that loadDataFromNet sends with its
        // service request.
        mHDFragment = new HDFilterFragment();
        Bundle bundle = new Bundle();
        //传参住院参数
        bundle.putInt("argument_category", 6);
        bundle.putString("argument_brokerId", mBrokerId);
        mHDFragment.setArguments(bundle);
        mFragmentManager = getSupportFragmentManager();
        mHDFragment.setup(R.id.container, mFragmentManager);
        //设置动画
        mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);
        //设置旋转动画
        mHalfClockWise = AnimationUtils.loadAnimation(this, R.anim.half_clockwise);
        // setFillAfter holds the arrow at its final angle, so it stays turned while the overlay is
        // open.
        mHalfClockWise.setFillAfter(true);
        mHalfAntiClockWise = AnimationUtils.loadAnimation(this, R.anim.half_anticlockwise);
        mHalfAntiClockWise.setFillAfter(true);
        //数据加载完成前禁用过滤按钮
        mHDFilterBtn.setEnabled(false);
        //在mask的post中设置浮层监听
        mMaskView.post(new Runnable() {
            @Override
            public void run() {
                // Because this runs in a post, the listener is registered only after onCreate has
                // returned; its onDataLoaded re-enables the filter button that setupFilter
                // disabled.
                setupFilterArrowAnim();
            }
        });
    }

    private void setupFilterArrowAnim() {
        //浮层显示消失监听
        mHDFragment.setFilterHiddenListener(mHDFragmentListener);
    }

    /**
     * The filter fragment drives this screen through these callbacks: a visibility change turns
     * the arrow, loaded data enables the button, a selection updates the filters and reloads, and
     * a refresh resets the label.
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
            mHDFilterBtn.setEnabled(true);//恢复点击状态
        }

        @Override
        public void onFilterSelected(Object object) {
            // The department may be null. For hospital "A" the label reads "A", and with
            // department "B" it reads "A-B".
            HDFilterResult result = (HDFilterResult) object;
            //在住院这里只设置医院和科室
            mHospital = result.hospital;
            mDepartment = result.department;
            mHDTextView.setText(mDepartment == null ? mHospital.getName() : mHospital.getName()+"-"+mDepartment.getName());
            mHDFragment.hide();
            hideMask();
            // resetPayload has to run before loadPageData so that the reload sends the new ids.
            resetPayload();
            loadPageData(true, true);
        }

        @Override
        public void onRefresh() {
            // While the fragment reloads, the label goes back to the choose prompt and the button
            // stays disabled until onDataLoaded.
            mHDTextView.setText(getString(R.string.accompany_chosehd));
            mHDFilterBtn.setEnabled(false);
        }
    };

    @OnClick({R.id.hd_filter, R.id.mask})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hd_filter:
                // The button does nothing until the fragment has at least one hospital.
                if(mHDFragment.getHospitals() == null || mHDFragment.getHospitals().size() <= 0)
                    break;
                // toggle returns whether the overlay is now showing, and the mask is shown or
                // hidden to match.
                if (mHDFragment.toggle()) {
                    showMask();
                } else {
                    hideMask();
                }
                break;
            case R.id.mask:
                // Tapping the mask closes an open overlay.
                if (mHDFragment.isAdded() && !mHDFragment.isHidden()) {
                    mHDFragment.hide();
                    hideMask();
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            if (requestCode == AppConstants.REQUEST_CODE_LOGIN) {
                // mPosition is the row the user tapped before being sent to log in.
                startActivity(AppointmentActivity.getStartIntent(this, mList.get(mPosition)));
            } else if (requestCode == AppConstants.REQUEST_CODE_REGION) {
                // A new city clears both filters, so the payload ids become null. The list then
                // reloads and the filter fragment fetches options for the new city.
                mRightBtn.setText(UserManager.getInstance().getSelectedCity());
                mHospital = null;
                mDepartment = null;
                resetPayload();
                loadPageData(true, false);
                //城市改变，自动刷新住院过滤条件
                mHDFragment.refresh();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showMask(){
        mMaskView.startAnimation(mShowAnimation);
        mMaskView.setVisibility(View.VISIBLE);
    }

    private void hideMask(){
        mMaskView.startAnimation(mHideAnimation);
        mMaskView.setVisibility(View.GONE);
    }

    /**
     * Copies the chosen hospital and department into mPayload and uses null for any filter that is
     * not set. For example, a hospital chosen without a department sends its id and a null
     * department id.
     */
    private ServicePayload resetPayload(){
        mPayload.setHospitalId(mHospital == null ? null : mHospital.getId());
        mPayload.setDepartmentId(mDepartment == null ? null : mDepartment.getId());
        return mPayload;
    }
}
