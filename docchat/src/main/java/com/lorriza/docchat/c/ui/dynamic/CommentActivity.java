/*
 * Shows one moment above a paged comment list and lets the user comment on it, reply to a comment,
 * like it and forward it. The moment either arrives whole in the start intent or, when only its id
 * is given, is fetched and rebuilt into a ListenDynamicDetail; in that case the header is filled
 * and the first comment page is requested only after the fetch returns. headBean holds the
 * moment's counts, which the like, comment and forward callbacks update in place. onBackP hands
 * these counts back to the caller, together with the list position the screen was opened from.
 * curIndex tracks the reply target: -1 for a comment on the moment, a list index for a reply to
 * that comment, and -2 when no target has been chosen.
 */
package com.lorriza.docchat.c.ui.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CommentBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.ListenDynamicDetail;
import com.lorriza.docchat.c.bean.ListenDynamicMoment;
import com.lorriza.docchat.c.bean.RecommendedUser;
import com.lorriza.docchat.c.bean.SingleMomentBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.BrowsePicturesActivity;
import com.lorriza.docchat.c.ui.base.ListObjActivity;
import com.lorriza.docchat.c.ui.redpacket.RedPacketWebActivity;
import com.lorriza.docchat.c.ui.voip.DocCirImgsAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.LocationUtils;
import com.lorriza.docchat.c.utils.MomentUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.ScrollGridView;
import com.lorriza.docchat.c.view.ShareDialog;

/**
 * List rows are CommentBean.CommentListBean; each page arrives as a CommentBean, whose count
 * succOtherSet uses for the comment label.
 */
public class CommentActivity extends ListObjActivity<CommentBean.CommentListBean, CommentBean> {
    @Bind(R.id.commit)
    Button mCommitBtn;
    @Bind(R.id.input)
    EditText mInputEt;

    /**
     * Created in somethingInTheWay. Every method that updates the header dereferences it, so none
     * of them may run before the header is inflated.
     */
    ViewHolder holder;
    ListenDynamicDetail headBean;
    /**
     * Starting at -2 means the first changeFocus call differs from it, whether it targets -1 or a
     * list index, so the input is always reset on first use. It returns to -2 after a comment is
     * sent.
     */
    private int curIndex = -2;
    /**
     * showInput is the request read from the intent; isShowInput is the live keyboard state that
     * showInput() and hideInput() keep up to date.
     */
    boolean showInput;
    InputMethodManager imm;
    private String momentId;
    private int screenWidth;
    private int screenHeight;
    /**
     * Stays empty until the location callback reports a positive latitude and longitude, in the
     * form "lat,lon".
     */
    String location = "";
    /**
     * Passed back unchanged as "position" in the result, so the caller can find the row it opened;
     * -1 when not supplied.
     */
    int mClickPosition;
    boolean isShowInput;
    private Dialog shareMomentDialog;
    double locationLat, locationLon;
    private DisplayImageOptions mLoadingDisplayImageOptions = ImageLoaderHelper.getInstance()
            .getDisplayOptions(R.drawable.none_img);
    private DisplayImageOptions mManDisplayImageOptions = ImageLoaderHelper.getInstance()
            .getCircleImageOptions(R.drawable.circle_avatar);
    /**
     * Shared by the header views wired in initHeader. A view whose id has no case here does
     * nothing when clicked.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.single_iv:
                    hideInput();
                    startActivity(BrowsePicturesActivity.getStartActivity(mActivity, headBean.getMoment().getPics(), 0, false, true));
                    break;
                case R.id.share:
                    hideInput();
                    share();
                    break;
                case R.id.comment:
                    if (headBean != null) {
                        // The comment button targets the moment itself (index -1) and uses the
                        // author's name for the hint.
                        changeFocus(-1, headBean.getMomentUser().getName());
                    }
                    break;
                case R.id.zan:
                    hideInput();
                    // Asks the server for the opposite of the current like state. The animation
                    // starts at once, but the count and icon change only in setZan's success
                    // callback.
                    setZan(headBean.getMoment().getId(), headBean.getMoment().isZan() ? false : true);
                    holder.mZanTv.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.dianzan_anim));
                    break;
            }
        }
    };

    /**
     * Passes the whole moment, which must be Serializable because onCreate reads it with
     * getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, ListenDynamicDetail item, boolean showInput, int clickPosition) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("ListenDynamicDetail", item);
        intent.putExtra("showInput", showInput);
        intent.putExtra("clickPosition", clickPosition);
        return intent;
    }

    /**
     * Passes only the moment id; somethingInTheWay then fetches the moment before building the
     * header.
     */
    public static Intent getStartIntent(Context context, String momentId, boolean showInput, int clickPosition) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("momentId", momentId);
        intent.putExtra("showInput", showInput);
        intent.putExtra("clickPosition", clickPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared at creation so that onResume only reacts to a share made after this
        // screen opened.
        MyApplication.shareInCommentList = false;
        headBean = (ListenDynamicDetail) getIntent().getSerializableExtra("ListenDynamicDetail");
        momentId = getIntent().getStringExtra("momentId");
        showInput = getIntent().getBooleanExtra("showInput", false);
        isShowInput = showInput;
        mClickPosition = getIntent().getIntExtra("clickPosition", -1);

        setContentView(R.layout.activity_comment);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.comment_detail);
        // The button starts disabled; the watcher below enables it once the text is not blank.
        mCommitBtn.setEnabled(false);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty because it is trimmed first: "   " becomes
                // "" and the button stays disabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mCommitBtn.setEnabled(false);
                } else {
                    mCommitBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void clickLeftBtn() {
        try {
            onBackP();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回键
        boolean result = true;
        if (4 == keyCode) {// 处理发生的事件
            try {
                onBackP();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Always returns RESULT_OK. The like, comment and share counts and the like state are included
     * only when the moment is known; "position" is always included.
     */
    public void onBackP() throws Exception {
        hideInput();
        Intent intent = new Intent();
        if (headBean != null && headBean.getMoment() != null) {
            intent.putExtra("shcount", headBean.getMoment().getSharedCount());
            intent.putExtra("zanCount", headBean.getMoment().getZanCount());
            intent.putExtra("cocount", headBean.getMoment().getCommentCount());
            intent.putExtra("iszan", headBean.getMoment().isZan());
            intent.putExtra("shcount", headBean.getMoment().getSharedCount());
        }
        intent.putExtra("position", mClickPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, it is cleared before the count is bumped, so each setting adds
        // exactly one share.
        if (MyApplication.shareInCommentList) {
            MyApplication.shareInCommentList = false;
            setShareCount();
        }
    }

    @Override
    protected void somethingInTheWay() {
        View view = View.inflate(mActivity, R.layout.comment_header, null);
        holder = new ViewHolder(view);
        mListView.addHeaderView(view);
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        if (headBean != null) {
            initHeader(headBean);
        } else {
            // The moment was not passed in, so it is fetched by momentId. The header and the first
            // comment page wait for this result, because LoadDataFromNet does nothing while
            // headBean is null.
            new AccountTask().getSingleMoment(mActivity, UserManager.getInstance().getUserId(), momentId,
                    new AsyncTaskListener<SingleMomentBean>() {
                        @Override
                        public void onSuccess(SingleMomentBean bean) {
                            if (bean != null) {
                                headBean = new ListenDynamicDetail();
                                headBean.setMsgCreatedAt(bean.getCreatedAt());
                                ListenDynamicMoment moment = new ListenDynamicMoment();
                                headBean.setMoment(moment);
                                moment.setHongbaoTotalCount(bean.getHongbaoTotalCount());
                                moment.setOriginalUser(bean.getOriginalUser());
                                moment.setSharedCount(bean.getSharedCount());
                                moment.setZan(bean.isZan());
                                moment.setDisplayURL(bean.getDisplayURL());
                                moment.setCommentCount(bean.getCommentCount());
                                moment.setZanCount(bean.getZanCount());
                                moment.setLocation(bean.getLocation());
                                moment.setOriginal(bean.isOriginal());
                                moment.setPics(bean.getPics());
                                moment.setId(momentId);
                                moment.setDisplayContent(bean.getDisplayContent());
                                moment.setSinglePicHeight(bean.getSinglePicHeight());
                                moment.setSinglePicWidth(bean.getSinglePicWidth());
                                moment.setRecommendedUser(bean.getRecommendedUser());

                                ListenDynamicDetail.momentUser momentUser = new ListenDynamicDetail.momentUser();
                                momentUser.setUserId(bean.getUserId());
                                momentUser.setSex(bean.getSex());
                                momentUser.setDocChatNum(bean.getDocChatNum());
                                momentUser.setAvatar(bean.getAvatar());
                                // The shop name is shown when it is non-empty; otherwise the user
                                // name is used.
                                momentUser.setName(TextUtils.isEmpty(bean.getShopName()) ?
                                        bean.getUserName() : bean.getShopName());
                                headBean.setMomentUser(momentUser);
                                initHeader(headBean);
                                LoadDataFromNet();
                            }
                        }
                    });
        }
        // showInput and hideInput both dereference imm, so it must be assigned before the
        // showInput call below.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (showInput) {
            showInput();
        }
    }

    private void initHeader(ListenDynamicDetail headBean) {
        if (headBean != null) {
            ListenDynamicDetail.momentUser momentUser = headBean.getMomentUser();
            // Names over 15 characters are cut with no ellipsis: a 20-character name shows its
            // first 15 characters.
            holder.mName.setText(momentUser.getName().length() > 15 ? momentUser.getName().substring(0, 15) : momentUser.getName());
            ImageLoaderHelper.getInstance().displayImage(
                    ImageLoaderHelper.addCDN(mActivity, momentUser.getAvatar()),
                    holder.mImageHead, mManDisplayImageOptions);
            holder.mBodyTv.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mBodyTv.setText(new MomentUtils()
                    .parseTextInList(mActivity, headBean.getMoment().getDisplayURL(), false));
            final ListenDynamicMoment moment = headBean.getMoment();
            // More than one picture shows the grid. Exactly one picture shows mSingleIv through
            // initsingleImg further down. With none, both are hidden.
            if (moment.getPics().size() > 1) {
                holder.mGridView.setVisibility(View.VISIBLE);
                holder.mGridView.setAdapter(new DocCirImgsAdapter(mActivity, moment.getPics(), false));
            } else {
                holder.mGridView.setVisibility(View.GONE);
            }
            holder.mFirstTitleTv.setMovementMethod(LinkMovementMethod.getInstance());
            // Original moments show the recommended-user line if one is present. Forwarded moments
            // show the original author instead.
            if (moment.isOriginal()) {
                if (moment.getRecommendedUser() != null
                        && !StringUtil.isNullOrEmpty(moment.getRecommendedUser().getUserName())) {
                    RecommendedUser recommendedUser = moment.getRecommendedUser();
                    holder.mFirstTitleTv.setVisibility(View.VISIBLE);
                    String titlePrefix = "为你推荐";
                    // Names over 10 characters are cut and marked: a 12-character name becomes its
                    // first 10 characters plus "...", followed by a space and the formatted
                    // number.
                    String nameAndNum = "@" + (recommendedUser.getUserName().length() > 10 ?
                            (recommendedUser.getUserName().substring(0, 10) + "...") : recommendedUser.getUserName())
                            + " " + StringUtil.formatNum(recommendedUser.getDocChatNum());
                    holder.mFirstTitleTv.setText(setTitleSpan(moment, titlePrefix, nameAndNum));
                } else {
                    holder.mFirstTitleTv.setVisibility(View.GONE);
                }
            } else {
                ListenDynamicMoment.originalUserDynamic originalUser = moment.getOriginalUser();
                if (originalUser != null && originalUser.getUserName() != null) {
                    String titlePrefix = "首发于";
                    String nameAndNum = "@" + (originalUser.getUserName().length() > 10 ?
                            (originalUser.getUserName().substring(0, 10) + "...") : originalUser.getUserName())
                            + " " + StringUtil.formatNum(originalUser.getDocChatNum());
                    holder.mFirstTitleTv.setText(setTitleSpan(moment, titlePrefix, nameAndNum));
                    holder.mFirstTitleTv.setVisibility(View.VISIBLE);
                }
            }

            holder.mTime.setText(DateUtils.getDocTimeFormatText(Long.valueOf(headBean.getMsgCreatedAt())));
            setSendTv(headBean.getMoment().getSharedCount());
            setCommentTv(headBean.getMoment().getCommentCount());
            if (moment.getPics().size() == 1) {
                float width = moment.getSinglePicWidth(),
                        height = moment.getSinglePicHeight();
                initsingleImg(moment, width, height, holder.mSingleIv);
            } else {
                holder.mSingleIv.setVisibility(View.GONE);
            }
            // The icon on the share label switches to the red-packet drawable whenever
            // hongbaoTotalCount is above zero.
            holder.mShareTv.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(moment.getHongbaoTotalCount() > 0 ? R.drawable.red_money_logo : R.drawable.dynamic_forwarding), null, null, null);

            holder.share.setOnClickListener(clickListener);
            holder.mImageHead.setOnClickListener(clickListener);
            holder.mName.setOnClickListener(clickListener);
            holder.mSingleIv.setOnClickListener(clickListener);
            holder.mLocationTv.setOnClickListener(clickListener);
            holder.mLocationTv.setOnClickListener(clickListener);
            holder.comment.setOnClickListener(clickListener);
            holder.zan.setOnClickListener(clickListener);

            holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startActivity(BrowsePicturesActivity.getStartActivity(mActivity, moment.getPics(), position, false, true));
                }
            });
            // Because the header takes position 0, a tap on position n replies to mList entry n-1,
            // and a tap on the header is ignored.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0)
                        changeFocus(position - 1, mList.get(position - 1).getName());
                }
            });
        }
    }

    /**
     * The local count follows the state held before the toggle, not the server response. For
     * example, with zanCount 5 and isZan false, success gives 6 and true; tapping again gives 5
     * and false.
     */
    private void setZan(String id, boolean zan) {
        new AccountTask().putMomentZan(mActivity, id, zan, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                if (mActivity != null) {
                    if (headBean.getMoment().isZan()) {
                        headBean.getMoment().setZanCount(headBean.getMoment().getZanCount() - 1);
                    } else {
                        headBean.getMoment().setZanCount(headBean.getMoment().getZanCount() + 1);
                    }
                    headBean.getMoment().setZan(!headBean.getMoment().isZan());
                    setZanTv(headBean.getMoment().getZanCount(), headBean.getMoment().isZan());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected boolean needLoadingHelper() {
        return false;
    }

    @Override
    protected void LoadDataFromNet() {
        if (headBean != null && headBean.getMoment() != null && !TextUtils.isEmpty(headBean.getMoment().getId())) {
            // Requests comment page mPageNum for the current moment, 20 comments per page; the
            // shared listener passes the result to the list base class.
            new AccountTask().getMoments(mActivity, headBean.getMoment().getId(), mPageNum, 20, listener);
        }
    }

    @Override
    protected void initAdapter() {
        // The adapter is given the input field along with the list.
        mAdapter = new CommentAdapter(mActivity, mList, mInputEt);
    }

    @Override
    protected String retryViewInfo() {
        return null;
    }

    /**
     * The hint name is shortened to five characters plus "...": "abcdefg" becomes "abcde...". A
     * new target clears the text, sets the hint and opens the keyboard. Choosing the same target
     * again only toggles the keyboard and keeps the typed text.
     */
    private void changeFocus(int chooseIndex, String name) {
        String callName = name;
        if (name.length() > 5) {
            callName = (name.substring(0, 5) + "...");
        }
        if (chooseIndex != curIndex) {
            mInputEt.setText("");
            if (chooseIndex < 0) {
                mInputEt.setHint("发布评论...");
            } else {
                mInputEt.setHint("回复 " + callName + ":");
            }
            showInput();
            curIndex = chooseIndex;
        } else {
            if (isShowInput) {
                hideInput();
            } else {
                showInput();
            }
        }
    }

    @OnClick(R.id.commit)
    public void onViewClicked() {
        if (headBean != null) {
            if (TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
                ToastUtil.showToast(mActivity, "评论内容不能为空");
            } else {
                // Disabled while the request runs; onFinish turns it back on whatever the outcome.
                mCommitBtn.setEnabled(false);
                final String comment = mInputEt.getText().toString().trim();
                String to_User_name;
                // For a reply, the chosen comment's id and user id are sent; for -1 or -2 both are
                // empty, so the comment goes to the moment itself.
                if (curIndex < 0) {
                    to_User_name = "";
                } else {
                    to_User_name = mList.get(curIndex).getComment_id();
                }
                String userId = curIndex < 0 ? "" : mList.get(curIndex).getUser_id();
                new AccountTask().postMoment(mActivity, comment, headBean.getMoment().getId(), to_User_name, userId, new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil.showToast(mActivity, "评论成功");
                        curIndex = -2;
                        mInputEt.setHint("发布评论...");
                        if (mActivity != null) {
                            hideInput();
                            mInputEt.setText("");
                            // The page counter returns to 0 and the new comment is put at the top
                            // of the list locally, without reloading the list.
                            mPageNum = 0;
                            User user = UserManager.getInstance().getCurrentUser();
                            if (user != null) {
                                JsonObject asJsonObject = bean.getAsJsonObject();
                                // The response's "items" object is parsed into a comment row. If
                                // parsing throws, the list and the comment count are left as they
                                // were.
                                if (asJsonObject.has("items")) {
                                    JsonObject itemJson = asJsonObject.get("items").getAsJsonObject();
                                    try {
                                        CommentBean.CommentListBean newComment = new Gson().fromJson(itemJson, CommentBean.CommentListBean.class);
                                        mList.add(0, newComment);
                                        headBean.getMoment().setCommentCount(headBean.getMoment().getCommentCount() + 1);
                                        holder.mBtLayout.setVisibility(View.VISIBLE);
                                        setCommentTv(headBean.getMoment().getCommentCount());
                                        mAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        return;
                                    }
                                }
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
                        // Guards against the activity or its views being gone by the time the
                        // request finishes.
                        if (mCommitBtn != null && null != mActivity) {
                            mCommitBtn.setEnabled(true);
                        }
                    }
                });

            }
        }
    }

    private void showInput() {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideInput does on
        // pause, on back and before other header actions.
        imm.showSoftInput(mInputEt, InputMethodManager.SHOW_FORCED);// 显示软键盘Forced强制
        isShowInput = true;
        mInputEt.setFocusable(true);
        mInputEt.setFocusableInTouchMode(true);
        mInputEt.requestFocus();
    }

    private void hideInput() {
        isShowInput = false;
        imm.hideSoftInputFromWindow(mInputEt.getWindowToken(), 0);// 隐藏键盘
    }

    /**
     * Zero or less shows the string resource label instead of a number, and above 999 shows
     * "999+": 0 shows the label, 42 shows "42", 1000 shows "999+". The colour and icon follow the
     * like state.
     */
    public void setZanTv(long zanCount, boolean isZan) {
        if (holder.mZanTv != null) {
            holder.mZanTv.setTextColor(getResources().getColor(isZan ? R.color.orange_get : R.color.off_line_gray));
        }
        holder.mZanTv.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(isZan ? R.drawable.dynamic_thumb_pre : R.drawable.dynamic_thumb),
                null, null, null);
        if (zanCount <= 0) {
            holder.mZanTv.setText(getString(R.string.zan_tv));
        } else if (zanCount > 999) {
            holder.mZanTv.setText("999+");
        } else {
            holder.mZanTv.setText(zanCount + "");
        }
    }

    /**
     * Same display rule as the like label: the label for 0 or less, the number up to 999, "999+"
     * beyond that.
     */
    public void setCommentTv(long commontCount) {
        if (holder.mCommentTv != null) {
            if (commontCount <= 0) {
                holder.mCommentTv.setText(getString(R.string.comment_tv));
            } else if (commontCount > 999) {
                holder.mCommentTv.setText("999+");
            } else {
                holder.mCommentTv.setText(commontCount + "");
            }
        }
    }

    /**
     * Same display rule for the share count.
     */
    public void setSendTv(long sharedCount) {
        if (holder.mShareTv != null) {
            if (sharedCount <= 0) {
                holder.mShareTv.setText(getString(R.string.share_tv));
            } else if (sharedCount > 999) {
                holder.mShareTv.setText("999+");
            } else {
                holder.mShareTv.setText(sharedCount + "");
            }
        }
    }


    /**
     * Chooses the box shape from the width-to-height ratio r. If r > 3, the box is half the screen
     * height wide and a sixth of it tall. If 1 ≤ r ≤ 3, it is half the screen width wide with the
     * picture's proportions, so 800x600 on a 1080-wide screen gives 540x405. If 0.33 < r < 1, it
     * is half the screen width tall with matching width. If r < 0.33, it is half the screen width
     * tall and a sixth of it wide. A zero dimension leaves type -1 and a square a third of the
     * screen width.
     */
    private void initsingleImg(ListenDynamicMoment moment, float width, float height, ImageView iv) {
        int type = -1;
        if (width != 0 && height != 0) {
            if (width / height > 3) {
                type = 1;
            }
            if (width / height <= 3 && width / height >= 1) {
                type = 2;
            }
            if (width / height < 1 && width / height > 0.33) {
                type = 3;
            }
            if (width / height < 0.33) {
                type = 4;
            }
        }
        LinearLayout.LayoutParams params;

        float scale = height / width;
        int ivWidth;
        int ivHeight;
        switch (type) {

            case 1:
                ivWidth = screenHeight / 2;
                ivHeight = screenHeight / 6;
                break;

            case 2:
                ivWidth = screenWidth / 2;
                ivHeight = (int) (ivWidth * scale);
                break;

            case 3:
                ivHeight = screenWidth / 2;
                ivWidth = (int) (ivHeight / scale);
                break;
            case 4:
                ivHeight = screenWidth / 2;
                ivWidth = screenWidth / 6;
                break;

            default:
                ivHeight = screenWidth / 3;
                ivWidth = screenWidth / 3;
                break;
        }
        params = new LinearLayout.LayoutParams(ivWidth, ivHeight);
        // 12dp left and bottom margins, converted to pixels for this device.
        params.setMargins(LayoutUtil.GetPixelByDIP(mActivity, 12), 0, 0, LayoutUtil.GetPixelByDIP(mActivity, 12));
        iv.setLayoutParams(params);
        Log.e("AAA", ImageLoaderHelper.addCDN(mActivity, moment.getPics().get(0)) + "");
        ImageLoaderHelper.getInstance().displayImage(
                ImageLoaderHelper.addCDN(mActivity, moment.getPics().get(0), true),
                iv, mLoadingDisplayImageOptions);
        iv.setVisibility(View.VISIBLE);
    }

    // viewHolder
    class ViewHolder {
        @Bind(R.id.iv_dynamic_image)
        ImageView mImageHead;
        @Bind(R.id.tv_dynamic_name)
        TextView mName;
        @Bind(R.id.tv_dynamic_time)
        TextView mTime;
        @Bind(R.id.body_text)
        TextView mBodyTv;
        @Bind(R.id.single_iv)
        ImageView mSingleIv;
        @Bind(R.id.gv_dynamic)
        ScrollGridView mGridView;
        @Bind(R.id.location)
        TextView mLocationTv;
        @Bind(R.id.zan)
        View zan;
        @Bind(R.id.share)
        View share;
        @Bind(R.id.comment)
        View comment;
        @Bind(R.id.share_tv)
        TextView mShareTv;
        @Bind(R.id.zan_tv)
        TextView mZanTv;
        @Bind(R.id.comment_tv)
        TextView mCommentTv;
        @Bind(R.id.bt_layout)
        View mBtLayout;
        @Bind(R.id.first_title)
        TextView mFirstTitleTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom with three targets. share_yourself
     * forwards inside the app through shareDialog. The other two record the moment in
     * MyApplication, load the first picture, then call WXHelper.shareWebPage with the last
     * argument false for share_friend and true for share_timeline. If the picture fails to load,
     * the share goes out without a bitmap and, when there is no red packet, the title has a suffix
     * appended to the author's name.
     */
    private void share() {
        if (headBean.getMoment() != null) {
            final ListenDynamicMoment moment = headBean.getMoment();
            shareMomentDialog = new Dialog(mActivity, R.style.loading_dialog);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View addView = inflater.inflate(R.layout.share_moment_dialog_layout, null);

            shareMomentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareMomentDialog.setContentView(addView);
            shareMomentDialog.setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams params = shareMomentDialog.getWindow().getAttributes();
            params.width = getResources().getDisplayMetrics().widthPixels;
            shareMomentDialog.getWindow().setAttributes(params);
            shareMomentDialog.getWindow().setGravity(Gravity.BOTTOM);
            final boolean redPacket = moment.getHongbaoTotalCount() > 0;
            final String url = String.format(APIConstant.SHARE_DOCTOR_MOMENT, moment.getId());
            // Content over 20 characters is cut: 25 characters become the first 20 plus "...".
            // With a red packet the title is a fixed text and the description is the cut content.
            // Without one, empty content gives a fixed description instead.
            final String shareTitle = redPacket ? "转发动态,红包任意领" : ((moment.getDisplayContent().length() > 20) ?
                    moment.getDisplayContent().substring(0, 20) + "..." : ("" + moment.getDisplayContent()));
            final String shareDesc = redPacket ? ((moment.getDisplayContent().length() > 20) ?
                    moment.getDisplayContent().substring(0, 20) + "..." : moment.getDisplayContent()) :
                    (TextUtils.isEmpty(moment.getDisplayContent()) ? "暂无动态" :
                            (moment.getDisplayContent().length() > 20) ?
                                    moment.getDisplayContent().substring(0, 20) + "..." : moment.getDisplayContent());


            // With no pictures the image URL is empty and the share uses whatever the image
            // loader's failure path produces.
            final String imgUrl = moment.getPics() == null
                    || moment.getPics().size() == 0 ? "" :
                    ImageLoaderHelper.addCDN(this, moment.getPics().get(0));
            View.OnClickListener mlistener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.share_yourself:
                            shareDialog(headBean.getMoment().getId());
                            break;
                        case R.id.share_friend:
                            MyApplication.DoctorInfoNeedUpdate = true;
                            MyApplication.SHARE_MOMENTID = moment.getId();
                            MyApplication.SHARE_DOCTOR_TYPE = "wxChat";
                            ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    WXHelper.getInstance().shareWebPage(mActivity, url,
                                            redPacket ? shareTitle : headBean.getMomentUser().getName(), shareDesc, loadedImage, redPacket ? R.drawable.red_p_icon : R.drawable.share_96, false);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    WXHelper.getInstance().shareWebPage(mActivity, url,
                                            redPacket ? shareTitle : headBean.getMomentUser().getName() + "发布的新动态", shareDesc, null, redPacket ? R.drawable.red_p_icon : R.drawable.share_96, false);
                                }
                            });
                            break;
                        case R.id.share_timeline:
                            MyApplication.DoctorInfoNeedUpdate = true;
                            MyApplication.SHARE_MOMENTID = moment.getId();
                            MyApplication.SHARE_DOCTOR_TYPE = "wxShareTimeLine";
                            ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    WXHelper.getInstance().shareWebPage(mActivity, url,
                                            redPacket ? shareTitle : headBean.getMomentUser().getName(), shareDesc, loadedImage, redPacket ? R.drawable.red_p_icon : R.drawable.share_96, true);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    WXHelper.getInstance().shareWebPage(mActivity, url,
                                            redPacket ? shareTitle : headBean.getMomentUser().getName() + "发布的新动态", shareDesc, null, redPacket ? R.drawable.red_p_icon : R.drawable.share_96, true);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            };
            addView.findViewById(R.id.share_yourself).setOnClickListener(mlistener);
            addView.findViewById(R.id.share_friend).setOnClickListener(mlistener);
            addView.findViewById(R.id.share_timeline).setOnClickListener(mlistener);
            if (shareMomentDialog != null) {
                shareMomentDialog.show();
            }
        }
    }

    /**
     * The comment label follows the server's total count, while the comment block's visibility is
     * decided last by whether mList is empty, overriding the count-based setting just before it.
     * The like label is refreshed from headBean at the same time.
     */
    @Override
    protected void succOtherSet(CommentBean bean) {
        super.succOtherSet(bean);
        if (holder != null && bean != null) {
            if (bean.getCount() > 0) {
                holder.mBtLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mBtLayout.setVisibility(View.GONE);
            }
            setCommentTv(bean.getCount());
            setZanTv(headBean.getMoment().getZanCount(), headBean.getMoment().isZan());
            if (mList.size() == 0) {
                holder.mBtLayout.setVisibility(View.GONE);
            } else {
                holder.mBtLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The user's location, asked for when this dialog opens, is attached to the forward only when
     * the user ticks the location option.
     */
    private void shareDialog(final String momentId) {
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
     * Forwards with type "inner". On success the share count is taken from the response's
     * "sharedCount". If "hongbaoId" is present, non-empty and not "0", the red-packet page is
     * opened with that id. onFinish closes the share dialog whatever the outcome.
     */
    private void shareToClient(final String momentId, String location) {
        new AccountTask().putMomentTransfer(mActivity, momentId, "inner", location,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        showToast("转发成功");
                        if (bean != null) {
                            if (bean.getAsJsonObject().has("sharedCount")) {
                                headBean.getMoment().setSharedCount(bean.getAsJsonObject().get("sharedCount").getAsInt());
                                setSendTv(headBean.getMoment().getSharedCount());
                                mAdapter.notifyDataSetChanged();
                            }
                            if (bean.getAsJsonObject().has("hongbaoId") && !TextUtils.isEmpty(bean.getAsJsonObject().get("hongbaoId").getAsString()) &&
                                    !"0".equals(bean.getAsJsonObject().get("hongbaoId").getAsString())) {
                                startActivity(RedPacketWebActivity.getStartIntent(mActivity,
                                        String.format(APIConstant.TO_HONGBAO_INFO, bean.getAsJsonObject().get("hongbaoId").getAsString()),
                                        "红包领取记录"));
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
                        if (shareMomentDialog != null && null != mActivity) {
                            shareMomentDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Adds one to the local share count without asking the server, then refreshes the label and
     * the list.
     */
    public void setShareCount() {
        if (headBean != null) {
            headBean.getMoment().setSharedCount(headBean.getMoment().getSharedCount() + 1);
            setSendTv(headBean.getMoment().getSharedCount());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Colours only the name part, from the end of head to the end of name, with no underline. For
     * a 3-character head and a 7-character name the span covers characters 3 to 10. onClick is
     * empty, so tapping the span does nothing; LinkMovementMethod is still set on the view in
     * initHeader.
     */
    private SpannableStringBuilder setTitleSpan(final ListenDynamicMoment moment, String head, String name) {
        SpannableStringBuilder builder = new SpannableStringBuilder(head + name);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.all_color));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, head.length(), head.length() + name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        hideInput();
    }
}
