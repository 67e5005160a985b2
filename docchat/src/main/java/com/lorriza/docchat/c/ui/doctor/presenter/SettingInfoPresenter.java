/*
 * Runs the network actions behind a contact's card settings and reports each outcome to the
 * SettingInfoView it was built with. Each action method starts one AccountTask request with its
 * own listener. On success it calls the matching view callback, passing back the requested flag
 * where there is one. Failures show a toast, except in getUserData, which hands the failure to the
 * view. showWehatDialog offers a share to a WeChat chat or the timeline, and shareCard renders the
 * card view to a bitmap for it.
 */
package com.lorriza.docchat.c.ui.doctor.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.setting;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BasePresenter;
import com.lorriza.docchat.c.ui.base.IBaseView;
import com.lorriza.docchat.c.view.CustomDialog;

/**
 * 名片设置: 收藏, 消息提醒, 黑名单, 分享名片
 */
public class SettingInfoPresenter extends BasePresenter<SettingInfoPresenter.SettingInfoView> {

    public interface SettingInfoView extends IBaseView {
        void setFavoriteSucc();

        void cancleFavoriteSucc();

        void setNotifySucc(boolean isBlock);

        void setBlackSucc(boolean isBlack);

        void getUserDataSuc(setting setting);

        void getUserFaile(FailureBean bean);
    }

    public SettingInfoPresenter(SettingInfoView view) {
        super(view);
    }

    public void getUserData(String otherUserId) {
        new AccountTask().getUserData(getContext(), UserManager.getInstance().getUserId(), otherUserId,
                new AsyncTaskListener<setting>() {
                    @Override
                    public void onSuccess(setting bean) {
                        mView.getUserDataSuc(bean);
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        mView.getUserFaile(bean);
                    }
                });
    }

    /**
     * docChatNum identifies the doctor for both requests. One listener serves both directions, and
     * isFavorite chooses both the request and the success callback.
     */
    public void setFavorite(String name, String docChatNum, final boolean isFavorite) {
        AsyncTaskListener<JsonElement> listener = new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // Set only on success, so a failed change does not mark favourites as needing a
                // refresh.
                MyApplication.favouriteNeedRefresh = true;
                if (isFavorite) {
                    mView.setFavoriteSucc();
                } else {
                    mView.cancleFavoriteSucc();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        };
        if (isFavorite) {
            new AccountTask().favoriteDoc(getContext(), docChatNum, listener);
        } else {
            new AccountTask().cancelFavoriteDoc(getContext(), docChatNum, listener);
        }
    }

    public void setNotify(String userId, final boolean isBlock) {
        new AccountTask().putDocPushState(getContext(), userId, isBlock, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // The view receives the value that was requested, not a state read from the
                // response.
                mView.setNotifySucc(isBlock);
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }

    public void setBlack(String userId, final boolean isBlack, String imUserName) {
        new AccountTask().setBlack(getContext(), userId, isBlack, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                mView.setBlackSucc(isBlack);
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }

    /**
     * 把名片(cardView的绘图缓存)分享到微信好友或朋友圈
     */
    public void showWehatDialog(final Activity activity, User user, View fatherView, final View cardView) {
        // The negative button shares to a WeChat chat and the positive button shares to the
        // timeline; each passes the matching timeline flag to shareCard.
        new CustomDialog(activity).setTitle("分享名片")
                .setNegativeButton("微信好友", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareCard(activity, cardView, false);
                    }
                })
                .setPositiveButton("朋友圈", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareCard(activity, cardView, true);
                    }
                }).show();
    }

    private void shareCard(Activity activity, View cardView, boolean timeline) {
        // buildDrawingCache renders the card to a bitmap. If that yields null, for example for a
        // view with zero size, nothing is shared.
        cardView.buildDrawingCache();
        if (cardView.getDrawingCache() == null) {
            return;
        }
        // The last two arguments are the card's width and height divided by 15 with integer
        // division, so a 900 x 600 card gives 60 x 40.
        WXHelper.getInstance().shareWebImg(activity, cardView.getDrawingCache(), timeline,
                cardView.getDrawingCache().getWidth() / 15, cardView.getDrawingCache().getHeight() / 15);
    }
}
