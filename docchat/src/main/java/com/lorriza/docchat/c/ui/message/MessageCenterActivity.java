/*
 * Shows the message center as a list on the ListViewNewAniActivity base, loading items through
 * AccountTask.getMessageCenter and rendering them with MessageCenterAdapter. After each load,
 * items without pictures get the numbers 1 to 5 in turn, and leaving the screen switches the main
 * tab and clears the red circle unless it was opened from a notification.
 */
package com.lorriza.docchat.c.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.MessageCenterBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.eventbean.EventChangeTab;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListViewNewAniActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterActivity extends ListViewNewAniActivity<MessageCenterBean, List<MessageCenterBean>> {

    /**
     * The "from_notification" key must match the one read in initIntentData, which defaults to
     * false when it is absent.
     */
    public static Intent getStartIntent(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("from_notification", fromNotification);

        return intent;
    }

    private List<Integer> mListNum;
    private boolean mFromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.message_center);
        initIntentData();
        setListNum();
    }

    private void initIntentData() {
        mFromNotification = getIntent().getBooleanExtra("from_notification", false);
    }

    @Override
    protected void LoadDataFromNet() {
        new AccountTask().getMessageCenter(this, listener);
    }

    /**
     * Holds 1 to 5; succSetData cycles through them.
     */
    private void setListNum() {
        mListNum = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            mListNum.add(i + 1);
        }
    }

    @Override
    protected void succSetData(List<MessageCenterBean> bean) {
        super.succSetData(bean);
        int index = 0;
        // Only items with a null or empty picture list are numbered, by their order among such
        // items, so the first six get 1, 2, 3, 4, 5, 1; items with pictures keep their numPos.
        for (int i = 0; i < bean.size(); i++) {
            if (bean.get(i).getPics() == null || (bean.get(i).getPics() != null && bean.get(i).getPics().size() < 1)) {
                bean.get(i).setNumPos(mListNum.get(index));
                index++;
                if (index == mListNum.size()) {
                    index = 0;
                }
            }
        }
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MessageCenterAdapter(mActivity, mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.message_empty);
    }

    @Override
    public void finish() {
        super.finish();
        // Normal exits post EventChangeTab(2) and clear the red circle; an exit opened from a
        // notification leaves both untouched.
        if (!mFromNotification) {
            EventBus.getDefault().post(new EventChangeTab(2));
            SharedPreferencesManager.getInstance().setMeRedCircle(false);
        }
    }
}
