/*
 * Shows the logged-in user's channel list of brokers and, depending on the isSend flag, lets the
 * user manage it. FragmentListView supplies the list, the adapter and the loading flow, and this
 * class fills in the adapter, the network call and the empty view. When isSend is false, a tap
 * opens AddChannelActivity to edit a broker and a long press asks before deleting it on the
 * server. Results coming back are merged into mList in place, so the list updates without a
 * reload.
 */
package com.lorriza.lorriza.ui.broker.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.BrokerTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class MyChannelFragment extends FragmentListView<User, List<User>> {

    /**
     * Picks between the two modes. Both initAdapter and loadDataFromNet read this value, so it has
     * to be set through setIsSend before they run for the adapter and the request to agree.
     */
    private boolean isSend;
    /**
     * The row being edited. It is kept so that the broker returned under request code 29 replaces
     * the right entry, and it is reset to -1 once used.
     */
    private int mSelectedPosition;

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    @Override
    protected void initAdapter() {
        // The adapter gets its own copy of the mode flag, so a later change to isSend does not
        // reach an adapter that already exists.
        mAdapter = new ChannelAdapter(mActivity, mList, true);
        ((ChannelAdapter) mAdapter).isSend = isSend;
    }

    @Override
    protected void loadDataFromNet() {
        // Requests the channels of the logged-in user for the current mode, and the result goes to
        // mListener.
        BrokerTask.getMyChannels(mActivity, UserManager.getInstance().getUserId(), isSend, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // The empty state shows only the message text, with the tips line and the button hidden.
        // The message text differs by mode.
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
        if (!isSend) {
            emptyTx.setText(R.string.channel_dispatch_empty);
        } else {
            emptyTx.setText(R.string.channel_order_empty);
        }
    }

    @Override
    protected void onItemClick(int position) {
        // Only the non-send mode allows editing, so in send mode a tap does nothing.
        if (!isSend) {
            mSelectedPosition = position;
            User broker = mList.get(position);
            Intent intent = new Intent(mActivity, AddChannelActivity.class);
            intent.putExtra("broker", broker);
            // Request code 29 tells onActivityResult to replace the row at mSelectedPosition
            // rather than insert a new one.
            startActivityForResult(intent, 29);
        }
    }

    @Override
    protected void onItemLongClick(int position) {
        if (!isSend) {
            showDeleteDialog(position);
        }
    }

    private void showDeleteDialog(final int position) {
        new CustomDialog(mActivity).setMessage(getString(R.string.channel_delete_tips))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The confirm dialog closes before the request starts, so only the
                        // progress dialog is on screen while deleting.
                        deleteService(position);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void deleteService(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        // The channel id is read from mList now. The row index is kept so the row can be removed
        // once the server confirms.
        BrokerTask.deleteChannel(mActivity, UserManager.getInstance().getUserId(), mList.get(position).getId(),
                new AsyncTaskListener<JsonElement>() {

                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.channel_delete_waiting));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        // The row leaves the local list only after the server reports success. On
                        // failure the list is left as it is and the server's message is shown as a
                        // toast.
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the progress dialog only if onStart actually showed it.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without a broker extra, change nothing. Code 28 puts the
        // new broker at the top of the list, and code 29 overwrites the row that was tapped.
        if (resultCode == Activity.RESULT_OK) {
            User broker = (User) data.getSerializableExtra("broker");
            if (broker != null) {
                if (requestCode == 28) {
                    mList.add(0, broker);
                    mAdapter.notifyDataSetChanged();
                } else if (requestCode == 29
                        && mSelectedPosition != -1) {
                    mList.set(mSelectedPosition, broker);
                    mAdapter.notifyDataSetChanged();
                    // 清除选中条目position
                    mSelectedPosition = -1;
                }
            }
        }
    }
}
