/*
 * Shows a paged list of moments (ListenDynamicDetail rows) in one of two modes. Without needheader
 * it is the current user's feed, with an unread-message banner. With needheader it shows one
 * user's moments under a profile header that has a follow control. The adapter reports row actions
 * back through the Handler, using msg.arg1 as an action code and msg.what as the row position. The
 * activity then calls AccountTask and patches the matching mList entry before refreshing the
 * adapter. CurShareIndex carries the shared row across the share dialog, onResume and the repost
 * callback, and the cached location string is attached to in-app reposts when the user asks for
 * it.
 */
package com.lorriza.docchat.c.ui.message;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.ListenDynamic;
import com.lorriza.docchat.c.bean.ListenDynamicDetail;
import com.lorriza.docchat.c.bean.ListenDynamicMoment;
import com.lorriza.docchat.c.bean.eventmsg.HideNewMsgNotify;
import com.lorriza.docchat.c.bean.msgReadStatus;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.eventbean.CollectEventBean;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.MessageActivity;
import com.lorriza.docchat.c.ui.base.ListObjActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.dynamic.CommentActivity;
import com.lorriza.docchat.c.ui.dynamic.dynamicAdapter;
import com.lorriza.docchat.c.ui.redpacket.RedPacketWebActivity;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.LocationUtils;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListenDynamicActivity extends ListObjActivity<ListenDynamicDetail, ListenDynamic> {
    /**
     * Sets only notify_type, so needheader, islike and backFinish fall back to false in onCreate
     * and userId stays null. The screen therefore opens in feed mode, and the list request carries
     * a null userId.
     */
    public static Intent getStartIntent(Context activity, String type) {
        Intent intent = new Intent(activity, ListenDynamicActivity.class);
        intent.putExtra("notify_type", type);
        return intent;
    }

    /**
     * The extra keys written here must match the getStringExtra/getBooleanExtra keys read in
     * onCreate. docChatNum is the id sent to the favorite and cancel-favorite requests, while
     * userId filters the moment list and decides whether the profile belongs to the current user.
     */
    public static Intent getStartIntent(Context activity, boolean needheader, String userId, String userName,
                                        String userAvatar, boolean isLike, String docChatNum) {
        Intent intent = new Intent(activity, ListenDynamicActivity.class);
        intent.putExtra("needheader", needheader);
        intent.putExtra("userId", userId);
        intent.putExtra("name", userName);
        intent.putExtra("avatar", userAvatar);
        intent.putExtra("islike", isLike);
        intent.putExtra("docChatNum", docChatNum);
        return intent;
    }

    /**
     * Adds backFinish on top of the profile intent. With it set, tapping an avatar in the list
     * (handler case 6) goes back instead of opening DoctorInfoActivity.
     */
    public static Intent getStartIntent(Context activity, boolean needheader, String userId, String userName,
                                        String userAvatar, boolean isLike, String docChatNum, boolean isBackFinish) {
        Intent intent = getStartIntent(activity, needheader, userId, userName, userAvatar, isLike, docChatNum);
        intent.putExtra("backFinish", isBackFinish);
        return intent;
    }

    boolean needHeader;
    /**
     * bookMark is the paging cursor. succOtherSet stores it from each page response and
     * LoadDataFromNet sends it with the next request, while OnRefresh and onNewIntent reset it to
     * "" to start over from the beginning.
     */
    String userId, userName, userAvatar, bookMark = "";
    /**
     * Whether the current user already follows this user. The is_focus click sends !isLike, so a
     * followed user leads to the cancel-confirmation dialog and an unfollowed one to a direct
     * favorite request.
     */
    boolean isLike;
    boolean isBackFinish;
    /**
     * Assigned only in profile mode, so in feed mode it stays null and both follow success
     * callbacks skip their update.
     */
    TextView isFocus;
    String mDocChatNum;
    /**
     * List position of the moment being shared, or -1 when none. It is set on any share-button
     * click and cleared in onResume (after an external share) or in shareToClient's onFinish.
     */
    int CurShareIndex = -1;
    private Dialog shareMomentDialog;
    DisplayImageOptions mManDisplayImageOptions = ImageLoaderHelper.getInstance()
            .getCircleImageOptions(R.drawable.circle_avatar);

    /**
     * Reads every extra before building the UI. Profile mode turns the base title bar off
     * (MODE_NONE) because the inflated personnal_comment header carries its own back button, right
     * button and title; feed mode uses the base title with a top-right button.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needHeader = getIntent().getBooleanExtra("needheader", false);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("name");
        userAvatar = getIntent().getStringExtra("avatar");
        isLike = getIntent().getBooleanExtra("islike", false);
        isBackFinish = getIntent().getBooleanExtra("backFinish", false);
        mDocChatNum = getIntent().getStringExtra("docChatNum");
        setContentView(R.layout.listen_dynamic_activity);

        if (needHeader) {
            setMode(MODE_NONE);
        } else {
            setMode(MODE_LEFT_TITLE_RIGHT);
            setTitleText(R.string.listen_dynamic);
            setTopRightBg(R.drawable.dynamic_plus);
        }
        // Clearing the flag at creation means onResume only bumps a share count for shares flagged
        // after this screen opened.
        MyApplication.shareInCommentList = false;
        // Requests the permission with request code 1 and fetches the location at once only if it
        // is already granted. Otherwise onRequestPermissionsResult triggers the fetch later.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            getLocation();
        }
        // Opening this screen marks moments as read in the stored read status. It then posts an
        // EventB of type 4 with hide set and content type "moment", so listeners such as the home
        // screen can drop their moment reminder; both current user and read status must be
        // non-null.
        if (UserManager.getInstance().getCurrentUser()!=null&&UserManager.getInstance().getCurrentUser().getMsgReadStatus()!=null){
            msgReadStatus msgReadStatus = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
            msgReadStatus.setMoment(false);
            UserManager.getInstance().updateMsgReadStatus(msgReadStatus);
            //修改首页提醒
            EventB eventB=new EventB();
            eventB.setType(4);
            eventB.setHide(true);
            eventB.setContentType("moment");
            EventBus.getDefault().post(eventB);
        }
    }
    /**
     * Both header layouts are inflated, but only one is added to the list. userHeaderView is used
     * when needHeader is set, and headView with its Header banner otherwise.
     */
    View userHeaderView, userHeader,headView,Header;
    TextView unread_msgTv;

    ImageView iconIv;
    /**
     * Shared by the profile header's buttons: right opens the unread-record list, top_left goes
     * back through onBackPressed, and is_focus toggles following.
     */
    View.OnClickListener mlistener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right:
                    startActivity(new Intent(mActivity, UnReadMessageRecordActivity.class));
                    break;
                case R.id.top_left:
                    onBackPressed();
                    break;
                case R.id.is_focus:
                    favoriteDoctorTask(!isLike);
                    break;
            }
        }
    };

    /**
     * Builds the headers and adds exactly one to mListView. Later code relies on fields set here:
     * getUnReadMsg needs Header, iconIv and unread_msgTv, and the follow callbacks need isFocus.
     */
    protected void somethingInTheWay() {
        userHeaderView = View.inflate(mActivity, R.layout.personnal_comment, null);
        userHeader = userHeaderView.findViewById(R.id.header);
        View right = userHeaderView.findViewById(R.id.right);
        TextView tv = (TextView) userHeaderView.findViewById(R.id.top_left);
        TextView top_title = (TextView) userHeaderView.findViewById(R.id.top_title);
        // On the current user's own profile the right button stays and one title is used. For
        // anyone else, or when userId is empty, the right button is hidden and the other title is
        // shown.
        if (!TextUtils.isEmpty(userId) && userId.equals(UserManager.getInstance().getUserId())) {
            top_title.setText("我的动态");
        } else {
            right.setVisibility(View.GONE);
            top_title.setText("个人动态");
        }
        right.setOnClickListener(mlistener);
        tv.setOnClickListener(mlistener);

        headView=View.inflate(mActivity,R.layout.notify_msg,null);
        Header=headView.findViewById(R.id.header);
        if (needHeader) {
            mListView.addHeaderView(userHeaderView);
            ImageView avatar = (ImageView) userHeaderView.findViewById(R.id.avatar);
            TextView name = (TextView) userHeaderView.findViewById(R.id.name);
            isFocus = (TextView) userHeaderView.findViewById(R.id.is_focus);
            isFocus.setOnClickListener(mlistener);
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mActivity, userAvatar), avatar, mManDisplayImageOptions);
            name.setText(userName);

            // Makes the follow label visible only when the user is already followed and is not the
            // current user. In every other case its visibility is left as the layout defines it.
            if (isLike && !TextUtils.isEmpty(userId) && !userId.equals(UserManager.getInstance().getUserId())) {
                isFocus.setVisibility(View.VISIBLE);
            }
        } else {
            // The banner starts hidden and only getUnReadMsg makes it visible, when the server
            // reports at least one unread message.
            mListView.addHeaderView(headView);
            Header.setVisibility(View.GONE);
            // A tap hides the banner at once and opens the unread list. The next onResume runs
            // getUnReadMsg again, which re-shows the banner if the count is still at least 1.
            Header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Header.setVisibility(View.GONE);
                    startActivity(new Intent(mActivity,UnReadMessageRecordActivity.class));
                }
            });

            iconIv=(ImageView)headView.findViewById(R.id.icon);
            unread_msgTv=(TextView)headView.findViewById(R.id.unread_msg);
        }
    }

    /**
     * A success updates isLike and posts a CollectEventBean of type 1 with the new state for other
     * screens; the label text itself is not changed here. A failure shows the server's message.
     */
    private void favoriteDoctorTask(final boolean fav) {
        if (fav) {
            new AccountTask().favoriteDoc(mActivity, mDocChatNum, new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {
                    if (isFocus != null) {
                        isLike = fav;
                        CollectEventBean collectEventBean = new CollectEventBean();
                        collectEventBean.setType(1);
                        collectEventBean.setFavorite(fav);
                        EventBus.getDefault().post(collectEventBean);
                    }
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    ToastUtil.showToast(mActivity, bean.getMsg());
                }
            });
        } else {
            showCancelFavoriteDialog();
        }
    }

    /**
     * Fills userName into the tips format string. Only the positive button goes on to
     * cancelFavoriteDoctorTask, and the negative button just closes the dialog.
     */
    private void showCancelFavoriteDialog() {
        new CustomDialog(mActivity)
                .setTitle(getString(R.string.favorites_cancel_favorite))
                .setMessage(String.format(getString(R.string.favorites_cancel_tips), userName))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelFavoriteDoctorTask();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Mirrors the favorite path: on success it sets isLike to false and posts a CollectEventBean
     * of type 1 with favorite false, and on failure it toasts the server message.
     */
    private void cancelFavoriteDoctorTask() {
        new AccountTask().cancelFavoriteDoc(mActivity, mDocChatNum, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                if (isFocus != null) {
                    isLike = false;
                    CollectEventBean collectEventBean = new CollectEventBean();
                    collectEventBean.setType(1);
                    collectEventBean.setFavorite(false);
                    EventBus.getDefault().post(collectEventBean);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mActivity, bean.getMsg());
            }
        });
    }

    /**
     * Only an intent with clickNotify set reloads the list, from page 0 with an empty bookmark.
     * setIntent is not called, so getIntent still returns the first intent and its extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("clickNotify", false)) {
            mPageNum = 0;
            bookMark = "";
            LoadDataFromNet();
        }
    }

    /**
     * Requests page mPageNum with a page size of 20, the current bookmark and userId, which is
     * null in feed mode. Results go to the base class listener.
     */
    @Override
    protected void LoadDataFromNet() {
        new AccountTask().getListenDynamic(this, mPageNum, 20, bookMark, userId, listener);
    }

    /**
     * Deleting is allowed in feed mode and on the current user's own profile. For example,
     * needHeader true with userId equal to the current id gives true, another user's id gives
     * false, and needHeader false always gives true.
     */
    @Override
    protected void initAdapter() {
        boolean needDelete = false;
        if (needHeader) {
            if (userId != null && userId.equals(UserManager.getInstance().getUserId())) {
                needDelete = true;
            }
        } else {
            needDelete = true;
        }
        // The adapter receives this activity's handler, which is how every row action comes back
        // as a Message.
        mAdapter = new dynamicAdapter(this, mList, handler, getScreenWidth(), getScreenHeight(), needDelete, needHeader);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.message_trends_none);
    }

    @Override
    protected void showRetryFansView() {
        mLoadingHelper.showRetryView(mActivity, getString(R.string.message_trends_none), R.drawable.recent_non);
    }

    /**
     * msg.arg1 selects the action. msg.what is the row position in every case except 6, and case 6
     * carries the user id in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.arg1) {
                    // Removes the deleted row and refreshes the list. If the list is now empty and
                    // the loading helper is active (feed mode only), the empty view is shown. An
                    // out-of-range position, such as 3 when the list holds 3 rows, throws and
                    // becomes a failure toast.
                    case 1:
                        int pos = msg.what;
                        try {
                            mList.remove(pos);
                            mAdapter.notifyDataSetChanged();
                            if (mList.size() == 0 && needLoadingHelper())
                                showRetryFansView();
                        } catch (Exception e) {
                            ToastUtil.showToast(ListenDynamicActivity.this, "删除失败");
                        }
                        break;
                    case 2:
                        try {
                            // Scrolls to row msg.what only when arg2 is negative, and any
                            // exception is swallowed.
                            if (msg.arg2 < 0) {
                                mListView.setSelection(msg.what);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 3:
                        share(msg.what);
                        break;
                    case 4:
                        // Sends the opposite of the row's current like state. The row is only
                        // changed in setZan's success callback.
                        setZan(mList.get(msg.what).getMoment().getId(), !mList.get(msg.what).getMoment().isZan(), msg.what);
                        break;
                    case 5://评论
                        int clickPosition = msg.what;
                        // arg2 equal to 1 passes true to CommentActivity and any other value
                        // passes false. The position is sent along so onActivityResult can patch
                        // the same row.
                        if (msg.arg2 == 1) {
                            startActivityForResult(CommentActivity.getStartIntent(mActivity, mList.get(msg.what), true, clickPosition),AppConstants.REQUEST_CODE_COMMENT);
                        } else {
                            startActivityForResult(CommentActivity.getStartIntent(mActivity, mList.get(msg.what), false, clickPosition),AppConstants.REQUEST_CODE_COMMENT);
                        }
                        break;
                    case 6://headPortrait
                        // With backFinish the avatar tap just leaves this screen. Otherwise it
                        // opens the doctor page for the id in msg.obj.
                        if (isBackFinish)
                            onBackPressed();
                        else
                            startActivity(DoctorInfoActivity.getStartIntent(mActivity, (String) msg.obj));
                        break;
                }
            }
        }
    };

    /**
     * On success the local count is adjusted from the row's current local state, not from the
     * response. Example: isZan false with count 5 becomes isZan true with count 6. The position is
     * bounds-checked again because the list may change while the request runs.
     */
    public void setZan(final String momentId, final boolean zan, final int position) {
        new AccountTask().putMomentZan(mActivity, momentId, zan, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                if (mActivity != null && mList != null && position >= 0 && position < mList.size()) {
                    ListenDynamicMoment moment = mList.get(position).getMoment();
                    if (moment.isZan()) {
                        mList.get(position).getMoment().setZanCount(moment.getZanCount() - 1);
                    } else {
                        mList.get(position).getMoment().setZanCount(moment.getZanCount() + 1);
                    }
                    moment.setZan(!moment.isZan());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mActivity, bean.getMsg());
            }
        });

    }

    /**
     * In feed mode the base title bar's right button, after the base handling, opens
     * MessageActivity. In profile mode the header's own right button goes to
     * UnReadMessageRecordActivity instead.
     */
    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        startActivity(new Intent(mActivity, MessageActivity.class));
    }

    /**
     * Builds a full-width dialog at the bottom of the screen and prepares the title, description
     * and image before the user picks a target. It returns quietly if the row or its moment is
     * missing.
     */
    private void share(final int position) {
        if (mList == null || mList.get(position) == null || mList.get(position).getMoment() == null)
            return;
        final ListenDynamicMoment moment = mList.get(position).getMoment();
        shareMomentDialog = new Dialog(mActivity, R.style.loading_dialog);
        View addView = LayoutInflater.from(mActivity).inflate(R.layout.share_moment_dialog_layout, null);
        shareMomentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareMomentDialog.setContentView(addView);
        shareMomentDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = shareMomentDialog.getWindow().getAttributes();
        p.width = getResources().getDisplayMetrics().widthPixels;
        shareMomentDialog.getWindow().setAttributes(p);
        shareMomentDialog.getWindow().setGravity(Gravity.BOTTOM);
        // A moment counts as a red-packet moment when hongbaoTotalCount is above 0, and it then
        // gets a fixed title and the red-packet icon. Otherwise the title is the content cut to 20
        // characters plus "...": 25 characters give 20 plus "...", while exactly 20 stay
        // unchanged.
        final boolean isRedPacketMoment = moment.getHongbaoTotalCount() > 0 ? true : false;
        final String url = String.format(APIConstant.SHARE_DOCTOR_MOMENT, moment.getId());
        final String title;
        if (isRedPacketMoment) {
            title = "转发动态,红包任意领";
        } else {
            title = (moment.getDisplayContent().length() > 20 ?
                    (moment.getDisplayContent().substring(0, 20) + "...") : ("" + moment.getDisplayContent()));
        }
        final String redTitle = title;
        final String content;
        // The description is cut the same way. Only the non-red-packet branch replaces empty
        // content with fixed placeholder text, and the red-packet branch calls length() without an
        // emptiness check.
        String msg = "";
        if (isRedPacketMoment) {
            msg = moment.getDisplayContent().length() > 20 ? (moment.getDisplayContent().substring(0, 20) + "...") : moment.getDisplayContent();
        } else {
            if (TextUtils.isEmpty(moment.getDisplayContent()))
                msg = "暂无动态";
            else
                msg = (moment.getDisplayContent().length() > 20 ? (moment.getDisplayContent().substring(0, 20) + "...") : moment.getDisplayContent());
        }
        content = msg;
        final String redDesc = content;

        // Uses the first picture, passed through addCDN, when the moment has any pictures.
        final String imgUrl = moment.getPics() == null || moment.getPics().size() == 0 ? "" :
                ImageLoaderHelper.addCDN(this, moment.getPics().get(0));
        //分享点击
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button records the row first, so onResume or shareToClient can update the
                // right share count afterwards.
                CurShareIndex = position;
                switch (v.getId()) {
                    case R.id.share_yourself:
                        shareDialog(mList.get(position).getMoment().getId());
                        break;
                    // Stores the moment id and the share type in MyApplication statics before
                    // handing off. If the image loads, the share uses it with the poster's name as
                    // title. If it fails, the share goes out without an image and the name gets a
                    // fixed suffix; red-packet moments keep redTitle in both cases. The final
                    // false separates this target from the timeline one.
                    case R.id.share_friend:
                        MyApplication.DoctorInfoNeedUpdate = true;
                        MyApplication.SHARE_MOMENTID = moment.getId();
                        MyApplication.SHARE_DOCTOR_TYPE = "wxChat";
                        ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                WXHelper.getInstance().shareWebPage(mActivity, url,
                                        isRedPacketMoment ? redTitle : mList.get(position).getMomentUser().getName(),
                                        redDesc, loadedImage, isRedPacketMoment ? R.drawable.red_p_icon : R.drawable.share_96, false);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                WXHelper.getInstance().shareWebPage(mActivity, url,
                                        isRedPacketMoment ? redTitle : mList.get(position).getMomentUser().getName() + "发布的新动态",
                                        redDesc, null, isRedPacketMoment ? R.drawable.red_p_icon : R.drawable.share_96, false);
                            }
                        });
                        break;

                    // Same flow as share_friend, except for the stored share type and the final
                    // true argument.
                    case R.id.share_timeline:
                        MyApplication.DoctorInfoNeedUpdate = true;
                        MyApplication.SHARE_MOMENTID = moment.getId();
                        MyApplication.SHARE_DOCTOR_TYPE = "wxShareTimeLine";
                        ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                WXHelper.getInstance().shareWebPage(mActivity, url,
                                        isRedPacketMoment ? redTitle : mList.get(position).getMomentUser().getName(),
                                        redDesc, loadedImage, isRedPacketMoment ? R.drawable.red_p_icon : R.drawable.share_96, true);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                WXHelper.getInstance().shareWebPage(mActivity, url,
                                        isRedPacketMoment ? redTitle : mList.get(position).getMomentUser().getName() + "发布的新动态",
                                        redDesc, null, isRedPacketMoment ? R.drawable.red_p_icon : R.drawable.share_96, true);
                            }
                        });
                        break;
                }
            }
        };
        addView.findViewById(R.id.share_yourself).setOnClickListener(listener);
        addView.findViewById(R.id.share_friend).setOnClickListener(listener);
        addView.findViewById(R.id.share_timeline).setOnClickListener(listener);

        if (shareMomentDialog != null) {
            shareMomentDialog.show();
        }
    }


    /**
     * Dismisses a share dialog still open on return. If shareInCommentList was set while away, it
     * adds 1 to the shared row's count locally (for example 7 becomes 8) and clears CurShareIndex.
     * Feed mode refreshes the unread banner on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shareMomentDialog != null && mActivity != null)
            shareMomentDialog.dismiss();
        if (MyApplication.shareInCommentList) {
            MyApplication.shareInCommentList = false;
            if (CurShareIndex >= 0 && mList.size() > CurShareIndex)
                mList.get(CurShareIndex).getMoment().setSharedCount(mList.get(CurShareIndex).getMoment().getSharedCount() + 1);
            CurShareIndex = -1;
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
        if (!needHeader)
            getUnReadMsg();
    }


    /**
     * The dialog reports whether the location box was ticked. Ticked sends the cached location
     * string, which is still "" if no usable fix has arrived, and unticked sends "".
     */
    private void shareDialog(final String momentId) {
        new ShareDialog(mActivity, true, new ShareDialog.ShareClick() {
            @Override
            public void isLocationClick(boolean isChecked) {
                if (isChecked) {
                    shareToClient(momentId, location);
                } else {
                    shareToClient(momentId, "");
                }
            }
        }).show();
    }

    /**
     * Reposts inside the app with type "inner". When the reply has sharedCount and CurShareIndex
     * is in range, the server's count replaces the local one. A hongbaoId that is present,
     * non-empty and not "0" opens its red-packet record page. onFinish clears CurShareIndex and
     * closes the share dialog.
     */
    private void shareToClient(final String momentId, String location) {
        new AccountTask().putMomentTransfer(mActivity, momentId, "inner", location, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                showToast("转发成功");
                if (bean != null) {
                    if (bean.getAsJsonObject().has("sharedCount")&&CurShareIndex >= 0 && CurShareIndex < mList.size())
                        setShareCount(bean.getAsJsonObject().get("sharedCount").getAsInt());
                    if (bean.getAsJsonObject().has("hongbaoId") && !TextUtils.isEmpty(bean.getAsJsonObject().get("hongbaoId").getAsString())
                            && !"0".equals(bean.getAsJsonObject().get("hongbaoId").getAsString())) {
                        startActivity(RedPacketWebActivity.getStartIntent(mActivity,
                                String.format(APIConstant.TO_HONGBAO_INFO, bean.getAsJsonObject().get("hongbaoId").getAsString()), "红包领取记录"));
                    }
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                CurShareIndex = -1;
                if (shareMomentDialog != null && mActivity != null)
                    shareMomentDialog.dismiss();
            }
        });
    }

    /**
     * Keeps the cursor from each page response so the next LoadDataFromNet continues after it.
     */
    protected void succOtherSet(ListenDynamic bean) {
        this.bookMark = bean.getBookmark();
    }

    /**
     * Shows the banner when count is at least 1, with text starting with the count (3 gives "3"
     * followed by fixed text) and the avatar rounded at 4 dip. A count of 0 or a missing count
     * leaves the banner as it was, so this method never hides it.
     */
    private void getUnReadMsg(){
        new AccountTask().getUnReadNum(mActivity, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                if (bean != null) {
                    JsonObject jb = bean.getAsJsonObject();
                    if (jb.has("count")){
                        int count=jb.get("count").getAsInt();
                        if (count>=1){
                            Header.setVisibility(View.VISIBLE);
                            if (mActivity!=null){
                                unread_msgTv.setText(count + "条新消息");
                                if (jb.has("avatar")){
                                    String avatar=jb.get("avatar").getAsString();
                                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                                            .showImageOnLoading(R.drawable.default_avatar)
                                            .showImageForEmptyUri(R.drawable.default_avatar)
                                            .showImageOnFail(R.drawable.default_avatar)
                                            .cacheOnDisk(true)
                                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                                            .bitmapConfig(Bitmap.Config.RGB_565)
                                            .displayer(new RoundedBitmapDisplayer(LayoutUtil.GetPixelByDIP(mActivity, 4)))
                                            .build();
                                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mActivity, avatar), iconIv, options);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only feed mode uses the loading and empty views; profile mode keeps its header visible
     * instead.
     */
    @Override
    protected boolean needLoadingHelper() {
        return !needHeader;
    }

    /**
     * Last reported coordinates. location is written only when both latitude and longitude are
     * above 0, for example 31.2 and 121.5 give "31.2,121.5". A fix with a zero or negative value
     * leaves the earlier string in place.
     */
    double locationLon, locationLat;
    String location = "";

    private void getLocation() {
        new LocationUtils(mActivity).getLocation(new LocationUtils.CallBack() {
            @Override
            public void callBack(double longitude, double latitude) {
                locationLon = longitude;
                locationLat = latitude;
                if (latitude > 0 && longitude > 0) {
                    location = latitude + "," + longitude;
                }
            }
        });
    }

    /**
     * The branch depends only on permissions[0] being fine location, not on grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        if (permissions.length > 0 &&
                Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
            getLocation();
        }
    }

    /**
     * CommentActivity returns the row position and its new counts, which are written into that
     * row. Missing extras default to 0 or false, and a position of -1 or past the end changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConstants.REQUEST_CODE_COMMENT:
                    int pos = data.getIntExtra("position", -1);
                    long shareCount = data.getLongExtra("shcount", 0);
                    long zancount = data.getLongExtra("zanCount", 0);
                    long commentcount = data.getLongExtra("cocount", 0);
                    boolean iszan = data.getBooleanExtra("iszan", false);
                    if (pos >= 0 && mList.size() > pos) {
                        mList.get(pos).getMoment().setZan(iszan);
                        mList.get(pos).getMoment().setZanCount(zancount);
                        mList.get(pos).getMoment().setSharedCount(shareCount);
                        mList.get(pos).getMoment().setCommentCount(commentcount);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Writes the count into the row at CurShareIndex with no bounds check of its own. The caller
     * in shareToClient checks the range first.
     */
    public void setShareCount(final int shareCount) {
        mList.get(CurShareIndex).getMoment().setSharedCount(shareCount);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a back-key press to onBackPressed and consumes it, so every back path returns
     * RESULT_OK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always reports RESULT_OK to the caller, whichever way the screen is closed.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Registers in onStart but unregisters only in onDestroy, so events such as HideNewMsgNotify
     * still arrive while the screen is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Clearing the cursor makes the next load after a pull-to-refresh start again from the first
     * page.
     */
    @Override
    protected void OnRefresh() {
        bookMark = "";
    }

    @Subscribe
    public void onRefresh(HideNewMsgNotify event) {
        // Hides the banner only when the event says not to show it. The null check covers an event
        // that arrives before somethingInTheWay has created Header.
        if (event != null && !event.isShowNewMsgNotify()) {
            if (Header!=null){
                Header.setVisibility(View.GONE);
            }
        }
    }
}
