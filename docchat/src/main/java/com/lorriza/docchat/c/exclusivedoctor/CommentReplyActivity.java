/*
 * Shows one doctor comment as a list header, with its replies loaded page by page below it. From
 * this screen the user can like the comment, delete it if they wrote it, or post a reply.
 * getStartIntent packs the comment, the doctor id and a purchase flag, and somethingInTheWay reads
 * them back and builds the header. LoadDataFromNet pages replies using a bookmark and weight
 * cursor taken from the last reply loaded. Liking, deleting and replying are each gated by a login
 * check, and replying also needs the purchase flag. Each successful action posts
 * EventRefreshComments so other screens can refresh their comment lists.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentReplyList;
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentsList;
import com.lorriza.docchat.c.bean.doctorcomment.ReplyBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorData;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.eventbean.EventRefreshComments;
import com.lorriza.docchat.c.eventbean.EventShowMark;
import com.lorriza.docchat.c.exclusivedoctor.adapter.DoctorCommentReplyAdapter;
import com.lorriza.docchat.c.exclusivedoctor.adapter.DoctorCommentsAdapter;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.ListObjNewActivity;
import com.lorriza.docchat.c.utils.StatusBarUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.CustomTitleDialog;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论回复页
 */
public class CommentReplyActivity
        extends ListObjNewActivity<DocCommentReplyList.DocCommentReply, DocCommentReplyList>
        implements View.OnClickListener,
                   DoctorCommentReplyAdapter.ChangeTitleInterface,
                   DoctorCommentsAdapter.ShowLoginDialogInterface {
    /**
     * Bound by the generated ViewBinder. It shows the reply count, which setHeaderInfo and
     * setTitleView keep up to date.
     */
    @Bind(R.id.tv_title)
    TextView mTitleTV;
    private TextView mDeleteReplyTv;
    private TextView mApproveNumTv;
    private ImageView mApproveIv;
    private LinearLayout mApproveLayout;

    private DocCommentsList.DocCommentsItem mDocCommentsItem;
    /**
     * Paging cursor: the reply time of the last reply received. It starts at 0 for the first
     * request and is advanced in succOtherSet.
     */
    private long mBookMark;
    /**
     * Second part of the paging cursor: the weight of the last reply received. Like mBookMark, it
     * starts at 0.
     */
    private int mWeight;
    private String mCommentId;
    private ImageView mHeaderHeadIv;
    private TextView mHeaderNameTv;
    private TextView mHeaderContentTv;
    /**
     * Local like state of the header comment. It is seeded from the comment item and flipped only
     * after the server accepts a like toggle.
     */
    private boolean mHeaderIsApprove;
    private int mHeaderNum;
    /**
     * Running reply count shown in the title. It is seeded from getReply_count() and adjusted by
     * one on each local publish or removal.
     */
    private int mTitleNumReply;

    private String mDoctorId;
    private boolean mIsSign;
    /**
     * Set when the login dialog sends the user to the login screen. onResume uses it to re-check
     * the purchase once they return logged in.
     */
    private boolean mGoLogin;
    private Dialog publishCommentsDialog;
    private EditText mCommentEditText;
    /**
     * Reply draft text. It outlives each input dialog, because showPublishCommentsDialog builds a
     * fresh dialog and refills it from this field.
     */
    private String mComments;

    /**
     * start CommentReplyActivity
     *
     * @param context             context
     * @param docCommentsItem     评论信息
     * @param docId               当前医生Id
     * @param isSigned            是否购买
     * @return                    intent:CommentReplyActivity
     */
    public static Intent getStartIntent(Context context,
                                        DocCommentsList.DocCommentsItem docCommentsItem,
                                        String docId,
                                        boolean isSigned) {
        // These extra keys must match the ones read in somethingInTheWay. The comment item is read
        // back with getSerializableExtra, so it has to travel as a Serializable.
        Intent intent = new Intent(context, CommentReplyActivity.class);
        intent.putExtra("doctor_comment", docCommentsItem);
        intent.putExtra("doctorId", docId);
        intent.putExtra("is_sign", isSigned);
        return intent;
    }

    /**
     * 创建
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_comment_reply);
        StatusBarUtils.transparencyBarNormal(this);
        setMode(MODE_NONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only when this screen started the login flow and a user is now logged in.
        // Clearing the flag first keeps later resumes from refetching again.
        if (mGoLogin && UserManager.getInstance().hasLoginUser()) {
            mGoLogin = false;
            // 重新查询是否购买
            reGetDoctorDetailId();
        }
    }

    @Override
    protected void somethingInTheWay() {
        super.somethingInTheWay();
        // The comment extra is required: if it is missing, the getId() call on the next line
        // throws. The fields are read before initHeader because the header renders from
        // mDocCommentsItem.
        mDocCommentsItem = (DocCommentsList.DocCommentsItem) getIntent().getSerializableExtra("doctor_comment");
        mDoctorId = getIntent().getStringExtra("doctorId");
        mCommentId = mDocCommentsItem.getId();
        mIsSign = getIntent().getBooleanExtra("is_sign", false);
        initHeader();

        Log.d("========", mDocCommentsItem.toString());
    }

    /**
     * 初始化头部View
     */
    private void initHeader() {
        // The header is inflated without a parent and added to the inner ListView, so the original
        // comment scrolls together with its replies.
        View header = View.inflate(this, R.layout.doctor_comment_reply_header, null);
        mDeleteReplyTv = (TextView) header.findViewById(R.id.tv_delete);
        mApproveNumTv = (TextView) header.findViewById(R.id.tv_num);
        mApproveIv = (ImageView) header.findViewById(R.id.iv_approve);
        mApproveLayout = (LinearLayout) header.findViewById(R.id.ll_approve);
        mHeaderHeadIv = (ImageView) header.findViewById(R.id.tv_head);
        mHeaderNameTv = (TextView) header.findViewById(R.id.tv_name);
        mHeaderContentTv = (TextView) header.findViewById(R.id.tv_content);

        mDeleteReplyTv.setOnClickListener(this);
        mApproveLayout.setOnClickListener(this);

        setHeaderInfo(mDocCommentsItem);
        mListView.getRefreshableView().addHeaderView(header);
        // Only pulling from the bottom is enabled, which loads the next page of replies; there is
        // no pull-to-refresh from the top.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * 设置头部信息
     *
     * @param docCommentsItem 评论信息
     */
    private void setHeaderInfo(DocCommentsList.DocCommentsItem docCommentsItem) {
        if (docCommentsItem != null) {
            // The title starts from the server's reply count. setApproveLayout then seeds
            // mTitleNumReply with the same value, so later edits count from it.
            mTitleTV.setText(String.valueOf(docCommentsItem.getReply_count()) + "条回复");
            User user = docCommentsItem.getUser();
            if (user != null) {
                // The avatar URL goes through the CDN helper and is cropped to a circle, with a
                // placeholder shown while it loads. Both listener callbacks return false, so Glide
                // keeps its default handling of failures and finished loads.
                Glide.with(this).asBitmap().apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.circle_avatar))
                        .load(ImageLoaderHelper.addCDN(CommentReplyActivity.this, user.getAvatar(), true))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e,
                                                        Object model,
                                                        Target<Bitmap> target,
                                                        boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource,
                                                           Object model,
                                                           Target<Bitmap> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(mHeaderHeadIv);
                mHeaderNameTv.setText(user.getName());
                // The delete button is shown only when the comment's author id equals the
                // logged-in user's id; otherwise it is removed from the layout.
                if (user.getId().equals(UserManager.getInstance().getUserId())) {
                    mDeleteReplyTv.setVisibility(View.VISIBLE);
                } else {
                    mDeleteReplyTv.setVisibility(View.GONE);
                }
            }

            setApproveLayout(docCommentsItem);
            mHeaderContentTv.setText(docCommentsItem.getContent());
        }
    }

    /**
     * 设置标题的回复条数
     *
     * @param isDelete 是否是删除
     */
    private void setTitleView(boolean isDelete) {
        // Adjusts the count by one and redraws the title. Example: at 5, a publish shows "6条回复"
        // and a later removal shows 5 again. No lower bound is applied.
        if (isDelete) {
            mTitleNumReply--;
        } else {
            mTitleNumReply++;
        }
        mTitleTV.setText(String.valueOf(mTitleNumReply) + "条回复");
    }

    /**
     * 设置点赞布局
     *
     * @param docCommentsItem 评论信息
     */
    private void setApproveLayout(DocCommentsList.DocCommentsItem docCommentsItem) {
        // 是否点赞
        mHeaderIsApprove = docCommentsItem.isIs_liked();
        // 点赞数量
        mHeaderNum = docCommentsItem.getLike_count();
        // 回复数量
        mTitleNumReply = docCommentsItem.getReply_count();

        // The like count is drawn from the item directly, which matches the value just stored in
        // mHeaderNum.
        changeApprovePic(mHeaderIsApprove);
        changeApproveNum(docCommentsItem.getLike_count());
    }

    /**
     * 修改点赞的UI
     *
     * @param isLike 是否点赞
     */
    private void changeApprovePic(boolean isLike) {
        if (isLike) {
            mApproveIv.setImageDrawable(getResources().getDrawable(R.drawable.reply_well_pre));
        } else {
            mApproveIv.setImageDrawable(getResources().getDrawable(R.drawable.reply_well));
        }
    }

    /**
     * 修改点赞的数字
     *
     * @param num num
     */
    private void changeApproveNum(int num) {
        // A count of zero or less shows the word label instead of a number. Example: 3 shows "3",
        // and 0 shows "赞".
        if (num <= 0) {
            mApproveNumTv.setText("赞");
        } else {
            mApproveNumTv.setText(String.valueOf(num));
        }
    }

    @Override
    protected void LoadDataFromNet() {
        // Requests up to 100 replies per page, passing the cursor from the previous page's last
        // reply. On the first call mBookMark and mWeight are both 0.
        new AccountTask().getCommentReplyList(this, mCommentId, mBookMark, mPageNum, 100, mWeight, listener);
    }

    @Override
    protected void succOtherSet(DocCommentReplyList bean) {
        super.succOtherSet(bean);
        mLoadingHelper.showContentView();

        List<DocCommentReplyList.DocCommentReply> list = bean.getItems();
        // An empty page leaves the cursor unchanged, so the next pull repeats the same request.
        // Otherwise both cursor values come from the final item, for example the reply time and
        // weight of reply 100.
        if (list.size() > 0) {
            mBookMark = list.get(list.size() - 1).getReplyTime();
            mWeight = list.get(list.size() - 1).getWeight();
        }
    }

    @Override
    protected void initAdapter() {
        // The activity is handed to the adapter as its callbacks. It implements both
        // ChangeTitleInterface and ShowLoginDialogInterface, so the adapter can update the title
        // or ask for login.
        mAdapter = new DoctorCommentReplyAdapter(this, mList, this, this);
    }

    @Override
    protected String retryViewInfo() {
        return "";
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a slide-out animation. It is called after
        // super.finish so that it applies to this activity's exit.
        overridePendingTransition(0, R.anim.activity_classify_out);
    }

    @Override
    public void onClick(View v) {
        // Handles the header views registered in initHeader. Clicks on views bound by ButterKnife
        // go to OnClick below instead.
        switch (v.getId()) {
            case R.id.ll_approve:
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    changeApproveStatus();
                }
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
        }
    }

    @OnClick({ R.id.iv_close, R.id.tv_comment, })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // Checks run in order: login first, then purchase, and only then the reply dialog.
                // A logged-out user is therefore never shown the purchase prompt.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else if (!mIsSign) {
                    showSignDialog();
                } else {
                    showPublishCommentsDialog();
                }
                break;

            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * 查询是否购买
     */
    private void reGetDoctorDetailId() {
        new AccountTask();
        // On success, mIsSign is updated only when the response carries data. If it does not, the
        // previous flag stays. On failure the retry view is shown with the failure code.
        AccountTask.getDoctorDetail(this, mDoctorId, new AsyncTaskListener<DoctorData>() {
            @Override
            public void onSuccess(DoctorData bean) {
                if (bean != null) {
                    mLoadingHelper.showContentView();
                    if (bean.getData() != null) {
                        mIsSign = bean.getData().isSigned();
                    }
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }

    /**
     * 切换状态
     */
    private void changeApproveStatus() {
        // The server toggles the like. The header flips only after success, so a failed call
        // leaves the UI as it was, and the posted event lets the comment list refresh its counts.
        new AccountTask().handleCommentLike(this, mCommentId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                changeApproveStatusView();
                EventBus.getDefault().post(new EventRefreshComments(true));
            }
        });
    }

    /**
     * 改变点赞view
     */
    private void changeApproveStatusView() {
        // Flips the like state and moves the count one step. Example: liked with 3 becomes unliked
        // with 2. Unliked with 0 becomes liked with 1, and the number replaces the label.
        if (mHeaderIsApprove) {
            mHeaderIsApprove = false;
            mHeaderNum--;
            changeApprovePic(mHeaderIsApprove);
            changeApproveNum(mHeaderNum);
        } else {
            mHeaderIsApprove = true;
            mHeaderNum++;
            changeApprovePic(mHeaderIsApprove);
            changeApproveNum(mHeaderNum);
        }
    }

    /**
     * 显示删除的弹窗
     */
    private void showDeleteDialog() {
        // Only the positive button deletes. The cancel button has no listener and just closes the
        // dialog.
        new CustomTitleDialog(this).setTitle(getString(R.string.delete_comment))
                                   .setNegativeButton(R.string.cancel, null)
                                   .setPositiveButton(R.string.message_del_yes,
                                                      new DialogInterface.OnClickListener() {
                                                          @Override
                                                          public void onClick(DialogInterface dialog, int which) {
                                                              deleteHeaderContent();
                                                          }
                                                      })
                                   .setMessageCenter(true)
                                   .show();
    }

    /**
     * 删除评论
     */
    private void deleteHeaderContent() {
        // Deletes the header comment itself, not a reply. On success the screen closes, since
        // nothing is left to show, after posting a refresh event for the comment list.
        new AccountTask().deleteDoctorComment(this, mDocCommentsItem.getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(CommentReplyActivity.this,
                                    CommentReplyActivity.this.getResources().getString(R.string.delete_succ));
                EventBus.getDefault().post(new EventRefreshComments(true));
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(CommentReplyActivity.this, bean.getMsg());
            }
        });

    }

    /**
     * 评论输入框
     */
    public void showPublishCommentsDialog() {
        // A new dialog is built on every call and replaces the previous reference. It spans the
        // full screen width and sits at the bottom, above the soft keyboard opened below.
        publishCommentsDialog = new Dialog(this, R.style.inputDialog);
        View addView =
                LayoutInflater.from(this).inflate(R.layout.browse_pic_publish_comment, null);
        publishCommentsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无头
        publishCommentsDialog.setContentView(addView);
        publishCommentsDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = publishCommentsDialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        publishCommentsDialog.getWindow().setAttributes(params);
        publishCommentsDialog.getWindow().setGravity(Gravity.BOTTOM);

        mCommentEditText = (EditText) addView.findViewById(R.id.et_comment);
        final TextView mPublishTextView = (TextView) addView.findViewById(R.id.tv_publish_comment);
        mCommentEditText.setHint(getResources().getString(R.string.reply_this_comment));
        // Restores any earlier draft, such as text from a reply that failed to send.
        mCommentEditText.setText(mComments);
        // 使EditText触摸可用
        mCommentEditText.setFocusable(true);
        mCommentEditText.setFocusableInTouchMode(true);
        mCommentEditText.requestFocus();
        // 打开软键盘
        ToolUtils.openSoftKey(this);
        //设置发表回复
        addView.findViewById(R.id.tv_publish_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only a non-empty draft, and closes the dialog right away without waiting
                // for the result. The draft is cleared only on success, so after a failure it
                // comes back the next time the dialog opens.
                if (!StringUtil.isNullOrEmpty(mComments)) {
                    //发表评论
                    publishCommentsRepkly();
                    hidePublishCommentsDialog();
                }
            }
        });
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the only place the draft is updated, and publishCommentsRepkly sends
                // whatever mComments holds.
                mComments = s.toString();
                if (StringUtil.isNullOrEmpty(s.toString())) {
                    mPublishTextView.setTextColor(getResources().getColor(R.color.gray_5));
                } else {
                    mPublishTextView.setTextColor(getResources().getColor(R.color.blue_call));
                }
                // 超过3行时设置一个最高高度
                ViewGroup.LayoutParams layoutParams = mCommentEditText.getLayoutParams();
                // Once the text passes three lines, the box is fixed at 80dp so it scrolls; at
                // three lines or fewer it wraps its content.
                if (mCommentEditText.getLineCount() > 3) {
                    layoutParams.height = ToolUtils.dp2px(CommentReplyActivity.this, 80.0F);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mCommentEditText.setLayoutParams(layoutParams);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        if (publishCommentsDialog != null) publishCommentsDialog.show();
    }

    /**
     * 隐藏评论弹窗
     */
    private void hidePublishCommentsDialog() {
        if (publishCommentsDialog != null) publishCommentsDialog.dismiss();
    }

    /**
     * 清除刚输入的
     */
    private void clearInputEditext() {
        // Setting empty text triggers the TextWatcher, which resets mComments to empty as well.
        mCommentEditText.setText("");
    }

    /**
     * 发表回复
     */
    private void publishCommentsRepkly() {
        new AccountTask().doctorCommentReply(this, mDocCommentsItem.getId(), mDoctorId, mComments,
                                             new AsyncTaskListener<ReplyBean>() {
                                                 @Override
                                                 public void onSuccess(ReplyBean bean) {
                                                     // The reply counts as accepted only when its code
                                                     // parses to 200. The new reply is inserted at the
                                                     // top of the list and the title count goes up by
                                                     // one.
                                                     if (bean != null && Integer.valueOf(bean.getCode()) == 200) {
                                                         mList.add(0, bean.getData());
                                                         mAdapter.notifyDataSetChanged();
                                                         clearInputEditext();
                                                         ToastUtil.showToast(CommentReplyActivity.this,
                                                                             getString(R.string.comment_sucess));
                                                         EventBus.getDefault().post(new EventRefreshComments(true));
                                                         setTitleView(false);
                                                     }
                                                 }

                                                 @Override
                                                 public void onFailure(FailureBean bean) {
                                                     super.onFailure(bean);
                                                     ToastUtil.showToast(CommentReplyActivity.this, bean.getMsg());
                                                 }
                                             }
        );
    }

    @Override
    public void changeTitle() {
        // Called by the reply adapter and treated as a removal, so the title count drops by one.
        setTitleView(true);
    }

    private void showLoginDialog() {
        new CustomDialog(this).setTitle("您还未登录")
                              .setMessage("需要登录才能获取此功能")
                              .setCanceledOnTouchOutside(false)
                              .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      // The flag is set as the login screen starts. When the user
                                      // returns logged in, onResume re-checks the purchase so the
                                      // reply gate reflects any purchase made meanwhile.
                                      startActivity(new Intent(CommentReplyActivity.this, LoginInputPhoneActivity.class));
                                      mGoLogin = true;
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

    @Override
    public void showDialogLogin() {
        // The adapter's hook into the same login prompt used by this screen's own buttons.
        showLoginDialog();
    }

    /**
     * 显示需要购买的弹窗
     */
    public void showSignDialog() {
        new CustomTitleDialog(this).setTitle("购买医生服务之后才可进行评价哟")
                                   .setCanceledOnTouchOutside(false)
                                   .setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           // This screen does not handle the purchase itself. It
                                           // broadcasts EventShowMark and closes, leaving the
                                           // purchase flow to whoever subscribes.
                                           EventBus.getDefault().post(new EventShowMark(true));
                                           finish();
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
}
