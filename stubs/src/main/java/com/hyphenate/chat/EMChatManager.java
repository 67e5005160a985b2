// Stand-in for the Hyphenate chat SDK (not served by a registry): conversations and messages kept in memory; sending stores the message as sent in its conversation and notifies the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversations live in one insertion-ordered map for the life of the process, keyed by
 * conversation id and created on the first save. sendMessage marks the message SUCCESS and calls
 * its callback on the caller's thread before returning, whereas Hyphenate sends asynchronously.
 * Registered message listeners are kept but never called, since nothing here receives messages.
 */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new ArrayList<>();
    private final List<EMConversationListener> conversationListeners = new ArrayList<>();

    EMChatManager() {
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public synchronized void addConversationListener(EMConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public synchronized void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * deleteMessages is ignored, because removing the conversation drops its messages either way.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation removed;
        synchronized (this) {
            removed = conversations.remove(id);
        }
        if (removed != null) {
            notifyConversationUpdate();
        }
        return removed != null;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public void saveMessage(EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        getConversation(message.conversationId(), type, true).insertMessage(message);
    }

    public void importMessages(List<EMMessage> messages) {
        if (messages == null) {
            return;
        }
        for (EMMessage message : messages) {
            saveMessage(message);
        }
    }

    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.SUCCESS);
        saveMessage(message);
        if (message.callback != null) {
            message.callback.onSuccess();
        }
        notifyConversationUpdate();
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    void clear() {
        synchronized (this) {
            conversations.clear();
        }
        notifyConversationUpdate();
    }

    private void notifyConversationUpdate() {
        List<EMConversationListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(conversationListeners);
        }
        for (EMConversationListener listener : listeners) {
            listener.onCoversationUpdate();
        }
    }
}
