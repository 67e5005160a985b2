/*
 * Application entry point that sets up process-wide services once, in onCreate. It sets the static
 * instance and the cache paths, starts the global image loader, tracks the current activity
 * through lifecycle callbacks and keeps the network type updated on connectivity broadcasts. It
 * then initialises certificates, JPush, the EMClient chat SDK, WeChat and Umeng. It also holds
 * static flags and values that screens share through this class for as long as the process lives.
 */
package com.lorriza.docchat.c.common;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.lorriza.docchat.c.BuildConfig;
import com.lorriza.docchat.c.http.HttpHelper;
import com.lorriza.docchat.c.utils.NetworkUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    /**
     * Set at the start of onCreate; it stays null before the framework calls onCreate.
     */
    public static MyApplication mApplication;

    /**
     * 上次处理请求失败的时间
     */
    public static long HTTPfailTime;
    /**
     * Plain static fields with no synchronization; they are lost when the process ends and start
     * again as false or null.
     */
    public static boolean canShowQr;
    public static boolean isOldPay;
    public static String CACHE;
    public static String CACHE_PHOTO_PATH;
    public static boolean favouriteNeedRefresh;
    public static boolean shareInCommentList;
    public static boolean DoctorInfoNeedUpdate;
    /**
     * 微信分享动态时记下动态id和分享渠道, 分享回调里使用
     */
    public static String SHARE_MOMENTID;
    public static String SHARE_DOCTOR_TYPE;

    private Activity mCurActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code run by the later steps can already reach the application through
        // this field.
        mApplication = this;
        initCachePath();
        initImageLoader();
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        // Reads the network type once at start-up, then the receiver refreshes it on every
        // connectivity change broadcast.
        NetworkUtils.updateNetworkType(this);
        // Registered on the application context, so it lives as long as the process and is never
        // unregistered.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkUtils.updateNetworkType(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        HttpHelper.initCertificate(this);

        // JPush logs in debug mode only for debug builds; JPush init follows right after.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        EMClient.getInstance().init(this, new EMOptions());
        WXHelper.getInstance().retToWx(this);
        UmengHelper.setDebugMode(BuildConfig.DEBUG);
    }

    /**
     * 当前显示的Activity, 没有时为null
     */
    public Context getCurContext() {
        // Can be null, for example after the current activity is destroyed and before the next one
        // resumes.
        return mCurActivity;
    }

    private void initCachePath() {
        // Prefers the external cache directory and falls back to internal cache when
        // getExternalCacheDir returns null, such as when external storage is unavailable.
        File root = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // Both paths end with the file separator, so file names can be appended directly.
        CACHE = root.getAbsolutePath() + File.separator;
        CACHE_PHOTO_PATH = CACHE + "photo" + File.separator;
        // Creates the photo folder and any missing parents; the result is ignored, so an existing
        // folder is fine.
        new File(CACHE_PHOTO_PATH).mkdirs();
    }

    private void initImageLoader() {
        // The loader threads run at priority 5 - 2 = 3, below normal. Only one size per image is
        // kept in memory, disk files are named by MD5, and the disk cache is capped at 50 * 1024 *
        // 1024 = 52,428,800 bytes. LIFO order loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Set on resume rather than on create, so the field follows the activity the user is
            // currently seeing.
            mCurActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the current one. For example, if A
            // resumes and then B resumes, the current activity is B; destroying A leaves B in
            // place, while destroying B sets it to null until another activity resumes.
            if (mCurActivity == activity) {
                mCurActivity = null;
            }
        }
    };
}
