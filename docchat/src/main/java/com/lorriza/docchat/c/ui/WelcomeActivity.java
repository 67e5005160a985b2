/*
 * Splash screen and deep-link entry point. If the launching intent carries a data URI, the URI is
 * handed to the MLink router and this screen closes at once. Otherwise the screen goes fullscreen
 * and, after 1500 ms, opens the next screen. A logged-in user with no name goes to profile
 * completion, and a cached ad goes to AdActivity; other cases reach MainTabActivity in a cleared
 * task. The logged-out path first stores default CDN settings. onDestroy drops the pending
 * runnable, so a splash closed early starts nothing.
 */
package com.lorriza.docchat.c.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CdnInfo;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.ui.account.UpdateUserInfoActivity;

import java.io.File;

@MLinkDefaultRouter
public class WelcomeActivity extends Activity {
    /**
     * Created only on the splash path, so it stays null when a link is routed; onDestroy checks
     * for that.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity's annotations with the MLink API before any link in the intent
        // is routed below.
        MLinkAPIFactory.createAPI(this).registerWithAnnotation(this);
        setContentView(R.layout.welcome);
        if (getIntent().getData() != null) {
            MLinkAPIFactory.createAPI(this).router(this, getIntent().getData());
            finish();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            handler = new Handler();

            // Every branch inside the runnable ends in finish(), so the splash never remains in
            // the back stack.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (UserManager.getInstance().hasLoginUser()) {
                        if (TextUtils.isEmpty(UserManager.getInstance().getCurrentUser().getName())) {
                            // All three extra arguments are null here.
                            startActivity(UpdateUserInfoActivity.getStartIntent(WelcomeActivity.this, null, null, null));
                        } else {
                            File file = new File(SharedPreferencesManager.getInstance().getAdFileUri());
                            // The ad screen opens only when the stored ad path names an existing
                            // file and the stored ad value is non-empty; otherwise the main screen
                            // opens.
                            if (file.isFile() && file.exists() && !TextUtils.isEmpty(SharedPreferencesManager.getInstance().getAdLastValue())) {
                                startActivity(new Intent(WelcomeActivity.this, AdActivity.class));
                            } else {
                                Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
                                // NEW_TASK with CLEAR_TASK removes every activity already in the
                                // task, so the main screen becomes its root.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }

                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // cdn需要初始化
                        CdnInfo cdnInfo = new CdnInfo();
                        cdnInfo.setUri("https://cdn.example/");
                        cdnInfo.setSmallView("imageView2/1/w/50/h/50");
                        cdnInfo.setMiddleView("imageView2/1/w/200/h/200");
                        cdnInfo.setCommentDelay(2000);
                        SharedPreferencesManager.getInstance().setCdn(cdnInfo);
                        startActivity(intent);
                    }
                    finish();
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every callback and message on this handler, so the delayed
            // runnable cannot start a screen after the user has left during the 1500 ms wait.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
