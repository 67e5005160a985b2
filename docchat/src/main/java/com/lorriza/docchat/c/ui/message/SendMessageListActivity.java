/*
 * Lists the user's own sent messages through ListObjActivity's paging. mList, mPageNum and
 * listener come from the base class. This subclass supplies only the layout, the adapter, the
 * fetch call and the empty-state text.
 */
package com.lorriza.docchat.c.ui.message;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.MessageDetailBean;
import com.lorriza.docchat.c.bean.MyLeaveMsg;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjActivity;

/**
 * 我发出的留言，每页20条
 */
public class SendMessageListActivity extends ListObjActivity<MessageDetailBean, MyLeaveMsg> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message_list);
        setMode(MODE_LEFT_TITLE);
        setTitleText("我的留言");
    }

    @Override
    protected void initAdapter() {
        // "send" is not "personal", so every row shows its title with the avatar hidden.
        mAdapter = new MessageNotifyAdapter(mActivity, mList, "send");
    }

    @Override
    protected void LoadDataFromNet() {
        // The page number comes from the base class. The page size is fixed at 20 per request.
        new AccountTask().getMyMessages(mActivity, mPageNum, 20, listener);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.message_message_none);
    }
}
