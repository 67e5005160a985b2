/*
 * Hosts the store promotion page in a WebView. It loads APIConstant.TO_MARKETING with the current
 * user id and session token appended as query parameters. The top right button opens
 * CouponSettingActivity. The back key steps back through the page history before falling through
 * to the activity's default handling.
 */
package com.lorriza.docchat.c.ui.extension;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.citypay.CouponSettingActivity;

/**
 * 门店推广: 推广入口页面, 右上角进入优惠设置
 */
public class ExtensionActivity extends BaseTopActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTitleText(R.string.extension_title);
        setTopRightText(R.string.coupon_setting_title);
        mWebView = (WebView) findViewById(R.id.web_extension);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // The parameters are appended directly to TO_MARKETING, so that constant must already end
        // where a "userId=" parameter can follow.
        mWebView.loadUrl(APIConstant.TO_MARKETING + "userId=" + UserManager.getInstance().getUserId()
                + "&token=" + UserManager.getInstance().getUserSessionToken());
    }

    @Override
    public void clickRightBtn() {
        startActivity(new Intent(this, CouponSettingActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true after goBack consumes the key. Only when the page has no history does the
        // key reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
