/*
 * Shows an author's home page in a JS-bridge web view, built from the HealthNewsBean passed in the
 * intent, and shares it through WXHelper to friends or timeline. onCreate reads the bean and sets
 * up the top bar. The first onResume, and the next one after the login dialog resets
 * mRefreshActivity, builds the page URL with the user's id, device id and token, loads it and
 * registers the bridge handlers. Page handlers open a moment, ask for login, supply the avatar
 * used when sharing, or report a favorite change that is broadcast over EventBus. Favorite events
 * from other screens make the page resync through its synFavoriteStatusHome handler, and a
 * rightward swipe closes the screen.
 */
package com.lorriza.docchat.c.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.eventbean.EventBtoWH;
import com.lorriza.docchat.c.eventbean.EventHtoW;
import com.lorriza.docchat.c.eventbean.EventWHtoB;
import com.lorriza.docchat.c.eventbean.EventWtoH;
import com.lorriza.docchat.c.eventbean.RefreshAttention;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.HttpHelper;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class WebViewHomePageActivity extends BaseTopActivity implements View.OnTouchListener {

    public static String STARTURL = "https://webpro.example/mall/product/";//开始url
    private Dialog shareMomentDialog;
    private String mAvatar;
    private String mTitle;
    private String mDesc;
    private String mUrl;
    private String mUrlShare;
    /**
     * Last WebView error code for the current load, where 0 means no error; it is reset to 0
     * before each loadUrl and read in onPageFinished to choose between the page and the refresh
     * button.
     */
    private int mErrorCode;
    /**
     * Query string with user id, device id, session token, page id and author fields; only the
     * home page URL gets it, while the share URL carries just the page and author fields.
     */
    private String mEndUrl;

    @Bind(R.id.web)
    BridgeWebView mWebView;
    @Bind(R.id.top_left)
    TextView mTopLeft;
    @Bind(R.id.refresh_btn)
    LinearLayout mRefreshBtn;
    /**
     * False until the first onResume has loaded the page; the login dialog sets it back to false
     * so the next onResume rebuilds the URL with the new user's id and token.
     */
    private boolean mRefreshActivity;
    /**
     * Touch-down (x1, y1) and touch-up (x2, y2) coordinates that onTouch compares to detect a
     * swipe.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    private HealthNews.HealthNewsBean mHealthNews;
    private boolean mIsFromList;
    /**
     * True between onResume and onPause; onHtoW reads it to ignore favorite events while this
     * screen is in front.
     */
    private boolean mIsCurrentActivity;

    /**
     * Callers of this overload get isFromList false, the default read in onCreate.
     */
    public static Intent getStartIntent(Context context, HealthNews.HealthNewsBean healthNewsBean) {
        Intent intent = new Intent(context, WebViewHomePageActivity.class);
        intent.putExtra("HealthNewsBean", healthNewsBean);
        return intent;
    }

    public static Intent getStartIntent(Context context, HealthNews.HealthNewsBean healthNewsBean, boolean isFromList) {
        Intent intent = new Intent(context, WebViewHomePageActivity.class);
        intent.putExtra("HealthNewsBean", healthNewsBean);
        intent.putExtra("isFromList", isFromList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_home_page);
        setMode(MODE_LEFT_CENTER_RIGHT);
        setTopRightBg(R.drawable.moreshare_new);
        setTopBarBg(R.color.white);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.back_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopLeft.setCompoundDrawables(drawable, null, null, null);
        // The bean extra is required: the description below and every URL built later read fields
        // from it.
        mHealthNews = (HealthNews.HealthNewsBean) getIntent().getSerializableExtra("HealthNewsBean");
        mIsFromList = getIntent().getBooleanExtra("isFromList", false);
        mTitle = getString(R.string.app_name);
        mDesc = "推荐《" + mHealthNews.getAuthorName() + "》的主页";
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the error code before reloading lets onPageFinished show the page again
                // if this attempt succeeds.
                mErrorCode = 0;
                mWebView.loadUrl(mUrl);
            }
        });
    }

    /**
     * Needs mHealthNews from onCreate; it is called from onResume, so it can run more than once
     * per instance.
     */
    private void initSetWebView() {
        setWebView();
        // User id and token are read from UserManager at call time, so a rebuilt URL reflects the
        // current login.
        mEndUrl = "?userId=" + UserManager.getInstance().getUserId() + "&deviceId=" + HttpHelper.getTerminalId(this) + "&token="
                + UserManager.getInstance().getUserSessionToken() + "&pageId=" + mHealthNews.getMoment_id() + "&authorId=" + mHealthNews.getAuthorId()
                + "&authorType=" + mHealthNews.getAuthorType();
        mUrl = APIConstant.WEB_URL_HOME_PAGE + mEndUrl;
        mUrlShare = APIConstant.WEB_URL_HOME_PAGE_SHARE + "?pageId=" + mHealthNews.getMoment_id() + "&authorId=" + mHealthNews.getAuthorId()
                + "&authorType=" + mHealthNews.getAuthorType();
        mErrorCode = 0;
        mWebView.loadUrl(mUrl);
        setupViewActions();
        mWebView.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mRefreshActivity) {
            initSetWebView();
        }
        mRefreshActivity = true;
        mIsCurrentActivity = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsCurrentActivity = false;
    }

    private void setupViewActions() {
        // Shows the login dialog only when nobody is logged in; the data and callback are not
        // used.
        mWebView.registerHandler("goLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                }
            }
        });

        mWebView.registerHandler("goPageDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // A missing moment_id makes getString throw, which is caught below, so no
                    // screen is opened.
                    JSONObject jsonObject = new JSONObject(data);
                    String moment_id = jsonObject.getString("moment_id");
                    String formatType = new String();
                    // The check is on the raw JSON text; when formatType is absent it stays empty
                    // and the else branch opens WebViewShareActivity.
                    if(data.contains("formatType")){
                       formatType = jsonObject.getString("formatType");
                    }

                    // The moment id is written into the shared bean, so a later initSetWebView
                    // uses this id as pageId.
                    mHealthNews.setMoment_id(moment_id);
                    Log.d("---------",moment_id+"="+formatType);
                    if(formatType.equals("imagetext")){
                        startActivity(BrowsePicturesNativeActivity.getStartActivity(WebViewHomePageActivity.this,
                                mHealthNews));
                    }else{
                        startActivity(WebViewShareActivity.getStartIntent(WebViewHomePageActivity.this, mHealthNews));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("sendAuthorInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    mAvatar = jsonObject.getString("avatar");
                    // Stored in the CDN form from ImageLoaderHelper; showShareMoment loads this
                    // URL as the share thumbnail.
                    mAvatar = ImageLoaderHelper.addCDN(WebViewHomePageActivity.this, mAvatar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("handleFavorite", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Three events are posted; this activity also subscribes to EventHtoW, but onHtoW
                // skips it while mIsCurrentActivity is true.
                EventBus.getDefault().post(new RefreshAttention(true));
                Log.d("========1","handleFavorite");
                EventBus.getDefault().post(new EventHtoW(true));
                EventBus.getDefault().post(new EventWHtoB(true));
            }
        });
    }

    private void showLoginDialog() {
        new CustomDialog(this).setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能").setCanceledOnTouchOutside(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(WebViewHomePageActivity.this, LoginInputPhoneActivity.class));
                        // Resetting the flag makes onResume reload the page with the new session
                        // once the login screen returns; clearing history and cache drops the
                        // pages loaded under the old session.
                        mRefreshActivity = false;
                        mWebView.clearHistory();
                        mWebView.clearCache(true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    @Override
    public void clickLeftBtn() {
        finish();
    }

    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        // mTitle is set to the app name in onCreate, so this check fails only if that string is
        // empty.
        if (!StringUtil.isNullOrEmpty(mTitle)) {
            showShareMoment();
        }
    }

    private void setWebView() {
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // This later call overrides the setSupportZoom(true) above, so zoom ends up disabled.
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources such as images.
        if (Build.VERSION.SDK_INT >= 21) {   //5.0改动
            mWebView.getSettings()
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Subclassing BridgeWebViewClient keeps the JS bridge working while the error code is
        // tracked; each override calls super.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // onPageFinished still runs after an error, so the code is only recorded here and
                // acted on there.
                mErrorCode = errorCode;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // For example, a load that fails with ERROR_HOST_LOOKUP (-2) leaves mErrorCode at
                // -2, so the page is hidden and the refresh button shown until a retry finishes
                // with no error.
                if (mErrorCode == 0) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRefreshBtn.setVisibility(View.GONE);
                } else {
                    mWebView.setVisibility(View.GONE);
                    mRefreshBtn.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public void showShareMoment() {
        // A new dialog is built on each call and replaces the previous reference.
        shareMomentDialog = new Dialog(this, R.style.loading_dialog);
        View summary = LayoutInflater.from(this).inflate(R.layout.share_web_moment_dialog_layout, null);
        shareMomentDialog.requestWindowFeature(1);
        shareMomentDialog.setContentView(summary);
        shareMomentDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = shareMomentDialog.getWindow().getAttributes();
        // Screen width plus gravity BOTTOM turn the dialog into a full-width sheet at the bottom
        // of the screen.
        p.width = getResources().getDisplayMetrics().widthPixels;
        shareMomentDialog.getWindow().setAttributes(p);
        shareMomentDialog.getWindow().setGravity(Gravity.BOTTOM);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share this listener: friends get (mTitle, mDesc) and timeline gets
                // (mDesc, mTitle) as the two text arguments, with false or true as the last
                // argument.
                switch (v.getId()) {
                    case R.id.share_friend:
                        // With no avatar from sendAuthorInfo the bundled circle_avatar image is
                        // used; otherwise the avatar loads asynchronously, with the same image as
                        // fallback if that load fails.
                        if (StringUtil.isNullOrEmpty(mAvatar)) {
                            WXHelper.getInstance().shareWebPage(WebViewHomePageActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.circle_avatar), false);
                        } else {
                            ImageLoader.getInstance().loadImage(mAvatar, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    WXHelper.getInstance().shareWebPage(WebViewHomePageActivity.this, mUrlShare, mTitle, mDesc, loadedImage, false);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                    WXHelper.getInstance().shareWebPage(WebViewHomePageActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.circle_avatar), false);

                                }
                            });
                        }
                        break;

                    case R.id.share_timeline:
                        if (StringUtil.isNullOrEmpty(mAvatar)) {
                            WXHelper.getInstance().shareWebPage(WebViewHomePageActivity.this, mUrlShare, mDesc, mTitle, BitmapFactory.decodeResource(getResources(), R.drawable.circle_avatar), true);
                        } else {
                            ImageLoader.getInstance().loadImage(mAvatar, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    WXHelper.getInstance().shareWebPage(WebViewHomePageActivity.this, mUrlShare, mDesc, mTitle, loadedImage, true);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                    WXHelper.getInstance().shareWebPage(WebViewHomePageActivity.this, mUrlShare, mDesc, mTitle, BitmapFactory.decodeResource(getResources(), R.drawable.circle_avatar), true);

                                }
                            });
                        }
                        break;
                }
                // The dialog closes at once; the share may happen later, from the image loader
                // callback.
                shareMomentDialog.dismiss();
            }
        };
        summary.findViewById(R.id.share_friend).setOnClickListener(listener);
        summary.findViewById(R.id.share_timeline).setOnClickListener(listener);
        if (shareMomentDialog != null) {
            shareMomentDialog.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false below leaves each event to the WebView, so scrolling and taps still work
        // while the swipe is watched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                y1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                y2 = event.getY();
                Log.d("00000", x2 - x1 + "======" + (y2 - y1));
                // A swipe counts when the finger moves more than 320 px right with under 320 px
                // vertical drift: down at (100, 500) and up at (450, 560) gives dx 350 and dy 60,
                // so the screen closes; a leftward or mostly vertical move does not.
                if (x2 - x1 > 320 && Math.abs(y2 - y1) < 320) {
                    finish();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens in onStart and removal only in onDestroy, so events arrive while
        // the screen is stopped too; the isRegistered check avoids the exception EventBus throws
        // on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onWtoH(EventWtoH eventWtoH) {
        if (eventWtoH != null) {
            mWebView.callHandler("synFavoriteStatusHome", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.d("========1","synFavoriteStatusHome");
                }
            });
        }
    }

    @Subscribe
    public void onHtoW(EventHtoW eventHtoW) {
        // Skips the resync while this screen is resumed, which also drops the EventHtoW it posts
        // from handleFavorite.
        if (eventHtoW != null&&!mIsCurrentActivity) {
            mWebView.callHandler("synFavoriteStatusHome", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.d("========1","synFavoriteStatusHome");
                }
            });
        }
    }

    @Subscribe
    public void onBtoWH(EventBtoWH eventWtoH) {
        if (eventWtoH != null) {
            mWebView.callHandler("synFavoriteStatusHome", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.d("========1","synFavoriteStatusHome");
                }
            });
        }
    }
}
