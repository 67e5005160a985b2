/*
 * Shows paged record items through ListObjActivity. Unlike a page-number fetch, each request sends
 * an offset and the timestamp of the last loaded item, both taken from mList.
 */
package com.lorriza.docchat.c.ui.message;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.MessageRecordBean;
import com.lorriza.docchat.c.bean.MsgRecordItem;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjActivity;

/**
 * 朋友圈消息记录(评论和点赞)，每页20条，翻页时带上已加载条数和最后一条的时间
 */
public class UnReadMessageRecordActivity extends ListObjActivity<MsgRecordItem, MessageRecordBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unread_message_record);
        setMode(MODE_LEFT_TITLE);
        setTitleText("消息");
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MessageRecordAdapter(mActivity, mList, null);
    }

    @Override
    protected void LoadDataFromNet() {
        // On the first page the offset is 0 even if mList still holds old rows, so a reload starts
        // from the top.
        int currentSize = mPageNum == 0 ? 0 : mList.size();
        // Example: with 40 items loaded and mPageNum 2, the offset is 40 and the timestamp is item
        // 39's. An empty list sends 0 for both.
        long timeStamp = currentSize == 0 ? 0 : mList.get(currentSize - 1).getTimeStamp();
        new AccountTask().getRecordMessageList(mActivity, 20, currentSize, timeStamp, listener);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.message_notify_none);
    }
}
