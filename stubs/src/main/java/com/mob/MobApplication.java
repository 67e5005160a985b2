// Stand-in for MobSDK (not served by a registry): an Application that initializes MobSDK.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
