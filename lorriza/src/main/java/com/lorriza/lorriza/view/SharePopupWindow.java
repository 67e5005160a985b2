/*
 * Shows a full-screen popup with two share targets, friend and timeline, and sends a web page
 * share through WXShareHelper when one is tapped. Though the class extends PopupWindow, showing
 * and closing go through an inner PopupWindow built around the inflated layout, and the overridden
 * setAnimationStyle, isShowing and dismiss route to it. Callers set the URL, title, description
 * and image before show, which aligns the panel to the bottom unless a showIn method ran first. A
 * share needs a non-empty URL, and dismiss resets the host Activity window's alpha to 1.
 */
package com.lorriza.lorriza.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.wx.WXShareHelper;

/**
 * PopupWindow封装
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * Image resource used when no image URL is set; it is read at construction, so changing this
     * static value affects only popups created afterwards.
     */
    public static int DEFAULT_IMAGE = R.drawable.wechat_logo;

    private Context mContext;
    private View mParentView;
    private View mPopupView;

    /**
     * The window that is actually displayed: show and dismiss act on it, and dismiss sets it to
     * null after closing it.
     */
    private PopupWindow mSharePopupWindow = null;
    private LinearLayout mShareWindow;

    private LinearLayout mShareFriendLayout;
    private LinearLayout mShareTimelineLayout;

    private RelativeLayout.LayoutParams mParams;

    private String mShareUrl;
    private String mShareTitle;
    private String mShareDescription;
    private int mImageResId;

    /**
     * Set by the showIn methods; once true, show keeps the chosen alignment instead of applying
     * the bottom default.
     */
    private boolean mIsShowLocationDetermined = false;
    /**
     * When non-empty, this URL takes precedence over mImageResId in wxShare.
     */
    private String mImageUrl;

    public SharePopupWindow(Context context, View parentView) {
        super(context);
        mContext = context;
        mParentView = parentView;

        createPopupWindow();
    }

    private void createPopupWindow() {
        mPopupView = View.inflate(mContext, R.layout.share_popupwindow, null);
        mSharePopupWindow = new PopupWindow(mPopupView);
        // Filling the screen lets touches outside the panel reach mPopupView's touch listener,
        // which closes the popup.
        mSharePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mSharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSharePopupWindow.setOutsideTouchable(true);

        setDefaultParameters();
        setOnClickListener();
    }

    public void show() {
        if (!mIsShowLocationDetermined) {
            showInBottom();
        }
        mSharePopupWindow.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
    }

    private void setDefaultParameters() {
        mShareWindow = (LinearLayout) mPopupView.findViewById(R.id.share_service);
        mShareFriendLayout = (LinearLayout) mPopupView.findViewById(R.id.share_friend);
        mShareTimelineLayout = (LinearLayout) mPopupView.findViewById(R.id.share_timeline);

        //设置默认Image
        mImageResId = DEFAULT_IMAGE;

        //设置默认Title和Description
        mShareTitle = mContext.getString(R.string.wx_share_msg_title);
        mShareDescription = mContext.getString(R.string.wx_share_msg_description);

        // Kept so the showIn methods can add alignment rules; the cast requires the panel's parent
        // in the layout to be a RelativeLayout.
        mParams = (RelativeLayout.LayoutParams) mShareWindow.getLayoutParams();
    }

    private void setOnClickListener() {
        mPopupView.setOnTouchListener(mOnTouchListener);
        // One factory builds both handlers, which differ only in the timeline flag;
        // setShareFriendListener and setShareTimelineListener can replace them.
        mShareFriendLayout.setOnClickListener(mOnClickListener(false));
        mShareTimelineLayout.setOnClickListener(mOnClickListener(true));
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Any touch that reaches the popup view closes the inner window directly, so the alpha
            // reset in this class's dismiss does not run on this path; returning false leaves the
            // event unconsumed.
            mSharePopupWindow.dismiss();
            return false;
        }
    };

    private View.OnClickListener mOnClickListener(final boolean isTimeline) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUrlValid()) {
                    wxShare(isTimeline);
                }
            }
        };
    }

    private void wxShare(boolean isTimeline) {
        // Descriptions longer than 60 characters are cut to their first 60, and the stored field
        // itself changes, so later shares send the shortened text.
        if (mShareDescription.length() > 60) {
            mShareDescription = mShareDescription.substring(0, 60);
        }
        if (!StringUtil.isNullOrEmpty(mImageUrl)) {
            WXShareHelper.getInstance().shareWebPage(mContext, mShareUrl, mShareTitle, mShareDescription, mImageUrl, isTimeline);
        } else {
            WXShareHelper.getInstance().shareWebPage(mContext, mShareUrl, mShareTitle, mShareDescription, mImageResId, isTimeline);
        }

        // Closes the popup after the share is handed over, which also restores the window alpha.
        dismiss();
    }

    /**
     * 判断URL是否合法
     *
     * @return 是：true；否：false
     */
    private boolean isUrlValid() {
        boolean isValid = true;
        // URL不能为空
        if (TextUtils.isEmpty(mShareUrl)) {
            ToastUtil.showToast(mContext, R.string.url_error_tips);
            isValid = false;
        }
        return isValid;
    }


    public void setShareTitle(int shareTitleId) {
        setShareTitle(mContext.getString(shareTitleId));
    }


    public void setShareTitle(String shareTitle) {
        mShareTitle = shareTitle;
    }

    public void setShareDescription(int shareDescription) {
        setShareDescription(mContext.getString(shareDescription));
    }

    public void setShareDescription(String shareDescription) {
        mShareDescription = shareDescription;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public void setShareImage(int shareImage) {
        mImageResId = shareImage;
    }

    /**
     * 设置分享图片URL
     *
     * @param shareImage URL
     */
    public void setShareImage(String shareImage) {
        mImageUrl = shareImage;
    }


    @Override
    public void setAnimationStyle(int animationStyle) {
        mSharePopupWindow.setAnimationStyle(animationStyle);
    }

    /**
     * Rules are added to the shared params and never removed here, so calling more than one showIn
     * method leaves all of their rules on the panel.
     */
    public void showInBottom() {
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mShareWindow.setLayoutParams(mParams);
        mIsShowLocationDetermined = true;
    }

    public void showInTop() {
        mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mShareWindow.setLayoutParams(mParams);
        mIsShowLocationDetermined = true;
    }

    public void showInCenter() {
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShareWindow.setLayoutParams(mParams);
        mIsShowLocationDetermined = true;
    }

    @Override
    public boolean isShowing() {
        // Reports false once dismiss has dropped the inner window.
        return mSharePopupWindow != null ? mSharePopupWindow.isShowing() : false;
    }

    @Override
    public void dismiss() {
        if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
            mSharePopupWindow.dismiss();
            mSharePopupWindow = null;
            //恢复背景亮度
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.setAttributes(params);
        }
    }

    /**
     * 为分享到朋友自定义点击事件
     *
     * @param listener
     */
    public void setShareFriendListener(View.OnClickListener listener) {
        // Replaces the built-in handler, so the URL check and the share run for this target only
        // if the new listener does them itself.
        mShareFriendLayout.setOnClickListener(listener);
    }

    /**
     * 为分享到朋友圈自定义点击事件
     *
     * @param listener
     */
    public void setShareTimelineListener(View.OnClickListener listener) {
        mShareTimelineLayout.setOnClickListener(listener);
    }
}
