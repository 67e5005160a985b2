/*
 * Lets a user enter a phone number to request a login code, switch to password login, or start a
 * social login through LoginApi. onCreate builds the screen and loads the saved avatar. It then
 * either requests storage permission or runs an upgrade check, and finally restores the last login
 * phone number. Setting that number fires the bound text watcher, so setNumberChangeListener
 * decides which avatar to show and whether the code button is enabled. Clicks on all five actions
 * reach setOnClickListener, which picks the action by view id and hands the work to
 * InputPhonePresenter or LoginApi.
 */
package com.lorriza.docchat.c.ui.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.ui.account.presenter.InputPhonePresenter;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.sharesdklogin.LoginApi;
import com.lorriza.docchat.c.ui.sharesdklogin.OnLoginListener;
import com.lorriza.docchat.c.ui.sharesdklogin.UserInfo;
import com.lorriza.docchat.c.upgrade.UpgradeHelper;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToolUtils;

import java.util.HashMap;

public class LoginInputPhoneActivity extends BaseTopActivity implements InputPhonePresenter.InputPhoneView {
    /**
     * These platform names go to LoginApi.setPlatform, while the short codes stored in mLoginType
     * are passed separately to api.login.
     */
    public static final String WEIXIN_LOGIN = "Wechat";
    public static final String QQ_LOGIN = "QQ";
    public static final String SINA_LOGIN = "SinaWeibo";
    @Bind(R.id.phone)
    EditText mPhoneEditText;
    @Bind(R.id.get_authcode)
    TextView mGetAuthTv;
    @Bind(R.id.iv_avatar)
    ImageView mAvatar;
    @Bind(R.id.top_bar)
    RelativeLayout mTopBar;
    @Bind(R.id.top_left)
    TextView mTopLeft;
    @Bind(R.id.top_base_line)
    View mTopBaseLine;
    InputPhonePresenter presenter;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Set just before each social login call and passed along with it; it stays null until a
     * social button is tapped.
     */
    private String mLoginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_input_phone);
        setMode(MODE_LEFT_TITLE);
        mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTopBaseLine.setVisibility(View.GONE);
        Drawable backIcon = getResources().getDrawable(R.drawable.back_black);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is given
        // its own minimum size.
        backIcon.setBounds(0,0,backIcon.getMinimumWidth(),backIcon.getMinimumHeight());
        mTopLeft.setCompoundDrawables(backIcon,null,null,null);

        // The text watcher reuses these options, so they must exist before setPhoneEt below fires
        // it.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.registerlogo);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this,
                SharedPreferencesManager.getInstance().getAvatarUrl()),
                mAvatar,
                mDisplayImageOptions);
        // The button starts disabled, and the text watcher re-enables it once the field holds at
        // least 11 trimmed characters.
        mGetAuthTv.setEnabled(false);
        // The upgrade check runs only in the branch where read permission is already granted; 1 is
        // the request code that the permission result carries back.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.
                READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.
                            permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else{
            new UpgradeHelper(this, mOnApkUpgradChecked).checkUpgrade();
        }

        presenter = new InputPhonePresenter(this);
        // 从SP取出登录时的phoneNum
        setPhoneEt(SharedPreferencesManager.getInstance().getLoginPhoneNum());
        ToolUtils.setEditTextHintSize(mPhoneEditText, getString(R.string.login_phone_hint), 15);
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when the upgrade
     * check receives it. A forced close ends this screen.
     */
    private UpgradeHelper.OnApkUpgradeChecked mOnApkUpgradChecked =
            new UpgradeHelper.OnApkUpgradeChecked() {
                @Override
                public void onForceClose() {
                    finish();
                }
    };

    @OnTextChanged(value = R.id.phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setNumberChangeListener(CharSequence text) {
        // The saved avatar shows only while the trimmed text equals the stored login number;
        // deleting a single digit, for example, makes this pass a null URI instead.
        if(!text.toString().trim().equals(SharedPreferencesManager.getInstance().getLoginPhoneNum())){
            ImageLoaderHelper.getInstance().displayImage(null, mAvatar, mDisplayImageOptions);
        }else{
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this,
                    SharedPreferencesManager.getInstance().getAvatarUrl()),
                    mAvatar,
                    mDisplayImageOptions);
        }
        // The check uses the trimmed length, so ten characters keep the button disabled and eleven
        // or more enable it.
        if(text.toString().trim().length() < 11 ){
            mGetAuthTv.setEnabled(false);
        }else{
            mGetAuthTv.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.doInResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.get_authcode, R.id.tv_password_login,
            R.id.rl_weibo_login,R.id.rl_qq_login,
            R.id.rl_weixin_login})
    public void setOnClickListener(View view) {
        switch (view.getId()){
            case R.id.get_authcode:
                // Sends the trimmed number; a disabled view receives no clicks, so this runs only
                // after the length check has enabled the button.
                presenter.getAuthcode(mPhoneEditText.getText().toString().trim());
                break;
            case R.id.tv_password_login:
                startActivity(new Intent(this,PasswordLoginActivity.class));
                break;
            case R.id.rl_weibo_login:
                mLoginType = "wb";
                login(SINA_LOGIN);
                break;
            case R.id.rl_qq_login:
                mLoginType = "qq";
                login(QQ_LOGIN);
                break;
            case R.id.rl_weixin_login:
                mLoginType = "wx";
                login(WEIXIN_LOGIN);
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks just return true, so any result handling is left to LoginApi.
     */
    private void login(String loginType){
        LoginApi api = new LoginApi();
        api.setPlatform(loginType);
        api.setOnLoginListener(new OnLoginListener() {

            @Override
            public boolean onLogin(String s, HashMap<String, Object> hashMap) {
                return true;
            }

            @Override
            public boolean onRegister(UserInfo userInfo) {
                return true;
            }
        });

        // mActivity comes from the base class, and mLoginType was set by the click handler just
        // before this call.
        api.login(mActivity, true, mLoginType);
    }

    @Override
    public void setPhoneEt(String phoneNum) {
            // setText fires setNumberChangeListener through the bound watcher, so the avatar and
            // the button state update together.
            mPhoneEditText.setText(phoneNum);
            // Moves the cursor to the end of the text. It is skipped for null or empty numbers,
            // because phoneNum.length() would fail on null.
            if (!StringUtil.isNullOrEmpty(phoneNum)) {
                mPhoneEditText.setSelection(phoneNum.length());
            }
    }
}
