/*
 * Recent-call list built on ListObjActivity, which supplies mList, mAdapter, mListView, mPageNum
 * and listener. Pages are fetched with a bookmark taken from the createdAt of the last loaded
 * record. Tapping a row calls that contact back through the free-call service and opens the wait
 * screen. A long press deletes the record on the server first and removes it from the list only on
 * success.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CallHistory;
import com.lorriza.docchat.c.bean.CallRecord;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.addresslist.PhoneListUtils;
import com.lorriza.docchat.c.ui.base.ListObjActivity;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;
import com.lorriza.docchat.c.ui.doctor.CallDoctorWaitActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.ToastUtil;

/**
 * 最近通话：点击回拨，长按删除记录；翻页以上一页最后一条的时间为bookmark
 */
public class RecentActivity extends ListObjActivity<CallRecord, CallHistory> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.main_recents);
    }

    @Override
    protected void somethingInTheWay() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past mList.size() are rows with no record behind them, so they
                // are ignored.
                if (position >= mList.size()) {
                    return;
                }
                CallRecord record = mList.get(position);
                // Unlike the dial pad, this passes the record's name and its DocChat number as
                // separate arguments.
                new PhoneListUtils().callFreePhone(mActivity, record.getName(), record.getDocChatNum(),
                        new PhoneListUtils.CallBackByFreePhone() {
                            @Override
                            public void callBack() {
                                startActivity(new Intent(mActivity, CallDoctorWaitActivity.class));
                            }
                        });
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The same bound check as the click handler; a long press past the data does
                // nothing but is still consumed.
                if (position < mList.size()) {
                    removeRecord(mList.get(position));
                }
                // Returning true consumes the long press, so the item click does not also fire and
                // start a call.
                return true;
            }
        });
    }

    private void removeRecord(final CallRecord record) {
        // Deletes by the record's order id. The local list changes only after the server confirms.
        new AccountTask().putRemoveRecent(mActivity, record.getOrderId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // Removes the captured record object rather than a position, so the right row goes
                // even if the list shifted while the request ran.
                mList.remove(record);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // On failure the row stays and the server message is shown.
                ToastUtil.showToast(mActivity, bean.getMsg());
            }
        });
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ListRowAdapter<CallRecord>(mActivity, mList, R.layout.recent_item, true) {
            @Override
            protected void bindRow(View convertView, CallRecord record, int position) {
                ((TextView) convertView.findViewById(R.id.recent_name)).setText(record.getName());
                ((TextView) convertView.findViewById(R.id.recent_time))
                        .setText(DateUtils.getMessageRecordFormatText(record.getCreatedAt()));
            }
        };
    }

    @Override
    protected void LoadDataFromNet() {
        // The first page or an empty list sends 0. Otherwise the last row's createdAt is the
        // cursor. Example: with mPageNum 1 and 20 rows, the bookmark is
        // mList.get(19).getCreatedAt().
        long bookmark = mPageNum == 0 || mList.isEmpty() ? 0 : mList.get(mList.size() - 1).getCreatedAt();
        // The result goes to the inherited listener, which fills mList.
        new AccountTask().getOrders(mActivity, UserManager.getInstance().getUserId(), bookmark, listener);
    }

    @Override
    protected String retryViewInfo() {
        return "暂无通话记录";
    }
}
