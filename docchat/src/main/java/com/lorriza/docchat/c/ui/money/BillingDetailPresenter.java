/*
 * Loads one wallet transaction by order id for a billing detail screen and reports the outcome to
 * the attached view. getWalletDetailInfo starts an AccountTask request. Its listener shows a modal
 * progress dialog when the request starts, hands the WalletDetail to getWalletDetailInfoSucc or
 * the FailureBean to getWalletDetailInfoFail, and dismisses the dialog when the request finishes.
 */
package com.lorriza.docchat.c.ui.money;

import android.app.ProgressDialog;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.WalletDetail;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BasePresenter;
import com.lorriza.docchat.c.ui.base.IBaseView;

public class BillingDetailPresenter extends BasePresenter<BillingDetailPresenter.BillingDetailView> {

    public BillingDetailPresenter(BillingDetailView view) {
        super(view);
    }

    /**
     * Screen-side callbacks, each invoked from the request listener in getWalletDetailInfo with
     * that request's result.
     */
    public interface BillingDetailView extends IBaseView {

        void getWalletDetailInfoFail(FailureBean walletDetail);

        void getWalletDetailInfoSucc(WalletDetail beanList);
    }

    public void getWalletDetailInfo(String id) {
        new AccountTask().getTransactionByOrderId(getContext(), id, new AsyncTaskListener<WalletDetail>() {
            // Created together with the listener so that onStart and onFinish act on the same
            // dialog instance.
            final ProgressDialog progressDialog = new ProgressDialog
                    (getContext());
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.setMessage(getContext().getString(R.string.loading));
                progressDialog.show();
                // Touches outside the dialog do not close it.
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(WalletDetail beanList) {
                mView.getWalletDetailInfoSucc(beanList);
            }

            @Override
            public void onFailure(FailureBean error) {
                super.onFailure(error);
                mView.getWalletDetailInfoFail(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismiss only runs while the dialog is actually showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
