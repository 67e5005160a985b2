/*
 * Shows a web page in a WebView below a title bar. It starts from a title and URL, from a
 * Commercial, or from a title, URL and MemberService. Pages call into the app through JsInterface,
 * registered as "JSCaller". A page can ask for a photo upload: that opens a camera or gallery
 * chooser, uploads the chosen file, then calls the page's named function with the uploaded key.
 * mErrorCode is reset before each load and set by onReceivedError, and onPageFinished uses it to
 * pick the content view or the retry view. Links to other hosts open outside the app.
 */
package com.lorriza.lorriza.ui.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Commercial;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UploadPhotoHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.FileCacheUtils;
import com.lorriza.lorriza.utils.FileUtils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.SharePopupWindow;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 带头的，使用webview加载页面的展示
 */
@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseTopActivity {
    /**
     * 请求码：选取图片
     */
    public static final int ACTION_PICK = 100;
    /**
     * 请求码：使用照相机获取图片
     */
    public static final int ACTION_CAMERA = 200;
    /**
     * The same value serves as "no error" for mErrorCode and as the what of the delayed message
     * that closes the upload dialog.
     */
    public static final int SUCCESS_CODE = 0;


    @Bind(R.id.web)
    WebView mWebView;
    /**
     * The retry view it shows calls loadUrl again with mUrl.
     */
    protected LoadingHelper mLoadingHelper;
    private AlertDialog mSelectImageDialog;
    /**
     * The camera writes the photo here. The path survives recreation through the saved instance
     * state.
     */
    private File mTempCameraFile;
    private ProgressDialog mProgressDialog;
    private String mUrl;
    private String mTitle;
    private JsInterface mJsInterface;
    /**
     * This is the page's callback name given with an upload request. After a successful upload it
     * is called with the uploaded key and mParam.
     */
    private String mFunctionName;
    private String mParam;
    /**
     * It holds SUCCESS_CODE or the last errorCode from onReceivedError. goBack and onPageFinished
     * both read it.
     */
    private int mErrorCode;

    /**
     * Any message it receives closes the progress dialog. It holds the activity only weakly.
     */
    private MHandler mHandler = new MHandler(this);

    /**
     * When it is non-null, it sets the URL, the title, the share button and the back behaviour.
     */
    private Commercial commercial;
    private SharePopupWindow mPopupWindow;

    private MemberService memberService;

    /**
     * @param title   标题
     * @param url     要加载的界面的URL
     */
    public static Intent getStartIntent(Context context, String title, String url) {
        // Used with the title-and-URL start path; the other two getStartIntent variants follow
        // below.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    public static Intent getStartIntent(Context context, Commercial commercial) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("commercial", commercial);
        return intent;
    }

    public static Intent getStartIntent(Context context, String title, String url, MemberService memberService) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("MemberService", memberService);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);

        // When a commercial extra is present, the "url" and "title" extras are ignored.
        commercial = (Commercial) getIntent().getSerializableExtra("commercial");
        // The interface must exist before setupViewActions registers it and setJSListener attaches
        // the upload listener.
        mJsInterface = new JsInterface(this, mWebView);

        if (commercial != null) {
            mUrl = commercial.getCommercialLink();
            if (commercial.isShare()) {
                // Only commercials marked for sharing get the right-hand share button, which
                // clickRightBtn opens.
                setMode(2);
                setRightBtnText("");
                setRightBtnBg(R.drawable.share);
            }
            setTitleText(commercial.getCommercialName());
            if (commercial.isBannerButton()) {
                initPreStepView(); //体验套餐引导页
            }
        } else {
            mUrl = getIntent().getStringExtra("url");
            mTitle = getIntent().getStringExtra("title");
            memberService = (MemberService) getIntent().getSerializableExtra("MemberService");
            setTitleText(mTitle);
        }
        setupViewActions();
        setJSListener();

        // A retry reloads the starting URL, not the page that failed.
        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                loadUrl(mUrl);
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayout);
        mLoadingHelper.showLoadingView();

        // The loading view stays up until onPageFinished replaces it.
        loadUrl(mUrl);

    }

    private void loadUrl(String url) {
        if (mWebView != null) {
            // This is reset before each load so an earlier error does not mark the new page as
            // failed.
            mErrorCode = SUCCESS_CODE;
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void clickRightBtn() {
        showSharePopup();
    }

    @Override
    public void clickLeftBtn() {
        // The title-bar back button follows the same rules as the system back key.
        if (!goBack()) {
            super.clickLeftBtn();
        }
    }

    @Override
    public void onBackPressed() {
        if (!goBack()) {
            super.onBackPressed();
        }
    }

    /**
     * First an open share popup is dismissed. Then, for a commercial page that loaded without
     * error, the page's own goBack() script is run. It returns true when it handled the back
     * action and false to let the activity close. For example, a commercial page after a load
     * error has a non-zero mErrorCode, so it returns false and the screen closes.
     */
    private boolean goBack() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        } else if (commercial != null && mErrorCode == SUCCESS_CODE) {
            mJsInterface.loadJs("goBack()");
            return true;
        }
        return false;
    }

    private void setupViewActions() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error is only recorded here. onPageFinished, which follows, turns it into
                // the retry view.
                mErrorCode = errorCode;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The retry view appears only if an error arrived during this load.
                if (mErrorCode == SUCCESS_CODE) {
                    mLoadingHelper.showContentView();
                } else {
                    mLoadingHelper.showRetryView();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches means the WebView never navigates on its own.
                // Pages on own hosts are loaded here explicitly.
                if (isOwnHost(url)) {
                    view.loadUrl(url);
                } else {
                    // 其他网站不在带JSCaller的本页中打开，交给系统浏览器
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // Without an app that can view the URL, the link is ignored and only a
                        // stack trace is printed.
                        e.printStackTrace();
                    }
                }
                return true;
            }

        });
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript must be on for JSCaller calls and for the goBack() and callback scripts run
        // through JsInterface.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Page scripts reach JsInterface under the name "JSCaller".
        mWebView.addJavascriptInterface(mJsInterface, "JSCaller");
    }

    /**
     * 打开的页面及应用自己的网页主机（WEB_HOST_URL、HOST_URL、app页面）
     */
    private boolean isOwnHost(String url) {
        // Hosts match case-insensitively. A URL whose host parses as null never matches, so it
        // goes to an external viewer.
        String host = Uri.parse(url).getHost();
        // The starting URL is included, so the host of the opened page counts as an own host too.
        for (String own : new String[]{mUrl, APIConstant.WEB_HOST_URL, APIConstant.HOST_URL, APIConstant.CUSTOMER_LICENCE}) {
            if (host != null && own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    public void setJSListener() {
        mJsInterface.setOnUploadPicListener(new JsInterface.OnUploadPicListener() {
            @Override
            public void onUploadPic(String functionName, String param) {
                // The callback name is stored only when the request is accepted. A refused request
                // leaves any earlier mFunctionName in place.
                if (NetworkUtils.NETWORK_TYPE == -1) {
                    ToastUtil.showToast(getApplicationContext(), R.string.net_error);
                } else {
                    mFunctionName = functionName;
                    mParam = param;
                    showSelectImageDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or captures do nothing, and the progress dialog is never shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTION_PICK) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // FileUtils turns the content URI into a local path for the upload.
                    String filePath = FileUtils.getPath(this, uri);
                    uploadFile(filePath);
                }
            } else if (ACTION_CAMERA == requestCode) {
                // After recreation, mTempCameraFile comes from onRestoreInstanceState.
                uploadFile(mTempCameraFile.getPath());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //照相机返回前界面可能被重建，保存拍照的路径和页面的回调
        if (mTempCameraFile != null) {
            outState.putString("temp_camera_file", mTempCameraFile.getPath());
        }
        // Both values are saved even when null so that the page callback survives a recreation
        // while the camera is open.
        outState.putString("function_name", mFunctionName);
        outState.putString("param", mParam);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The file is rebuilt only when a path was saved.
        if (savedInstanceState.getString("temp_camera_file") != null) {
            mTempCameraFile = new File(savedInstanceState.getString("temp_camera_file"));
        }
        mFunctionName = savedInstanceState.getString("function_name");
        mParam = savedInstanceState.getString("param");
    }

    public void showSelectImageDialog() {
        // The dialog is built once and reused; the isShowing check stops it from being shown
        // twice.
        if (mSelectImageDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setTitle(getString(R.string.photoselect_upload_phote))
                    .setItems(new String[]{getString(R.string.photoselect_camera),
                            getString(R.string.photoselect_album),
                            getString(R.string.cancel)}, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 2, cancel, matches no case, so the dialog just closes.
                            switch (which) {
                                case 0: // 相机选取
                                    // A time-stamped name gives each capture its own file.
                                    mTempCameraFile = new File(FileCacheUtils.APP_PATH_PHOTO
                                            + System.currentTimeMillis() + ".jpg");
                                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    Uri photoUri = Uri.fromFile(mTempCameraFile);
                                    //添加拍照后输出的路径
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    try {
                                        startActivityForResult(intent, ACTION_CAMERA);
                                    } catch (ActivityNotFoundException e) {
                                        ToastUtil.showToast(mActivity,
                                                R.string.photoselect_cameraNotFound);
                                    }
                                    break;
                                case 1: // 图库选取
                                    Intent intent1 = new Intent();
                                    intent1.setType("image/*");
                                    intent1.setAction(Intent.ACTION_GET_CONTENT);
                                    // Unlike the camera case, there is no catch here for a missing
                                    // gallery app.
                                    startActivityForResult(intent1,
                                            ACTION_PICK);
                                    break;
                            }
                        }
                    });

            mSelectImageDialog = builder.create();
        }

        if (!mSelectImageDialog.isShowing()) {
            mSelectImageDialog.show();
        }
    }

    /**
     * 上传图片
     *
     * @param path 本地图片路径
     */
    public void uploadFile(String path) {
        // The dialog is closed by MHandler after a successful callback, or in onFailure.
        showProgressDialog(getString(R.string.uploading_pictures));

        // The upload token comes from the user's CDN info. UNDEFINED_KEY leaves the key to the
        // upload service, and that key is read back on success.
        UploadPhotoHelper.uploadphoto(UserManager.getInstance().getCDN().getToken(),
                IO.UNDEFINED_KEY, new File(path), new PutExtra(), new JSONObjectRet() {
                    @Override
                    public void onProcess(long current, long total) {

                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        String url = obj.optString("key");
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(mFunctionName)) {
                            // The values are escaped with JSONObject.quote. For example, function
                            // "setPic", key "k1" and param "p" give setPic("k1","p"). A null
                            // mParam becomes the string "null".
                            String javaScript = mFunctionName + "(" + JSONObject.quote(url) + ","
                                    + JSONObject.quote(String.valueOf(mParam)) + ")";
                            mJsInterface.loadJs(javaScript);
                            // The dialog closes 2.5 seconds after the script is sent, through
                            // MHandler.
                            mHandler.sendEmptyMessageDelayed(SUCCESS_CODE, 2500);
                        }
                    }

                    @Override
                    public void onFailure(QiniuException ex) {
                        ToastUtil.showToast(mActivity, ex.getMessage());
                        dismissProgressDialog();
                    }
                });
    }

    public void showSharePopup() {
        // A new popup is made on each call and kept so goBack can dismiss it. It is only shown
        // when a commercial supplies the share data.
        mPopupWindow = new SharePopupWindow(this, mTopLayout);
        if (commercial != null) {
            mPopupWindow.setShareUrl(commercial.getShareLink());
            mPopupWindow.setShareTitle(commercial.getShareTitle());
            mPopupWindow.setShareDescription(commercial.getShareDesc());
            mPopupWindow.show();
        }
    }

    @Override
    public void showProgressDialog(String text) {
        // The dialog is created once and reused, and its message is updated on each call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.setMessage(text);
        if (!mProgressDialog.isShowing()) {
            try {
                // Any exception thrown by show() is caught and only printed.
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void initPreStepView() {
        // The pre_step view goes into the top bar, right of the left button and centred
        // vertically. Tapping it closes the screen.
        View preView = View.inflate(mActivity, R.layout.pre_step, null);
        mTopLayout.addView(preView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preView.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, R.id.top_rl_left);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        preView.setLayoutParams(params);
        preView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private static class MHandler extends Handler {
        private WeakReference<WebViewActivity> reference;

        public MHandler(WebViewActivity activity) {
            reference = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewActivity activity = reference.get();
            // Every message closes the dialog whatever its what value, as long as the activity is
            // still alive.
            if (activity != null) {
                activity.dismissProgressDialog();
            }
        }
    }

}
