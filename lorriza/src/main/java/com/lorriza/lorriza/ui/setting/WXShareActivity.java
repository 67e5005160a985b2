/*
 * Shows an invite screen with a QR code for the user's share link, with an app icon drawn into it,
 * and two buttons that send the same link through WXShareHelper. initData computes the link and
 * icon id once, and every share and the long-press save reuse them. The long-press save writes the
 * QR bitmap to a PNG under the photo cache path. The right title button opens a help page whose
 * address comes from shared preferences.
 */
package com.lorriza.lorriza.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ActivityDes;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.utils.FileCacheUtils;
import com.lorriza.lorriza.utils.ImageUtil;
import com.lorriza.lorriza.wx.WXShareHelper;

public class WXShareActivity extends BaseTopActivity {
    @Bind(R.id.wx_rq_code)
    TextView mWXRQCodeTextView;
    @Bind(R.id.wx_to_friend)
    TextView mShareToFriendBtn;
    @Bind(R.id.wx_to_timeline)
    TextView mShareToTimelineBtn;

    private Bitmap mRQBitmap;
    private String mRQBitmapFilePath;
    private int mImageResId;
    private String mAppDownloadUrl;

    public static Intent getStartIntent(Context context, ActivityDes des) {
        Intent intent = new Intent(context, WXShareActivity.class);
        intent.putExtra("activityDes", des);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_share);
        setTitleText(R.string.invite_friend);
        setMode(2);
        // Empty text, so the right button shows only its background image.
        setRightBtnText("");
        setRightBtnBg(R.drawable.coupon_introduce);
        // initData writes into mWXRQCodeTextView, so it runs after the layout is set.
        initData();
    }

    @Override
    public void clickRightBtn() {
        String url = SharedPreferencesManager.getInstance(this).getString(
                "share_url");
        // A missing or empty stored address leaves the tap with no effect.
        if (!TextUtils.isEmpty(url)) {
            startActivity(WebViewActivity.getStartIntent(this, "邀请说明",  url));
        }
    }

    private void initData() {
        // Square code at half the screen width: on a 1080 px wide display it is 540 x 540 px.
        int QR_Size = getResources().getDisplayMetrics().widthPixels / 2;
        mImageResId = R.drawable.share_96;
        // SHARE_URL is filled with the current user id and the literal "pub".
        mAppDownloadUrl = String.format(APIConstant.SHARE_URL, UserManager.getInstance().getUserId(), "pub");
        // The decoded icon is embedded in the code, and the result is kept in mRQBitmap for the
        // long-press save.
        mRQBitmap = WXShareHelper.getInstance().createQRImageWithImage(mAppDownloadUrl, QR_Size, QR_Size, BitmapFactory.decodeResource(getResources(), mImageResId));
        mWXRQCodeTextView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), mRQBitmap),
                null, null);
    }

    @OnClick({R.id.wx_to_friend, R.id.wx_to_timeline})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_to_friend:
                // Both cases send the same link, title, description and icon; only the last flag
                // differs, false here and true for the timeline button.
                WXShareHelper.getInstance().shareWebPage(this,
                        mAppDownloadUrl,
                        getString(R.string.wx_share_msg_title),
                        getString(R.string.wx_share_msg_description),
                        mImageResId,
                        false);
                break;
            case R.id.wx_to_timeline:
                WXShareHelper.getInstance().shareWebPage(this,
                        mAppDownloadUrl,
                        getString(R.string.wx_share_msg_title),
                        getString(R.string.wx_share_msg_description),
                        mImageResId,
                        true);
                break;
        }
    }

    @OnLongClick(R.id.wx_rq_code)
    public boolean onLongClick(View v) {
        // Without a bitmap nothing is written, but the press is still consumed by returning true.
        if (mRQBitmap != null) {
            ImageUtil.bitmap2File(mRQBitmap, getRQBitmapFilePath());
            Toast.makeText(this, String.format(getString(R.string.wx_share_image_filepath), getRQBitmapFilePath()), Toast.LENGTH_LONG).show();
        }
        return true;
    }

    /**
     * Built once and cached, so repeated long presses overwrite the same file. Whole seconds are
     * used: 1234567890123 ms gives APP_PATH_PHOTO + "1234567890.png".
     */
    private String getRQBitmapFilePath() {
        if (TextUtils.isEmpty(mRQBitmapFilePath)) {
            mRQBitmapFilePath = FileCacheUtils.APP_PATH_PHOTO
                    + System.currentTimeMillis() / 1000 + ".png";
        }
        return mRQBitmapFilePath;
    }
}
