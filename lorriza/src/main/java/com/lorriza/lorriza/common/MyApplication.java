/*
 * Application subclass that, when the process starts, first switches off the logging and analytics
 * debug flags and then sets up the app's libraries in a fixed order. The order covers the photo
 * directory, network type, image loader, file cache, WeChat service, JPush and user manager.
 */
package com.lorriza.lorriza.common;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.lorriza.lorriza.utils.FileCacheUtils;
import com.lorriza.lorriza.utils.FileUtils;
import com.lorriza.lorriza.utils.LogUtil;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.wx.WXServiceHelper;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        // Must come before any setup so the framework finishes its own Application initialisation
        // first.
        super.onCreate();

        setDebugMode();
        initLib();
    }

    private void setDebugMode() {
        LogUtil.setLog(false);
        UmengHelper.setDebugMode(false);
    }

    private void initLib() {
        // The photo directory is created before FileCacheUtils.init runs.
        FileUtils.makeDirs(FileCacheUtils.APP_PATH_PHOTO);
        NetworkUtils.initAPNType(this);

        //TODO 最好把AsyncHttpClient和ImageLoader都改为单例，从而避免重复创建
        //初始化图片网络加载配置
        ImageLoaderHelper.getInstance().initImageLoader(this);

        //软件缓存目录的初始化
        FileCacheUtils.init();

        //初始化微信服务
        WXServiceHelper.getWXService().retToWx(this);

        //初始化极光推送
        JPushInterface.setDebugMode(false);
        // Debug mode is set before init so JPush starts with it already off.
        JPushInterface.init(this);

        //初始化用户管理
        UserManager.getInstance().initContext(this);

    }
}
