/*
 * Shows the activity_notification layout, which MessageFragment also uses as its list header, with
 * red dots for personal and system notices. Dots start from the current user's stored read status.
 * A click clears the matching flag locally and opens MessageNotifyActivity with "personal" or
 * "sys", or opens RecentActivity. EventBus events of type 2 switch the dots by content type, and
 * type 3 rereads the stored flags. The subscription is made in onStart and dropped in onDestroy.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.msgReadStatus;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.message.MessageNotifyActivity;
import com.lorriza.docchat.c.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationActivity extends BaseTopActivity {

    @Bind(R.id.message_icon)
    protected ImageView mMessageIcon;
    @Bind(R.id.notify_icon)
    protected ImageView mNotifyIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.main_recents);

        // Sets the starting dot state from the stored flags; with no user or no status, the
        // layout's defaults stay.
        setReadIcon();
    }

    @OnClick({R.id.tel_recent, R.id.notify_layout, R.id.message_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_layout:
                if (UserManager.getInstance().getCurrentUser() != null
                        && UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                    msgReadStatus status = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                    // Only the local flag is cleared here; no server call is made.
                    status.setSys(false);

                    UserManager.getInstance().updateMsgReadStatus(status);
                    mNotifyIcon.setVisibility(View.GONE);
                }
                startActivity(MessageNotifyActivity.getStartIntent(mActivity, "sys"));
                break;
            case R.id.tel_recent:
                startActivity(new Intent(mActivity, RecentActivity.class));
                break;
            case R.id.message_layout:
                // With no current user, a click on message_layout does nothing, while
                // notify_layout still opens its screen.
                if (UserManager.getInstance().getCurrentUser() != null) {
                    if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                        msgReadStatus status = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                        status.setPersonal(false);

                        UserManager.getInstance().updateMsgReadStatus(status);
                        mMessageIcon.setVisibility(View.GONE);
                    }
                    startActivity(MessageNotifyActivity.getStartIntent(mActivity, "personal"));
                }
                break;
        }
    }

    private void setReadIcon() {
        if (UserManager.getInstance().getCurrentUser() != null) {
            if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                msgReadStatus status = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                mMessageIcon.setVisibility(status.isPersonal() ? View.VISIBLE : View.GONE);
                mNotifyIcon.setVisibility(status.isSys() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Subscribe
    public void onRefresh(EventB event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 2:
                String str = event.getContentType();
                if (!StringUtil.isNullOrEmpty(str)) {
                    if (str.equals("personal")) {
                        if (!event.isHide()) {
                            mMessageIcon.setVisibility(View.VISIBLE);
                        } else {
                            mMessageIcon.setVisibility(View.GONE);
                        }
                    } else if (str.equals("sys")) {
                        if (!event.isHide()) {
                            mNotifyIcon.setVisibility(View.VISIBLE);
                        } else {
                            mNotifyIcon.setVisibility(View.GONE);
                        }
                    } else {
                        mMessageIcon.setVisibility(View.GONE);
                        mNotifyIcon.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                setReadIcon();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards against the exception EventBus throws on a second registration when onStart runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
