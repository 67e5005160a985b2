/*
 * Shows a one-to-one conversation from the Hyphenate chat SDK and sends text messages to the user
 * name given in the launch intent. onCreate opens or creates the conversation, registers a message
 * listener and sets RESULT_OK at once. Every change, whether a received or changed message or a
 * local send, reloads the whole message list from the conversation, marks it read and scrolls to
 * the end. SDK callbacks move to the UI thread before touching views, and onDestroy removes the
 * listener.
 */
package com.lorriza.docchat.c.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面：显示与对方的消息，发送文字消息；返回时通知会话列表刷新
 */
public class ChatActivity extends BaseTopActivity implements View.OnClickListener {
    private static final String EXTRA_USER_NAME = "userName";

    private String mUserName;
    private EMConversation mConversation;
    /**
     * Copy of the conversation's messages that the adapter reads. It is cleared and refilled on
     * each refresh.
     */
    private List<EMMessage> mMessages = new ArrayList<>();
    private ListView mListView;
    private EditText mInputEt;
    private MessageAdapter mAdapter;

    /**
     * The two handled callbacks post refresh through runOnUiThread rather than touching views on
     * the calling thread. Read and delivery receipts cause no redraw.
     */
    private EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Messages for any conversation trigger this. refresh reloads only this conversation,
            // so an unrelated message costs just a redraw.
            refreshOnUi();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            refreshOnUi();
        }
    };

    public static Intent getStartIntent(Context context, String userName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_USER_NAME, userName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setMode(MODE_LEFT_TITLE);
        mUserName = getIntent().getStringExtra(EXTRA_USER_NAME);
        // The true flag asks the SDK to create the conversation when none exists yet. A null
        // result is still handled in the code below.
        mConversation = EMClient.getInstance().chatManager().getConversation(mUserName,
                EMConversation.EMConversationType.Chat, true);
        // Index 2 of getFriendInfo is the friend's display name, or the conversation id when the
        // ext field has no name.
        setTitleText(mConversation != null ? ChatListAdapter.getFriendInfo(mConversation)[2] : "");
        mListView = (ListView) findViewById(R.id.chat_message_list);
        mInputEt = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        // Registered before the first refresh so that a message arriving during setup still causes
        // a later refresh.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        // Setting the result here means every way of leaving the screen, including back, returns
        // RESULT_OK to the caller.
        setResult(RESULT_OK);
        refresh();
    }

    private void refreshOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Touches the adapter and the ListView, so it must run on the UI thread. SDK callbacks reach
     * it through refreshOnUi.
     */
    private void refresh() {
        mMessages.clear();
        if (mConversation != null) {
            // Marking all messages read on every refresh keeps the unread count at zero while the
            // screen is open, including for messages that arrive meanwhile.
            mConversation.markAllMessagesAsRead();
            mMessages.addAll(mConversation.getAllMessages());
        }
        mAdapter.notifyDataSetChanged();
        // Messages are shown in conversation order, so the last index is the newest message.
        mListView.setSelection(mMessages.size() - 1);
    }

    @Override
    public void onClick(View v) {
        String content = mInputEt.getText().toString().trim();
        // Text is trimmed, so whitespace-only input or a missing recipient sends nothing and
        // leaves the input box unchanged.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(mUserName)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, mUserName);
        EMClient.getInstance().chatManager().sendMessage(message);
        mInputEt.setText("");
        // Reloads right after the send call. onMessageChanged refreshes again when the message's
        // state changes later.
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the SDK stops calling back into this screen once it
        // is torn down.
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        super.onDestroy();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.chat_message_item, parent, false);
            }
            TextView time = (TextView) convertView.findViewById(R.id.chat_msg_time);
            TextView left = (TextView) convertView.findViewById(R.id.chat_left_text);
            TextView right = (TextView) convertView.findViewById(R.id.chat_right_text);
            EMMessage message = mMessages.get(position);
            // Direction picks the bubble side. Sent messages fill the right text view and received
            // ones the left, and the other view is hidden so a recycled row shows only one bubble.
            boolean send = message.direct() == EMMessage.Direct.SEND;
            time.setText(DateUtils.getMessageRecordFormatText(message.getMsgTime()));
            left.setVisibility(send ? View.GONE : View.VISIBLE);
            right.setVisibility(send ? View.VISIBLE : View.GONE);
            (send ? right : left).setText(ChatListAdapter.getMessageText(message));
            return convertView;
        }
    }
}
