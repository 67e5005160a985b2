/*
 * Shows the invite-friends web page for the current user and lets that page start a WeChat share
 * through a JavaScript bridge. When the page calls the "invite_reward_share" handler with a share
 * type and a relative URL, the activity lays out an offscreen view holding a QR code for the full
 * URL. It captures that view as a drawing-cache bitmap and hands it to WXHelper. Back navigation,
 * from the top-left view or the back key, first steps back through web history and leaves only
 * when none remains.
 */
package com.lorriza.docchat.c.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.QrImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友
 */
public class InviteActivity extends BaseTopActivity {

    private RelativeLayout mShareImageLayout;

    @Bind(R.id.web)
    BridgeWebView mWebView;

    private Bitmap rqBitmap;

    /**
     * Built when the instance is created, so a current user must already exist at that point; the
     * user id and channel code are passed as query parameters.
     */
    private String mUrl = APIConstant.WEB_URL_INVIETE_FRIENDS+"?user_id="+ UserManager.getInstance().getCurrentUser().getId()+"&channel_code="+ UserManager.getInstance().getCurrentUser().getTagCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_webview_activity);
        setMode(MODE_NONE);
        // Settings and the bridge default handler are applied before loadUrl, so the first page
        // already runs with JavaScript and DOM storage enabled.
        setWebView();
        mWebView.loadUrl(mUrl);
        setupViewActions();
    }

    private void setWebView() {
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);  //支持js
        // 开启DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        // Overrides the earlier setSupportZoom(true), so zoom ends up disabled.
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setUseWideViewPort(false);

        mWebView.setDefaultHandler(new DefaultHandler());

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // setMixedContentMode exists only from Lollipop onward, hence the version check; with it
        // set, an https page may load http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void setupViewActions() {
        mWebView.registerHandler("invite_reward_share", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The expected payload is JSON with an int "type" and a string "url" relative
                    // to WEB_ZLY_URL. Malformed data is only logged, and the callback function is
                    // not answered.
                    JSONObject jsonObject = new JSONObject(data);
                    int type = jsonObject.getInt("type");
                    String shareUrl = jsonObject.getString("url");
                    shareUrl = APIConstant.WEB_ZLY_URL + shareUrl;
                    toShare(type,shareUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });


    }

    //type认证:1 微信好友  2.微信朋友圈
    private void toShare(int type,String  shareUrl) {

        // The share image is rebuilt on every call, even when type is neither 1 nor 2 and nothing
        // is sent.
        createSharePhoto(shareUrl);
        if (type == 1){

            // The thumbnail is one fifteenth of the captured bitmap by integer division, so a 1125
            // x 2001 pixel capture gives 75 x 133. Passing false sends to a chat and true to the
            // timeline, as the type comment above describes.
            WXHelper.getInstance().shareWebImg(InviteActivity.this,
                    mShareImageLayout.getDrawingCache(),false,
                    mShareImageLayout.getDrawingCache().getWidth()/15,
                    mShareImageLayout.getDrawingCache().getHeight()/15);
        }else if (type == 2) {

            WXHelper.getInstance().shareWebImg(InviteActivity.this,
                    mShareImageLayout.getDrawingCache(), true,
                    mShareImageLayout.getDrawingCache().getWidth()/15,
                    mShareImageLayout.getDrawingCache().getHeight()/15);
        }
    }

    private void createSharePhoto(String shareUrl) {
        View v = LayoutInflater.from(this).inflate(R.layout.create_share_image,null);

        mShareImageLayout = (RelativeLayout)v.findViewById(R.id.share_image);
        ImageView rqCodeImg = (ImageView)v.findViewById(R.id.rqcode_img);


        int imageWidth = LayoutUtil.GetPixelByDIP(this,140);
        rqBitmap = new QrImageUtils().createQRImage(shareUrl, imageWidth, imageWidth);
        rqCodeImg.setImageBitmap(rqBitmap);

        // The drawing cache must be enabled and the view given bounds before buildDrawingCache.
        // The view has no parent, so without this it would have zero size. The fixed 375 x 667 dp
        // bounds set the size of the captured image.
        mShareImageLayout.setDrawingCacheEnabled(true);
        mShareImageLayout.measure( View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec( 0,
                View.MeasureSpec.UNSPECIFIED));

        mShareImageLayout.layout( 0, 0,LayoutUtil.GetPixelByDIP(this,375),LayoutUtil.GetPixelByDIP(this,667));
        mShareImageLayout.buildDrawingCache();
    }
    
    @OnClick({R.id.left,R.id.right})
    public void OnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.right:
                startActivity(new Intent(this, MyBountyActivity.class));
                break;
            case R.id.left:
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    finish();
                }
                break;
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isStop = false;
        // When the web view has history, the back key navigates it and the method returns false.
        // Other keys, and back on the first page, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            isStop  = super.onKeyDown(keyCode, event);
        }
        return isStop;
    }

}
