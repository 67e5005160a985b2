/*
 * Lists the signed-in doctor's cooperative (referral) doctors on a tab inside MainTabActivity.
 * ListViewActivity drives loading: it calls loadDataFromNet, then builds rows through initAdapter
 * and fills the empty state through setEmptyData. The status badge shows the pending-application
 * count read from MainTabActivity on each resume, and a successful return from the application
 * list clears it. Row click opens a doctor detail page. Long-press confirms and then removes the
 * relation on the server before dropping the row locally.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.appointment.DoctorInfoActivity;
import com.lorriza.lorriza.ui.service.ReferralDoctorsAdapter;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

/**
 * Every rows-list access uses mList and mAdapter inherited from ListViewActivity, so position
 * indexes refer to that shared list.
 */
public class CooperativeDoctorActivity extends ListViewActivity<Doctor, List<Doctor>> {

    @Bind(R.id.status)
    TextView mStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cooperative_doctor);
        initTopBar();
    }

    private void initTopBar() {
        setTitleText(R.string.referral_doctors_title);
        // The right-button text and colour are set after setMode, which suggests the mode enables
        // that button, since clickRightBtn is overridden below.
        setMode(7);
        setRightBtnText(R.string.add);
        setRightBtnTextBlue();
    }

    /**
     * For example, a count of 3 shows "3", while 0 hides the badge but still writes "0" into it.
     */
    private void setViewData(int count) {
        mStatusText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mStatusText.setText(String.valueOf(count));
    }

    @OnClick({R.id.new_cooperation, R.id.accepted_cooperation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_cooperation:
                // Uses startActivityForResult so that onActivityResult can clear the badge and tab
                // count when the list returns RESULT_OK.
                startActivityForResult(new Intent(mActivity, CooperationApplyListActivity.class), AppConstants.REQUEST_PARAM_COOPERATION);
                break;
            case R.id.accepted_cooperation:
                startActivity(new Intent(mActivity, AcceptedReferralDoctorsActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getParent is cast to MainTabActivity, so this activity must run as a child of that tab
        // host. When the count is 0, the badge keeps whatever state it already had rather than
        // being hidden.
        int count = ((MainTabActivity) getParent()).getCooperativeCount();
        if (count > 0) {
            setViewData(count);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch, including the super call, runs only for RESULT_OK; other result codes are
        // ignored entirely.
        if (resultCode == RESULT_OK) {
            // An OK return from the application list (REQUEST_PARAM_COOPERATION) zeroes the tab
            // message count and the stored cooperative count, then hides the badge.
            if (requestCode == AppConstants.REQUEST_PARAM_COOPERATION) {
                ((MainTabActivity) getParent()).setTabMsgCount(1, 0);
                ((MainTabActivity) getParent()).setCooperativeCount(0);
                setViewData(0);
            }
            // REQUEST_CODE_DOCTOR_DETAIL comes from the detail page opened in onItemClick. The
            // broadcast makes any live ReferralActivity reload its transfer list.
            if (requestCode == AppConstants.REQUEST_CODE_DOCTOR_DETAIL) {
                ReferralActivity.sendBroadCast(this);
            }
            // The superclass sees the result only on RESULT_OK, including request code 35 from
            // clickRightBtn.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void clickRightBtn() {
        startActivityForResult(new Intent(mActivity, AddCooperativeDoctorActivity.class), 35);
    }

    @Override
    protected void loadDataFromNet() {
        // The final 0 and mListener are handed to DoctorEndTask, and the listener's results reach
        // ListViewActivity's list handling.
        DoctorEndTask.getReferralDoctors(mActivity, UserManager.getInstance().getUserDoctorId(), 0, mListener);
    }

    @Override
    protected void onItemClick(int position) {
        // The Doctor at the clicked row is passed to DoctorInfoActivity's start intent. Its OK
        // return triggers the refresh broadcast in onActivityResult.
        startActivityForResult(DoctorInfoActivity.getStartIntent(mActivity, mList.get(position)),
                AppConstants.REQUEST_CODE_DOCTOR_DETAIL);
    }

    @Override
    protected void onItemLongClick(final int position) {
        // A null negative listener means Cancel only closes the dialog. OK runs relieveRelation
        // with the captured position.
        new CustomDialog(mActivity)
                .setTitle(getString(R.string.referral_relieve_relation_title))
                .setMessage(getString(R.string.referral_relieve_relation_message))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        relieveRelation(position);
                    }
                })
                .show();
    }

    /**
     * 解除关系
     * @param position
     */
    public void relieveRelation(final int position) {
        // The progress dialog is shown in onStart and dismissed in onFinish, where the isShowing
        // check avoids dismissing one that is not visible.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        DoctorEndTask.relieveDoctorRelation(mActivity,
                UserManager.getInstance().getUserDoctorId(), mList.get(position).getDoctorId(), 0,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.referral_relieving_relation));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        // The row is removed by the position captured at long-press time. The
                        // server call uses that row's doctor id.
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(mActivity, R.string.referral_relieve_relation_success);
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(mActivity, R.string.referral_relieve_relation_fail);
                    }

                    @Override
                    public void onFinish() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }


    @Override
    protected void initAdapter() {
        // The adapter shares the mList instance, so removals followed by notifyDataSetChanged show
        // up directly.
        mAdapter = new ReferralDoctorsAdapter(mActivity, mList);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // The tips line is hidden, leaving only the no-doctors message; emptyImage and emptyBtn
        // keep their defaults.
        emptyTx.setText(R.string.referral_my_doctors_null);
        tipsTx.setVisibility(View.GONE);
    }

    @Override
    protected void onClickEmptyBtn() {
        // Reloads the list through the inherited loadPageData with the same flags used elsewhere
        // for a fresh load.
        loadPageData(true, false);
    }

    @Override
    public void onBackPressed() {
        // Back is delegated to the tab host, and nothing happens when there is no parent.
        if (getParent() != null) {
            getParent().onBackPressed();
        }
    }
}
