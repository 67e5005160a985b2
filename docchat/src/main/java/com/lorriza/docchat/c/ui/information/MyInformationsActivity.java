package com.lorriza.docchat.c.ui.information;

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
import com.lorriza.docchat.c.ui.index.RecentActivity;
import com.lorriza.docchat.c.ui.message.MessageNotifyActivity;
import com.lorriza.docchat.c.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyInformationsActivity extends BaseTopActivity {
    @Bind(R.id.message_icon)
    protected ImageView mMessageIcon;
    @Bind(R.id.notify_icon)
    protected ImageView mNotifyIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_informations);

        setMode(MODE_LEFT_TITLE);
        setTitleText(getString(R.string.main_recents));

    }


    @Override
    protected void onResume() {
        super.onResume();
        setReadIcon();
    }

    @OnClick({R.id.tel_recent, R.id.notify_layout, R.id.message_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_layout:
                if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                    msgReadStatus sr = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                    sr.setSys(false);
                    UserManager.getInstance().updateMsgReadStatus(sr);
                    mNotifyIcon.setVisibility(View.GONE);
                }
                startActivity(MessageNotifyActivity.getStartIntent(mActivity, "sys"));
                break;
            case R.id.tel_recent:
                startActivity(new Intent(mActivity, RecentActivity.class));
                break;
            case R.id.message_layout:
                if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                    msgReadStatus sr = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                    sr.setPersonal(false);
                    UserManager.getInstance().updateMsgReadStatus(sr);
                    mMessageIcon.setVisibility(View.GONE);
                }
                startActivity(MessageNotifyActivity.getStartIntent(mActivity, "personal"));
                break;
        }
    }

    private void setReadIcon() {
        if (UserManager.getInstance().getCurrentUser() != null) {
            if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                msgReadStatus sr = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                mMessageIcon.setVisibility(sr.isPersonal() ? View.VISIBLE : View.GONE);
                mNotifyIcon.setVisibility(sr.isSys() ? View.VISIBLE : View.GONE);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onRefresh(EventB event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 2:
                String type = event.getContentType();
                if (!StringUtil.isNullOrEmpty(type)) {
                    if (type.equals("personal")) {
                        if (!event.isHide()) {
                            if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                                msgReadStatus sr = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                                sr.setPersonal(true);
                                UserManager.getInstance().updateMsgReadStatus(sr);
                            }
                            mMessageIcon.setVisibility(View.VISIBLE);
                        } else {
                            if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                                msgReadStatus sr = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                                sr.setPersonal(false);
                                UserManager.getInstance().updateMsgReadStatus(sr);
                            }
                            mMessageIcon.setVisibility(View.GONE);
                        }
                    } else if (type.equals("sys")) {
                        if (!event.isHide()) {
                            if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                                msgReadStatus sr = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                                sr.setSys(true);
                                UserManager.getInstance().updateMsgReadStatus(sr);
                            }
                            mNotifyIcon.setVisibility(View.VISIBLE);
                        } else {
                            if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                                msgReadStatus sr = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                                sr.setSys(false);
                                UserManager.getInstance().updateMsgReadStatus(sr);
                            }
                            mNotifyIcon.setVisibility(View.GONE);
                        }
                    } else {
                        mMessageIcon.setVisibility(View.GONE);
                        mNotifyIcon.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;

        }
    }

}
