/*
 * Shows a splash screen for 2000 ms, then opens MainTabActivity if this app version's flag is set
 * in the "preferences" store, or GuideActivity if it is not. Any push "args" bundle is passed
 * along to the next screen. Before this activity finishes, it starts a fetch whose result saves
 * the position value. onDestroy removes the pending splash callback, so leaving within the 2
 * seconds starts no next screen.
 */
package com.lorriza.lorriza.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Practice;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AppTask;

public class WelcomeActivity extends BaseActivity {

    private final long SPLASH_LENGTH = 2000; //启动画面延时
    private SharedPreferences sp;
    private AppTask mAppTask;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        sp = getSharedPreferences("preferences", MODE_PRIVATE);
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag key depends on the version code, so a new version reads a different key
                // and defaults to false, which means GuideActivity.
                Intent intent = new Intent(mActivity, sp.getBoolean(getKey(), false) ? MainTabActivity.class : GuideActivity.class);

                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("args")) {
                    intent.putExtra("args", getIntent().getBundleExtra("args"));
                }
                startActivity(intent);
                // getPractice uses mAppTask, so the task has to be created first. The request
                // starts just before finish, and any failure is ignored.
                mAppTask = new AppTask();
                getPractice();
                finish();
            }
        }, SPLASH_LENGTH);
    }

    private void getPractice() {

        mAppTask.getPractice(this, new AsyncTaskListener<Practice>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Practice bean) {
                // Only a successful response changes the saved position.
                SharedPreferencesManager.getInstance(getApplicationContext()).setPosition(bean.getPosition());

            }

            @Override
            public void onFailure(FailureBean bean) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Builds the flag key from the installed version code, for example versionCode 12 gives
     * "version_12". If the package lookup fails, the trace is printed and null is returned.
     */
    public  String getKey() {
        String version = null;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            int versionCode = pi.versionCode;
            version = "version_" + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback cancels the delayed launch when the activity is
        // destroyed before 2000 ms.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
