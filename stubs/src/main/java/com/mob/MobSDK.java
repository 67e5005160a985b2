// Stand-in for MobSDK (not served by a registry): initialization, which needs nothing here.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
