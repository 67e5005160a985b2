/*
 * Lists the transfer (referral) applications made by the signed-in doctor, as the second page of
 * ReferralActivity. FragmentListView drives paging through loadDataFromNet, with mCurrentPage and
 * COUNT_PER_PAGE. Opening a row stores both its index and the row object. When the detail page
 * returns, onActivityResult uses the returned extras to update that row's applicant-read flag in
 * place and, if the read state changed, to adjust the host tab's message badge.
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
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.ui.MainTabActivity;

import java.util.List;

public class MyselfTransferFragment extends FragmentListView<TreatmentsBean, List<TreatmentsBean>> {
    /**
     * -1 means no row has been opened, and onActivityResult skips the in-place update while it
     * holds that value.
     */
    private int mPosition = -1;
    /**
     * Row object opened for detail, used to confirm mPosition still points at it.
     */
    private TreatmentsBean mDetailBean;

    @Override
    protected void initAdapter() {
        // The 0 passed to the adapter matches the 0 passed to the detail intent and to
        // getTransferTreatment, so all three calls use the same value for this list.
        mAdapter = new TransferTreatmentAdapter(mActivity, 0, mList);
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        mPosition = position;
        mDetailBean = mList.get(position);
        // REQUEST_PARAM_RECODE_MYTRANSFER is the code that onActivityResult checks before reading
        // the returned extras.
        startActivityForResult(TransferTreatmentDetail.getStartIntent(mActivity, mList.get(position), 0), AppConstants.REQUEST_PARAM_RECODE_MYTRANSFER);

    }

    @Override
    protected void loadDataFromNet() {
        // Requests one page: mCurrentPage selects which page, and COUNT_PER_PAGE caps the rows,
        // both taken from FragmentListView.
        DoctorEndTask.getTransferTreatment(mActivity, UserManager.getInstance().getUserDoctorId(),
                0, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_PARAM_RECODE_MYTRANSFER && data != null) {
                // Both extras default to false when absent, so a result without them clears the
                // read flag and leaves the badge untouched.
                boolean isApplicantRead = data.getBooleanExtra("isApplicantRead", false);
                boolean isReadChange = data.getBooleanExtra("mIsReadChange", false);
                // Updates the read flag on the remembered row in place instead of reloading the
                // page, when that row is still at the remembered position.
                if (mDetailBean != null && mPosition >= 0 && mPosition < mList.size()
                        && mList.get(mPosition) == mDetailBean) {
                    TreatmentsBean treatmentsBean = mList.get(mPosition);
                    treatmentsBean.setIsApplicantRead(isApplicantRead);
                    mAdapter.notifyDataSetChanged();
                }
                if (isReadChange) {
                    ((MainTabActivity) mActivity.getParent()).setTabMsgMinusPlus(0, true);
                }
            }
            // The superclass receives the result only when resultCode is RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        tipsTx.setVisibility(View.GONE);
        emptyTx.setText(getString(R.string.referral_my_apply_null));
    }

    @Override
    protected void onClickEmptyBtn() {
        loadPageData(true, false);
    }
}
