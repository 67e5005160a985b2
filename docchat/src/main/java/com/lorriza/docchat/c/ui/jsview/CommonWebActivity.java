/*
 * Hosts a bridged WebView that shows either a page from a passed URL or, when started with a
 * product and the call flag, a fixed product detail page fed with that product's pictures and
 * text. Each load sends user id, session token and app version headers, and onPageFinished uses
 * the error code recorded during that load to choose between the page and a refresh button. Pages
 * reach the activity through registered bridge handlers: selectPayment opens the payment dialog,
 * the chosen method goes to the presenter, and postPaymentSucc starts the payment flow. onResume
 * and checkStatus then ask the page to verify the result. Back presses go to the page's goBack
 * handler once a page has loaded, and finishing happens in finishWebActivity.
 */
package com.lorriza.docchat.c.ui.jsview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.alipay.AlipayUtils;
import com.lorriza.docchat.c.alipay.Result;
import com.lorriza.docchat.c.bean.CertificationBean;
import com.lorriza.docchat.c.bean.EMChatUserBean;
import com.lorriza.docchat.c.bean.MemberInfo;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthProductBean;
import com.lorriza.docchat.c.common.PwdPayDialogHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.ui.CallDoctor;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.chat.ChatActivity;
import com.lorriza.docchat.c.ui.citypay.AreaActivity;
import com.lorriza.docchat.c.ui.citypay.VipAreaActivity;
import com.lorriza.docchat.c.ui.healthy.HealthVipWalletActivity;
import com.lorriza.docchat.c.ui.superdoctor.VipSubmitSucActivity;
import com.lorriza.docchat.c.ui.wallet.ResetPasswordActivity;
import com.lorriza.docchat.c.utils.GsonUtils;
import com.lorriza.docchat.c.utils.NetworkUtil;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.ShareDialogUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.PaymentDialog;
import com.lorriza.docchat.c.view.SlowlyProgressBar;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's view callbacks. Its fields hold both the launch mode read from the
 * intent and the payment values the page sends through selectPayment, which later payment steps
 * read back.
 */
@SuppressLint("JavascriptInterface")
public class CommonWebActivity extends BaseTopActivity implements VipRechargeWebViewPresenter.IpayWebView {

    /**
     * Key read from the page's goBack reply; a false value keeps the activity open.
     */
    private static final String ISCLOSE = "isClose";
    /**
     * Sentinel meaning no load error has been seen; loadUrl resets mErrorCode to it before every
     * load.
     */
    public static final int SUCCESS_CODE = 0;

    @Bind(R.id.web_view)
    BridgeWebView mWebView;
    @Bind(R.id.refresh_btn)
    LinearLayout mRefreshBtn;
    @Bind(R.id.web_layout)
    RelativeLayout mWebLayout;
    @Bind(R.id.bottom_layout)
    View mBottomLayout;
    @Bind(R.id.price_btn)
    TextView mPriceBtn;
    @Bind(R.id.progress_tv)
    TextView mProgressTv;
    private String mTitle;
    private String mUrl;
    private int mErrorCode;
    /**
     * Read from the callphonetype extra; true loads the product detail page, shows the bottom bar
     * and makes back close the activity directly.
     */
    private boolean canCallPhone = false;
    ZlyHealthProductBean productsBean;
    CallDoctor mCallDoctor;
    private SlowlyProgressBar slowlyProgressBar;
    String memberType;
    private boolean isNormal;
    VipRechargeWebViewPresenter presenter;
    private float price;
    private String type;
    PaymentDialog dialog;
    boolean full;// 余额是否支付全部
    private float balance;
    private String tradeName;
    private String memberInviteCode;
    private String tradeDetail;
    private String serviceValue;
    private String mPayType;
    private String prepayId;
    /**
     * Set on every successful order in postPaymentSucc; onResume clears it and may then run the
     * status check.
     */
    private boolean isCheckWXPay;
    /**
     * True only after a page finished without error; OnBackFun asks the page about back navigation
     * only while this holds.
     */
    boolean loadSucc = false;

    /**
     * Set by the share dialog callback; onResume consumes it once and notifies the page through
     * shareSuc.
     */
    private boolean isShareWx = false;

    /**
     * Receives the payment result posted back to the main thread; only what 1 is handled, and its
     * obj must be the raw result string.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast(R.string.recharge_pendding);

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showToast(R.string.recharge_cancel);
                        } else {
                            showToast(R.string.recharge_failed);
                        }
                    }


                    // A cancel (6001) tells onResume to skip the status check; every other
                    // outcome, success included, requests one.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        APIConstant.needCheckPayStatus = false;
                    } else {
                        APIConstant.needCheckPayStatus = true;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * handleIntent runs before setTitleText and setViewData because mTitle, canCallPhone and mUrl
     * decide the initial title and which page loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        setMode(MODE_LEFT_TITLE);
        presenter = new VipRechargeWebViewPresenter(this);
        handleIntent();
        setTitleText(mTitle);
        mCallDoctor = new CallDoctor(this);
        setViewData();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在加载中...");
    }

    Handler handler = new Handler();

    /**
     * Rebuilds the progress bar at screen width, reattaches the web clients and bridge handlers,
     * then loads either the fixed product detail page or mUrl; the refresh button calls it again
     * after destroying the old bar.
     */
    private void setViewData() {
        slowlyProgressBar = new SlowlyProgressBar(mProgressTv, getWindowManager().getDefaultDisplay().getWidth()).setViewHeight(2);
        setupViewActions();
        if (canCallPhone) {
            loadUrl(APIConstant.DOCTOR_VIP_DETAIL);
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomLayout.setVisibility(View.GONE);
            loadUrl(mUrl);
        }
    }

    /**
     * Clearing loadSucc and resetting mErrorCode before each load means onPageFinished judges only
     * this load. If the package lookup throws, the version header is sent with an empty value.
     */
    private void loadUrl(String url) {
        loadSucc = false;
        Map<String, String> map = new HashMap<>();
        String versionName = "";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("x-docchat-user-id", UserManager.getInstance().getUserId());
        map.put("x-docchat-session-token", UserManager.getInstance().getUserSessionToken());
        map.put("x-docchat-app-version", versionName);
        // With no bound WebView nothing loads, and the error code keeps its previous value.
        if (mWebView != null) {
            mErrorCode = SUCCESS_CODE;
            mWebView.loadUrl(url, map);
        }
    }

    /**
     * url and title are overwritten only when non-empty, so missing extras leave them null. The
     * price label is filled only when a product was passed, by formatting its marketing price
     * through the number helpers.
     */
    private void handleIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("url"))) {
                mUrl = getIntent().getExtras().getString("url");
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("title"))) {
                mTitle = getIntent().getExtras().getString("title");
            }
            canCallPhone = getIntent().getExtras().getBoolean("callphonetype", false);
            productsBean = (ZlyHealthProductBean) getIntent().getSerializableExtra("productsBean");
            memberType = getIntent().getStringExtra("member_type");
            isNormal = getIntent().getBooleanExtra("isnormal", false);

            if (productsBean != null) {
                mPriceBtn.setText(String.format(getString(R.string.vip_detail_price), NumberUtils.formatForDiscount(NumberUtils.formmatMoney(productsBean.getMarketing_price()))));
            }
        }
    }

    private void setupViewActions() {
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            // Records the failing code so that the onPageFinished call for this load shows the
            // refresh button instead of the page.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mErrorCode = errorCode;
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadSucc = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A code other than SUCCESS_CODE recorded during this load hides the WebView,
                // shows refresh and keeps loadSucc false.
                if (mErrorCode == SUCCESS_CODE) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRefreshBtn.setVisibility(View.GONE);
                    loadSucc = true;
                } else {
                    loadSucc = false;
                    mWebView.setVisibility(View.GONE);
                    mRefreshBtn.setVisibility(View.VISIBLE);
                }
                // In product mode the product data is pushed to the page after each finished load,
                // whether or not the load recorded an error. Otherwise the title is replaced by
                // the page's own title, overriding any title extra.
                if (canCallPhone) {
                    if (productsBean != null) {
                        setTitleText(productsBean.getProduct_name());
                        try {
                            loadDoctorVip();
                        } catch (JSONException | UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    setTitleText(view.getTitle());
                }
                // The bridge client's own page-finished handling runs last, after the product data
                // call has been issued.
                super.onPageFinished(view, url);
            }
        });

        mWebView.setDefaultHandler(new DefaultHandler());
        // Drives the thin progress bar and a blocking dialog. Progress under 10 shows the dialog,
        // progress above 95 dismisses it, and values in between leave it as it is; for example 5
        // shows it, 60 keeps it and 100 closes it. Nothing happens while slowlyProgressBar is
        // null.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.setProgress(newProgress);
                    if (newProgress < 10) {
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                    }
                    if (newProgress > 95) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }
            }
        });


        // Turns on DOM storage so that pages using web storage can run in this WebView.
        mWebView.getSettings().setDomStorageEnabled(true);
        registerHandler();

    }

    /**
     * Serializes the product's picture list as a JSON array and its detail text into one object
     * and sends it to the page's seniormember handler; the page's reply is ignored.
     */
    private void loadDoctorVip() throws JSONException, UnsupportedEncodingException {
        JsonObject json = new JsonObject();
        json.add("product_pics", GsonUtils.getInstance().toJsonTree(productsBean.getProduct_pics(), (new TypeToken<List<String>>() {
        }.getType())));
        json.addProperty("product_detail", productsBean.getProduct_detail());
        String doctorVipInfo = json.toString();
        // escape slashes and switch links to https before handing the data to the page
        doctorVipInfo = doctorVipInfo.replaceAll("/", "\\\\/");
        doctorVipInfo = doctorVipInfo.replaceAll("http:", "https:");

        mWebView.callHandler("seniormember", doctorVipInfo, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });

    }

    @OnClick({R.id.refresh_btn, R.id.call_btn, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                // The old bar is destroyed here because setViewData creates a new one.
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.destroy();
                    slowlyProgressBar = null;
                }
                setViewData();
                break;
            case R.id.call_btn:
                // The grant result arrives in onRequestPermissionsResult, which calls callPhone
                // once CALL_PHONE is granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    String[] pers = {Manifest.permission.CALL_PHONE};
                    ActivityCompat.requestPermissions(this, pers, 1);
                } else {
                    callPhone();
                }
                break;
            case R.id.submit_btn:
                // A logged-out user only sees the login prompt; otherwise the presenter fetches
                // member info, which comes back through getMemberInfoSuc.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    presenter.getMemnerInfo(memberType);
                }
                break;
        }
    }

    private void showLoginDialog() {
        new CustomDialog(this).setTitle("您还未登录").setMessage("需要登录才能获取此功能").setCanceledOnTouchOutside(false).setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(CommonWebActivity.this, LoginInputPhoneActivity.class));
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Dials only when a product with a non-empty service phone number is present; otherwise it
     * shows a toast.
     */
    private void callPhone() {
        if (productsBean == null || StringUtil.isNullOrEmpty(productsBean.getService_people_call())) {
            ToastUtil.showToast(mActivity, "获取联系方式失败");
        } else {
            final PhoneUtils phoneUtils = new PhoneUtils();
            phoneUtils.CallNativePhone(productsBean.getService_people_call());
        }
    }

    /**
     * Stores both parties' id, avatar and name in the conversation's ext field as
     * "peerId,avatar,name;userId,avatar,name", using the shop avatar and name when the user is
     * shop-authorized. It then opens chat with the product's IM user. Nothing happens without a
     * product or a current user.
     */
    @Override
    public void getUserInfoSuc(EMChatUserBean bean) {
        if (productsBean == null || UserManager.getInstance().getCurrentUser() == null)
            return;
        // The final true asks the chat client to create the conversation when none exists yet.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(productsBean.getIm_user_name(), EMConversation.EMConversationType.Chat, true);
        String content;
        if (UserManager.getInstance().getCurrentUser().isShopAuthorized()) {
            content = bean.getId() + "," + bean.getAvatar() + "," + bean.getName() + ";" + UserManager.getInstance().getUserId() + "," + UserManager.getInstance().getCurrentUser().getShopAvatar() + "," + UserManager.getInstance().getCurrentUser().getShopName();
        } else {
            content = bean.getId() + "," + bean.getAvatar() + "," + bean.getName() + ";" + UserManager.getInstance().getUserId() + "," + UserManager.getInstance().getCurrentUser().getAvatar() + "," + UserManager.getInstance().getCurrentUser().getName();
        }
        if (conversation != null) {
            conversation.setExtField(content);
            startActivity(ChatActivity.getStartIntent(mActivity, productsBean.getIm_user_name()));
        } else {
            ToastUtil.showToast(mActivity, "对方暂未开通即时通讯功能");
        }

    }

    /**
     * Chooses a dialog from the quota. A value at or below -1 means no membership. A value of 0,
     * or one below the product's real price, means recharge. For normal products a normal quota
     * below the price means top up, and anything else means confirm. With price 120: value 100
     * gives recharge; value 200 with isNormal and normal value 50 gives not-enough; value 200 with
     * normal value 150 gives submit.
     */
    @Override
    public void getMemberInfoSuc(MemberInfo bean) {
        if (bean.getValue() <= -1.0f) {
            applyVipDialog();
        } else if (bean.getValue() == 0.0f || bean.getValue() < productsBean.getReal_price()) {
            rechargeVipDialog();
        } else if (isNormal && bean.getNormalValue() < productsBean.getReal_price()) {
            showNotEnoughDialog();
        } else {
            submitVipDialog();
        }

    }

    private void showNotEnoughDialog() {
        new CustomDialog(mActivity).setTitle("常用药品报销额度不足").setMessage("您的常用药品报销额度不足，购买后可继续报销").setCanceledOnTouchOutside(false).setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(HealthVipWalletActivity.getStartIntent(mActivity, memberType));
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * A memberType of "lorriza" selects the senior message text; confirming opens the wallet
     * screen for that member type.
     */
    private void applyVipDialog() {
        new CustomDialog(mActivity).setTitle("获取报销资格").setMessage("lorriza".equals(memberType) ? getString(R.string.web_senior_dialog_title) : getString(R.string.web_vip_dialog_title)).setCanceledOnTouchOutside(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(HealthVipWalletActivity.getStartIntent(mActivity, memberType));
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void rechargeVipDialog() {

        new CustomDialog(mActivity).setTitle("报销额度不足").setMessage("您的报销额度不足，购买后可继续报销").setCanceledOnTouchOutside(false).setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(HealthVipWalletActivity.getStartIntent(mActivity, memberType));
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Title and message embed the product's real price; confirming asks the presenter to certify
     * the product, and the answer arrives in certificationSuc.
     */
    private void submitVipDialog() {
        new CustomDialog(mActivity).setTitle(String.format(getString(R.string.vip_dialog_submit_title), String.valueOf(productsBean.getReal_price()))).setMessage(String.format("lorriza".equals(memberType) ? getString(R.string.vip_dialog_submit_senior_message) : getString(R.string.vip_dialog_submit_vip_message), String.valueOf(productsBean.getReal_price()))).setCanceledOnTouchOutside(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.certification(productsBean.getProduct_id());
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    @Override
    public void certificationSuc(CertificationBean bean) {
        // Opens the success screen with the certification result and the product name.
        startActivity(VipSubmitSucActivity.getStartIntent(mActivity, bean, true, productsBean.getProduct_name()));
    }

    /**
     * Returns null instead of throwing when data is not a JSON object string; shareCoupon skips
     * sharing on null.
     */
    private JSONObject parseString2JSON(String data) {
        JSONObject object = null;
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    @Override
    public void clickLeftBtn() {
        OnBackFun();
    }

    /**
     * Detaches the WebView from its layout before destroying it, then reports RESULT_OK to the
     * caller whatever the reason for closing.
     */
    @Override
    public void finishWebActivity() {
        if (slowlyProgressBar != null) {
            slowlyProgressBar.destroy();
            slowlyProgressBar = null;
        }
        if (mWebLayout != null) {
            mWebLayout.removeView(mWebView);
            if (mWebView != null) {
                mWebView.destroy();
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void postPaymentFail() {
        new CustomDialog(CommonWebActivity.this).setTitle("支付密码错误,请重试").setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(CommonWebActivity.this, ResetPasswordActivity.class));
                dialog.dismiss();
            }
        }).setNegativeButtonColor(getResources().getColor(R.color.blue_call)).setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPwdDialog(price);
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public BridgeWebView getWebView() {
        return mWebView;
    }

    @Override
    public void postPaymentSucc(String mPayType, String prepayId, long timestamp) {
        this.prepayId = prepayId;
        isCheckWXPay = true;
        if (mPayType.contains("ali_pay")) {
            AlipayUtils.aliPay(CommonWebActivity.this, prepayId, "" + price, tradeName, tradeDetail, APIConstant.ALIPAY_NOTIFY_URL_RECHARGE, mHandler);
        } else if (mPayType.contains("wx_pay")) {
            WXHelper.getInstance().pay(CommonWebActivity.this, prepayId, "" + timestamp, CommonWebActivity.class.getName());
        } else if (mPayType.contains("sys_pay")) {
            checkStatus();
        }
    }

    /**
     * URL mode with a title extra; onPageFinished still replaces the title with the loaded page's
     * title.
     */
    public static Intent getStartIntent(Context context, String mUrl, String title) {
        Intent intent = getStartIntent(context, mUrl);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Product mode sets no url extra; a true callphone makes the activity load the fixed product
     * detail page.
     */
    public static Intent getStartIntent(Context context, ZlyHealthProductBean productsBean, boolean callphone, String type,
                                        boolean isNormal) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("productsBean", productsBean);
        intent.putExtra("callphonetype", callphone);
        intent.putExtra("member_type", type);
        intent.putExtra("isnormal", isNormal);
        return intent;
    }

    public static Intent getStartIntent(Context context, String mUrl) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", mUrl);
        return intent;
    }

    /**
     * Product mode closes at once. A page that loaded successfully is asked through goBack and
     * decides in goBackButton, while a failed or unfinished page closes at once.
     */
    private void OnBackFun() {
        if (canCallPhone) {
            finishWebActivity();
        } else {
            if (loadSucc) {
                mWebView.callHandler("goBack", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        goBackButton(data);
                    }
                });
            } else {
                finishWebActivity();
            }
        }
    }

    /**
     * Stays open only when the reply parses and isClose reads false, as with {"isClose":false}. An
     * empty or unparsable reply, a reply without isClose, or {"isClose":true} closes the activity.
     */
    private void goBackButton(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has(ISCLOSE)) {
                    if (jsonObject.getBoolean(ISCLOSE)) {
                        finishWebActivity();
                    }
                } else {
                    finishWebActivity();
                }
            } catch (Exception e) {
                finishWebActivity();
            }
        } else {
            finishWebActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default back handling never runs for it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            OnBackFun();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCheckWXPay) {
            isCheckWXPay = false;
            if (APIConstant.needCheckPayStatus) {
                checkStatusAfter();
            }
            APIConstant.needCheckPayStatus = true;
        }
        // Tells the page once that a share finished, after the user returns from the share flow.
        if (isShareWx) {
            isShareWx = false;
            if (mWebView != null) {
                mWebView.callHandler("shareSuc", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        }
    }

    /**
     * Hides any earlier dialog so that only one payment dialog is live. full records whether the
     * balance covers the price; for example balance 30 and price 50 give full false, and the
     * balance text "30.0".
     */
    private void showPaymentDialog(final float price, float balance) {
        if (dialog != null) {
            dialog.hideDialog();
        }
        full = balance >= price;
        dialog = new PaymentDialog(this, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(int payType) {
                // Both external methods post straight to the presenter with a null password.
                // Balance payment first requires a payment password, and without one it prompts to
                // set it.
                switch (payType) {
                    case PaymentDialog.WX_PAY:
                        mPayType = "wx_pay";
                        presenter.postPayment(type, price, mPayType, null, serviceValue, memberInviteCode);
                        break;
                    case PaymentDialog.ALI_PAY:
                        mPayType = "ali_pay";
                        presenter.postPayment(type, price, mPayType, null, serviceValue, memberInviteCode);
                        break;
                    case PaymentDialog.BALANCE_PAY:
                        if (!UserManager.getInstance().getCurrentUser().isHasPayPwd()) {
                            showSetPwdDialog();
                        } else {
                            mPayType = "sys_pay";
                            showPwdDialog(price);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void discountClick(boolean isChecked) {

            }
        }).showDiscount(false).setDiscount(false, "").showBalancePay().setBalanceEmpty(full, "" + balance).NeedNoPay(false);
        dialog.showDialog();
    }

    /**
     * Confirming sends the user to the password reset screen to create a payment password.
     */
    void showSetPwdDialog() {
        new CustomDialog(this).setTitle("设置支付密码").setTitleSize(19).setMessage("为了保障您的资金安全,首次使用余额支付时,需要先设置支付密码。").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(CommonWebActivity.this, ResetPasswordActivity.class));
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * money is only the amount shown in the dialog; the payment request uses the price field last
     * set by selectPayment, together with the stored type, service value and invite code.
     */
    private void showPwdDialog(float money) {
        PwdPayDialogHelper.showPwdDialog(this, getString(R.string.please_write_pwd), money, "推广充值", new PwdPayDialogHelper.PwdInputCallback() {
            @Override
            public void onInputFinish(String pwd) {
                presenter.postPayment(type, price, mPayType, pwd, serviceValue, memberInviteCode);

            }
        });
    }


    /**
     * Hands the prepay id, user id, session token and pay type to the page's checkPaymentStatus
     * handler; any reply closes the activity.
     */
    public void checkStatus() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("prepayId", prepayId);
        jsonObject.addProperty("userId", UserManager.getInstance().getUserId());
        jsonObject.addProperty("token", UserManager.getInstance().getUserSessionToken());
        jsonObject.addProperty("payType", mPayType);
        mWebView.callHandler("checkPaymentStatus", jsonObject.toString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                finishWebActivity();
            }
        });
    }

    /**
     * With no network, the error dialog's retry button calls this again, so it loops until the
     * network is up or the user cancels.
     */
    private void checkStatusAfter() {
        if (!NetworkUtil.getInstance().isNetworkOK()) {
            showNetWorkError();
        } else {
            checkStatus();
        }
    }

    private void showNetWorkError() {
        new CustomDialog(mActivity).setTitle(this.getString(R.string.pay_webview_error_title)).setMessage(this.getString(R.string.pay_webview_error_message)).setPositiveButton(R.string.pay_webview_error_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkStatusAfter();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

    /**
     * Registers the handlers the page can call. setupViewActions calls this, so each refresh
     * registers them again on the same WebView.
     */
    private void registerHandler() {
        mWebView.registerHandler("selectPayment", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("price")) {
                        price = (float) jsonObject.getDouble("price");
                    }
                    if (jsonObject.has("type")) {
                        type = jsonObject.getString("type");
                    }
                    if (jsonObject.has("balance")) {
                        balance = (float) jsonObject.getDouble("balance");
                    }
                    if (jsonObject.has("tradeDetail")) {
                        tradeDetail = jsonObject.getString("tradeDetail");
                    }
                    if (jsonObject.has("tradeName")) {
                        tradeName = jsonObject.getString("tradeName");
                    }
                    if (jsonObject.has("serviceValue")) {
                        serviceValue = jsonObject.getString("serviceValue");
                    }
                    if (jsonObject.has("memberInviteCode")) {
                        memberInviteCode = jsonObject.getString("memberInviteCode");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    showPaymentDialog(price, balance);
                }
            }
        });

        mWebView.registerHandler("backCheck", new BridgeHandler() {

            // Both backCheck and finishActivity close the activity and ignore the data sent.
            @Override
            public void handler(String data, CallBackFunction function) {
                finishWebActivity();
            }
        });

        mWebView.registerHandler("finishActivity", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                finishWebActivity();
            }
        });

        mWebView.registerHandler("gotoVIP", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (StringUtil.isNullOrEmpty(UserManager.getInstance().getSelectRegion())) {
                    startActivity(AreaActivity.getStartIntent(CommonWebActivity.this, true));
                } else {
                    startActivity(new Intent(CommonWebActivity.this, VipAreaActivity.class));
                }
                finishWebActivity();
            }
        });

        mWebView.registerHandler("shareCoupon", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                JSONObject js = CommonWebActivity.this.parseString2JSON(data);

                if (js != null) {
                    try {
                        String title = "";
                        String desc = "";
                        String img = "";
                        String url = "";

                        if (js.has("title")) {
                            title = js.getString("title");
                        }
                        if (js.has("desc")) {
                            desc = js.getString("desc");
                        }
                        if (js.has("img")) {
                            img = js.getString("img");
                        }
                        if (js.has("url")) {
                            url = js.getString("url");
                        }

                        new ShareDialogUtils().showWehatDialog(CommonWebActivity.this, url, title, desc, img, new ShareDialogUtils.callback() {
                            @Override
                            public void call(boolean isTimeLine) {

                                CommonWebActivity.this.isShareWx = true;

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

}
