/*
 * Shows one purchasable member service: its images, title, price range and a web page of details,
 * plus a sliding mask panel where the user picks a SKU from a list of property values. The service
 * either arrives whole in the start intent or is fetched by id through OrderTask, with
 * LoadingHelper showing loading and retry states; both paths end in setData. The SKU adapter
 * reports each change through mSkuChange, which stores mSelectedSku and rewrites the prompt and
 * price texts. OnClick gates picking and buying on login and, for one button, on network state,
 * and moves on to SignSkuActivity once a SKU is chosen. An EventBus event of type 3 closes the
 * screen.
 */
package com.lorriza.docchat.c.member.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.eventbean.EventFinish;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.bean.MemberService;
import com.lorriza.docchat.c.member.bean.SkuBean;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.NetworkUtils;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberDetailActivity extends BaseTopActivity {

    /**
     * Each field is filled by the matching view binder when the base activity binds views; its
     * names must stay in step with that binder.
     */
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
    @Bind(R.id.contact)
    TextView mContact;
    @Bind(R.id.content_layout)
    View mContentLayoutView;
    @Bind(R.id.top_base_line)
    View mTopBaseLine;

    /**
     * Null until it is read from the intent or returned by the fetch; setData and the price
     * helpers dereference it, so they must run only after it is set.
     */
    private MemberService mMemberService;

    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Set only by mSkuChange; it stays null until the adapter reports a complete combination, and
     * buying needs it to be non-null.
     */
    private SkuBean mSelectedSku;
    /**
     * Read only in the fetch-by-id path; it is the id sent with every fetch and retry.
     */
    private String spuId;
    private MemberDetailSkuAdapter mAdapter;
    private Animation mShowAnimation;
    private Animation mHideAnimation;
    /**
     * Created only in the fetch path; getMemberDetailData uses it without a null check, so
     * initLoadingHelper must run before the first fetch.
     */
    private LoadingHelper mLoadingHelper;

    /**
     * The service goes in as an extra under the key "MemberService", and initData reads it back
     * with getSerializableExtra under that same key.
     */
    public static Intent getStartIntent(Context context, MemberService memberService){

        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("MemberService", memberService);
        return intent;
    }

    /**
     * With only an id, the screen starts empty and loads the service over the network.
     */
    public static Intent getStartIntent(Context context, String serviceId){

        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("serviceId", serviceId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail);
        // Both images use the same placeholder and rounded corners of 3 dp converted to pixels.
        // The options must exist before initData, because setData can run inside it.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(
                R.drawable.backgr_2, R.drawable.backgr_2, LayoutUtil.GetPixelByDIP(mActivity, 3));
        // initData may call setData straight away, so the animations and display options it relies
        // on are prepared before this call.
        initData();
        setupViewActions();
        mTopBaseLine.setVisibility(View.GONE);
    }

    private void initData() {
        mMemberService = (MemberService) getIntent().getSerializableExtra("MemberService");
        // The animations are loaded before either branch below, because setData ends with
        // hideMask, which may start mHideAnimation.
        mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);

        if (mMemberService != null) {
            setData();
        } else {
            spuId = getIntent().getStringExtra("serviceId");
            initLoadingHelper();
            getMemberDetailData();
        }
        // The contact button appears only when a phone number is present. In the fetch path
        // mMemberService is still null here, so the same check is repeated in onSuccess.
        if (mMemberService!=null&&!TextUtils.isEmpty(mMemberService.getHeaderPhoneNum())){
            mContact.setVisibility(View.VISIBLE);
        }
    }

    private void initLoadingHelper() {
        // The guard keeps a retry or a second call from inflating a second loading view into the
        // content layout.
        if (mLoadingHelper == null){
            mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMemberDetailData();
                }
            });
            // The helper places its loading, retry and content states inside mContentLayoutView,
            // so it needs the bound views.
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        }
    }

    private void setData(){
        setTitleText(mMemberService.getTitle());
        ImageLoaderHelper.getInstance().displayImage(mMemberService.getBgImg(), mAvatarImage, mDisplayImageOptions);
        ImageLoaderHelper.getInstance().displayImage(mMemberService.getIcon(), mSkuImage, mDisplayImageOptions);
        mTitleText.setText(mMemberService.getTitle());
        mPriceText.setText(getLastPrice());
        if (mWebView != null)
            mWebView.loadUrl(mMemberService.getContentLink());

        mAdapter = new MemberDetailSkuAdapter(this, mMemberService.getPropertyManage(), mMemberService.getSku(), mSkuChange);
        mSkuListView.setAdapter(mAdapter);

        // Builds the prompt listing every property to choose from. For example, with keys Duration
        // and Level the text is the prefix, a space, then “Duration”,“Level”. dot is empty before
        // the first key, so no leading comma appears.
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.member_detail_sku_choice_title) + " ");
        String dot = "";
        for (int i = 0; i < mMemberService.getPropertyManage().size(); i++) {
            stringBuilder.append(dot);
            stringBuilder.append("“" + mMemberService.getPropertyManage().get(i).getKey() + "”");
            dot = ",";
        }
        mSkuTitle.setText(stringBuilder.toString());
        mSkuPrice.setText(mMemberService.getMinAndMax(this));
        mChoiceSkuTextView.setText(stringBuilder.toString());
        // Makes sure the SKU picker starts closed, or closes it after a reload.
        hideMask();
    }

    /**
     * Always the service's min-to-max range from getMinAndMax, never the selected SKU's price;
     * mSkuChange uses it to reset the price texts when a selection becomes incomplete.
     */
    public String getLastPrice(){
        return mMemberService.getMinAndMax(this);
    }


    @OnClick({R.id.choice_layout, R.id.member_detail_btn, R.id.member_detail_maskview,
            R.id.buy_btn, R.id.close_mask, R.id.contact })
    public void OnClick(View v) {
        // Every bound button shares this handler, so the branch is chosen by the id of the tapped
        // view.
        switch (v.getId()) {
            case R.id.choice_layout:
                // Opening the SKU picker needs a logged-in user; otherwise a login prompt is shown
                // instead.
                if (!UserManager.getInstance().hasLoginUser()){
                    showLoginDialog();
                }else {
                    isShowMask();
                }
                break;
            case R.id.contact:
                // Request code 1 is sent, but onRequestPermissionsResult matches on the permission
                // name rather than on this code.
                if (ActivityCompat.checkSelfPermission(mActivity,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE},
                            1);
                }
                else{
                    showCallPhoneDialog();
                }
                break;
            case R.id.member_detail_btn:
                if (!UserManager.getInstance().hasLoginUser()){
                    showLoginDialog();
                }else {
                    // A network type of -1 is treated as offline, and the user gets a toast
                    // instead of moving on.
                    if (NetworkUtils.NETWORK_TYPE == -1) {
                        ToastUtil.showToast(mActivity, R.string.net_error);
                    } else if (mMemberService != null && mSelectedSku != null) {
                        hideMask();
                        startActivity(SignSkuActivity.getStartIntent(mActivity, mMemberService, mSelectedSku));
                    }
                    else{
                        isShowMask();
                    }
                }
                break;

            case R.id.member_detail_maskview:
                // The mask is visible whenever it can be tapped, so this toggle closes it.
                isShowMask();
                break;

            case R.id.close_mask:
                hideMask();
                break;
            case R.id.buy_btn:
                // Unlike member_detail_btn, this path checks neither login nor network. Without a
                // SKU, the toast repeats the prompt currently shown in mChoiceSkuTextView.
                if (mMemberService != null && mSelectedSku != null) {
                    hideMask();
                    startActivity(SignSkuActivity.getStartIntent(mActivity, mMemberService, mSelectedSku));
                }
                else{
                    ToastUtil.showToast(this, mChoiceSkuTextView.getText().toString());
                }
                break;
        }
    }

    private void showLoginDialog(){
        // Touching outside does not close the dialog. The positive button opens login on top of
        // this screen, which stays in the back stack.
        new CustomDialog(this)
                .setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MemberDetailActivity.this, LoginInputPhoneActivity.class));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    private void showCallPhoneDialog(){
        try {
            // Any exception while building or showing the dialog, including one from reading the
            // phone number, is only printed, so a failure here leaves the screen unchanged.
            final String mphone=mMemberService.getHeaderPhoneNum();
            if (StringUtil.isNullOrEmpty(mphone)){
                ToastUtil.showToast(mActivity, "当前手机号为空");
            }
            else {

                new CustomDialog(this)
                        .setTitle(getString(R.string.consulting_call_title))
                        .setMessage(mphone)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The number goes through onlyNum before it reaches
                                // CallNativePhone.
                                new PhoneUtils().CallNativePhone(new PhoneUtils().onlyNum(mphone));
                            }
                        })
                        .setMessageCenter(true)
                        .show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setupViewActions(){
        // shouldOverrideUrlLoading loads every link in this same WebView and returns true, so taps
        // on links in the detail page never leave the app.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        //WebView加载web资源
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript and DOM storage are turned on for the detail page that setData loads from
        // getContentLink.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setSupportZoom(false);


        mWebView.setWebChromeClient(new WebChromeClient());
    }


    public void getMemberDetailData() {
        // Needs mLoadingHelper to be set; it is called only from the id path of initData and from
        // the helper's retry click.
        mLoadingHelper.showLoadingView();
        new OrderTask().getSpuDetail(mActivity, spuId ,new AsyncTaskListener<MemberService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MemberService bean) {
                // The content view is shown before setData fills it, and setData also closes the
                // mask.
                mLoadingHelper.showContentView();
                mMemberService = bean;
                setData();
                if (mMemberService!=null&&!TextUtils.isEmpty(mMemberService.getHeaderPhoneNum())){
                    mContact.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // The retry view shows the failure code; tapping it calls this method again with
                // the same spuId.
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void isShowMask() {
        // isShown also needs every parent to be visible, so a mask hidden through a parent counts
        // as closed and gets shown.
        if (mMaskView.isShown()) {
            hideMask();
        } else
            showMask();
    }


    private void showMask() {
        // The visibility guard means a second showMask or hideMask in a row does nothing, so an
        // animation runs only on a real change of state.
        if (mMaskView.getVisibility() == View.GONE) {
            mMaskView.startAnimation(mShowAnimation);
            mMaskView.setVisibility(View.VISIBLE);
        }
    }

    private void hideMask() {
        if (mMaskView.getVisibility() == View.VISIBLE) {
            mMaskView.startAnimation(mHideAnimation);
            mMaskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission name is checked, together with a current user,
        // before the call dialog is opened again.
        if (permissions.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])
                && UserManager.getInstance().getCurrentUser() != null){
            showCallPhoneDialog();
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, so the isRegistered check
        // stops a double registration. Unregistering waits until onDestroy, so finish events still
        // arrive while the screen is in the background.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Subscribe
    public void finishActivity(EventFinish eventFinish){
        if (eventFinish != null){
            // Only type 3 closes this screen; every other event type is ignored.
            switch (eventFinish.getType()){
                case 3:
                    finish();
                    break;
            }
        }
    }

    /**
     * The adapter calls this after each choice. It passes either the complete SKU, or null with
     * one selected value per property, in the same order as getPropertyManage.
     */
    public interface SkuChange {
        public void onSkuChanged(SkuBean sku, String[] selectedValue);

    }

    private SkuChange mSkuChange = new SkuChange() {
        @Override
        public void onSkuChanged(SkuBean sku, String[] selectedValue) {
            // A null sku is stored too, which turns the buy buttons back into prompts.
            mSelectedSku = sku;
            if (sku != null) {
                StringBuilder stringBuilder = new StringBuilder(getString(R.string.member_detail_sku_no_choice_title) + " ");
                String dot = "";
                for (int i = 0; i < sku.getProperty().size(); i++) {
                    stringBuilder.append(dot);
                    stringBuilder.append("“" + sku.getProperty().get(i) + "”");
                    dot = ",";
                }
                mSkuTitle.setText(stringBuilder.toString());
                // A price equal to MemberService.CUSTOM_PRICE shows the custom price text.
                // Otherwise a whole-number value loses its decimal part: 199.0 becomes "199",
                // while 199.5 stays "199.5".
                mSkuPrice.setText(String.format(getString(R.string.member_detail_mask_price),
                        (mSelectedSku.getPrice() == MemberService.CUSTOM_PRICE ? mSelectedSku.getCustomPrice() :
                                String.valueOf(mSelectedSku.getPrice()).endsWith(".0")||String.valueOf(mSelectedSku.getPrice()).endsWith(".00") ?
                                        String.valueOf(mSelectedSku.getPrice()).substring(0, String.valueOf(mSelectedSku.getPrice()).indexOf(".")) :
                                        mSelectedSku.getPrice() + "")));
                // This header line skips the decimal trimming above, so it shows the value as
                // String.valueOf prints it, after "¥ ".
                mPriceText.setText("¥ " + String.valueOf(mSelectedSku.getPrice() == MemberService.CUSTOM_PRICE ? mSelectedSku.getCustomPrice() :mSelectedSku.getPrice()));
                mChoiceSkuTextView.setText(stringBuilder.toString());
            } else {
                StringBuilder stringBuilder = new StringBuilder(getString(R.string.member_detail_sku_choice_title) + " ");
                String dot = "";
                // Lists only the properties still empty. For example, with values {"A", ""} and
                // keys K1, K2 it prints the prefix then “K2”. Index i must line up with
                // getPropertyManage.
                for (int i = 0; i < selectedValue.length; i++) {
                    if (TextUtils.isEmpty(selectedValue[i])) {
                        stringBuilder.append(dot);
                        stringBuilder.append("“" + mMemberService.getPropertyManage().get(i).getKey() + "”");
                        dot = ",";
                    }
                }
                mSkuTitle.setText(stringBuilder.toString());
                // While no complete SKU is chosen, both price texts go back to the service's full
                // price range.
                mSkuPrice.setText(getLastPrice());
                mPriceText.setText(getLastPrice());
                mChoiceSkuTextView.setText(stringBuilder.toString());
            }
        }
    };
}
