/*
 * Privacy screen with one toggle whose selected state shows whether the current user can be found
 * by search. A tap sends the opposite of the stored flag through AccountTask. The toggle is
 * disabled from onStart until onFinish, so a second tap cannot send an overlapping request. On
 * success the new value goes into UserManager and the view is reselected from the user object.
 * With no current user, the toggle is never set and taps do nothing.
 */
package com.lorriza.docchat.c.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

public class privatySetting extends BaseTopActivity {
    @Bind(R.id.allow_be_search)
    TextView mAllowBeSearchTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privaty_setting);
        // Binding must follow setContentView so the toggle exists before initData sets its state.
        ButterKnife.bind(this);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.setting_private_power);
        initData();
    }

    private void initData() {
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            mAllowBeSearchTv.setSelected(user.isCanSearched());
        }
    }

    @OnClick(R.id.allow_be_search)
    public void onClick() {
        final User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            // The value sent is the negated current flag, so each tap asks the server to flip it.
            new AccountTask().updateCanSearched(this, !user.isCanSearched(), new AsyncTaskListener<User>() {

                @Override
                public void onStart() {
                    super.onStart();
                    mAllowBeSearchTv.setEnabled(false);
                }

                @Override
                public void onSuccess(User bean) {
                    // The requested value is stored in UserManager, and then the selection is read
                    // back from the user object captured when the tap happened.
                    UserManager.getInstance().setCanBeSearched(!user.isCanSearched());
                    mAllowBeSearchTv.setSelected(user.isCanSearched());
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs the re-enable for both success and failure, so the toggle
                    // never stays disabled after a request ends.
                    mAllowBeSearchTv.setEnabled(true);
                }
            });
        }
    }
}
