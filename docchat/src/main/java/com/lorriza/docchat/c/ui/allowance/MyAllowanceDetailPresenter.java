/*
 * Loads one allowance application by id for an AllowanceDetailView. Each call to
 * getAllowanceDetail creates its own progress dialog, which opens when the request starts and
 * closes when it finishes. The resulting bean or failure is passed to the view.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.app.ProgressDialog;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AllowanceBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BasePresenter;
import com.lorriza.docchat.c.ui.base.IBaseView;

public class MyAllowanceDetailPresenter extends BasePresenter<MyAllowanceDetailPresenter.AllowanceDetailView>{

    public MyAllowanceDetailPresenter(AllowanceDetailView view) {
        super(view);
    }

    public void getAllowanceDetail(String allowanceId) {
        // The dialog is created per call and captured by the listener, so overlapping requests
        // each manage their own dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        new AccountTask().getMyAllowanceDetailById(getContext(), allowanceId, new AsyncTaskListener<AllowanceBean>() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.setMessage(getContext().getString(R.string.loading));
                progressDialog.show();
                // While loading, the dialog cannot be dismissed by touching outside it.
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(AllowanceBean allowanceBean) {
                mView.getAllowanceDetailSucc(allowanceBean);
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                super.onFailure(failureBean);
                mView.getAllowanceDetailFail(failureBean);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Checking isShowing skips the dismiss if the dialog never appeared or was already
                // closed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * These are the two callbacks the screen implements. Success may deliver null, which
     * MyAllowanceDetailActivity ignores.
     */
    public interface AllowanceDetailView extends IBaseView{
        void getAllowanceDetailSucc(AllowanceBean allowanceBean);
        void getAllowanceDetailFail(FailureBean failureBean);
    }
}
