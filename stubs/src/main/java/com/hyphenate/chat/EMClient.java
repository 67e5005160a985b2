// Stand-in for the Hyphenate chat SDK (not served by a registry): an in-memory client: login succeeds for any non-empty user and connects, logout clears the user and the conversations; no network.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging in a different user clears the chat manager's conversations, while logging the same user
 * in again keeps them. isConnected only mirrors whether a user is logged in.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private EMChatManager chatManager = new EMChatManager();
    private List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0) {
            if (callback != null) {
                callback.onError(101, "invalid user name");
            }
            return;
        }
        if (currentUser != null && !currentUser.equals(username)) {
            chatManager.clear();
        }
        currentUser = username;
        for (EMConnectionListener listener : listeners()) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    private synchronized List<EMConnectionListener> listeners() {
        return new ArrayList<>(connectionListeners);
    }
}
