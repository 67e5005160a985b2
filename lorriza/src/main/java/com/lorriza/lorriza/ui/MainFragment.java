/*
 * Home screen fragment with a grid of entry views that each open another activity, an
 * auto-scrolling pager of commercials with a circle indicator, and a doctor count. On view
 * creation it maps fields, wires clicks, binds the pager to an adapter over mCommercials, then
 * requests home data from InfoTask. The reply refills that shared list, saves service settings to
 * SharedPreferencesManager and may trigger a refresh of the stored user. Auto-scroll runs only
 * between onResume and onPause.
 */
package com.lorriza.lorriza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Commercial;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.MainCommercial;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.index.ChoseBrokerActivity;
import com.lorriza.lorriza.ui.index.ChoseGPSHospitalActivity;
import com.lorriza.lorriza.ui.index.ChoseHospitalActivity;
import com.lorriza.lorriza.ui.index.ChoseServiceActivity;
import com.lorriza.lorriza.ui.index.DepartmentActivity;
import com.lorriza.lorriza.ui.index.TriageActivity;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;
import com.lorriza.lorriza.view.AutoScrollViewPager;
import com.lorriza.lorriza.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {

    /**
     * Passed to setInterval as the pager's auto-scroll interval.
     */
    private static final int SHOW_TIME = 3000;

    @ViewMapping(id = R.id.main_index_triage)
    private View mIndexTriageBtn;

    @ViewMapping(id = R.id.main_index_broker)
    private View mIndexBrokerBtn;

    @ViewMapping(id = R.id.main_index_service)
    private View mIndexServiceBtn;

    @ViewMapping(id = R.id.main_index_new_drug)
    private View mIndexNewDrugBtn;

    @ViewMapping(id = R.id.main_index_hospital)
    private View mIndexHospitalBtn;

    @ViewMapping(id = R.id.main_index_department)
    private View mIndexDepartmentBtn;

    @ViewMapping(id = R.id.main_index_disease)
    private View mIndexDiseaseBtn;

    @ViewMapping(id = R.id.main_index_arround)
    private View mIndexArroundBtn;

    @ViewMapping(id = R.id.view_pager)
    private AutoScrollViewPager mViewPager;

    @ViewMapping(id = R.id.indicater)
    private CirclePageIndicator mIndicator;

    @ViewMapping(id = R.id.doctor_num)
    private TextView mDoctorNumText;

    /**
     * Built over the mCommercials list object; onSuccess clears and refills this same instance and
     * then notifies the adapter.
     */
    private MainPagerAdapter mAdapter;

    private List<Commercial> mCommercials = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout params from the layout's root element are not
        // resolved against a parent.
        View view = inflater.inflate(R.layout.main_fragment, null);
        // Mapping precedes every other step because they all use the annotated fields; the request
        // goes last so mAdapter is set before any reply can call notifyDataSetChanged.
        ViewMappingUtil.mapView(this, view);
        setupViewActions();
        initViewData();
        getCommercial();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Scrolling is started here and stopped in onPause so the pager only advances while the
        // fragment is in the foreground.
        mViewPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.stopAutoScroll();
    }

    private void setupViewActions() {
        // One listener serves all eight entries and picks the target by view id; triage, hospital
        // and main_index_arround open plain intents, while the others use each activity's factory
        // with a mode or type constant, e.g. service and new drug both open ChoseServiceActivity,
        // with MODE_SERVICE and MODE_DRAGS respectively.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = null;
                switch (v.getId()) {
                    case R.id.main_index_triage:
                        intent = new Intent(getActivity(), TriageActivity.class);
                        break;
                    case R.id.main_index_broker:
                        intent = ChoseBrokerActivity.getStartIntent(getActivity(), null, ServiceTask.TYPE_SERVICE);
                        break;
                    case R.id.main_index_service:
                        intent = ChoseServiceActivity.getStartActivity(getActivity(), ChoseServiceActivity.MODE_SERVICE);
                        break;
                    case R.id.main_index_new_drug:
                        intent = ChoseServiceActivity.getStartActivity(getActivity(), ChoseServiceActivity.MODE_DRAGS);
                        break;
                    case R.id.main_index_hospital:
                        intent = new Intent(getActivity(), ChoseHospitalActivity.class);
                        break;
                    case R.id.main_index_department:
                        intent = DepartmentActivity.getStartIntent(getActivity(), DepartmentActivity.MODE_DOCTOR);
                        break;
                    case R.id.main_index_disease:
                        intent = DepartmentActivity.getStartIntent(getActivity(), DepartmentActivity.MODE_DISEACE);
                        break;
                    case R.id.main_index_arround:
                        intent = new Intent(getActivity(), ChoseGPSHospitalActivity.class);
                        break;
                    default:
                        break;
                }
                // An unmatched id leaves intent null, so the click is ignored.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        };
        mIndexTriageBtn.setOnClickListener(onClickListener);
        mIndexBrokerBtn.setOnClickListener(onClickListener);
        mIndexServiceBtn.setOnClickListener(onClickListener);
        mIndexNewDrugBtn.setOnClickListener(onClickListener);
        mIndexHospitalBtn.setOnClickListener(onClickListener);
        mIndexDepartmentBtn.setOnClickListener(onClickListener);
        mIndexDiseaseBtn.setOnClickListener(onClickListener);
        mIndexArroundBtn.setOnClickListener(onClickListener);
    }

    private void initViewData() {
        // The adapter starts over the empty list; commercials appear only after getCommercial
        // succeeds.
        mAdapter = new MainPagerAdapter(getActivity(), mCommercials);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        mViewPager.setInterval(SHOW_TIME);
    }

    private void getCommercial() {
        // Requests home data for the current user id; onStart and onFinish are left empty.
        new InfoTask().getCommercial(getActivity(), UserManager.getInstance().getUserId(),
                new AsyncTaskListener<MainCommercial>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(MainCommercial bean) {
                        // On success the count is shown, the commercials replace the contents of the
                        // adapter's list, and the service phone, broker tool URL and CDN are saved
                        // for other screens.
                        mDoctorNumText.setText(String.valueOf(bean.getCount()));
                        mCommercials.clear();
                        mCommercials.addAll(bean.getCommercials());
                        mAdapter.notifyDataSetChanged();
                        // The value from getZly400 is saved after StringUtil.addDividerForPhone
                        // formats it; the tool URL and CDN are stored unchanged.
                        SharedPreferencesManager.getInstance(getActivity()).setZlyPhoneNum(StringUtil.addDividerForPhone(bean.getZly400()));
                        SharedPreferencesManager.getInstance(getActivity()).setBrokerTool(bean.getBrokerToolsDownloadURL());
                        SharedPreferencesManager.getInstance(getActivity()).setCdn(bean.getCdn());
                        // The stored user is refreshed only when the server sends a non-zero
                        // updatedAt, someone is logged in, and that value differs from the local
                        // user's; e.g. a server value of 0 skips the refresh, while 5 against a
                        // local 3 calls updateUserInfo.
                        if (bean.getUpdatedAt() != 0 && UserManager.getInstance().hasLoginUser() &&
                                bean.getUpdatedAt() != UserManager.getInstance().getCurrentUser().getUpdatedAt()) {
                            UserManager.getInstance().updateUserInfo();
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // Failures only show the server message as a toast; the pager keeps
                        // whatever commercials it already had, which is none on first load.
                        ToastUtil.showToast(getActivity(), bean.getMsg());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


}
