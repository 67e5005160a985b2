/*
 * Shows a paged list of the current user's services of type 9, using PersonalizedCustomAdapter.
 * Tapping an item opens AddIndividualServiceActivity for editing with request code 15. The
 * empty-state button opens the same screen with no service to add one. In onActivityResult an add
 * puts the returned service at the top, while an edit reloads from page 0. A long click asks for
 * confirmation and then deletes the service on the server, removing its row locally on success.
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
import com.lorriza.lorriza.ui.broker.service.AddIndividualServiceActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class PersonalizedCustomFragment extends FragmentListView<ServiceBean, List<ServiceBean>> {

    @Override
    protected void initAdapter() {
        mAdapter = new PersonalizedCustomAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        // Asks for type 9 for this user, one page at a time from mCurrentPage with COUNT_PER_PAGE
        // items.
        ServiceTask.getProxyServices(getActivity(), UserManager.getInstance().getUserId(),
                9, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        emptyTx.setText(R.string.no_service);
        tipsTx.setText(R.string.add_individual_service);
        emptyBtn.setText(R.string.add_service);
    }

    @Override
    protected void onItemClick(int position) {
        // Passes the tapped service and type 9. Request code 15 tells onActivityResult that this
        // was an edit.
        Intent intent = AddIndividualServiceActivity.getStartIntent(getActivity(), mList.get(position),
                9);
        startActivityForResult(intent, 15);
    }

    @Override
    protected void onItemLongClick(final int position) {
        showDeleteDialog(position);
    }

    @Override
    protected void onClickEmptyBtn() {
        addService();
    }

    /**
     * Deletes the service at position on the server, with a progress dialog shown while the
     * request runs.
     */
    private void deleteService(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        ServiceTask.delService(getActivity(), mList.get(position).getId(), new AsyncTaskListener<JsonElement>() {

            @Override
            public void onSuccess(JsonElement bean) {
                // The row is removed locally instead of reloading, so position must still point to
                // the same item when the reply comes back.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the server message is shown and the list is left as it was.
                ToastUtil.showToast(getActivity(), bean.getMsg());
            }

            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.my_service_delete_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * 点击添加按钮
     */
    public void addService() {
        Intent intent = AddIndividualServiceActivity.getStartIntent(getActivity(), null, 9);
        // REQUEST_CODE_ADD_MODIFY_SERVICE marks an add. A successful result inserts the new item at
        // the top without reloading.
        startActivityForResult(intent, AppConstants.REQUEST_CODE_ADD_MODIFY_SERVICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled add or edit changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_ADD_MODIFY_SERVICE) {
                // The new service comes back as the "service" extra. If that extra is missing,
                // nothing is inserted.
                ServiceBean bean = (ServiceBean) data.getSerializableExtra("service");
                if (bean != null) {
                    mList.add(0, bean);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 15) {
                // The page is reset to 0 before reloading, so the edited service is fetched again
                // from the first page.
                mCurrentPage = 0;
                loadDataFromNet();
            }
        }
    }

    private void showDeleteDialog(final int position) {
        new CustomDialog(getActivity()).setMessage(getString(R.string.my_service_delete_tips))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirmation closes first, and deleteService then shows its own
                        // progress dialog.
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
}
