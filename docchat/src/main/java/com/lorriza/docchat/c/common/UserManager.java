/*
 * Holds the logged-in user in a lazily created, process-wide singleton backed by the database row
 * flagged isLogin. getCurrentUser reads that row on first use and caches it. login stores a user
 * and makes it current, and logout clears the flag and the cache. The getters return an empty
 * string when nobody is logged in. The setters change the cached object, then persist the change,
 * and do nothing without a user. updateUserInfo refreshes the user from the server asynchronously
 * and keeps the result only if the same user is still current.
 */
package com.lorriza.docchat.c.common;

import com.lorriza.docchat.c.bean.msgReadStatus;
import com.lorriza.docchat.c.db.DBInstance;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;

/**
 * 当前登录用户, 缓存在内存并存于ormlite数据库(isLogin标记)
 */
public class UserManager {

    private static UserManager INSTANCE;
    /**
     * Null means either not loaded yet or logged out. getCurrentUser queries the database again
     * whenever this is null, so with no logged-in user every getter goes to the database.
     */
    private User mCurrentUser;

    public static synchronized UserManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserManager();
        }
        return INSTANCE;
    }

    public synchronized User getCurrentUser() {
        if (mCurrentUser == null) {
            // Stays null when no row has isLogin set.
            mCurrentUser = DBInstance.getInstance().getCurrentLoginAccount();
        }
        return mCurrentUser;
    }

    public boolean hasLoginUser() {
        return getCurrentUser() != null;
    }

    public String getUserId() {
        User user = getCurrentUser();
        return user == null ? "" : user.getId();
    }

    public String getUserSessionToken() {
        User user = getCurrentUser();
        return user == null ? "" : user.getSessionToken();
    }

    public String getDoctorId() {
        User user = getCurrentUser();
        // Also returns an empty string when the user has no doctor reference.
        return user == null || user.getDoctorRef() == null ? "" : user.getDoctorRef().getDoctorId();
    }

    public String getRealName() {
        User user = getCurrentUser();
        return user == null ? "" : user.getRealName();
    }

    public String getSid() {
        User user = getCurrentUser();
        return user == null ? "" : user.getSid();
    }

    public String getSelectRegion() {
        User user = getCurrentUser();
        return user == null ? "" : user.getSelectRegion();
    }

    public synchronized void login(User user) {
        // The flag is set before storing so getCurrentLoginAccount finds this row later.
        // createUser replaces any row with the same id.
        user.setLogin(true);
        DBInstance.getInstance().createUser(user);
        mCurrentUser = user;
    }

    public synchronized void logout() {
        User user = getCurrentUser();
        if (user != null) {
            DBInstance.getInstance().userLogout(user.getId());
        }
        // The cache is cleared even when the database update reports no change.
        mCurrentUser = null;
    }

    /**
     * 从服务器重新取当前用户信息, 保留本地的登录状态和session
     */
    public void updateUserInfo() {
        final User user = getCurrentUser();
        if (user == null) {
            return;
        }
        // The listener may run after a logout or a new login has replaced the user.
        new AccountTask().getUserInfo(MyApplication.mApplication, user.getId(), new AsyncTaskListener<User>() {
            @Override
            public void onSuccess(User newUser) {
                synchronized (UserManager.this) {
                    // The reference comparison with the user captured before the request drops the
                    // result if the current user changed in the meantime.
                    if (newUser == null || getCurrentUser() != user) {
                        return;
                    }
                    newUser.setLogin(true);
                    // The local login flag and session token are kept, overriding whatever the
                    // fetched object holds.
                    newUser.setSessionToken(user.getSessionToken());
                    DBInstance.getInstance().updateUser(newUser);
                    mCurrentUser = newUser;
                }
            }
        });
    }

    public void updateMsgReadStatus(msgReadStatus status) {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        // The cached object is changed first, so getters see the new value even if the database
        // write fails.
        user.setMsgReadStatus(status);
        DBInstance.getInstance().setMsgReadStatus(user.getId(), status);
    }

    public void updateOnlineStatus(boolean isOnline) {
        User user = getCurrentUser();
        if (user == null || user.getDoctorRef() == null) {
            return;
        }
        // Does nothing for a user without a doctor reference. updateUser rewrites the whole row.
        user.getDoctorRef().setOnline(isOnline);
        DBInstance.getInstance().updateUser(user);
    }

    public void updateAutoOfflineStatus(boolean isAutoOffline) {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        user.setAutoOffline(isAutoOffline);
        DBInstance.getInstance().updateUser(user);
    }

    /**
     * 自动下线开始时间
     */
    public void setOfflineTime(String time) {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        user.setOfflineBeginTime(time);
        DBInstance.getInstance().updateUser(user);
    }

    /**
     * 自动下线结束(恢复在线)时间
     */
    public void setOnLineTime(String time) {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        user.setOfflineEndTime(time);
        DBInstance.getInstance().updateUser(user);
    }

    public void setCanBeSearched(boolean canBeSearched) {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        user.setCanSearched(canBeSearched);
        DBInstance.getInstance().setCanBeSearch(user.getId(), canBeSearched);
    }

    public void setHasPayPwd(boolean hasPayPwd) {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        user.setHasPayPwd(hasPayPwd);
        DBInstance.getInstance().setHasPayPwd(user.getId(), hasPayPwd);
    }

    public void updateCurrentMoment(String moment) {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        user.setCurrentMoment(moment);
        // The value is written as a String through the column name, which must match a User
        // column.
        DBInstance.getInstance().updateColumnValue(user.getId(), "currentMoment", moment);
    }
}
