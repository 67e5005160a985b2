/*
 * Shows the user's chat conversations as a list, newest first, by merging the server's
 * last-message list into the local Hyphenate conversation store and then reading that store back.
 * LoadDataFromNet fetches the server list; on success setDataTOEMChat writes each item's last
 * message and a profile ext field into the store, and loadConversationList reads all conversations
 * back, sorted by last message time, into conversationList, which the adapter wraps. New messages
 * and the chat screen's result call refresh(), which posts one delayed MSG_REFRESH; the handler
 * then reloads the list and runs isAddFriend. A long press deletes a conversation both locally and
 * on the server.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;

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
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjActivity;
import com.lorriza.docchat.c.ui.chat.ChatActivity;
import com.lorriza.docchat.c.ui.chat.ChatListAdapter;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class ChatMessageListActivity extends ListObjActivity<HxMsg, HxMsgList> implements View.OnClickListener {

    /**
     * The what-code for the delayed reload. refresh() only posts it when none is pending, so
     * several triggers in a row collapse into one reload.
     */
    private static final int MSG_REFRESH = 2;
    /**
     * Conversations that got a server-built message in setDataTOEMChat. isAddFriend treats any
     * listed conversation not in here as local-only. It is only appended to, so entries from
     * earlier loads stay.
     */
    List<EMConversation> netWorkList = new ArrayList<>();
    protected int mClickedPosition;
    /**
     * Backing list shared with ChatListAdapter. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same list object.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();

    /**
     * Each row must carry its EMConversation under the R.id.list_item_layout tag. Returning true
     * consumes the press, so no click fires after the delete dialog.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            EMConversation emConversation = (EMConversation) v.getTag(R.id.list_item_layout);

            delDialog(emConversation.conversationId());
            return true;
        }
    };

    /**
     * The row must carry an Integer under R.id.position as well as the conversation tag; a missing
     * position tag would fail the unboxing cast.
     */
    private View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mClickedPosition = (Integer) v.getTag(R.id.position);
            EMConversation emConversation = (EMConversation) v.getTag(R.id.list_item_layout);

            // REQUEST_CODE_CHAT_ACTVITY is the request code. onActivityResult refreshes on RESULT_OK
            // without checking it.
            startActivityForResult(ChatActivity.getStartIntent(mActivity, emConversation.conversationId()), AppConstants.REQUEST_CODE_CHAT_ACTVITY);
        }
    };

    protected EMConversationListener emConversationListener = new EMConversationListener() {
        @Override
        public void onCoversationUpdate() {
            refresh();
        }
    };


    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // 207, 206 and 305 are not reported as connection loss
            if (error == 207 || error == 206 || error == 305) {
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * A no-arg Handler binds to the Looper of the thread that builds the activity, so the list and
     * adapter are only touched there, even when SDK callbacks call refresh() from other threads.
     * Only MSG_REFRESH does any work.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    Log.e("NIRVANA", "MSG_REFRESH");
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    // Runs after the reload so that the local-only check sees the current
                    // conversations.
                    isAddFriend();
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_message_layout);
        setMode(MODE_LEFT_TITLE);
        setTitleText("消息");
        // Both listeners are removed in onDestroy; adding one here without removing it there would
        // keep the activity reachable from the client singleton.
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * The confirm button deletes the local conversation together with its stored messages (second
     * argument true), schedules a reload, and then tells the server via deleteMsg. The toast shows
     * before any server reply, and that reply is ignored.
     */
    public void delDialog(final String imId) {
        new CustomDialog(mActivity).setMessage(getString(R.string.message_fragment_del)).setPositiveButton(R.string.message_del_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EMClient.getInstance().chatManager().deleteConversation(imId, true);
                refresh();
                ToastUtil.showToast(mActivity, "删除成功");
                deleteMsg(imId);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void LoadDataFromNet() {
        // The result is delivered through the inherited listener; succOtherSet and loadFail below
        // are the overrides that react to it.
        new AccountTask().getMessageList(mActivity, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ChatListAdapter(mActivity, conversationList, mItemOnClickListener, onLongClickListener);
    }

    @Override
    protected String retryViewInfo() {
        return null;
    }

    /**
     * A null or empty server list leaves conversationList as it was. Otherwise the server messages
     * go into the local store first, and the list is then rebuilt from the store, so conversations
     * that exist only locally still appear, merged and sorted with the server ones.
     */
    @Override
    protected void succOtherSet(HxMsgList bean) {
        super.succOtherSet(bean);
        if (bean == null || bean.getItems() == null || bean.getItems().size() == 0) {
        } else {

            conversationList.clear();
            setDataTOEMChat(bean);
            conversationList.addAll(loadConversationList());
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Asks the server to drop the friend entry for this IM id. Success does nothing here and no
     * failure handler is overridden.
     */
    private void deleteMsg(String str) {

        new AccountTask().deleteFriend(mActivity, str, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
            }
        });

    }

    @Override
    protected boolean needLoadingHelper() {
        return false;
    }

    /**
     * Without server data, the list shows only what the local store already holds.
     */
    @Override
    protected void loadFail() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Turns each server item into an EMMessage built from the first body of its last message.
     * Items without a last message or payload still get a conversation and an ext field, but no
     * message. Only items with a built message are recorded in netWorkList.
     */
    private void setDataTOEMChat(HxMsgList bean) {
        if (bean != null && bean.getItems() != null) {
            for (int i = 0; i < bean.getItems().size(); i++) {
                EMMessage emMessage = null;
                HxMsg hxMsg = bean.getItems().get(i);
                if (bean.getItems().get(i).getLastMsg() != null) {
                    if (bean.getItems().get(i).getLastMsg().getPayload() != null) {
                        LastMsgBean lastMsgBean = bean.getItems().get(i).getLastMsg();
                        PayloadBean payLoadBean = lastMsgBean.getPayload();
                        // Only the first body is used; an empty bodies list would throw here.
                        PayloadBean.BodiesBean bodideBean = payLoadBean.getBodies().get(0);

                        // With no IM account on the current user, the whole item is skipped,
                        // including conversation creation.
                        if (UserManager.getInstance().getCurrentUser().getIm() == null)
                            continue;
                        String imUsetName = UserManager.getInstance().getCurrentUser().getIm().getImUserName();

                        // Direction comes from the recipient: if the current IM user name equals
                        // the message's to field, it is a received message; any other value,
                        // including null, makes it a sent one.
                        if (imUsetName.equals(lastMsgBean.getTo())) {
                            //接收消息
                            if (bodideBean.getType().equals("img")) {
                                //图片消息
                                emMessage = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
                                EMImageMessageBody body = new EMImageMessageBody(
                                        new EMAImageMessageBody(bodideBean.getFilename(), bodideBean.getUrl()));

                                body.setSecret(bodideBean.getSecret());
                                body.setRemoteUrl(bodideBean.getUrl());
                                body.setFileName(bodideBean.getFilename());

                                emMessage.addBody(body);
                            } else {
                                emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);

                                EMTextMessageBody emTextMessageBody = new EMTextMessageBody(bodideBean.getMsg());
                                emMessage.addBody(emTextMessageBody);
                            }
                            emMessage.setDirection(EMMessage.Direct.RECEIVE);
                        } else {
                            //发送消息
                            if (bodideBean.getType().equals("img")) {
                                //图片消息
                                emMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                                EMImageMessageBody body = new EMImageMessageBody(
                                        new EMAImageMessageBody(bodideBean.getFilename(), bodideBean.getUrl()));

                                body.setSecret(bodideBean.getSecret());
                                body.setRemoteUrl(bodideBean.getUrl());
                                // Only sent images get a thumbnail URL, and it is the same URL as
                                // the full image.
                                body.setThumbnailUrl(bodideBean.getUrl());
                                body.setFileName(bodideBean.getFilename());
                                emMessage.addBody(body);

                            } else {
                                emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);

                                EMTextMessageBody emTextMessageBody = new EMTextMessageBody(bodideBean.getMsg());
                                emMessage.addBody(emTextMessageBody);

                            }
                            emMessage.setDirection(EMMessage.Direct.SEND);
                        }
                        //单聊
                        if ("chat".equals(lastMsgBean.getChat_type())) {
                            emMessage.setChatType(EMMessage.ChatType.Chat);
                        } else {
                            emMessage.setChatType(EMMessage.ChatType.GroupChat);
                        }
                        emMessage.setFrom(lastMsgBean.getFrom());
                        emMessage.setTo(lastMsgBean.getTo());
                        emMessage.setMsgId(lastMsgBean.getMsg_id());
                        emMessage.setMsgTime(lastMsgBean.getTimestamp());
                        emMessage.setStatus(EMMessage.Status.SUCCESS);
                        emMessage.setUnread(false);
                    }
                }
                // The third argument true creates the conversation if it does not exist yet, so
                // every processed item ends up in the local store.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(hxMsg.getIm_id(), EMConversation.EMConversationType.Chat, true);
                if (UserManager.getInstance().getCurrentUser() != null) {
                    // The ext field holds "peerId,peerAvatar,peerName;selfId,selfAvatar,selfName".
                    // For example, peer "7", "a.png", "Li" and self "9", "b.png", "Wang" gives
                    // "7,a.png,Li;9,b.png,Wang". A shop-authorized user contributes the shop
                    // avatar and shop name instead.
                    String ext = "";
                    if (UserManager.getInstance().getCurrentUser().isShopAuthorized()) {
                        ext = hxMsg.get_id() + "," + hxMsg.getAvatar() + "," + hxMsg.getName() + ";" +
                                UserManager.getInstance().getUserId() + "," + UserManager.getInstance().getCurrentUser().getShopAvatar() + "," + UserManager.getInstance().getCurrentUser().getShopName();
                    } else {
                        ext = hxMsg.get_id() + "," + hxMsg.getAvatar() + "," + hxMsg.getName() + ";" +
                                UserManager.getInstance().getUserId() + "," + UserManager.getInstance().getCurrentUser().getAvatar() + "," + UserManager.getInstance().getCurrentUser().getName();
                    }
                    if (conversation != null) {
                        conversation.setExtField(ext);
                    }

                    if (emMessage != null) {
                        // Saving only when the message id is unknown keeps repeated loads from
                        // inserting the same last message twice.
                        if (EMClient.getInstance().chatManager().getMessage(emMessage.getMsgId()) == null && conversation != null) {
                            EMClient.getInstance().chatManager().saveMessage(emMessage);
                            conversation.insertMessage(emMessage);
                        }
                        netWorkList.add(conversation);
                    }
                }

            }
        }


    }

    /**
     * Every non-null conversation not in netWorkList is sent to the server as a friend, with one
     * retry allowed. This runs on each MSG_REFRESH, so the same ids can be sent again on later
     * reloads.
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
     * On failure, the call repeats once with FailGet false, so one call makes at most two
     * requests; success is not acted on.
     */
    public void addFriend(final String friendName, final boolean FailGet) {

        new AccountTask().addFriend(mActivity, friendName, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (FailGet)
                    addFriend(friendName, false);
            }
        });

    }


    /**
     * New chat and command messages trigger a reload; read, delivered and changed events leave the
     * list alone.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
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

    /**
     * For example, three messages arriving within 500 ms post one MSG_REFRESH, and the list
     * reloads once, 500 ms after the first.
     */
    public void refresh() {
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
        }
    }

    /**
     * Pairs each conversation with its last message time, or 0 when it has no loaded messages,
     * sorts newest first, and returns just the conversations. The map is locked while it is walked
     * so it is not iterated while changing.
     */
    protected List<EMConversation> loadConversationList() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();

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

        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts in descending order: times 100 and 200 put 200 first, and conversations keyed 0
        // sink to the end.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                // The keys are boxed Longs, so equality goes through equals; comparing them with
                // == would check object identity instead of value.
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
    public boolean setScrollListener() {
        return false;
    }

    /**
     * Removing pending handler messages stops a queued MSG_REFRESH from touching the list and
     * adapter after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code leaves the list as it is.
        if (resultCode == RESULT_OK) {
            refresh();
        }

    }

}
