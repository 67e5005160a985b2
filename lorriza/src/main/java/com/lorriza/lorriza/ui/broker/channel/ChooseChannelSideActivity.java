/*
 * Shows the current user's brokers that are not yet channels in the base class's paged list and
 * returns the tapped one to the caller. It starts from its own intent with no extras; each page
 * request sends the logged-in user's id with the page number and page size.
 */
package com.lorriza.lorriza.ui.broker.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.task.BrokerTask;
import com.lorriza.lorriza.ui.ListViewActivity;

import java.util.List;

/**
 * Brokers that are not yet channels of the current user; picking one returns it as "broker".
 */
public class ChooseChannelSideActivity extends ListViewActivity<User, List<User>> {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ChooseChannelSideActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list);
        setTitleText(R.string.channel_choose_channel);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ChannelAdapter(this, mList, false);
    }

    @Override
    protected void loadDataFromNet() {
        BrokerTask.getUnChannels(this, UserManager.getInstance().getUserId(), "", mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void onItemClick(int position) {
        // The caller reads the chosen User from the "broker" extra of an OK result; backing out
        // returns no data.
        setResult(RESULT_OK, new Intent().putExtra("broker", mList.get(position)));
        finish();
    }
}
