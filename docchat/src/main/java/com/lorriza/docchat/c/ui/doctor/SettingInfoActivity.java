/*
 * Shows a contact's settings and a shareable card with a QR code, and lets the user change
 * favourite, notification, blacklist and remark state. onCreate reads the User from the start
 * intent and asks SettingInfoPresenter for that user's settings behind a loading view. The
 * presenter answers through the SettingInfoView callbacks below: getUserDataSuc fills the flags
 * and the card, and getUserFaile shows a retry view that repeats the request. Taps send the
 * inverse of the current flag to the presenter, and the local flag and button state change only
 * when the matching success callback arrives.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.NoteInfo;
import com.lorriza.docchat.c.bean.setting;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.doctor.presenter.SettingInfoPresenter;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.QrImageUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.ArrayList;

public class SettingInfoActivity extends BaseTopActivity implements SettingInfoPresenter.SettingInfoView {
    /**
     * Puts the User under the "user" key, which onCreate reads back with getSerializableExtra.
     * User therefore has to be Serializable.
     */
    public static Intent getStartIntent(Context context, User user) {
        Intent intent = new Intent(context, SettingInfoActivity.class);
        intent.putExtra("user", user);
        return intent;
    }

    @Bind(R.id.hotline_layout)
    LinearLayout mHoteLineLayout;
    @Bind(R.id.remark_layout)
    View mRemarkLayout;
    @Bind(R.id.above_remark)
    View mAboveRemarkView;
    @Bind(R.id.share_tv)
    TextView mShareTv;
    @Bind(R.id.favorite_status)
    TextView mFavoriteBtn;
    @Bind(R.id.notify_layout)
    RelativeLayout mNotifyLayout;
    @Bind(R.id.notify_line)
    View mNotifyLine;
    @Bind(R.id.notify_status)
    TextView mNotifyBtn;
    @Bind(R.id.remark_tv)
    TextView mRemarkTv;
    @Bind(R.id.black_status)
    TextView mBlackBtn;
    @Bind(R.id.setting_info)
    LinearLayout mSettingLayout;
    @Bind(R.id.is_ucom)
    RelativeLayout BackgroundLayout;
    @Bind(R.id.name)
    TextView mNameTv;
    @Bind(R.id.tel)
    TextView mTelTv;
    @Bind(R.id.position)
    TextView mPositionTv;
    @Bind(R.id.hospital)
    TextView mHospitalTv;
    @Bind(R.id.department)
    TextView mDepartTv;
    @Bind(R.id.line1)
    TextView line1;
    @Bind(R.id.tv_2)
    TextView mTv2;
    @Bind(R.id.rq)
    ImageView mRqImg;
    @Bind(R.id.rel_detail)
    View mDetailView;
    @Bind(R.id.card_layout)
    View mShareBgFatherView;

    /**
     * Both sizes are in dp. The QR edge and the centre icon are converted with
     * LayoutUtil.GetPixelByDIP before any bitmap is made.
     */
    private static final int QR_IMAGE_SIZE = 97;
    private static final int CENTER_IMG_SIZE = 30;

    /**
     * These mirror the server's settings. They are set in initData and then updated only by the
     * presenter's success callbacks, and onClick sends their negation as the requested new value.
     */
    private LoadingHelper mLoadingHelper;
    private boolean isBlack;
    private boolean isFavorite;
    private boolean isEnableSendMsg;
    private boolean isBlock;

    private User mUser;
    /**
     * Stays empty when no user came in the intent. It is passed unchanged to RemarksActivity.
     */
    private String nickName = "";
    private setting mSetting;

    /**
     * Prefill for RemarksActivity, filled from the server's NoteInfo and then from that screen's
     * result.
     */
    private String note, desc;

    private ArrayList<String> pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_info);
        setMode(MODE_LEFT_TITLE);
        setTitleText(getString(R.string.setting_info_title));
        // The presenter must exist before the request below and before initLoadingHelper's retry
        // listener can run.
        presenter = new SettingInfoPresenter(this);
        mUser = (User) getIntent().getSerializableExtra("user");
        initLoadingHelper();
        // The loading view is shown before the null check. When no user extra is present, no
        // request is made and the loading view stays.
        mLoadingHelper.showLoadingView();
        if (mUser != null) {
            presenter.getUserData(mUser.getId());
            nickName = mUser.getNickName();
            // For shop-authorized users the remark row and the view above it are hidden, so
            // remark_layout cannot be tapped.
            if (mUser.isShopAuthorized()) {
                mAboveRemarkView.setVisibility(View.GONE);
                mRemarkLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The retry listener shows the loading view again and repeats the same request, so
     * getUserDataSuc or getUserFaile fires once more. onCreateView gets mSettingLayout as its
     * container.
     */
    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                presenter.getUserData(mUser.getId());
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mSettingLayout);
    }

    /**
     * Does nothing when the presenter returns null, so the content view is shown with its layout
     * defaults. The note fields keep their old values when NoteInfo is absent.
     */
    private void initData(setting mSetting) {
        if (mSetting != null) {
            isBlack = mSetting.isBlackList();
            isFavorite = mSetting.isFavourite();
            isBlock = mSetting.isBlock();
            NoteInfo noteInfo = mSetting.getNoteInfo();
            if (noteInfo != null) {
                note = noteInfo.getNoteName();
                desc = noteInfo.getDesc();
                pics = noteInfo.getPics();
            }
            isEnableSendMsg = mSetting.isEnableSendMsg();
            // Visibility depends on the intent's User, not on the fetched settings: the hotline
            // row is hidden when its DocChat number is null or empty.
            mHoteLineLayout.setVisibility(StringUtil.isNullOrEmpty(mUser.getDocChatNum()) ? View.GONE : View.VISIBLE);
            // Also shows or hides the notification row, so it must run after isFavorite is set.
            changeFavorite(isFavorite);
            mNotifyBtn.setSelected(mSetting.isBlock());
            mBlackBtn.setSelected(mSetting.isBlackList());
            if (mSetting.getNoteInfo() != null) {
                mRemarkTv.setText(mSetting.getNoteInfo().getNoteName());
            }
            initCard(mUser);
        }
    }

    /**
     * Fills the card from the intent's User. When getDoctorRef() is null, the position, hospital
     * and department views keep whatever text the layout gives them.
     */
    private void initCard(User userInfo) {
        if (userInfo != null) {
            mShareTv.setText("推荐Ta: " + StringUtil.formatNum(userInfo.getDocChatNum()));
            int mImageWidth = LayoutUtil.GetPixelByDIP(this, QR_IMAGE_SIZE);
            //ucom
            if (userInfo.getDoctorRef() != null && "ucom".equals(userInfo.getDoctorRef().getFrom())) {
                BackgroundLayout.setBackgroundResource(R.drawable.ucom);
                mDetailView.setVisibility(View.GONE);
            }
            mNameTv.setText(userInfo.isShopAuthorized() ? userInfo.getShopName() : userInfo.getNickName());
            mTelTv.setText(StringUtil.formatNum(userInfo.getDocChatNum()));
            if (userInfo.getDoctorRef() != null) {
                mPositionTv.setText(userInfo.getDoctorRef().getPosition());
                mHospitalTv.setText(userInfo.getDoctorRef().getHospital());
                mDepartTv.setText(userInfo.getDoctorRef().getDepartment());
                if ("ucom".equals(userInfo.getDoctorRef().getFrom())) {
                    BackgroundLayout.setBackgroundResource(R.drawable.ucom);
                } else {
                    BackgroundLayout.setBackgroundResource(R.drawable.callingcard_bg);
                }
            }

            // The separator is hidden when either department or position is blank after trimming.
            // For example, a position with an empty department hides line1.
            if (TextUtils.isEmpty(mDepartTv.getText().toString().trim())
                    || TextUtils.isEmpty(mPositionTv.getText().toString().trim())) {
                line1.setVisibility(View.GONE);
            }

            // The string resource is treated as a format pattern whose result is parsed as HTML,
            // so markup in it becomes styled text.
            mTv2.setText(Html.fromHtml(String.format(getString(R.string.toast_card_phone_num),
                    StringUtil.formatNum(userInfo.getDocChatNum()))));
            // The QR code encodes a URL built from the raw, unformatted DocChat number.
            String shareUrl = String.format("https://card.example?docChatNum=%s", userInfo.getDocChatNum());
            QrImageUtils qrImageUtils = new QrImageUtils();
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qr_icon);
            // The icon is scaled to the converted pixel size, but createQRImageWithImage receives
            // the unconverted CENTER_IMG_SIZE value.
            Bitmap centerBitmap = qrImageUtils.zoomImage(mBitmap, LayoutUtil.GetPixelByDIP(this, CENTER_IMG_SIZE),
                    LayoutUtil.GetPixelByDIP(this, CENTER_IMG_SIZE));
            Bitmap qrBitmap = qrImageUtils.createQRImageWithImage(this, shareUrl, mImageWidth, mImageWidth, centerBitmap,
                    CENTER_IMG_SIZE);
            mRqImg.setImageBitmap(qrBitmap);
            // Measuring with UNSPECIFIED specs and laying out at the measured size gives the card
            // a size of its own, so it can be drawn to its drawing cache even before the window
            // lays it out. Both cached views are later passed to showWehatDialog.
            BackgroundLayout.setDrawingCacheEnabled(true);
            mShareBgFatherView.setDrawingCacheEnabled(true);
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            BackgroundLayout.measure(width, height);
            BackgroundLayout.layout(0, 0, BackgroundLayout.getMeasuredWidth(), BackgroundLayout
                    .getMeasuredHeight());
        }
    }

    /**
     * The notification row and its line are visible only while the contact is a favourite. With
     * isFavorite false, both are GONE.
     */
    public void changeFavorite(boolean isFavorite) {
        mFavoriteBtn.setSelected(isFavorite);
        mNotifyLayout.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
        mNotifyLine.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
    }

    /**
     * One handler for all six ids bound in the ViewBinder, told apart by the view id.
     */
    @OnClick({R.id.share_tv, R.id.favorite_status, R.id.notify_status, R.id.rl_leave_message,
            R.id.remark_layout, R.id.black_status,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_tv:
                presenter.showWehatDialog(this, mUser, mShareBgFatherView, BackgroundLayout);
                break;
            case R.id.favorite_status:
                // Favourite changes are sent only when the user has a DocChat number. Otherwise
                // the tap does nothing.
                if (mUser != null && !StringUtil.isNullOrEmpty(mUser.getDocChatNum())) {
                    presenter.setFavorite(mUser.getName(), mUser.getDocChatNum(), !isFavorite);
                }
                break;
            case R.id.notify_status:
                presenter.setNotify(mUser.getId(), !isBlock);
                break;
            case R.id.rl_leave_message:
                // isEnableSendMsg comes from the server settings. It is false until getUserDataSuc
                // runs, so an early tap shows the toast.
                if (!isEnableSendMsg) {
                    showToast("对方不接受您的留言");
                } else {
                    toLeaveMessage();
                }
                break;
            case R.id.remark_layout:
                // Passes the current note, description and pictures so RemarksActivity opens
                // prefilled. Its result returns through onActivityResult under
                // REQUEST_CODE_REMARK.
                startActivityForResult(RemarksActivity.getStartIntent(mActivity, mUser.getId(), note, desc, pics, nickName), AppConstants.REQUEST_CODE_REMARK);
                break;
            case R.id.black_status:
                setBlack();
                break;
            default:
                break;
        }
    }

    /**
     * Removing a user from the blacklist is sent at once, while adding one needs confirmation in a
     * dialog. The IM user name is sent as an empty string when the user has no IM record.
     */
    private void setBlack() {
        if (isBlack) {
            presenter.setBlack(mUser.getId(), !isBlack, mUser.getIm() == null ? "" : mUser
                    .getIm().getImUserName());
        } else {
            new CustomDialog(mActivity).setMessage(getString(R.string.setting_info_black_dialog_message))
                    .setPositiveButton(R.string.ok, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            presenter.setBlack(mUser.getId(), !isBlack, mUser.getIm() == null ? "" : mUser
                                    .getIm().getImUserName());
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        }
    }

    /**
     * Acts only on RESULT_OK for the remark request, reading the "remark", "moreremark" and
     * "callbacklist" extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_REMARK) {
                String remark = data.getStringExtra("remark");
                String mRemark = data.getStringExtra("moreremark");
                @SuppressWarnings("unchecked")
                ArrayList<String> calbacklist = (ArrayList<String>) data
                        .getSerializableExtra("callbacklist");
                // When settings are loaded, the edits are copied into the NoteInfo, which is
                // created if missing, and into note, desc and pics, so the next remark screen is
                // prefilled with them. Without settings, only note and the label change below.
                if (mSetting != null) {
                    NoteInfo noteInfo = mSetting.getNoteInfo();
                    if (noteInfo == null) {
                        noteInfo = new NoteInfo();
                    }
                    noteInfo.setNoteName(remark);
                    noteInfo.setDesc(mRemark);
                    noteInfo.setPics(calbacklist);
                    //初始化note, desc & pics
                    note = noteInfo.getNoteName();
                    desc = noteInfo.getDesc();
                    pics = noteInfo.getPics();
                    mSetting.setNoteInfo(noteInfo);
                }
                note = remark;
                mRemarkTv.setText(remark);
            }
        }
    }

    /**
     * The favourite callbacks carry no value, so the flag is set explicitly and the notification
     * row is shown or hidden to match.
     */
    @Override
    public void setFavoriteSucc() {
        isFavorite = true;
        changeFavorite(isFavorite);
    }

    @Override
    public void cancleFavoriteSucc() {
        isFavorite = false;
        changeFavorite(isFavorite);
    }

    /**
     * Stores the value the presenter confirms, which is the one onClick requested, so the next tap
     * asks for its inverse.
     */
    @Override
    public void setNotifySucc(boolean isBlock) {
        this.isBlock = isBlock;
        mNotifyBtn.setSelected(isBlock);
    }

    @Override
    public void setBlackSucc(boolean isBlack) {
        this.isBlack = isBlack;
        mBlackBtn.setSelected(isBlack);
    }

    /**
     * The content view is shown before initData, including when setting is null.
     */
    @Override
    public void getUserDataSuc(setting setting) {
        mLoadingHelper.showContentView();
        mSetting = setting;
        initData(mSetting);
    }

    /**
     * The retry view uses the failure code, and its button repeats getUserData through the
     * listener from initLoadingHelper.
     */
    @Override
    public void getUserFaile(FailureBean bean) {
        mLoadingHelper.showRetryView(mActivity, bean.getCode());
    }

    SettingInfoPresenter presenter;

    /**
     * Starts LeaveMessageActivity with the user's name and id. It is reached from onClick only
     * when isEnableSendMsg is true.
     */
    public void toLeaveMessage() {
        Intent intent = new Intent(this, LeaveMessageActivity.class);
        intent.putExtra("name", mUser.getName());
        intent.putExtra("user_id", mUser.getId());
        startActivity(intent);
    }
}
