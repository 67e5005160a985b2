/*
 * Shows a full-screen image decoded from the file path stored in SharedPreferencesManager, then
 * opens MainTabActivity. The skip text and a 3000 ms timer both lead to goMain. The mGone flag
 * makes the hand-off happen once. The pending timer is removed both on hand-off and in onDestroy.
 */
package com.lorriza.docchat.c.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.SharedPreferencesManager;

/**
 * 开屏广告：展示WelcomeActivity检查过的缓存图片，3秒后或点跳过进入主界面
 */
public class AdActivity extends Activity {
    private Handler mHandler = new Handler();
    /**
     * Set by the first goMain call so a skip tap and the timer firing close together start
     * MainTabActivity only once.
     */
    private boolean mGone;

    private Runnable mGoMain = new Runnable() {
        @Override
        public void run() {
            goMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad);
        ImageView adImageView = (ImageView) findViewById(R.id.ad_image);
        adImageView.setImageBitmap(BitmapFactory.decodeFile(SharedPreferencesManager.getInstance().getAdFileUri()));
        TextView skipTextView = (TextView) findViewById(R.id.ad_skip);
        skipTextView.setText("跳过");
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
        // A 3000 ms delay, so the image stays up three seconds unless skip is tapped first.
        mHandler.postDelayed(mGoMain, 3000);
    }

    private void goMain() {
        if (mGone) {
            return;
        }
        mGone = true;
        // Drops the pending timer so it cannot call goMain again after a skip.
        mHandler.removeCallbacks(mGoMain);
        Intent intent = new Intent(this, MainTabActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so back from the main screen does not return
        // here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer from running goMain on an activity that is already destroyed.
        mHandler.removeCallbacks(mGoMain);
        super.onDestroy();
    }
}
