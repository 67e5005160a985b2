/*
 * Shows one user's profile in a shop layout or an ordinary layout. The coupon block is driven by
 * start-intent extras rather than by the loaded user. onCreate reads the extras and hides the
 * content, then loadUser fetches the User, stores it in mUser and runs initView, which fills the
 * views and calls initCoupon. onResume reloads when MyApplication.DoctorInfoNeedUpdate is set.
 * Clicks pass through setOnClickListener, which ignores everything until a user has loaded.
 * Favorite and coupon state change locally only after the server reports success.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.QrcodeCoupon;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.DoctorRef;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.message.ListenDynamicActivity;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.ScrollGridView;

/**
 * 用户/医生主页: 基本信息, 备注, 最新动态, 商户优惠券, 打电话和留言
 */
public class DoctorInfoActivity extends BaseTopActivity {

    View mLine;
    LinearLayout mControlLayout;
    View mTypeBusinessView;
    ImageView mBusAvatarIv;
    View mTypeCommonView;
    ImageView mAvatarImageView;
    ImageView mSingleIv;
    TextView mNameTextView;
    TextView mHospitalTextView;
    TextView mDepartmentTextView;
    TextView mNormalRemarkTv;
    ScrollGridView mImgGridView;
    TextView mZanTv;
    TextView mSendTv;
    TextView mFirstTv;
    View mContentView;
    View mBottomLayout;
    TextView mBusNameTv;
    TextView mBusTypeTv;
    TextView mAddressTv;
    View mCouponView;
    TextView mPriceTv;
    TextView mOverPlusTv;
    ImageView mViewJcIv;
    TextView mHasOutSizeTv;
    TextView mCouponStatusTv;
    TextView mRemarkLabelTv;
    TextView mCalltv;
    TextView locationtv;
    View mCouponLayout;
    TextView mNoCouponTv;
    TextView mCommentTv;

    /**
     * Request code for the remark editor; onActivityResult only applies results that carry it.
     */
    private static final int REQUEST_REMARK = 10;

    private String mUserId;
    /**
     * Coupon amount from the extras, 0 when absent. Above 0 it shows the coupon, and it is also
     * sent with the profile request and the claim.
     */
    private float mCouponValue;
    /**
     * Red packets left; decremented locally after each successful claim, and at 0 or below the
     * sold-out note shows.
     */
    private int mRedPaperNumber;
    private boolean mIsActive;
    /**
     * Claims this user has left; together with mIsActive and mRedPaperNumber it decides whether
     * the claim button is enabled.
     */
    private int mChanceNumber;
    /**
     * Null until the first successful load; the click handler returns early while it is null.
     */
    private User mUser;
    /**
     * Mirrors the server's favorite state and is changed only after a favorite request succeeds.
     */
    private boolean mFavorite;

    /**
     * With only a user id, the coupon extras default to 0 and false, so no coupon shows and the
     * claim button stays disabled.
     */
    public static Intent getStartIntent(Context context, String userId) {
        Intent intent = new Intent(context, DoctorInfoActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    public static Intent getStartIntent(Context context, String userId, float couponValue, int redPaperNumber,
                                        boolean isActive, int chanceNumber) {
        Intent intent = getStartIntent(context, userId);
        intent.putExtra("couponValue", couponValue);
        intent.putExtra("redPaperNumber", redPaperNumber);
        intent.putExtra("isActive", isActive);
        intent.putExtra("chanceNumber", chanceNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_info_activity);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.doctor_info_title);
        mUserId = getIntent().getStringExtra("userId");
        mCouponValue = getIntent().getFloatExtra("couponValue", 0);
        mRedPaperNumber = getIntent().getIntExtra("redPaperNumber", 0);
        mIsActive = getIntent().getBooleanExtra("isActive", false);
        mChanceNumber = getIntent().getIntExtra("chanceNumber", 0);
        // INVISIBLE keeps the layout's space while empty; initView makes it visible, and decides
        // the bottom bar only once the user is known.
        mContentView.setVisibility(View.INVISIBLE);
        mBottomLayout.setVisibility(View.GONE);
        loadUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared flag is cleared before reloading, so a later screen can set it again for the
        // next resume.
        if (MyApplication.DoctorInfoNeedUpdate) {
            MyApplication.DoctorInfoNeedUpdate = false;
            loadUser();
        }
    }

    private void loadUser() {
        // A null user leaves the content hidden. A failure only shows a toast and does not retry,
        // so the screen stays blank until the flag triggers a reload.
        new AccountTask().getDoctorInfoById(this, mUserId, 1, mCouponValue, new AsyncTaskListener<User>() {
            @Override
            public void onSuccess(User bean) {
                if (bean != null) {
                    mUser = bean;
                    initView();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }

    /**
     * False while no user has loaded or the loaded id is null, so a loading profile is never
     * treated as the viewer's own.
     */
    private boolean isMe() {
        return mUser != null && mUser.getId() != null && mUser.getId().equals(UserManager.getInstance().getUserId());
    }

    private void initView() {
        mContentView.setVisibility(View.VISIBLE);
        mFavorite = mUser.isFavorite();
        mZanTv.setSelected(mFavorite);
        boolean isShop = mUser.isShopAuthorized();
        mTypeBusinessView.setVisibility(isShop ? View.VISIBLE : View.GONE);
        mTypeCommonView.setVisibility(isShop ? View.GONE : View.VISIBLE);
        if (isShop) {
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this, mUser.getShopAvatar()), mBusAvatarIv,
                    ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.default_avatar));
            mBusNameTv.setText(mUser.getShopName());
            mBusTypeTv.setText(mUser.getProfile());
            // The shop address and the location line both show the user's selected region.
            mAddressTv.setText(mUser.getSelectRegion());
            locationtv.setText(mUser.getSelectRegion());
        }
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this, mUser.getAvatar()), mAvatarImageView,
                ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.default_avatar));
        mNameTextView.setText(mUser.getName());
        DoctorRef doctorRef = mUser.getDoctorRef();
        // Without a doctor reference the hospital and department show blank.
        mHospitalTextView.setText(doctorRef == null ? "" : doctorRef.getHospital());
        mDepartmentTextView.setText(doctorRef == null ? "" : doctorRef.getDepartment());
        // Counts of 0 or less show as empty: 0 gives "" and 12 gives "12".
        mZanTv.setText(doctorRef == null || doctorRef.getZanNum() <= 0 ? "" : doctorRef.getZanNum() + "");
        mCommentTv.setText(doctorRef == null || doctorRef.getCommentNum() <= 0 ? "" : doctorRef.getCommentNum() + "");
        mSendTv.setText("");
        mFirstTv.setText(StringUtil.isNullOrEmpty(mUser.getCurrentMoment()) ? getString(R.string.no_moment) : mUser.getCurrentMoment());
        // The moment grid and the single image are hidden on every load; only the moment text is
        // shown here.
        mImgGridView.setVisibility(View.GONE);
        mSingleIv.setVisibility(View.GONE);

        // The remark only appears on another person's non-shop profile. Its text is set even when
        // hidden, so CopyMark and the remark editor still get the nickname.
        boolean showRemark = !isMe() && !isShop;
        mRemarkLabelTv.setVisibility(showRemark ? View.VISIBLE : View.GONE);
        mNormalRemarkTv.setVisibility(showRemark ? View.VISIBLE : View.GONE);
        mNormalRemarkTv.setText(StringUtil.isNullOrEmpty(mUser.getNickName()) ? "" : mUser.getNickName());

        mCalltv.setText(StringUtil.formatNum(mUser.getDocChatNum()));
        // The viewer's own profile hides the bottom bar, the control row and the divider.
        mBottomLayout.setVisibility(isMe() ? View.GONE : View.VISIBLE);
        mControlLayout.setVisibility(isMe() ? View.GONE : View.VISIBLE);
        mLine.setVisibility(isMe() ? View.GONE : View.VISIBLE);
        initCoupon(isShop);
    }

    private void initCoupon(boolean isShop) {
        mCouponView.setVisibility(isShop ? View.VISIBLE : View.GONE);
        // Uses the amount from the extras: 0 shows the no-coupon text whether or not the user is a
        // shop.
        boolean hasCoupon = mCouponValue > 0;
        mCouponLayout.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        mNoCouponTv.setVisibility(hasCoupon ? View.GONE : View.VISIBLE);
        mPriceTv.setText(StringUtil.formatNum(String.valueOf(mCouponValue)));
        mOverPlusTv.setText(String.valueOf(mRedPaperNumber));
        // Claimable only when active with at least one packet and one chance. For example, active
        // with 3 packets and 1 chance is enabled; after a claim there are 2 and 0, so it turns
        // disabled with the claimed-out text.
        boolean canGet = mIsActive && mRedPaperNumber > 0 && mChanceNumber > 0;
        mHasOutSizeTv.setVisibility(mRedPaperNumber > 0 ? View.GONE : View.VISIBLE);
        mViewJcIv.setVisibility(mIsActive ? View.VISIBLE : View.GONE);
        mCouponStatusTv.setEnabled(canGet);
        mCouponStatusTv.setText(canGet ? "领取" : "已领完");
    }

    /**
     * Every action needs the loaded user, so clicks before the first successful load do nothing.
     */
    public void setOnClickListener(View v) {
        if (mUser == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.more:
                startActivity(SettingInfoActivity.getStartIntent(this, mUser));
                break;
            case R.id.info_layout:
            case R.id.avatar:
                startActivity(DoctorInformationActivity.getStartIntent(this, mUser));
                break;
            case R.id.normal_remark_tv:
                // The current remark text goes to the editor, and the edited text comes back
                // through onActivityResult under REQUEST_REMARK.
                startActivityForResult(RemarksActivity.getStartIntent(this, mUser.getId(), mNormalRemarkTv.getText().toString(),
                        null, null, mUser.getName()), REQUEST_REMARK);
                break;
            case R.id.moment_layout:
            case R.id.first_by:
            case R.id.single_iv:
                // A shop-authorized user is shown on the moments screen by shop name and avatar;
                // anyone else by personal name and avatar.
                startActivity(ListenDynamicActivity.getStartIntent(this, true, mUser.getId(),
                        mUser.isShopAuthorized() ? mUser.getShopName() : mUser.getName(),
                        mUser.isShopAuthorized() ? mUser.getShopAvatar() : mUser.getAvatar(),
                        mFavorite, mUser.getDocChatNum()));
                break;
            case R.id.zan_layout:
            case R.id.zan:
                toggleFavorite();
                break;
            case R.id.comment_layout:
                // Comments are keyed by the doctor id, so without a doctor reference the tap does
                // nothing.
                if (mUser.getDoctorRef() != null) {
                    startActivity(FansCommentActivity.getStartIntent(this, mUser.getDoctorRef().getDoctorId()));
                }
                break;
            case R.id.send_layout:
            case R.id.send:
            case R.id.msg_btn:
                startActivity(LeaveMessageActivity.getStartIntent(this, mUser.getName(), mUser.getId(), null));
                break;
            case R.id.call_btn:
                // Only dials when a chat number exists.
                if (!StringUtil.isNullOrEmpty(mUser.getDocChatNum())) {
                    new PhoneUtils().CallNativePhone(mUser.getDocChatNum());
                }
                break;
            case R.id.coupon_status:
                getCoupon();
                break;
            case R.id.address_layout:
            case R.id.location:
                showToast(mUser.getSelectRegion());
                break;
            default:
                break;
        }
    }

    /**
     * Copies the remark text currently shown, under the clip label "remark", and confirms with a
     * toast.
     */
    public boolean CopyMark() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("remark", mNormalRemarkTv.getText()));
        showToast("已复制");
        return true;
    }

    private void toggleFavorite() {
        // Both favorite requests are keyed by the chat number, so without one the tap does
        // nothing.
        if (StringUtil.isNullOrEmpty(mUser.getDocChatNum())) {
            return;
        }
        // The target state is computed first and applied only in onSuccess; a failed request
        // leaves mFavorite and the icon unchanged.
        final boolean favorite = !mFavorite;
        AsyncTaskListener<JsonElement> listener = new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                mFavorite = favorite;
                // Shared flag that tells other screens their favorite list has changed.
                MyApplication.favouriteNeedRefresh = true;
                mZanTv.setSelected(favorite);
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        };
        if (favorite) {
            new AccountTask().favoriteDoc(this, mUser.getDocChatNum(), listener);
        } else {
            new AccountTask().cancelFavoriteDoc(this, mUser.getDocChatNum(), listener);
        }
    }

    private void getCoupon() {
        new AccountTask().gotCoupon(this, mUser.getId(), mCouponValue, new AsyncTaskListener<QrcodeCoupon>() {
            @Override
            public void onSuccess(QrcodeCoupon bean) {
                // Both counts drop by one locally after success, and initCoupon(true) redraws the
                // block. The claim button only shows on the shop view, so the shop flag is passed
                // directly.
                mRedPaperNumber--;
                mChanceNumber--;
                initCoupon(true);
                // Shows the server's description when present, otherwise a default success text.
                showToast(bean == null || StringUtil.isNullOrEmpty(bean.getDesc()) ? "领取成功" : bean.getDesc());
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a null intent leaves the remark as it is; a result without a
        // "remark" extra clears it.
        if (requestCode == REQUEST_REMARK && resultCode == RESULT_OK && data != null) {
            mNormalRemarkTv.setText(data.getStringExtra("remark"));
        }
    }
}
