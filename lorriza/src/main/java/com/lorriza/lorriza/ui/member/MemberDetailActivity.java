/*
 * Shows one member service: header image, title, price, a web page of content and an SKU picker
 * inside a mask panel, and from there opens SignSkuActivity for the chosen SKU. The MemberService
 * comes either in the start intent or is fetched by id through OrderTask while a LoadingHelper
 * covers the content area. Either way setData fills the views and builds MemberDetailSkuAdapter,
 * which reports picks through mSkuChange into mSelectedSku. The clickable views go through
 * OnClick, which checks network, login and whether an SKU is chosen before calling, opening login,
 * signing or toggling the mask.
 */
package com.lorriza.lorriza.ui.member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.bean.SkuBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class MemberDetailActivity extends BaseTopActivity {

    /**
     * Loaded in initData and played on mMaskView when hideMask or showMask changes its visibility.
     */
    private Animation mHideAnimation;
    // 显示Animation
    private Animation mShowAnimation;

    @Bind(R.id.member_detail_avatar)
    ImageView mAvatarImage;
    @Bind(R.id.member_detail_title)
    TextView mTitleText;
    @Bind(R.id.member_detail_price)
    TextView mPriceText;
    @Bind(R.id.member_detail_soldnum)
    TextView mSoldNum;
    @Bind(R.id.member_detail_webview)
    WebView mWebView;
    @Bind(R.id.choice_layout)
    RelativeLayout mChoiceLayout;
    @Bind(R.id.sku_listview)
    ListView mSkuListView;
    @Bind(R.id.member_detail_maskview)
    RelativeLayout mMaskView;
    @Bind(R.id.sku_price)
    TextView mSkuPrice;
    @Bind(R.id.sku_title)
    TextView mSkuTitle;
    @Bind(R.id.sku_image)
    ImageView mSkuImage;
    @Bind(R.id.choice_sku)
    TextView mChoiceSkuTextView;
    @Bind(R.id.content_layout)
    View mContentLayoutView;

    private MemberDetailSkuAdapter mAdapter;
    private DisplayImageOptions mDisplayImageOptions;
    private MemberService mMemberService;
    /**
     * Null while the current picks match no SKU. The sign and buy branches of OnClick test it
     * before starting SignSkuActivity.
     */
    private SkuBean mSelectedSku;
    /**
     * Set only when the intent carried no MemberService, and reused by getMemberDetailData on
     * every retry.
     */
    private String spuId;
    /**
     * Created only on the fetch path; getMemberDetailData dereferences it, so initLoadingHelper
     * must have run first.
     */
    private LoadingHelper mLoadingHelper;

    /**
     * selectedValue is indexed like getPropertyManage(): the else branch of mSkuChange reads key i
     * for each empty entry i.
     */
    public interface SkuChange {
        void onSkuChanged(SkuBean selectedSku, String[] selectedValue);

    }

    private SkuChange mSkuChange = new SkuChange() {
        @Override
        public void onSkuChanged(SkuBean sku, String[] selectedValue) {
            mSelectedSku = sku;
            if (sku != null) {
                // Segmentation starts empty, so only later values get a leading comma. For
                // example, properties ["A","B"] produce the prefix string followed by "A,B".
                StringBuilder sb = new StringBuilder(getString(R.string.member_detail_sku_no_choice_title));
                String Segmentation = "";
                for (int i = 0; i < sku.getProperty().size(); i++) {
                    sb.append(Segmentation).append(sku.getProperty().get(i));
                    Segmentation = ",";
                }
                mSkuTitle.setText(sb.toString());
                // When getPrice() equals the CUSTOM_PRICE marker, getCustomPrice() is shown in its
                // place, both in the mask and in the header price.
                mSkuPrice.setText(String.format(getString(R.string.member_detail_mask_price), mSelectedSku.getPrice() == MemberService.CUSTOM_PRICE ? mSelectedSku.getCustomPrice() : mSelectedSku.getPrice()));
                mPriceText.setText(mSelectedSku.getPrice() == MemberService.CUSTOM_PRICE ? String.valueOf(mSelectedSku.getCustomPrice()) : String.valueOf(mSelectedSku.getPrice()));
                mChoiceSkuTextView.setText(sb.toString());
            } else {
                // No SKU matches, so this lists the keys of the properties still unpicked. With
                // keys K0 and K1 and selectedValue ["x",""], only "K1" follows the prefix. Both
                // prices fall back to the range text.
                StringBuilder sb = new StringBuilder(getString(R.string.member_detail_sku_choice_title));
                String Segmentation = "";
                for (int i = 0; i < selectedValue.length; i++) {
                    if (TextUtils.isEmpty(selectedValue[i])) {
                        sb.append(Segmentation).append(mMemberService.getPropertyManage().get(i).getKey());
                        Segmentation = ",";
                    }
                }
                mSkuTitle.setText(sb.toString());
                mSkuPrice.setText(getLastPrice());
                mPriceText.setText(getLastPrice());
                mChoiceSkuTextView.setText(sb.toString());
            }
        }
    };

    /**
     * Passes the whole service, so initData can call setData without any network request.
     */
    public static Intent getStartIntent(Context context, MemberService data) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("MemberService", data);
        return intent;
    }

    /**
     * Passes only an id, which makes initData fetch the service through getMemberDetailData.
     */
    public static Intent getStartIntent(Context context, String spuId) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("serviceId", spuId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail);
        // Rounded-corner options with a 3dip radius, converted to pixels. They are shared by the
        // header image and the SKU image.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.backgr_2, R.drawable.backgr_2,
                LayoutUtil.GetPixelByDIP(mActivity, 3));
        initData();
        setupViewActions();
    }


    private void initData() {
        // The extra keys "MemberService" and "serviceId" must match those written by
        // getStartIntent. The object is read back with getSerializableExtra.
        mMemberService = (MemberService) getIntent().getSerializableExtra("MemberService");
        mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);
        if (mMemberService != null) {
            setData();
        } else {
            spuId = getIntent().getStringExtra("serviceId");
            initLoadingHelper();
            getMemberDetailData();
        }
    }

    private void initLoadingHelper() {
        // The null guard keeps a second helper from being inflated into mContentLayoutView.
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getMemberDetailData();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        }
    }

    /**
     * Requires mMemberService to be non-null. It runs once from initData, or from the fetch
     * callback on each successful load, and builds a new adapter each time.
     */
    private void setData() {
        setTitleText(mMemberService.getTitle());
        ImageLoaderHelper.getInstance().displayImage(mMemberService.getBgImg(), mAvatarImage, mDisplayImageOptions);
        ImageLoaderHelper.getInstance().displayImage(mMemberService.getIcon(), mSkuImage, mDisplayImageOptions);
        mTitleText.setText(mMemberService.getTitle());
        mPriceText.setText(getLastPrice());
        // The null check lets the other views fill even when the web view is absent.
        if (mWebView != null) {
            mWebView.loadUrl(mMemberService.getContentLink());
        }
        mAdapter = new MemberDetailSkuAdapter(this, mMemberService.getPropertyManage(), mMemberService.getSku(), mSkuChange);
        mSkuListView.setAdapter(mAdapter);
        // Before any pick, the title lists every property key. For example, keys "Size" and "Term"
        // give the prefix followed by "Size,Term", and the mask price shows the min/max range.
        StringBuilder sb = new StringBuilder(getString(R.string.member_detail_sku_choice_title));
        String average = "";
        for (int i = 0; i < mMemberService.getPropertyManage().size(); i++) {
            sb.append(average).append(mMemberService.getPropertyManage().get(i).getKey());
            average = ",";
        }
        mSkuTitle.setText(sb.toString());
        mSkuPrice.setText(mMemberService.getMinAndMax(this));
        mChoiceSkuTextView.setText(sb.toString());
    }

    /**
     * Returns MemberService.getMinAndMax, the range text shown whenever no SKU is selected.
     */
    public String getLastPrice() {
        return mMemberService.getMinAndMax(this);
    }

    /**
     * One handler serves all six ids listed in the annotation.
     */
    @OnClick({R.id.contact, R.id.choice_layout, R.id.member_detail_btn, R.id.member_detail_maskview, R.id.buy_btn, R.id.close_mask})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.contact:
                if (UserManager.getInstance().hasLoginUser()) {
                    showCallPhoneDialog();
                } else {
                    // REQUEST_CODE_LOGIN. onActivityResult does nothing, so the user taps again
                    // after logging in.
                    startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.choice_layout:
                isShowMask();
                break;
            case R.id.member_detail_btn:
                // Checks run in order: when NETWORK_TYPE is -1, only a network-error toast is
                // shown. Without login the login screen opens. With an SKU selected, signing
                // starts. Otherwise the mask opens so the user can pick one.
                if (NetworkUtils.NETWORK_TYPE == -1) {
                    ToastUtil.showToast(mActivity, R.string.net_error);
                } else if (!UserManager.getInstance().hasLoginUser()) {
                    startActivityForResult(new Intent(mActivity, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
                } else if (mSelectedSku != null) {
                    startActivity(SignSkuActivity.getStartIntent(mActivity, mMemberService, mSelectedSku));
                } else {
                    isShowMask();
                }
                break;
            case R.id.member_detail_maskview:
                isShowMask();
                break;
            case R.id.close_mask:
                hideMask();
                break;
            case R.id.buy_btn:
                // This path skips the network check. Without an SKU it toasts the choice row text,
                // which mSkuChange keeps as the prompt listing the missing properties.
                if (mSelectedSku != null) {
                    if (UserManager.getInstance().hasLoginUser()) {
                        startActivity(SignSkuActivity.getStartIntent(mActivity, mMemberService, mSelectedSku));
                    } else {
                        startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
                    }
                } else {
                    ToastUtil.showToast(this, mChoiceSkuTextView.getText().toString());
                }
                break;

        }
    }

    private void showCallPhoneDialog() {
        // Exceptions from reading the stored number or building the dialog are printed instead of
        // ending the activity.
        try {

            final String mphone = SharedPreferencesManager.getInstance(this).getZlyPhoneNum();
            new CustomDialog(this).setTitle(getString(R.string.consulting_call_title))
                    .setMessage(mphone).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL places the call without showing the dialer, which needs
                            // the platform's CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + mphone));
                            startActivity(intent);
                        }
                    }).setMessageCenter(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void setupViewActions() {

        // shouldOverrideUrlLoading loads every link in this same WebView and returns true, so
        // navigation stays inside the screen.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true); //加载图片
        // JavaScript and DOM storage are turned on for the content page loaded from
        // getContentLink.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    public void getMemberDetailData() {
        // The loading view covers the content until the callback picks content (then setData) or
        // the retry view. The retry view's listener calls this method again.
        mLoadingHelper.showLoadingView();
        new OrderTask().getSpuDetail(mActivity, spuId, new AsyncTaskListener<MemberService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MemberService data) {
                mLoadingHelper.showContentView();
                mMemberService = data;
                setData();
            }

            @Override
            public void onFailure(FailureBean failure) {
                mLoadingHelper.showRetryView();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void isShowMask() {
        // isShown is also false when an ancestor is hidden, so in that case a tap opens the mask.
        if (mMaskView.isShown()) {
            hideMask();
        } else {
            showMask();
        }
    }

    private void showMask() {
        // Acts only from GONE, so a second show while visible does not restart the animation.
        if (mMaskView.getVisibility() == View.GONE) {
            mMaskView.startAnimation(mShowAnimation);
            mMaskView.setVisibility(View.VISIBLE);
        }
    }

    private void hideMask() {
        // Acts only from VISIBLE, so hiding an already hidden mask plays nothing.
        if (mMaskView.getVisibility() == View.VISIBLE) {
            mMaskView.startAnimation(mHideAnimation);
            mMaskView.setVisibility(View.GONE);
        }
    }


}
