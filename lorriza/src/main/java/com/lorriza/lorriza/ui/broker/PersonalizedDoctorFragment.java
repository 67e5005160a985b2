/*
 * Shows the current user's services as a paged list, using PersonalizedDoctorAdapter over the
 * mList inherited from FragmentListView. Loading goes through ServiceTask.getMyService with the
 * base class's page counter, page size and listener. Tapping a row opens its detail screen, a long
 * press asks before deleting, and both the empty-state button and addService open the add screen.
 * onActivityResult then either inserts the returned service at the top or reloads from page 0. A
 * delete removes the row locally only after the server call succeeds.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.ui.broker.service.AddOrModifyServiceActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class PersonalizedDoctorFragment  extends FragmentListView<ServiceBean, List<ServiceBean>> {

    @Override
    protected void initAdapter() {
        // mActivity and mList come from FragmentListView; the adapter keeps this same list, so
        // later changes to mList appear after notifyDataSetChanged.
        mAdapter = new PersonalizedDoctorAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        // getId is called on the current user without a check, so a user must be signed in before
        // the list loads.
        ServiceTask.getMyService(getActivity(), UserManager.getInstance().getCurrentUser().getId() ,
                mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // Only the three texts are set here; emptyImage is left unchanged.
        emptyTx.setText(R.string.no_service);
        tipsTx.setText(R.string.add_doc_service);
        emptyBtn.setText(R.string.add_service);

    }

    @Override
    protected void onItemClick(int position) {
        // REQUEST_CODE_SERVICE_DETAIL makes an OK result reload the list from page 0.
        startActivityForResult(ServiceDoctorsActivity.getStartIntent(getActivity(), mList.get(position)), AppConstants.REQUEST_CODE_SERVICE_DETAIL);
    }

    @Override
    protected void onItemLongClick(int position) {
        showDeleteDialog(position);
    }

    @Override
    protected void onClickEmptyBtn() {
        // The empty-state button leads into the same add flow that the hosting activity's right
        // button uses.
        addService();
    }

    public void addService() {
        // REQUEST_CODE_ADD_MODIFY_SERVICE returns the new service in the "service" extra, and it
        // is added locally without a reload.
        startActivityForResult(AddOrModifyServiceActivity.getStartIntent(getActivity() ,null, 1), AppConstants.REQUEST_CODE_ADD_MODIFY_SERVICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled screen, leaves the list untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_ADD_MODIFY_SERVICE) {

                // data is read without a null check, so an OK result for this request must carry
                // an Intent. The new service goes to index 0, so it shows at the top without a
                // refetch.
                ServiceBean serviceBean = (ServiceBean) data.getSerializableExtra("service");
                if (serviceBean != null) {
                    mList.add(0, serviceBean);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == AppConstants.REQUEST_CODE_SERVICE_DETAIL) {
                // Setting the page back to 0 before loading makes the request fetch the first page
                // again; the results arrive through mListener.
                mCurrentPage = 0;
                loadDataFromNet();
            }
        }
    }

    private void showDeleteDialog(final int position) {
        // Both buttons dismiss the dialog first, and only the positive one goes on to
        // deleteService with the position captured at the long press.
        new CustomDialog(getActivity())
                .setMessage(getString(R.string.my_service_delete_tips))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteService(position);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void deleteService(final int position) {
        // The progress dialog is only created here. It is shown when the task calls onStart and
        // dismissed in onFinish if it is still showing.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        ServiceTask.delService(getActivity(), mList.get(position).getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.my_service_delete_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The row is removed only after the server confirms, so a failed delete keeps the
                // item and shows the server's message instead.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(getActivity(), bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
