/*
 * Shows an article page in a JS-bridge WebView and wraps it with native controls for collecting,
 * commenting, comment counts, sharing and back navigation. onCreate reads the article bean and
 * description from the Intent. Each onResume, unless mRefreshActivity is set, builds the page URL
 * from the bean or from plain extras, loads it and registers the named bridge handlers. Through
 * these handlers the page pushes statistics and share data, asks for login, opens images or pages,
 * and requests comment deletion. Native actions call server tasks and then tell the page through
 * callHandler. EventBus events ask the page to resync favorite status.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.ArticleComment;
import com.lorriza.docchat.c.bean.ArticleComments;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthProductBean;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.db.DBInstance;
import com.lorriza.docchat.c.eventbean.EventBtoWH;
import com.lorriza.docchat.c.eventbean.EventHtoW;
import com.lorriza.docchat.c.eventbean.EventWHtoB;
import com.lorriza.docchat.c.eventbean.EventWtoH;
import com.lorriza.docchat.c.eventbean.RefreshAttention;
import com.lorriza.docchat.c.exclusivedoctor.SignDoctorHomeActivity;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.http.HttpHelper;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.index.zlyhealth.ZlyHealthFragment;
import com.lorriza.docchat.c.ui.superdoctor.ZlyHealthMedicineActivity;
import com.lorriza.docchat.c.utils.GsonUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.BadgeView;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.CustomTitleDialog;
import com.lorriza.docchat.c.view.CustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 健康头条详情
 */
@MLinkRouter(keys = {"articlePage"})
@SuppressLint("JavascriptInterface")
public class WebViewShareActivity extends BaseTopActivity implements View.OnTouchListener {

    @Bind(R.id.web)
    BridgeWebView mWebView;
    @Bind(R.id.top_left)
    TextView mTopLeft;
    @Bind(R.id.rl_bottom)
    RelativeLayout mBottomLayout;
    @Bind(R.id.iv_collect)
    ImageView mCollectView;
    @Bind(R.id.tv_comment_num)
    BadgeView mCommentNumView;

    @Bind(R.id.rl_input_comment)
    RelativeLayout mInputCommentLayout;
    @Bind(R.id.et_comment)
    EditText mCommentEditText;
    @Bind(R.id.tv_publish_comment)
    TextView mPublishTextView;
    @Bind(R.id.refresh_btn)
    LinearLayout mRefreshBtn;
    @Bind(R.id.rl_parent)
    RelativeLayout mParentLayout;
    // The article being shown: either the bean passed in the Intent, or a bean built in
    // handlerIntent that holds only the moment id. getShareInfo later fills in its pictures.
    private HealthNews.HealthNewsBean mHealthNews;
    private String mTitle;
    private String mDesc;
    private String mBelongName;
    private String mUrl;
    // Share link, built from the same query as mUrl but without the user, device and token
    // parameters.
    private String mUrlShare;
    // Query string beginning with "?", shared by mUrl and mUrlShare.
    private String mEndUrl;
    // Last WebView load error code. Zero means the latest load had no error; it is reset before
    // each load and read in onPageFinished.
    private int mErrorCode;
    // When true, onResume skips reloading the page. It is set before opening screens the user
    // returns from, such as the image browser or a doctor home page.
    private boolean mRefreshActivity;//重新刷新页面状态，重新设置url 状态
    // True between onResume and onPause. onWtoH reads it to skip resyncing the page that raised
    // the favorite event.
    private boolean mIsCurrentActivity;
    // Local copy of the article's comment count, mirrored into the badge; the page supplies it and
    // local publish or delete changes it.
    private int mCommentNum;
    private boolean mIsFromAd;
    private  Dialog shareMomentDialog;
    // Touch-down and touch-up coordinates used by onTouch to detect a right swipe.
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2=0;
    // Passing belongName enables the recommendPages handler, which answers only when this name is
    // non-empty, and goPage carries it on to the next article.
    public static Intent getStartIntent(Context context, HealthNews.HealthNewsBean healthNewsBean,String belongName) {
        Intent intent = new Intent(context, WebViewShareActivity.class);
        intent.putExtra("HealthNewsBean", healthNewsBean);
        intent.putExtra("belongName", belongName);
        return intent;
    }

    public static Intent getStartIntent(Context context, HealthNews.HealthNewsBean healthNewsBean) {
        Intent intent = new Intent(context, WebViewShareActivity.class);
        intent.putExtra("HealthNewsBean", healthNewsBean);
        return intent;
    }
    // Only reads the Intent and styles the top bar. The page itself loads in onResume, because
    // mRefreshActivity starts out false.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_share);
        setMode(MODE_LEFT_CENTER_RIGHT);
        setTopRightBg(R.drawable.moreshare_new);
        setTopBarBg(R.color.white);
        Drawable drawable = getResources().getDrawable(R.drawable.back_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopLeft.setCompoundDrawables(drawable, null, null, null);
        mHealthNews = (HealthNews.HealthNewsBean) getIntent().getSerializableExtra("HealthNewsBean");
        mBelongName = getIntent().getStringExtra("belongName");
        if (mHealthNews != null) {
            mTitle = mHealthNews.getTitle();
            if(!StringUtil.isNullOrEmpty(mHealthNews.getDesc())){
                // replaceAll takes a regex and removes every newline and space, for example "a
                // b\nc" becomes "abc", before the text is used as the share description.
                mDesc = mHealthNews.getDesc().replaceAll("\n", "").replaceAll(" ", "").trim();
            }
        }
        // Fallback when there is no bean or its description is empty, so sharing always has a
        // description.
        if (StringUtil.isNullOrEmpty(mDesc)) {
            mDesc = "示例健康头条";
        }
    }

    // Runs on each onResume that is not suppressed, and when the refresh button is pressed. It
    // reinstalls the web client, rebuilds the URL and reloads the page.
    private void initSetWebView() {
        //初始化webView
        setWebView();

        // The ids are URL-encoded through encodeParam; user id, device id and session token come
        // from the current login state, so a reload after login picks up the new session.
        if (getIntent().getSerializableExtra("HealthNewsBean") != null) {
            mEndUrl = "?userId=" + UserManager.getInstance().getUserId() +
                    "&deviceId=" + HttpHelper.getTerminalId(this) + "&token=" + UserManager.getInstance().getUserSessionToken()
                    + "&pageId=" + encodeParam(mHealthNews.getMoment_id()) + "&authorId=" + encodeParam(mHealthNews.getAuthorId()) + "&authorType=" + encodeParam(mHealthNews.getAuthorType());

        }else{
            // Without a bean, the ids come from plain string extras and mEndUrl is built from them
            // instead.
            handlerIntent();
        }

        mUrl = APIConstant.WEB_URL_DETAIL + mEndUrl;

        // Example: mEndUrl "?userId=7&deviceId=d&token=t&pageId=p&authorId=a&authorType=1" gives
        // "pageId=p&authorId=a&authorType=1" after the "&", so the share URL is the share base
        // plus "?pageId=p&authorId=a&authorType=1".
        mUrlShare = APIConstant.WEB_URL_DETAIL_SHARE + "?" + mEndUrl.substring(mEndUrl.indexOf("&pageId=") + 1);
        // Cleared before loading so onPageFinished reflects only errors from this load.
        mErrorCode = 0 ;
        mWebView.loadUrl(mUrl);
        //整个界面操作
        setupViewActions();
        // This layout covers the screen while the comment box is open. Any touch on it hides the
        // keyboard and the input box, restores the bottom bar and consumes the event.
        mParentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ToolUtils.closeSoftKey(WebViewShareActivity.this);
                mParentLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                mInputCommentLayout.setVisibility(View.GONE);
                return true;
            }
        });
        // The activity itself watches raw touches on the page for a right swipe; see onTouch.
        mWebView.setOnTouchListener(this);
    }


    /**
     * 未传入文章对象时，从Intent参数获取文章信息
     */
    private void handlerIntent() {
        // 1. 获取Intent
        Intent intent = getIntent();
        // 2. 获取文章参数
        String momentId = intent.getStringExtra("momentId"); // 获取momentId
        String authorId = intent.getStringExtra("authorId");// 获取authorId
        String authorType = intent.getStringExtra("authorType"); // 获取authorType
        String fromAd = intent.getStringExtra("fromad"); // 获取fromad
        // Only the exact string "true" marks the article as coming from an ad; a missing extra
        // leaves the flag false.
        if("true".equals(fromAd)){
            mIsFromAd = true;
        }
        mEndUrl = "?userId=" + UserManager.getInstance().getUserId() +
                "&deviceId=" + HttpHelper.getTerminalId(this) + "&token=" + UserManager.getInstance().getUserSessionToken()
                + "&pageId=" + encodeParam(momentId) + "&authorId=" + encodeParam(authorId) + "&authorType=" + encodeParam(authorType);

        // This bean carries only the moment id, which later calls such as publishing, collecting
        // and marking as looked read.
        mHealthNews = new HealthNews.HealthNewsBean();
        mHealthNews.setMoment_id(momentId);

    }

    // String.valueOf turns a null into the text "null" before encoding, and Uri.encode escapes
    // reserved characters, for example "a b&c" becomes "a%20b%26c".
    private static String encodeParam(Object value) {
        return Uri.encode(String.valueOf(value));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the login screen, or from a product or sign-doctor link, reloads the
        // page. Returning from the image browser or a doctor home page does not.
        if(!mRefreshActivity){
            initSetWebView();
        }
        mIsCurrentActivity = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsCurrentActivity = false;
    }

    // The handler names registered here are the contract with the page's script; the page calls
    // them by these exact strings.
    private void setupViewActions() {

        //h5回调，判断是否登录
        mWebView.registerHandler("goLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // When a user is already logged in nothing happens, and the callback is never
                // answered in either case.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                }
            }
        });
        //h5相关文章
        mWebView.registerHandler("recommendPages", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!StringUtil.isNullOrEmpty(mBelongName)) {
                    // Unlooked articles of the same category are read from the local database and
                    // shuffled, so the recommendations differ between visits.
                    List<HealthNews.HealthNewsBean> tempList = DBInstance.getInstance().queryHealthTypeDistNotLooked(mBelongName);
                    Collections.shuffle(tempList);
                    Gson gson = new Gson();
                    if (tempList != null && tempList.size() > 0) {
                        String s = "";
                        // At most five items are sent: with 7 items the first five go to the page,
                        // with 3 items all three do. An empty list sends no reply.
                        if (tempList.size() > 4) {
                            s = gson.toJson(tempList.subList(0, 5));
                        } else {
                            s = gson.toJson(tempList.subList(0, tempList.size()));
                        }
                        function.onCallBack(s);
                    }
                    // Marks the current article as looked in the local database, after the
                    // recommendations have been chosen.
                    DBInstance.getInstance().setHealthLooked(mHealthNews.getMoment_id(), true);
                }
            }
        });

        //h5相关文章的跳转
        mWebView.registerHandler("goPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends an article bean as JSON. A new instance opens with the same
                // category name and this one finishes, so chained articles do not pile up on the
                // back stack.
                if (!StringUtil.isNullOrEmpty(data)) {
                    HealthNews.HealthNewsBean healthNewsBean = GsonUtils.getInstance().fromJson(data, HealthNews.HealthNewsBean.class);
                    startActivity(WebViewShareActivity.getStartIntent(WebViewShareActivity.this, healthNewsBean,mBelongName));
                    finish();
                }
            }
        });
        //放大图片
        mWebView.registerHandler("enlargeImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Expects JSON with an "images" array and a "currentImage" string. If currentImage
                // is not in the array, indexOf gives -1 as the start position. Any failure is only
                // printed.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    List<String> imagesList = GsonUtils.getInstance().fromJson(jsonObject.getString("images"), new TypeToken<List<String>>() {
                    }.getType());

                    String currentImage = jsonObject.getString("currentImage");
                    int currentPositon = imagesList.indexOf(currentImage);

                    startActivity(BrowsePicturesWebActivity.getStartActivity(WebViewShareActivity.this, imagesList, currentPositon, false));
                    // Set after starting the browser so that coming back does not reload the
                    // article.
                    mRefreshActivity = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mWebView.registerHandler("pageStatisticals", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Expects commentNum as a numeric string and isCollected as a boolean, for example
                // {"commentNum":"3","isCollected":true}. These drive the badge and the collect
                // icon.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String commentNum = jsonObject.getString("commentNum");
                    boolean isCollected = jsonObject.getBoolean("isCollected");
                    mCommentNum = Integer.parseInt(commentNum);
                    showBottomLayout(mCommentNum, isCollected);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("getShareInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {


                try {
                    // Overwrites the title, description and pictures that the share dialog later
                    // uses, replacing the values taken from the Intent.
                    JSONObject jsonObject = new JSONObject(data);
                    mTitle = jsonObject.getString("title");
                    mDesc = jsonObject.getString("desc");
                    ArrayList<String> imagesList = GsonUtils.getInstance().fromJson(jsonObject.getString("pics"), new TypeToken<List<String>>() {
                    }.getType());
                    mHealthNews.setPics(imagesList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //跳转到医生主页
        mWebView.registerHandler("goHomePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Set before leaving so that returning from the doctor home page keeps the current
                // page state.
                mRefreshActivity = true;
                //跳转到医生主页
                startActivity(WebViewHomePageActivity.getStartIntent(WebViewShareActivity.this, mHealthNews));
            }
        });
        mWebView.registerHandler("handleFavorite", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This event also reaches onWtoH here, which skips the currently visible instance;
                // the other two events go to subscribers that are not shown.
                EventBus.getDefault().post(new EventWtoH(true));
                Log.d("========1", "handleFavorite===");
                EventBus.getDefault().post(new EventWHtoB(true));
                //关注的时候通知重新刷新我的关注列表,在我的界面
                EventBus.getDefault().post(new RefreshAttention(true));
            }
        });
        mWebView.registerHandler("goDeleteComment", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Expects {"commentId": ...}. Deletion then runs dialog, server request, page
                // notification and badge update, in that order.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String commentId = jsonObject.getString("commentId");
                    showDeleteDialog(commentId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Only a successful server delete tells the page; a failure shows the server message and
    // changes nothing.
    private void deleteComments(final String commentId) {
        new AccountTask().deleteComments(WebViewShareActivity.this, commentId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                notifyDeleteComment(commentId);
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(WebViewShareActivity.this, bean.getMsg());
            }
        });
    }

    private void showDeleteDialog(final String commentId) {
        new CustomTitleDialog(this).setTitle(getString(R.string.delete_comment))
                .setCanceledOnTouchOutside(true).setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteComments(commentId);
                dialog.dismiss();
            }
        })
                .setPositiveButtonColor(getResources().getColor(R.color.off_line_gray))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButtonColor(getResources().getColor(R.color.blue_call))
                .show();
    }

    private void notifyDeleteComment(String commentId) {
        ArticleComment articleComment = new ArticleComment();
        // The id arrives as a string and is parsed to a long to fill the bean that is sent to the
        // page.
        articleComment.setCommentId(Long.valueOf(commentId));
        mWebView.callHandler("deleteCommentCompleted", new Gson().toJson(articleComment), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // The badge is decremented only after the page acknowledges the removal.
                subCommentNum();
            }
        });
    }

    /**
     * 底部初始化

     * @param commentNum 评论数
     * @param isCollected 是否收藏
     */
    private void showBottomLayout(int commentNum, boolean isCollected) {
        // The collected state is always stored, but the bottom bar, icon and badge are set only
        // the first time, while the bar is still hidden. Later statistics do not redraw it.
        mIsCollect = isCollected;
        if (mBottomLayout.getVisibility() == View.GONE) {
            mBottomLayout.setVisibility(View.VISIBLE);
            changeCollectView(isCollected);
            // A count of zero or less hides the badge instead of showing "0".
            if (commentNum > 0) {
                mCommentNumView.setVisibility(View.VISIBLE);
                mCommentNumView.setText(String.valueOf(commentNum));
            } else {
                mCommentNumView.setVisibility(View.GONE);
            }
        }
    }

    // Shows the badge even if it was hidden for a zero count, for example when the first comment
    // is published.
    private void addCommentNum(int num) {
        if (mCommentNumView.getVisibility() == View.GONE) {
            mCommentNumView.setVisibility(View.VISIBLE);
        }
        mCommentNumView.setText(String.valueOf(num));
    }

    private void subCommentNum() {
        // Example: with mCommentNum 1 the count becomes 0 and the badge hides; with 5 it shows
        // "4".
        mCommentNum--;
        if (mCommentNum <= 0) {
            mCommentNumView.setVisibility(View.GONE);
        } else {
            mCommentNumView.setText(String.valueOf(mCommentNum));
        }
    }

    // Current collected state. The page statistics set it, and each successful collect or cancel
    // flips it; the collect button reads it to decide which request to send.
    private boolean mIsCollect;

    private void changeCollectView(boolean isCollected) {
        if (isCollected) {
            mCollectView.setImageDrawable(getResources().getDrawable(R.drawable.collect_sel));
        } else {
            mCollectView.setImageDrawable(getResources().getDrawable(R.drawable.selector_collect_bg));
        }
    }

    private void showLoginDialog() {
        new CustomDialog(this).setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //去登陆
                        startActivity(new Intent(WebViewShareActivity.this, LoginInputPhoneActivity.class));
                        // Cleared so that onResume after login reloads the page, and the new
                        // session token reaches the URL. The history and cache are cleared so the
                        // page state from before login is not reused.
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
                }).show();
    }

    @Override
    public void clickLeftBtn() {
        // Steps back through the page's own history before leaving the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        // Sharing is offered only once a title is known, from the bean or from getShareInfo.
        if (!StringUtil.isNullOrEmpty(mTitle)) {
            UmengHelper.onEvent(this, "e_002");
            showShareMoment();
        }
    }

    @OnClick({R.id.tv_publish_comment, R.id.refresh_btn, R.id.iv_transmit, R.id.iv_collect, R.id.iv_comment, R.id.rl_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_comment:
                UmengHelper.onEvent(this, "e_007");
                publishComment();
                break;
            // Rebuilds the URL and reloads the page, used after a failed load has shown this
            // button.
            case R.id.refresh_btn:
                initSetWebView();
                break;
            case R.id.iv_transmit:
                UmengHelper.onEvent(this, "e_003");
                showShareMoment();
                break;
            case R.id.iv_collect:
                UmengHelper.onEvent(this, "e_004");
                // Collecting needs a login; without one the dialog is shown and no request is
                // sent.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                    return;
                }
                collectArticle(mIsCollect);
                break;
            case R.id.iv_comment:
                UmengHelper.onEvent(this, "e_006");
                //滑到评论区
                scrollCommentsTop();
                break;
            case R.id.rl_comment:
                // Opening the comment box swaps the bottom bar for the input layout and shows the
                // overlay, so a tap outside closes it again.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                    return;
                }
                mBottomLayout.setVisibility(View.GONE);
                mInputCommentLayout.setVisibility(View.VISIBLE);
                mCommentEditText.requestFocus();
                ToolUtils.openSoftKey(this);
                mParentLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void publishComment() {
        // Whitespace is trimmed; an empty or all-space comment sends nothing.
        final String comment = mCommentEditText.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(comment)) {
            return;
        }
        new AccountTask().articlePublishComments(WebViewShareActivity.this, mHealthNews.getMoment_id(), comment, UserManager.getInstance().getCurrentUser().getName(), new AsyncTaskListener<ArticleComment>() {
            @Override
            public void onStart() {
                // The input UI closes as soon as the request starts, before the result is known.
                // On failure the typed text stays in the box.
                super.onStart();
                ToolUtils.closeSoftKey(WebViewShareActivity.this);
                mParentLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                mInputCommentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ArticleComment bean) {
                Log.d("======", bean.toString());
                CustomToast.getCustomToast().ToastShow(WebViewShareActivity.this, null, getString(R.string.comment_sucess));
                // On success the text is cleared, the page receives the new comment to display,
                // and the local count and badge go up by one.
                mCommentEditText.setText("");
                notifyPublishComment(comment, bean.getCommentId());
                mCommentNum++;
                addCommentNum(mCommentNum);

            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(WebViewShareActivity.this, bean.getMsg());
            }
        });
    }

    /**
     * 通知h5，发表评论成功
     */
    private void notifyPublishComment(String content, long id) {
        ArticleComments articleComments = new ArticleComments();
        articleComments.setUserId(UserManager.getInstance().getCurrentUser().getId());
        articleComments.setName(UserManager.getInstance().getCurrentUser().getName());
        articleComments.setAvatar(UserManager.getInstance().getCurrentUser().getAvatar());
        articleComments.setContent(content);
        articleComments.setCreatedAt(System.currentTimeMillis());
        articleComments.setCommentId(id);
        mWebView.callHandler("publishComment", new Gson().toJson(articleComments), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * 滑动到评论
     */
    private void scrollCommentsTop() {
        // Asks the page to scroll to its comment section; no data is sent and the reply is
        // ignored.
        mWebView.callHandler("goCommentTop", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * 收藏文章
     *
     * @param isCollect 是否收藏
     */
    private void collectArticle(boolean isCollect) {
        // A true value cancels the existing collection, and false adds one. mIsCollect and the
        // icon change only after the server reports success.
        if (isCollect) {
            new AccountTask().cancelMyCollection(WebViewShareActivity.this, mHealthNews.getMoment_id(), new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {
                    CustomToast.getCustomToast().ToastShow(WebViewShareActivity.this, null, getString(R.string.collection_cancel));
                    mIsCollect = false;
                    changeCollectView(mIsCollect);
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    ToastUtil.showToast(WebViewShareActivity.this, bean.getMsg());
                }
            });
        } else {
            new AccountTask().myCollection(WebViewShareActivity.this, mHealthNews.getMoment_id(), new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {
                    CustomToast.getCustomToast().ToastShow(WebViewShareActivity.this, null, getString(R.string.collection_sucess));
                    mIsCollect = true;
                    changeCollectView(mIsCollect);
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    ToastUtil.showToast(WebViewShareActivity.this, bean.getMsg());
                }
            });
        }

    }

    // Called on every initSetWebView. Besides the settings, it restores the bridge client after
    // shouldOverrideUrlLoading has replaced it with a plain WebViewClient.
    private void setWebView() {

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);//启用js
        mWebView.getSettings().setDomStorageEnabled(true);//设置适应Html5 //重点是这个设置
        // This later call overrides the setSupportZoom(true) above, so zoom ends up off.
        mWebView.getSettings().setSupportZoom(false);//不支持缩放
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, this lets an https page load some http content.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // BridgeWebViewClient carries the bridge messages, so each override here hands on to super
        // for anything it does not consume.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only recorded here; onPageFinished decides what to show from it.
                mErrorCode = errorCode;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // With no error the page is shown; otherwise the page is hidden and the refresh
                // button offered instead.
                if (mErrorCode == 0) {
                    //判断网络连接情况是否能够访问到url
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

                // The product id is taken as the last 24 characters of the URL. The bridge client
                // is swapped for a plain one and mRefreshActivity cleared, so the next onResume
                // reinstalls the bridge and reloads the article.
                if (url.contains(STARTURL)) {
                    //跳转商品详情
                    mWebView.setWebViewClient(new WebViewClient());
                    mRefreshActivity = false;

                    String id = url.substring(url.length() - 24, url.length());
                    if (!StringUtil.isNullOrEmpty(id)) {
                        getProductDetail(id);
                    }


                }else if(url.contains(STARTURL_SIGN_DOCTOR)){
                    mWebView.setWebViewClient(new WebViewClient());
                    mRefreshActivity = false;

                    // The id is everything after the last "/", for example
                    // ".../mall/doctor_pay/abc" gives "abc".
                    int i = url.lastIndexOf("/");
                    String id = url.substring(i+1, url.length());
                    if (!StringUtil.isNullOrEmpty(id)) {
                        startActivity(SignDoctorHomeActivity.getStartIntent(WebViewShareActivity.this, id));
                    }
                }else {
                    // Any other URL goes to the bridge client, which handles bridge messages and
                    // otherwise decides normally.
                    return super.shouldOverrideUrlLoading(view, url);

                }

                // Returning true stops the WebView from loading the product or doctor URL itself.
                return true;
            }
        });

    }
    // All three constants are matched with contains in shouldOverrideUrlLoading, so they may
    // appear anywhere in a URL.
    public static String STARTURL_SIGN_DOCTOR = "/mall/doctor_pay";

    public static String STARTURL = "https://webpro.shop.example/mall/product/";
    public static String STARTURL_ARTICLE = "https://webpro.shop.example/mall/article/";

    // A non-null product opens the medicine screen. On failure only the default handling in super
    // runs, with no message here.
    private void getProductDetail(String productId) {

        new AccountTask().getZlyProductDetailById(this, productId, new AsyncTaskListener<ZlyHealthProductBean>() {
            @Override
            public void onSuccess(ZlyHealthProductBean bean) {
                if (bean != null) {
                    startActivity(ZlyHealthMedicineActivity.getStartIntent(WebViewShareActivity.this, bean, true, ZlyHealthFragment.type, bean.isNormal()));
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);

            }
        });
    }


    // Called on every change of the comment box, both through this annotation and the binder's
    // TextWatcher.
    @OnTextChanged(value = R.id.et_comment, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setNumberChangeListener(CharSequence charSequence) {
        // Gray means an empty box, and blue means there is text to publish; publishComment itself
        // also checks for empty text.
        if (StringUtil.isNullOrEmpty(charSequence.toString())) {
            mPublishTextView.setTextColor(getResources().getColor(R.color.gray_5));
        } else {
            mPublishTextView.setTextColor(getResources().getColor(R.color.blue_call));
        }
        //设置输入框的高度大小直到3行
        ViewGroup.LayoutParams layoutParams = mCommentEditText.getLayoutParams();
        // The box grows with its content up to three lines. From four lines on it is fixed at 80dp
        // and scrolls inside.
        if (mCommentEditText.getLineCount() > 3) {
            layoutParams.height = ToolUtils.dp2px(this, 80);
        } else {
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        mCommentEditText.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are recorded. Moves in between are ignored, so the total
        // displacement is what counts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                y1= event.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                y2 = event.getY();

                // 判断滑动的距离,当X方向向右滑动超过320并且Y方向的距离小于320认为是向右滑动
                Log.d("00000", (x2 - x1)+"======"+(y2 - y1));
                // Example: down at (100,500), up at (480,560) gives dx 380 and dy 60, so the
                // activity finishes. Up at (480,900) gives dy 400 and does not.
                if ((x2 - x1) > 320 && Math.abs(y2 - y1) < 320) {
                    //向右滑动
                   finish();
                }
                break;
            default:
                break;
        }
        // Returning false lets the WebView still scroll and handle taps for the same events.
        return false;
    }

    // Builds a new dialog on each call, full screen width and anchored to the bottom. Both buttons
    // share one listener that switches on the view id.
    public void showShareMoment() {

        shareMomentDialog = new Dialog(this, R.style.loading_dialog);
        View addView = LayoutInflater.from(this).inflate(R.layout.share_web_moment_dialog_layout, null);
        shareMomentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareMomentDialog.setContentView(addView);
        shareMomentDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams p = shareMomentDialog.getWindow().getAttributes();
        p.width = getResources().getDisplayMetrics().widthPixels;
        shareMomentDialog.getWindow().setAttributes(p);
        shareMomentDialog.getWindow().setGravity(Gravity.BOTTOM);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.share_friend:
                        // With at least one picture, the first one is loaded and shared as a
                        // reduced thumbnail; if loading fails, or there is no picture, the app
                        // logo is used.
                        if (mHealthNews.getPics() != null && mHealthNews.getPics().size() >= 1) {

                            ImageLoader.getInstance().loadImage(mHealthNews.getPics().get(0), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // The final argument picks the destination: false for the
                                    // friend button and true for the timeline button below.
                                    WXHelper.getInstance().shareWebPage(WebViewShareActivity.this, mUrlShare, mTitle, mDesc, ToolUtils.cutDownBitmap(loadedImage), false);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                    WXHelper.getInstance().shareWebPage(WebViewShareActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), false);
                                }
                            });

                        } else {
                            WXHelper.getInstance().shareWebPage(WebViewShareActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), false);

                        }

                        break;
                    case R.id.share_timeline:
                        if (mHealthNews.getPics() != null && mHealthNews.getPics().size() >= 1) {

                            ImageLoader.getInstance().loadImage(mHealthNews.getPics().get(0), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    WXHelper.getInstance().shareWebPage(WebViewShareActivity.this, mUrlShare, mTitle, mDesc, ToolUtils.cutDownBitmap(loadedImage), true);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                    WXHelper.getInstance().shareWebPage(WebViewShareActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), true);
                                }
                            });

                        } else {
                            WXHelper.getInstance().shareWebPage(WebViewShareActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), true);
                        }

                        break;
                    default:
                        break;
                }

                // The dialog closes right after the click, while a picture may still be loading;
                // the share then runs from the loader callback.
                shareMomentDialog.dismiss();
            }
        };

        addView.findViewById(R.id.share_friend).setOnClickListener(listener);
        addView.findViewById(R.id.share_timeline).setOnClickListener(listener);

        if (shareMomentDialog != null) {
            shareMomentDialog.show();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids registering twice, which EventBus rejects, if onStart runs again before
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps this instance receiving events while it is stopped
        // in the back stack.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onHtoW(EventHtoW eventHtoW) {
        // Asks the page to reload its favorite status; the reply is only logged.
        if (eventHtoW != null) {
            mWebView.callHandler("synFavoriteStatusPage", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.d("========1", "synFavoriteStatusPage");
                }
            });
        }
    }

    @Subscribe
    public void onWtoH(EventWtoH eventWtoH) {
        if (eventWtoH != null) {
            // Skips the instance that is currently in front, which raised this event itself
            // through handleFavorite; instances further back still resync.
            if(!mIsCurrentActivity){//当前activity不再执行
                mWebView.callHandler("synFavoriteStatusPage", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.d("========1", "synFavoriteStatusPage");
                    }
                });
            }

        }
    }
    @Subscribe
    public void onBtoWH(EventBtoWH eventWtoH) {
        // Unlike onWtoH, this resyncs the page whether or not this instance is in front.
        if (eventWtoH != null) {
            mWebView.callHandler("synFavoriteStatusPage", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.d("========1", "synFavoriteStatusPage");
                }
            });
        }
    }
}
