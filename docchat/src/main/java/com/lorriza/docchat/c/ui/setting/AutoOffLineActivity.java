/*
 * Shows and edits the current user's automatic-offline setting: a switch plus a start and an end
 * time, each saved on the server before the local user is updated. initData is the one place that
 * draws the screen from UserManager's current user, and each successful request ends by calling it
 * again. A click on the switch flips the flag through AccountTask. A click on either time row
 * opens a SelectTimeDialog seeded with the stored time, and the picked value goes through
 * setTimeToClient tagged "online" or "offline".
 */
package com.lorriza.docchat.c.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.view.SelectTimeDialog;

public class AutoOffLineActivity extends BaseTopActivity {

    @Bind(R.id.status_switch)
    TextView statusSwitchTv;
    @Bind(R.id.on_time)
    TextView onTimeTv;
    @Bind(R.id.off_time)
    TextView offTimeTv;
    @Bind(R.id.on_time_layout)
    RelativeLayout onTimeLayoutTv;
    @Bind(R.id.off_time_layout)
    RelativeLayout offTimeLayoutTv;

    @Bind(R.id.center_line)
    View line;
    private static String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_off_line);
        ButterKnife.bind(this);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.auto_offline_title);
        initData();
    }

    /**
     * Runs on create and after each successful update. With no current user nothing is touched, so
     * the views keep their layout defaults.
     */
    private void initData() {
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            statusSwitchTv.setSelected(user.isAutoOffline());
            // The two time rows and the divider follow the flag's visibility. Their texts are
            // refreshed only while the flag is on, so a disabled screen keeps its old texts,
            // hidden.
            offTimeLayoutTv.setVisibility(user.isAutoOffline() ? View.VISIBLE : View.GONE);
            onTimeLayoutTv.setVisibility(user.isAutoOffline() ? View.VISIBLE : View.GONE);
            line.setVisibility(user.isAutoOffline() ? View.VISIBLE : View.GONE);
            if (user.isAutoOffline()) {
                offTimeTv.setText(parseDate(user.getOfflineBeginTime()));
                onTimeTv.setText(parseDate(user.getOfflineEndTime()));
            }
        }
    }

    @OnClick({ R.id.status_switch, R.id.on_time_layout, R.id.off_time_layout })
    public void onClick(View view){
        // A null current user turns every click into a no-op.
        final User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            switch (view.getId()) {

                case R.id.status_switch:
                    // Sends the opposite of the current flag with an empty type and time. On
                    // success the same flipped value, computed from the user read at click time,
                    // is saved locally before the screen is redrawn.
                    new AccountTask().AutoOffLine(this, !user.isAutoOffline(), "", "", new AsyncTaskListener<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement bean) {
                            UserManager.getInstance().updateAutoOfflineStatus(!user.isAutoOffline());
                            initData();
                        }
                    });

                    break;

                case R.id.on_time_layout:


                    // The end time, the value that onTimeTv shows, seeds this dialog, and the
                    // picked time is sent tagged "online".
                    SelectTimeDialog offlineTimeDialog = new SelectTimeDialog(this, user.getOfflineEndTime(), new SelectTimeDialog.resultCallBack() {
                        @Override
                        public void callBack(String resultTime) {
                            setTimeToClient(resultTime, "online");
                        }
                    });
                    offlineTimeDialog.show();
                    break;

                case R.id.off_time_layout:

                    // Mirrors the other row: the begin time seeds the dialog and the picked time
                    // is sent tagged "offline".
                    SelectTimeDialog onlineTimeDialog = new SelectTimeDialog(this, user.getOfflineBeginTime(), new SelectTimeDialog.resultCallBack() {
                        @Override
                        public void callBack(String resultTime) {
                            setTimeToClient(resultTime, "offline");
                        }
                    });
                    onlineTimeDialog.show();
                    break;
            }
        }
    }

    // Prefixes an "HH:mm" time with its period of day; afternoon and evening hours are shown in 12-hour form.
    private String parseDate(String timeText) {
        String result = "";
        String[] arr = timeText.split(":");
        // Text that does not split into exactly two parts, such as "930" or "9:30:00", yields the
        // empty string.
        if (arr.length == 2) {

            String hour = arr[0];
            String minter = arr[1];

            try {
                // A non-numeric hour throws here, and the catch leaves the result empty. Hours
                // outside 0-23 match no case and also return "".
                int time = Integer.parseInt(hour);
                switch (time) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // Hours 0 to 12 keep the original text after the label, so "05:10" becomes
                        // the label followed by "05:10".
                        result = "凌晨" + timeText;
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        result = "早上" + timeText;
                        break;
                    case 12:
                        result = "中午" + timeText;
                        break;
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                        // Subtracting 12 leaves no leading zero: "14:30" gives hour 14 and is
                        // shown as the label then "2:30", and "20:05" gives "8:05".
                        result = "下午" + (time - 12) + ":" + minter;
                        break;
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        result = "晚上" + (time - 12) + ":" + minter;

                        break;
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Always sends true for the enabled flag, together with the tag and the picked time. On
     * success the tag decides which local time is stored, and then the screen is redrawn. An
     * unknown tag stores nothing but still redraws.
     */
    private void setTimeToClient(final String time, final String type) {
        new AccountTask().AutoOffLine(AutoOffLineActivity.this, true, type, time, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                if ("offline".equals(type)){
                    UserManager.getInstance().setOfflineTime(time);
                }else if ("online".equals(type)){
                    UserManager.getInstance().setOnLineTime(time);
                }
                initData();
            }
        });
    }

}
