/*
 * Lists, page by page through the FragmentListView base, the referrals that reached the logged-in
 * doctor as approver (stance 1). Clicking a row remembers its position and object and opens
 * TransferTreatmentDetail with request code 35. On RESULT_OK the returned status, reason and
 * approval read flag are copied back into that row, and the parent tab activity's tab 0 count is
 * adjusted when a read change is reported.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.TreatmentsBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.ui.MainTabActivity;

import java.util.List;

public class TransferTreatmentFragment extends FragmentListView<TreatmentsBean, List<TreatmentsBean>> {

    /**
     * -1 until a row is clicked; together with mDetailBean it selects the row that receives the
     * detail result.
     */
    private int mPosition = -1;
    /**
     * Row object opened for detail, used to confirm mPosition still points at it.
     */
    private TreatmentsBean mDetailBean;

    @Override
    protected void initAdapter() {
        // Stance 1 here matches the stance passed to the detail screen and the list request, so
        // rows show the applicant's name and the approval read flag.
        mAdapter = new TransferTreatmentAdapter(mActivity, 1, mList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 35 && data != null) {
                int status = data.getIntExtra("status", -1);
                String comments = data.getStringExtra("reason");
                boolean isApprovalRead = data.getBooleanExtra("isApprovalRead", false);
                boolean isReadChange = data.getBooleanExtra("mIsReadChange", false);
                // Only updated when the clicked item is still at mPosition.
                if (mDetailBean != null && mPosition >= 0 && mPosition < mList.size()
                        && mList.get(mPosition) == mDetailBean) {
                    TreatmentsBean treatmentsBean = mList.get(mPosition);
                    treatmentsBean.setStatus(status);
                    treatmentsBean.setReason(comments);
                    treatmentsBean.setIsApprovalRead(isApprovalRead);
                    mAdapter.notifyDataSetChanged();
                }
                // Runs even when the row check fails, so the tab count still drops after a reload.
                if(isReadChange){
                    ((MainTabActivity) mActivity.getParent()).setTabMsgMinusPlus(0, true);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onItemClick(int position) {
        mPosition = position;
        mDetailBean = mList.get(position);
        super.onItemClick(position);
        // Stance 1 makes the detail send the approval-side read request and show the accept/refuse
        // buttons for status 1.
        Intent intent = TransferTreatmentDetail.getStartIntent(mActivity, mList.get(position), 1);
        startActivityForResult(intent, 35);
    }

    @Override
    protected void loadDataFromNet() {
        // The literal 1 is the same approver stance; mCurrentPage and COUNT_PER_PAGE come from the
        // base list class.
        DoctorEndTask.getTransferTreatment(mActivity, UserManager.getInstance().getUserDoctorId(), 1,mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn){
        // Only the empty message is set; the tips line is hidden.
        tipsTx.setVisibility(View.GONE);
        emptyTx.setText(getString(R.string.referral_no_apply));
    }

    @Override
    protected void onClickEmptyBtn() {
        // Tapping the empty-state button reloads through the base class's loadPageData.
        loadPageData(true,false);
    }
}
