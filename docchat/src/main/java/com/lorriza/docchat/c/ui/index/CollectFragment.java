/*
 * Builds the favorites screen: a header with a title and two icon buttons, plus five entry tiles.
 * Four tiles open FavoritesActivity with a category constant, and the search tile opens the shared
 * search screen. The left header button opens the phone list only for an online doctor record;
 * otherwise a confirmation dialog calls AccountTask to go online and opens the list on success.
 * The right header button opens the key pad.
 */
package com.lorriza.docchat.c.ui.index;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.addresslist.PhoneListActivity;
import com.lorriza.docchat.c.ui.collect.FavoritesActivity;
import com.lorriza.docchat.c.ui.search.SearchAllActivity;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

public class CollectFragment extends Fragment {

    @Bind(R.id.top_title)
    TextView mTopTitleTv;
    @Bind(R.id.top_left)
    TextView mTopLeftTv;
    @Bind(R.id.top_right)
    TextView mTopRightTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.collect_fragment, container, false);
        ButterKnife.bind(this, rootView);
        mTopTitleTv.setText(getString(R.string.main_favorite));
        // Both icons go in the right-hand compound-drawable slot, the third argument, so each sits
        // after any text in its header button.
        mTopLeftTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.phone_directory), null);
        mTopRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.fav_dial_btn), null);
        return rootView;
    }

    @OnClick({R.id.search_layout, R.id.shop_layout, R.id.top_left, R.id.top_right,
            R.id.health_layout, R.id.finance_layout, R.id.myself_layout})
    public void onClick(View v) {
        // The switch has no default branch, so a click on an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.top_left:
                User user = UserManager.getInstance().getCurrentUser();
                // With no signed-in user the tap is ignored. A null doctor record is treated like
                // an offline one and leads to the dialog.
                if (user != null) {
                    if (user.getDoctorRef() == null || !user.getDoctorRef().isOnline()) {
                        showOnlineDialog();
                    } else {
                        startActivity(new Intent(getActivity(), PhoneListActivity.class));
                    }
                }
                break;
            case R.id.search_layout:
                startActivity(new Intent(getActivity(), SearchAllActivity.class));
                break;
            case R.id.shop_layout:
                // Each tile passes its own category constant, and FavoritesActivity builds the
                // intent from it.
                startActivity(FavoritesActivity.getStartIntent(getActivity(), FavoritesActivity.SHOP_TYPE));
                break;
            case R.id.health_layout:
                startActivity(FavoritesActivity.getStartIntent(getActivity(), FavoritesActivity.LORRIZA_TYPE));
                break;
            case R.id.finance_layout:
                startActivity(FavoritesActivity.getStartIntent(getActivity(), FavoritesActivity.BANKING_TYPE));
                break;
            case R.id.myself_layout:
                startActivity(FavoritesActivity.getStartIntent(getActivity(), FavoritesActivity.PERSONAL_TYPE));
                break;
            case R.id.top_right:
                startActivity(new Intent(getActivity(), KeyPadActivity.class));
                break;
        }
    }

    private void showOnlineDialog() {
        new CustomDialog(getActivity()).setMessage(getString(R.string.recent_online_message))
                .setPositiveButtonColor(getResources().getColor(R.color.black))
                .setPositiveButton(R.string.recent_online_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the network call starts, so the progress
                        // dialog from switchOnline is the only one on screen.
                        switchOnline(true);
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


    /**
     * Runs the request with the current doctor id. The progress dialog is created here but shown
     * only when the task reports onStart.
     */
    private void switchOnline(final boolean isOnline) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        new AccountTask().switchOnline(getActivity(), UserManager.getInstance().getDoctorId(), isOnline, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.main_switch_online_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The stored status is updated before the phone list opens, so a later tap on the
                // left button skips the dialog.
                UserManager.getInstance().updateOnlineStatus(isOnline);
                ToastUtil.showToast(getActivity(), R.string.main_online_success);
                startActivity(new Intent(getActivity(), PhoneListActivity.class));
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // Failure leaves the local online status unchanged and shows the message from the
                // failure bean.
                ToastUtil.showToast(getActivity(), bean.getMsg());
            }

            @Override
            public void onFinish() {
                // Guarded so a dialog that was never shown, or is already closed, is not
                // dismissed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
