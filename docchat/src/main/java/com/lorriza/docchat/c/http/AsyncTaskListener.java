/*
 * Base callback for asynchronous HTTP requests. Subclasses must implement onSuccess, while onStart
 * and onFinish default to no-ops. onFailure defaults to a throttled handler that, on code 4002,
 * logs the user out and restarts at MainTabActivity.
 */
package com.lorriza.docchat.c.http;

import android.content.Intent;

import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.ui.MainTabActivity;

public abstract class AsyncTaskListener<T> {

    public abstract void onSuccess(T object);

    public void onStart() {

    }

    public void onFailure(FailureBean bean) {
        try {
            // Handle at most one failure every 10 seconds
            if (System.currentTimeMillis() - MyApplication.HTTPfailTime > 10000)
            {
                // The timestamp is refreshed before the code is checked. Any failure, not only
                // 4002, therefore suppresses handling of every failure in the next 10 seconds.
                MyApplication.HTTPfailTime = System.currentTimeMillis();
                // 4002: session invalid, log out and return to the main tab
                if (4002 == bean.getCode())
                {
                    UserManager userManager = UserManager.getInstance();
                    // Logout and restart need both a logged-in user and a current context. A null
                    // bean throws at getCode and the catch below swallows it.
                    if ((userManager.getCurrentUser() != null) && (MyApplication.mApplication.getCurContext() != null))
                    {
                        UserManager.getInstance().logout();
                        Intent intent = new Intent(MyApplication.mApplication.getCurContext(), MainTabActivity.class);
                        // 32768 equals Intent.FLAG_ACTIVITY_CLEAR_TASK; together with
                        // Intent.FLAG_ACTIVITY_NEW_TASK the existing task is cleared.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 32768);
                        MyApplication.mApplication.getCurContext().startActivity(intent);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void onFinish() {

    }
}
