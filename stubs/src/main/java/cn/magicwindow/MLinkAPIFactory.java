// Stand-in for the MagicWindow mLink SDK (not served by a registry): hands out the one MLink router.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {

    private static final MLink API = new MLink();

    public static MLink createAPI(Context context) {
        return API;
    }
}
