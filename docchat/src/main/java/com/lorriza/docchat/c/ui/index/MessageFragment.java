/*
 * Shows the chat SDK's local conversations as a list, below a header row that opens the moment,
 * system-notice and recent-call screens and shows their red dots. LoadDataFromNet fetches the
 * server's message list, and setBeanOtherData turns each item's last message into an EMMessage
 * saved in the SDK store through setDataTOEMChat. loadConversationList then reads every stored
 * conversation, newest first, into conversationList, which the ChatListAdapter shows. SDK message
 * callbacks, deletions and chat results go through refresh, which schedules one delayed
 * MSG_REFRESH on handler; that rebuild also calls addFriend for conversations that were not built
 * from server data. EventBus events and header clicks switch the red dots, and the SDK listeners
 * added in beforeSetAdapter and initData are removed in onDestroyView.
 */
package com.lorriza.docchat.c.ui.index;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonElement;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.adapter.message.EMAImageMessageBody;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HxMsg;
import com.lorriza.docchat.c.bean.HxMsgList;
import com.lorriza.docchat.c.bean.LastMsgBean;
import com.lorriza.docchat.c.bean.PayloadBean;
import com.lorriza.docchat.c.bean.msgReadStatus;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjFragment;
import com.lorriza.docchat.c.ui.chat.ChatActivity;
import com.lorriza.docchat.c.ui.chat.ChatListAdapter;
import com.lorriza.docchat.c.ui.message.ListenDynamicActivity;
import com.lorriza.docchat.c.ui.message.MessageNotifyActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Items are HxMsg rows taken from an HxMsgList response, but the list on screen is
 * conversationList of SDK conversations, not the inherited item list.
 */
public class MessageFragment extends ListObjFragment<HxMsg, HxMsgList> implements
        View.OnClickListener {
    @Bind(R.id.top_title)
    TextView mTopTitleTv;
    @Bind(R.id.top_left)
    View mTopLeftTv;
    /**
     * Header views, assigned in beforeSetAdapter from the inflated header; they are null until
     * that runs, so onRefresh and setReadIcon need it to have run first.
     */
    protected ImageView mTrendIcon, mNotifyIcon;
    protected RelativeLayout mTrendLayout, mNotifyLayout, mTelRencentLayout;
    protected int mClickedPosition;
    TextView mNewMsgTv;

    /**
     * Conversations that setDataTOEMChat built a server message for; it is only appended to, and
     * isAddFriend uses it just for a contains test, so duplicates change nothing.
     */
    List<EMConversation> netWorkList = new ArrayList<>();
    /**
     * The same list instance is handed to ChatListAdapter in initData, so every update clears and
     * refills it in place and then calls notifyDataSetChanged; assigning a new list would leave
     * the adapter showing the old one.
     */
    protected List<EMConversation> conversationList = new ArrayList<>();
    /**
     * The only what-value handleMessage acts on; it also serves as the key refresh checks to
     * collapse repeated requests.
     */
    private static final int MSG_REFRESH = 2;

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // The row carries its EMConversation under the list_item_layout tag; the dialog only
            // needs its id.
            EMConversation conversation = (EMConversation) v.getTag(R.id.list_item_layout);

            delDialog(conversation.conversationId());
            // Returning true consumes the long press, so the row's click listener does not run
            // when the finger lifts.
            return true;
        }
    };
    private View.OnClickListener mItemOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The position tag must hold an Integer; with a missing tag the unboxing cast throws.
            mClickedPosition = (int) v.getTag(R.id.position);
            EMConversation conversation = (EMConversation) v.getTag(R.id.list_item_layout);
            // onActivityResult refreshes on RESULT_OK whatever the request code, so
            // REQUEST_CODE_CHAT_ACTVITY is not checked on return.
            startActivityForResult(ChatActivity.getStartIntent(getActivity(), conversation.conversationId()),
                    AppConstants.REQUEST_CODE_CHAT_ACTVITY);

        }
    };
    /**
     * Every conversation update goes through refresh, so bursts of updates cost one list rebuild.
     */
    protected EMConversationListener emConversationListener = new EMConversationListener() {

        @Override
        public void onCoversationUpdate() {
            refresh();
        }
    };

    /**
     * Added in initData and removed in onDestroyView.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // 207, 206 and 305 are not reported to the handler
            if (error != 207 && error != 206 && error != 305) {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * fragment, and the rebuild posted from listener callbacks runs on that thread. Only
     * MSG_REFRESH is handled; the 0 and 1 that connectionListener sends fall to default.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    Log.e("NIRVANA", "MSG_REFRESH");
                    // The list is refilled before isAddFriend so that it checks the current
                    // conversations.
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    isAddFriend();
                    // mAdapter is assigned only in initData, so a rebuild that runs earlier skips
                    // the notify.
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected boolean needLoadingHelper() {
        return false;
    }

    @Override
    protected void beforeSetAdapter() {
        mTopTitleTv.setText("消息");
        mTopLeftTv.setVisibility(View.GONE);
        // The header uses activity_notification, the same layout NotificationActivity shows as its
        // content; here its trend, notify and tel_recent rows go to this fragment's onClick.
        View view = View.inflate(getActivity(), R.layout.activity_notification, null);
        mTrendIcon = (ImageView) view.findViewById(R.id.trend_icon);
        mNotifyIcon = (ImageView) view.findViewById(R.id.notify_icon);
        mTrendLayout = (RelativeLayout) view.findViewById(R.id.trend_layout);
        mNotifyLayout = (RelativeLayout) view.findViewById(R.id.notify_layout);
        mTelRencentLayout = (RelativeLayout) view.findViewById(R.id.tel_recent);
        mNewMsgTv = (TextView) view.findViewById(R.id.new_msg);
        // Seeds the header text from the stored new-message string, which a click on trend_layout
        // clears.
        mNewMsgTv.setText(SharedPreferencesManager.getInstance().getNewMsg());
        mTelRencentLayout.setOnClickListener(this);
        mTrendLayout.setOnClickListener(this);
        mNotifyLayout.setOnClickListener(this);
        // The header is added before initData sets the adapter, because older ListView versions
        // reject addHeaderView after setAdapter.
        mListView.addHeaderView(view);
        initData();
        // Paired with removeMessageListener in onDestroyView.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    public void delDialog(final String imId) {

        new CustomDialog(getActivity()).setMessage(getString(R.string.message_fragment_del)).setPositiveButton(
                R.string.message_del_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The true flag also removes the conversation's stored messages, not only
                        // the list entry.
                        EMClient.getInstance().chatManager().deleteConversation(imId, true);
                        // The local delete, list refresh and toast happen first; deleteMsg then
                        // tells the server without waiting for its answer.
                        refresh();
                        ToastUtil.showToast(getActivity(), "删除成功");
                        deleteMsg(imId);

                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();

            }
        }).show();

    }

    /**
     * Asks the server to drop the friend for this IM id; onSuccess is empty, so neither result
     * changes the UI.
     */
    private void deleteMsg(String imId) {
        new AccountTask().deleteFriend(getActivity(), imId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
            }
        });
    }

    /**
     * Shows the trend dot when the moment flag is set or the stored new-message text is non-empty,
     * and the notify dot when the sys flag is set; with no user or no status, both dots keep their
     * state.
     */
    private void setReadIcon() {
        if (UserManager.getInstance().getCurrentUser() != null) {
            if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                msgReadStatus status = UserManager.getInstance().getCurrentUser().getMsgReadStatus();

                boolean isTrueTrend = status.isMoment() || !TextUtils.isEmpty(SharedPreferencesManager.getInstance().getNewMsg());
                mTrendIcon.setVisibility(isTrueTrend ? View.VISIBLE : View.GONE);
                mNotifyIcon.setVisibility(status.isSys() ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Override
    public View inflateView() {
        // Inflated with no parent; the inherited code places the returned view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.message_fragment_layout, null);
    }

    @Override
    protected void LoadDataFromNet() {
        // The result is handed to the inherited listener; the items reach setBeanOtherData, and
        // loadFail handles the failure path.
        new AccountTask().getMessageList(getActivity(), listener);
    }

    @Override
    protected String retryViewInfo() {
        return null;
    }

    /**
     * EventBus calls this on the posting thread by default, and it changes views, so events must
     * be posted from the UI thread.
     */
    @Subscribe
    public void onRefresh(EventB event) {
        if (event == null) {
            return;
        }
        // Types 2 and 4 are handled alike, type 3 rereads the stored flags, and any other type is
        // ignored.
        switch (event.getType()) {
            case 2:
            case 4:
                String str = event.getContentType();
                if (!StringUtil.isNullOrEmpty(str)) {
                    // The trend branch is taken when the stored text is non-empty or the type is
                    // moment or comment. For example, with type "comment", isHide true and stored
                    // text "", the text is cleared and the dot hidden; with stored text "3", the
                    // dot stays visible even when isHide is true.
                    if (!TextUtils.isEmpty(SharedPreferencesManager.getInstance().getNewMsg()) || "moment".equals(str) || "comment".equals(str)) {
                        mNewMsgTv.setText(SharedPreferencesManager.getInstance().getNewMsg());
                        if (event.isHide() && TextUtils.isEmpty(SharedPreferencesManager.getInstance().getNewMsg())) {
                            mTrendIcon.setVisibility(View.GONE);
                        } else {
                            mTrendIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (str.equals("sys")) {
                        if (!event.isHide()) {
                            mNotifyIcon.setVisibility(View.VISIBLE);
                        } else {
                            mNotifyIcon.setVisibility(View.GONE);
                        }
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
        // EventBus throws when a subscriber registers twice, and onStart runs on every return to
        // the screen. Unregistering only in onDestroy keeps events arriving while the fragment is
        // stopped.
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

    /**
     * Sends the read state to the server; the reply is not used.
     */
    public void changeRedStatus() {
        new AccountTask().msgReadStatus(getActivity(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trend_layout:
                if (UserManager.getInstance().getCurrentUser() != null) {
                    if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                        msgReadStatus status = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                        // The moment flag is cleared and saved locally, and the dot hidden, before
                        // changeRedStatus sends the change to the server.
                        status.setMoment(false);
                        UserManager.getInstance().updateMsgReadStatus(status);
                        mTrendIcon.setVisibility(View.GONE);
                    }
                }
                changeRedStatus();
                // Clearing the stored text as well keeps setReadIcon and onRefresh from showing
                // the trend dot again.
                SharedPreferencesManager.getInstance().setNewMsg("");
                mNewMsgTv.setText("");
                startActivity(ListenDynamicActivity.getStartIntent(getActivity(), "moment"));
                break;
            case R.id.notify_layout:
                if (UserManager.getInstance().getCurrentUser() != null
                        && UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null) {
                    msgReadStatus status = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                    status.setSys(false);
                    UserManager.getInstance().updateMsgReadStatus(status);
                    mNotifyIcon.setVisibility(View.GONE);
                }

                changeRedStatus();
                startActivity(MessageNotifyActivity.getStartIntent(getActivity(), "sys"));
                break;
            case R.id.tel_recent:
                // RecentActivity lives in this package and takes no extras.
                startActivity(new Intent(getActivity(), RecentActivity.class));
                break;
        }
    }

    @Override
    public boolean setScrollListener() {
        return false;
    }

    @Override
    protected void setBeanOtherData(HxMsgList beanFather) {
        super.setBeanOtherData(beanFather);
        // An empty or missing item list leaves conversationList as it was. setDataTOEMChat runs
        // first so the server-built messages are stored before loadConversationList reads them.
        if (beanFather != null && beanFather.getItems() != null && beanFather.getItems().size() != 0) {
            conversationList.clear();
            setDataTOEMChat(beanFather);
            conversationList.addAll(loadConversationList());

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadFail() {
        // On a failed fetch the list falls back to whatever conversations the SDK already stores.
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * For each server item with a payload, a message is built from the first body. It is a receive
     * message when lastMsg.to equals the current user's IM name, otherwise a send message, and an
     * image when the body type is "img", otherwise text. For example, with to equal to the user's
     * own name and type "txt", it becomes a received text message holding the body's msg.
     */
    private void setDataTOEMChat(HxMsgList bean) {


        if (bean != null) {
            if (bean.getItems() != null) {

                for (int i = 0; i < bean.getItems().size(); i++) {

                    EMMessage message = null;
                    HxMsg hxMsg = bean.getItems().get(i);
                    if (bean.getItems().get(i).getLastMsg() != null) {
                        if (bean.getItems().get(i).getLastMsg().getPayload() != null) {
                            LastMsgBean lastMsgBean = bean.getItems().get(i).getLastMsg();
                            PayloadBean payLoadBean = lastMsgBean.getPayload();

                            // Only the first body is used, so the bodies list must be non-empty.
                            PayloadBean.BodiesBean bodideBean = payLoadBean.getBodies().get(0);
                            if (UserManager.getInstance().getCurrentUser().getIm() == null) {
                                // With no IM account the whole item is skipped, including creation
                                // of its conversation.
                                continue;
                            }
                            String imUsetName = UserManager.getInstance().getCurrentUser().getIm().getImUserName();
                            if (imUsetName.equals(lastMsgBean.getTo())) {
                                if (bodideBean.getType().equals("img")) {
                                    message = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
                                    EMImageMessageBody body = new EMImageMessageBody(new EMAImageMessageBody(bodideBean.getFilename(), bodideBean.getUrl()));
                                    body.setSecret(bodideBean.getSecret());
                                    body.setRemoteUrl(bodideBean.getUrl());
                                    body.setFileName(bodideBean.getFilename());
                                    message.addBody(body);
                                } else {
                                    message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                                    EMTextMessageBody emTextMessageBody = new EMTextMessageBody(bodideBean.getMsg());
                                    message.addBody(emTextMessageBody);
                                }

                                message.setDirection(EMMessage.Direct.RECEIVE);
                            } else {

                                if (bodideBean.getType().equals("img")) {
                                    message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                                    EMImageMessageBody body = new EMImageMessageBody(new EMAImageMessageBody(bodideBean.getFilename(), bodideBean.getUrl()));
                                    body.setSecret(bodideBean.getSecret());
                                    body.setRemoteUrl(bodideBean.getUrl());
                                    body.setFileName(bodideBean.getFilename());
                                    // A sent image also gets the same URL as its thumbnail.
                                    body.setThumbnailUrl(bodideBean.getUrl());
                                    body.setFileName(bodideBean.getFilename());
                                    message.addBody(body);
                                } else {
                                    message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                                    EMTextMessageBody emTextMessageBody = new EMTextMessageBody(bodideBean.getMsg());
                                    message.addBody(emTextMessageBody);
                                }

                                message.setDirection(EMMessage.Direct.SEND);
                            }

                            // A chat_type of "chat" maps to Chat; any other value, null included,
                            // maps to GroupChat.
                            if ("chat".equals(lastMsgBean.getChat_type())) {
                                message.setChatType(EMMessage.ChatType.Chat);
                            } else {
                                message.setChatType(EMMessage.ChatType.GroupChat);
                            }
                            message.setFrom(lastMsgBean.getFrom());

                            message.setTo(lastMsgBean.getTo());
                            // Keeping the server msg_id lets the getMessage lookup below spot a
                            // message stored earlier; SUCCESS status and read state stop the
                            // rebuilt message from looking pending or new.
                            message.setMsgId(lastMsgBean.getMsg_id());
                            message.setMsgTime(lastMsgBean.getTimestamp());
                            message.setStatus(EMMessage.Status.SUCCESS);
                            message.setUnread(false);

                        }
                    }

                    EMConversation conversation;

                    // The true flag creates the conversation when absent, always as a Chat type,
                    // so items with no usable last message still get an empty conversation.
                    conversation = EMClient.getInstance().chatManager()
                            .getConversation(hxMsg.getIm_id(), EMConversation.EMConversationType.Chat, true);

                    if (UserManager.getInstance().getCurrentUser() != null) {
                        String extField = "";
                        if (UserManager.getInstance().getCurrentUser().isShopAuthorized()) {
                            // extField has the form
                            // "peerId,peerAvatar,peerName;selfId,selfAvatar,selfName"; the self
                            // half takes the shop avatar and name when the user is
                            // shop-authorized, otherwise the personal ones.
                            extField = hxMsg.get_id() + "," + hxMsg.getAvatar() + "," + hxMsg.getName() + ";" + UserManager.getInstance().getUserId() + ","
                                    + UserManager.getInstance().getCurrentUser().getShopAvatar() + "," + UserManager.getInstance().getCurrentUser().getShopName();
                        } else {
                            extField = hxMsg.get_id() + "," + hxMsg.getAvatar() + "," + hxMsg.getName() + ";" + UserManager.getInstance().getUserId() + ","
                                    + UserManager.getInstance().getCurrentUser().getAvatar() + "," + UserManager.getInstance().getCurrentUser().getName();
                        }

                        if (conversation != null) {
                            conversation.setExtField(extField);
                        }
                        if (message != null) {
                            // A message is saved and inserted only when the store lacks its id, so
                            // repeated loads do not add duplicates.
                            if (EMClient.getInstance().chatManager().getMessage(message.getMsgId()) == null) {
                                if (conversation != null) {
                                    EMClient.getInstance().chatManager().saveMessage(message);
                                    conversation.insertMessage(message);
                                }
                            }
                            // Added whenever a message was built, even when it was already stored,
                            // which keeps isAddFriend from calling addFriend for it.
                            netWorkList.add(conversation);
                        }
                    }
                }
            }
        }
    }

    private void initData() {

        // The adapter holds conversationList itself, so in-place changes show after
        // notifyDataSetChanged.
        mAdapter = new ChatListAdapter(getActivity(), conversationList, mItemOnClickListener, onLongClickListener);
        mListView.setAdapter(mAdapter);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Calls addFriend, with one retry allowed, for each shown conversation that is not in
     * netWorkList.
     */
    private void isAddFriend() {
        for (EMConversation em : conversationList) {
            if (em != null) {
                if (!netWorkList.contains(em)) {
                    addFriend(em.conversationId(), true);
                }
            }
        }
    }

    /**
     * When FailGet is true, a failure repeats the request once with false, so one call sends at
     * most two requests; success does nothing.
     */
    public void addFriend(final String friendName, final boolean FailGet) {
        new AccountTask().addFriend(getActivity(), friendName, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (FailGet) {
                    addFriend(friendName, false);
                }
            }
        });
    }


    /**
     * Sends a new delayed message only when none is queued, so calls within the 500 ms window
     * collapse; calls at 0, 100 and 300 ms give one rebuild at about 500 ms.
     */
    public void refresh() {
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 500L);
        }
    }

    protected List<EMConversation> loadConversationList() {
        // Each conversation is keyed by its last message time, or 0 when it has no messages, so
        // empty conversations sort to the end.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();

        // The map is locked while iterating so that code locking the same map cannot change it
        // during the loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                } else {
                    sortList.add(new Pair<Long, EMConversation>(0l, conversation));
                }
            }
        }
        // If sorting throws, the error is printed and the list is returned in map order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sort by last message time, newest first
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts newest first; for times 100 and 200, compare returns 1 and puts 200 first. The
        // Long values are compared with equals, not ==.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in beforeSetAdapter and initData, so callbacks stop once
        // the view is gone.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Normal and command messages both trigger the debounced rebuild; read, delivered and
            // changed events are ignored.
            refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refresh();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen that returns RESULT_OK causes a refresh.
        switch (resultCode) {
            case Activity.RESULT_OK:
                refresh();
                break;
        }
    }
}
