/*
 * Lists cooperation requests for the signed-in doctor and lets the doctor accept one.
 * loadDataFromNet requests the list by the doctor's id and hands the base class's listener, and
 * loadDataSuccess sends a read mark until one succeeds. Leaving by the title back button or system
 * back returns RESULT_OK only after that read mark succeeded. Tapping an item's button checks the
 * network and asks for confirmation, then dealApply accepts the request and sets its status to 2
 * locally.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.service.ReferralDoctorsAdapter;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class CooperationApplyListActivity extends ListViewActivity<Doctor, List<Doctor>> {

    /**
     * Set only when sendReadInfo succeeds. It stops repeat read marks on later loads and decides
     * the result code in goBack.
     */
    private boolean mIsAllRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list);
        setTitleText(R.string.referral_new_cooperation_apply);
        setMode(0);
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Both exit paths come here, so the result code is the same whichever way the user leaves.
     */
    private void goBack() {
        if (mIsAllRead) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected void loadDataFromNet() {
        DoctorEndTask.getCooperationApply(mActivity, UserManager.getInstance().getUserDoctorInfo().getId(), mListener);
    }

    @Override
    protected void loadDataSuccess() {
        if (!mIsAllRead) {
            sendReadInfo();
        }
    }

    @Override
    protected void initAdapter() {
        // The adapter gets mOnClickListener, which reads the item position from the clicked view's
        // tag.
        mAdapter = new ReferralDoctorsAdapter(mActivity, mList, 1, false, mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (NetworkUtils.NETWORK_TYPE == -1) {
                ToastUtil.showToast(mActivity, R.string.net_error);
            } else {
                // The clicked view's tag is cast to Integer and used as the list position.
                showCooperativeDialog((Integer) view.getTag());
            }
        }
    };

    private void dealApply(final int position) {
        String applyId = mList.get(position).getApplyId();
        DoctorEndTask.dealCooperationApply(mActivity, applyId, true, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(mActivity, getString(R.string.referral_deal_apply_success));
                // The item's status is updated in memory and the list redrawn, without reloading
                // from the server.
                mList.get(position).setStatus(2);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A failure is toasted only when it carries a non-empty message.
                if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtil.showToast(mActivity, bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void sendReadInfo() {
        DoctorEndTask.sendReadInfo(mActivity, 2, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                // Once set, later successful loads skip the read mark, and leaving the screen
                // returns RESULT_OK.
                mIsAllRead = true;
            }

            @Override
            public void onFailure(FailureBean bean) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showCooperativeDialog(final int position) {
        try {
            new CustomDialog(this).setTitle(getString(R.string.referral_deal_apply_dialog_title))
                    .setMessage(getString(R.string.referral_deal_apply_dialog_content))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The position captured when the dialog opened is the one accepted.
                            dealApply(position);
                        }
                    }).setMessageCenter(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
