/*
 * Opens a red-packet web page as a WebViewActivity subclass. getStartIntent takes the url before
 * the title, passes them to the base builder in the opposite order, then retargets the intent to
 * this class.
 */
package com.lorriza.docchat.c.ui.redpacket;

import android.content.Context;
import android.content.Intent;

import com.lorriza.docchat.c.ui.WebViewActivity;

/**
 * 红包相关网页(领取记录等)
 */
public class RedPacketWebActivity extends WebViewActivity {

    public static Intent getStartIntent(Context context, String url, String title) {
        return WebViewActivity.getStartIntent(context, title, url).setClass(context, RedPacketWebActivity.class);
    }
}
