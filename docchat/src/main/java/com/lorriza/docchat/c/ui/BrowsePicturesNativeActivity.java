/*
 * Shows an article's pictures full screen in a swipeable pager, with a caption for each page plus
 * an author header, a view count, and collect, comment and share controls. onCreate reads the
 * article bean from the intent and starts three independent server requests: author info, collect
 * and comment status, and article detail. Their callbacks fill the header and footer and can
 * replace the picture and caption lists. mList and mTextList are parallel lists indexed by
 * mCurrentPosition. mIsCollect and mIsTopAuthorFavorite mirror server state, and EventBus events
 * keep the follow state in step with other screens. Tapping a photo switches between the full
 * controls and a bare counter with a save button.
 */
package com.lorriza.docchat.c.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AuthorInfo;
import com.lorriza.docchat.c.bean.AuthorStatus;
import com.lorriza.docchat.c.bean.CdnInfo;
import com.lorriza.docchat.c.bean.CommentNum;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.eventbean.EventBtoWH;
import com.lorriza.docchat.c.eventbean.EventWHtoB;
import com.lorriza.docchat.c.eventbean.RefreshAttention;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.http.HttpHelper;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.index.ArticleCommentsActivity;
import com.lorriza.docchat.c.utils.FileUtils;
import com.lorriza.docchat.c.utils.StatusBarUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.BadgeView;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.CustomToast;
import com.lorriza.docchat.c.view.MyViewPager;
import com.lorriza.docchat.c.view.photoPicker.SaveWebPicture;
import com.lorriza.docchat.c.view.photoview.PhotoView;
import com.lorriza.docchat.c.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 本地大图浏览
 */

public class BrowsePicturesNativeActivity extends BaseTopActivity {

    @Bind(R.id.rl_top)
    RelativeLayout mTopLayout;//上面View
    /**
     * Index of the page on screen, used for both mList and mTextList. It starts at 0 and only
     * onPageSelected changes it.
     */
    private int mCurrentPosition = 0;
    /**
     * Picture paths. Each may be a local file, an http URL, or a relative path that receives the
     * CDN prefix. The server detail replaces the whole list.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Captions matched to mList by index. The list may be shorter than mList, which setBigText
     * checks for before reading it.
     */
    private ArrayList<String> mTextList = new ArrayList<>();
    @Bind(R.id.rl_no_author)
    RelativeLayout mNoAuthorLayout;//没有author信息情况
    @Bind(R.id.tv_article_from)//文章来源
            TextView mArticleFrom;
    @Bind(R.id.tv_look_num_no)//文章来源阅读量
            TextView mLookNumNo;
    @Bind(R.id.rl_yes_author)//有author信息情况
            RelativeLayout mYesAuthorLayout;
    @Bind(R.id.iv_author_head)//author头像
            ImageView mAuthorIv;
    @Bind(R.id.tv_author_name)//author名称
            TextView mAuthorName;
    @Bind(R.id.tv_look_num_yes)//阅读数量
            TextView mLookNumYes;
    @Bind(R.id.tv_attention)//是否关注author
            TextView mAttentionTv;
    @Bind(R.id.iv_collect)//是否收藏文章
            ImageView mCollectView;
    @Bind(R.id.tv_comment_num)//评论数量
            BadgeView mCommentNumView;
    @Bind(R.id.rl_text)//文字
            RelativeLayout mTextLayout;
    @Bind(R.id.tv_text)//文章文字内容
            TextView mTextTv;
    @Bind(R.id.rl_bottom)//下面View
            RelativeLayout mBottomLayout;
    @Bind(R.id.rl_num_save)//单图时下部保存按钮
            RelativeLayout mNumSaveLayout;
    @Bind(R.id.view_pager)
    MyViewPager mViewPager;
    @Bind(R.id.tv_num)//左下角图片个数
            TextView mBottomNumTv;
    /**
     * Holds whether the controls are showing and is passed to changeShowTopView on every photo
     * tap. Because that method flips the flag each time, successive taps alternate between the two
     * modes.
     */
    private boolean mIsShowInfo = true;//是否单图情况，上部布局显示隐藏
    private DisplayImageOptions mDisplayImageOptions;
    private PagerAdapter mPagerAdapter;

    private HealthNews.HealthNewsBean mHealthNewsBean;//文章实体bean
    private Dialog shareMomentDialog;

    /**
     * The three share values are built once in initShareUrl from the bean that came with the
     * intent.
     */
    private String mUrlShare;
    private String mTitle;
    private String mDesc;

    private boolean mIsTopAuthorFavorite;//上部author是否已关注
    private boolean mIsCollect;//是否收藏
    private int mNum;

    private String mPageId;//文章id
    /**
     * Draft comment text, kept in sync by the edit box's text watcher. It survives closing the
     * dialog and is written back into the box when the dialog opens again.
     */
    private String mComments;//评论
    private boolean mAuthorType;//作者类型
    private Dialog publishCommentsDialog;//评论弹出键盘

    /**
     * True only between onResume and onPause; onBtoWH reads it to tell whether this screen is in
     * front.
     */
    private boolean mIsCurrentActivity;//是否当前界面可见
    /**
     * Set when the login screen is opened from the login dialog. onResume uses it to refetch
     * user-dependent data once, then clears it.
     */
    private boolean mIsToLogin;
    private String mEndUrl;

    /**
     * The key here must match the one getIntentData reads. The bean travels as a Serializable
     * extra, so the screen gets its own deserialized copy.
     */
    public static Intent getStartActivity(Context context, HealthNews.HealthNewsBean mHealthNewsBean) {
        Intent mIntent = new Intent(context, BrowsePicturesNativeActivity.class);
        mIntent.putExtra("HealthNewsBean", mHealthNewsBean);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_pictures_native);
        StatusBarUtils.transparencyBarNormal(this);
        setMode(MODE_NONE);
        // Must run before initShareUrl, which reads mHealthNewsBean. It also starts the network
        // requests whose detail callback later uses the adapter created in initViewPagerData.
        getIntentData();
        initViewPagerData();
        initShareUrl();
    }

    /**
     * 初始化分享URL
     */
    private void initShareUrl() {
        // The ids are joined as is. For example, user id u1, terminal t1 and moment m9 give
        // "?userId=u1&deviceId=t1&pageId=m9", which is then appended to the detail share base URL.
        mEndUrl = "?userId=" + UserManager.getInstance().getUserId() + "&deviceId=" + HttpHelper.getTerminalId(this)
                + "&pageId=" + mHealthNewsBean.getMoment_id();
        mUrlShare = APIConstant.WEB_URL_DETAIL_SHARE + mEndUrl;
        mTitle = mHealthNewsBean.getTitle();//分享title
        mDesc = mHealthNewsBean.getDesc();//分享desc
    }

    public void getIntentData() {
        mHealthNewsBean = (HealthNews.HealthNewsBean) getIntent().getSerializableExtra("HealthNewsBean");//取bean
        // Compares the author type with "normal", the same value initTopView uses to pick the
        // source-only header.
        mAuthorType = mHealthNewsBean.getAuthorType().equals("normal");//是否有头像

        // The pictures from the intent are shown at once, before the detail request returns with
        // the server's list.
        mList = mHealthNewsBean.getPics();//ViewPager图片地址
        if (mHealthNewsBean.getPics() != null) {
            // Shows "1/N" before any page is selected. With no pictures the counter is not set,
            // and the adapter reports zero pages.
            setBottomNumTv(mHealthNewsBean.getPics().size());
        }

        if (mHealthNewsBean != null) {
            mPageId = mHealthNewsBean.getMoment_id();  //Moment_id 数据接口id
            // The three requests run independently, so their callbacks can arrive in any order and
            // each updates only its own part of the screen.
            getTopDataNet(mHealthNewsBean.getAuthorId(), mHealthNewsBean.getAuthorType());//初始化上部操作view，author相关信息
            getBottomDataNet(mPageId);//初始化下部评论等操作

            getArticleDetail(mPageId);//获取文章详细
        }
    }

    private void getArticleDetail(String pageId) {
        // Only success is handled. If the request fails, the screen keeps showing the data that
        // came with the intent.
        new AccountTask().getHealthArticleDetail(BrowsePicturesNativeActivity.this, pageId, new AsyncTaskListener<HealthNews.HealthNewsBean>() {
            @Override
            public void onSuccess(HealthNews.HealthNewsBean bean) {
                initArticleDetail(bean);
            }
        });
    }

    /**
     * 详情页面
     */
    private void initArticleDetail(HealthNews.HealthNewsBean bean) {
        if (bean != null) {
            // Later follow, collect and author-page actions read the server copy from here on.
            mHealthNewsBean = bean;//更新关注收藏信息

            mNum = bean.getViewNum();
            mTextList = (ArrayList) bean.getBigMainBody();//单图文字
            mList = bean.getPics();//更新多图
            // getItemPosition returns POSITION_NONE, so this call rebuilds every page and the
            // updated paths are loaded. mPagerAdapter must already exist, which initViewPagerData
            // ensures in onCreate.
            mPagerAdapter.notifyDataSetChanged();//刷新多图
            // Captions may arrive only with the detail, so the current page's caption is drawn
            // now.
            setBigText();

            // The view count goes only into whichever header initTopView made visible. If author
            // info has not arrived yet, the layout's initial visibility decides which header gets
            // it.
            if (mNoAuthorLayout.getVisibility() == View.VISIBLE) {
                mLookNumNo.setText(String.valueOf(mHealthNewsBean.getViewNum()));
            }
            if (mYesAuthorLayout.getVisibility() == View.VISIBLE) {
                mLookNumYes.setText(String.valueOf(mHealthNewsBean.getViewNum()));
            }
        }
    }

    /**
     * @param pageId 底部操作是否收藏，评论数量
     */
    private void getBottomDataNet(String pageId) {
        // A user who is not logged in is sent as an empty id, so the server still returns the
        // comment count.
        new AccountTask().getHealthArticleStatus(BrowsePicturesNativeActivity.this, UserManager.getInstance().getCurrentUser() != null ?
                UserManager.getInstance().getCurrentUser().getId() : "", pageId, new AsyncTaskListener<AuthorStatus>() {
            @Override
            public void onSuccess(AuthorStatus bean) {
                initBottomView(bean);
            }
        });
    }

    private void initBottomView(AuthorStatus bean) {
        if (bean != null) {
            mIsCollect = bean.isCollected();
            changeCollectView(mIsCollect);
            // The badge shows the server's comment count as plain text.
            mCommentNumView.setText(String.valueOf(bean.getCommentNum()));
        }
    }

    /**
     * 评论 更新评论数
     */
    private void addComments() {
        // Only refetches status so the comment badge shows the new count; it does not post
        // anything.
        getBottomDataNet(mPageId);
    }

    /**
     * Also wired by the view binder's page listener. The condition is always true for non-null
     * lists, so every selection updates the position and both counters.
     */
    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        if (mList.size() >= 0 && mTextList.size() >= 0) {
            mCurrentPosition = position;

            // For example, selecting index 2 with five pictures shows "3/5".
            setBottomNumTv(mList.size());
            setBigText();
        }
    }

    private void setBottomNumTv(int size) {
        mBottomNumTv.setText((mCurrentPosition + 1) + "/" + size);
    }

    /**
     * 上下切换 设置单图特效
     */
    private void setBigText() {
        // With no caption for this page the method returns early, and mTextTv keeps whatever text
        // it showed before.
        if (mCurrentPosition < mTextList.size()) {
            // Example: position 1 with 12 pictures gives num "2/12". The span runs from
            // indexOf("/") = 1 to 1 + 2 + 1 = 4, so "/12" is drawn at 13dp while "2" keeps the
            // view's own size.
            String num = (mCurrentPosition + 1) + "/" + mList.size();
            String text = mTextList.get(mCurrentPosition);
            SpannableString msp = new SpannableString(num + " " + text);
            msp.setSpan(new AbsoluteSizeSpan(ToolUtils.dp2px(this, 13)), num.indexOf("/"), num.indexOf("/")
                    + String.valueOf(mList.size()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The scrolling movement method keeps the old scroll offset, so the view is reset to
            // the top before the new caption is set.
            mTextTv.scrollTo(0, 0);
            mTextTv.setText(msp);
            // Captions taller than 190dp scroll inside the view instead of pushing the layout.
            mTextTv.setMaxHeight(ToolUtils.dp2px(this, 190));
            mTextTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    private void changeCollectView(boolean isCollected) {
        if (isCollected) {
            mCollectView.setImageDrawable(getResources().getDrawable(R.drawable.collect_sel));
        } else {
            mCollectView.setImageDrawable(getResources().getDrawable(R.drawable.collect_white));
        }
    }

    //关注是否显示
    private void changeAttentionView(boolean isFavourite) {
        if (isFavourite) {
            mAttentionTv.setText("已关注");
            mAttentionTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_yes_attention));
        } else {
            mAttentionTv.setText("关注");
            mAttentionTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_no_attention));
        }
    }

    /**
     * @param authorId   作者id
     * @param authorType 是否有作者
     */
    private void getTopDataNet(String authorId, String authorType) {
        // The author type is passed through so initTopView can choose a header without reading the
        // bean again.
        new AccountTask().getHealthArticleAuthorInfo(BrowsePicturesNativeActivity.this, authorId, authorType, new AsyncTaskListener<AuthorInfo>() {
            @Override
            public void onSuccess(AuthorInfo bean) {
                initTopView(bean, authorType);
            }
        });
    }

    /**
     * @param authorInfo 作者信息,上部View显示
     */
    private void initTopView(AuthorInfo authorInfo, String authorType) {
        if (authorInfo != null) {
            // "normal" shows only the article source and the user name. Any other type shows the
            // author card with avatar, name and title, and the follow button.
            if (authorType.equals("normal")) {
                mNoAuthorLayout.setVisibility(View.VISIBLE);
                mYesAuthorLayout.setVisibility(View.GONE);
                mArticleFrom.setText(mHealthNewsBean.getUserName());
            } else {
                mNoAuthorLayout.setVisibility(View.GONE);
                mYesAuthorLayout.setVisibility(View.VISIBLE);

                // Loads the avatar through the CDN helper as a circle-cropped bitmap with a
                // placeholder. Both listener methods return false, so Glide still sets the result
                // or the error on mAuthorIv itself.
                Glide.with(this).asBitmap()
                        .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.circle_avatar))
                        .load(ImageLoaderHelper.addCDN(this, authorInfo.getAvatar(), true))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(mAuthorIv);

                // With name N and title T this gives "N | T". A name alone gives "N", a title
                // alone gives "T", and neither gives an empty string.
                if (!StringUtil.isNullOrEmpty(authorInfo.getName())) {
                    mAuthorName.setText(authorInfo.getName() + (StringUtil.isNullOrEmpty(authorInfo.getTitle()) ? "" : (" | " + authorInfo.getTitle())));
                } else {
                    mAuthorName.setText(StringUtil.isNullOrEmpty(authorInfo.getTitle()) ? "" : authorInfo.getTitle());
                }
                // Follow state is only known for the author card; the source-only header never
                // sets it.
                mIsTopAuthorFavorite = authorInfo.isFavorited();
                changeAttentionView(mIsTopAuthorFavorite);
            }
        }
    }

    /**
     * 上部单图全部隐藏；下部单图，多图View隐藏
     * 点击图片,主动弹出下部
     */
    private void changeShowTopView(boolean isShow) {
        // isShow is the current mIsShowInfo. True hides the header, footer and caption and shows
        // the bare counter and save bar; false restores them. Either way the flag is flipped.
        if (isShow) {
            mIsShowInfo = false;
            mTopLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mTextLayout.setVisibility(View.GONE);
            mNumSaveLayout.setVisibility(View.VISIBLE);
        } else {
            mIsShowInfo = true;
            mTopLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mTextLayout.setVisibility(View.VISIBLE);
            mNumSaveLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_close, R.id.rl_yes_author, R.id.tv_attention, R.id.iv_collect,
            R.id.iv_comment, R.id.iv_more, R.id.iv_transmit, R.id.rl_comment, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            // The forward and more buttons both open the same share sheet.
            case R.id.iv_transmit:
            case R.id.iv_more:
                showShareMoment();
                break;
            case R.id.iv_collect:
                // Collecting needs a logged-in user; otherwise the login prompt appears instead.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    // The current state is passed in, so the tap cancels an existing collection or
                    // adds a new one.
                    collectArticle(mIsCollect);
                }
                break;
            case R.id.iv_comment:
                // The count is refreshed while the comment list opens, so the badge is current
                // when the user returns.
                addComments();
                startActivity(ArticleCommentsActivity.getStartIntent(this, mPageId));
                overridePendingTransition(R.anim.activity_classify_in, R.anim.none);
                break;
            case R.id.rl_comment:
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    showPublishCommentsDialog();
                }
                break;
            case R.id.rl_yes_author://小图到H5页面
                startActivity(WebViewHomePageActivity.getStartIntent(this, mHealthNewsBean));
                break;
            case R.id.tv_attention:
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {//关注作者
                    // Passes the current follow state so the same button both follows and
                    // unfollows.
                    attentionAuthor(mIsTopAuthorFavorite);
                }
                break;
            case R.id.tv_save:
                // Saves the current page's picture. getImageUrl turns a relative path into a CDN
                // URL first.
                SaveWebPicture savePicture = new SaveWebPicture(this.mActivity, getImageUrl(mList.get(mCurrentPosition)));
                savePicture.directSavePic();
                break;
        }
    }

    /**
     * 发布文章评论
     */
    private void publishComments() {
        // Reads the current user's name without a null check. This is safe only because the single
        // caller path, rl_comment, first checks for a logged-in user.
        new AccountTask().articlePublishComment(BrowsePicturesNativeActivity.this, mPageId, mComments, UserManager.getInstance().getCurrentUser().getName(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // On success the comment list opens so the new comment is visible, and the badge
                // count is refetched.
                CustomToast.getCustomToast().ToastShow(BrowsePicturesNativeActivity.this, null, getString(R.string.comment_sucess));
                startActivity(ArticleCommentsActivity.getStartIntent(BrowsePicturesNativeActivity.this, mPageId));
                overridePendingTransition(R.anim.activity_classify_in, R.anim.none);
                addComments();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(BrowsePicturesNativeActivity.this, bean.getMsg());
            }
        });
    }

    /**
     * Any path starting with "http" (https included) is returned unchanged. Otherwise the stored
     * CDN uri is prefixed, so CDN uri "X/" and path "a.jpg" give "X/a.jpg".
     */
    private String getImageUrl(String filePath) {
        if (!filePath.startsWith("http")) {
            CdnInfo cdn = SharedPreferencesManager.getInstance().getCdn();
            filePath = cdn.getUri() + filePath;
        }
        return filePath;
    }

    public void initViewPagerData() {
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.record_loading, R.drawable.record_loading);
        mPagerAdapter = new ImageViewPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // The adapter is new and mCurrentPosition is still 0 here, so the pager opens on the first
        // picture.
        mViewPager.setCurrentItem(mCurrentPosition);
        // Keeps up to five pages on each side alive, so swiping back and forth does not reload
        // nearby images.
        mViewPager.setOffscreenPageLimit(5);
    }

    class ImageViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null or empty list yields zero pages, which keeps instantiateItem from being
            // called.
            return (mList != null && mList.size() > 0) ? mList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the PhotoView itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new zoomable view per page, scaling up to 7x, that fits the image inside the
            // pager.
            final PhotoView iv = new PhotoView(BrowsePicturesNativeActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setMaxScale(7f);
            iv.setAdjustViewBounds(true);
            iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View photoView, float x, float y) {
                    // Passes the current flag so the tap toggles between the two modes.
                    changeShowTopView(mIsShowInfo);
                }
            });

            // Sources are tried in order: an existing local file, then an http URL, then a
            // relative path given the CDN prefix.
            String filePath = mList.get(position);//本地多图
            try {
                if (FileUtils.isExist(filePath)) {
                    Glide.with(BrowsePicturesNativeActivity.this).asBitmap()
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.ColorFilterTransformation(Color.TRANSPARENT))
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.record_loading))
                            .load(ImageLoaderHelper.getFileUri(filePath))
                            .into(iv);

                } else if (filePath.startsWith("http")) {
                    Glide.with(BrowsePicturesNativeActivity.this).asBitmap()
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.ColorFilterTransformation(Color.TRANSPARENT))
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.record_loading))
                            .load(filePath)
                            .into(iv);
                } else {
                    Glide.with(BrowsePicturesNativeActivity.this).asBitmap()
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.ColorFilterTransformation(Color.TRANSPARENT))
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.record_loading))
                            .load(ImageLoaderHelper.addCDN(mActivity, filePath, true))
                            .into(iv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so after notifyDataSetChanged the pager destroys and
            // recreates all pages.
            return POSITION_NONE;
        }


    }

    private void showLoginDialog() {
        new CustomDialog(this).setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(BrowsePicturesNativeActivity.this, LoginInputPhoneActivity.class));
                        // Set after the login screen starts; when this screen resumes, onResume
                        // sees the flag and refetches the author and status data.
                        mIsToLogin = true;
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * @param isCollect 收藏文章
     */
    private void collectArticle(boolean isCollect) {
        // isCollect is the current state: true asks the server to cancel and false to collect.
        // mIsCollect and the icon change only on server success, so a failure leaves both as they
        // were.
        if (isCollect) {//取消收藏
            new AccountTask().cancelMyCollection(BrowsePicturesNativeActivity.this, mPageId, new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {
                    CustomToast.getCustomToast().ToastShow(BrowsePicturesNativeActivity.this, null, getString(R.string.collection_cancel));
                    mIsCollect = false;
                    changeCollectView(mIsCollect);
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    ToastUtil.showToast(BrowsePicturesNativeActivity.this, bean.getMsg());
                }
            });
        } else {
            new AccountTask().myCollection(BrowsePicturesNativeActivity.this, mPageId, new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {
                    CustomToast.getCustomToast().ToastShow(BrowsePicturesNativeActivity.this, null, getString(R.string.collection_sucess));
                    mIsCollect = true;
                    changeCollectView(mIsCollect);
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    ToastUtil.showToast(BrowsePicturesNativeActivity.this, bean.getMsg());
                }
            });
        }
    }

    /**
     * @param isFavourite 上部关注
     */
    private void attentionAuthor(boolean isFavourite) {
        // On success either branch flips the local state, redraws the button and posts both events
        // so other screens refresh their follow state.
        if (isFavourite) {//取消关注
            new AccountTask().cancelAuthor(BrowsePicturesNativeActivity.this, mHealthNewsBean.getAuthorId(), mHealthNewsBean.getAuthorType(), new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {
                    mIsTopAuthorFavorite = false;
                    CustomToast.getCustomToast().ToastShow(BrowsePicturesNativeActivity.this, null, getString(R.string.attention_cancel));
                    changeAttentionView(mIsTopAuthorFavorite);
                    // This activity is normally in the foreground here, so its own onBtoWH ignores
                    // this event. Only other listeners react to it.
                    EventBus.getDefault().post(new EventBtoWH(true));
                    EventBus.getDefault().post(new RefreshAttention(true));
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    ToastUtil.showToast(BrowsePicturesNativeActivity.this, bean.getMsg());
                }
            });
        } else {
            new AccountTask().favouriteAuthor(BrowsePicturesNativeActivity.this, mHealthNewsBean.getAuthorId(), mHealthNewsBean.getAuthorType(), new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {
                    mIsTopAuthorFavorite = true;
                    CustomToast.getCustomToast().ToastShow(BrowsePicturesNativeActivity.this, null, getString(R.string.attention_sucess));
                    changeAttentionView(mIsTopAuthorFavorite);
                    EventBus.getDefault().post(new EventBtoWH(true));
                    EventBus.getDefault().post(new RefreshAttention(true));
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    ToastUtil.showToast(BrowsePicturesNativeActivity.this, bean.getMsg());
                }
            });
        }

    }

    public void showShareMoment() {
        // A bottom-anchored sheet as wide as the screen that closes on an outside tap. A new
        // dialog is built on every call.
        shareMomentDialog = new Dialog(this, R.style.loading_dialog);
        View addView = LayoutInflater.from(this).inflate(R.layout.share_web_moment_dialog_layout, null);
        shareMomentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareMomentDialog.setContentView(addView);
        shareMomentDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams p = shareMomentDialog.getWindow().getAttributes();
        p.width = getResources().getDisplayMetrics().widthPixels;
        shareMomentDialog.getWindow().setAttributes(p);
        shareMomentDialog.getWindow().setGravity(Gravity.BOTTOM);

        //shareMomentDialog显示实现代码
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.share_friend:
                        if (mHealthNewsBean != null && mHealthNewsBean.getPics() != null && mHealthNewsBean.getPics().size() >= 1) {
                            // The first picture is loaded as the share thumbnail and reduced with
                            // cutDownBitmap. If loading fails, or there are no pictures, the app's
                            // share logo is used instead. The last argument is false here and true
                            // for share_timeline.
                            ImageLoader.getInstance().loadImage(mHealthNewsBean.getPics().get(0), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    WXHelper.getInstance().shareWebPage(BrowsePicturesNativeActivity.this, mUrlShare, mTitle, mDesc, ToolUtils.cutDownBitmap(loadedImage), false);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                    WXHelper.getInstance().shareWebPage(BrowsePicturesNativeActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), false);
                                }
                            });
                        } else {
                            WXHelper.getInstance().shareWebPage(BrowsePicturesNativeActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), false);
                        }
                        break;
                    case R.id.share_timeline:
                        if (mHealthNewsBean.getPics() != null && mHealthNewsBean.getPics().size() >= 1) {
                            ImageLoader.getInstance().loadImage(mHealthNewsBean.getPics().get(0), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    WXHelper.getInstance().shareWebPage(BrowsePicturesNativeActivity.this, mUrlShare, mTitle, mDesc, ToolUtils.cutDownBitmap(loadedImage), true);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                    WXHelper.getInstance().shareWebPage(BrowsePicturesNativeActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), true);
                                }
                            });
                        } else {
                            WXHelper.getInstance().shareWebPage(BrowsePicturesNativeActivity.this, mUrlShare, mTitle, mDesc, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo), true);
                        }
                        break;
                }
                // Closes the sheet as soon as a target is tapped; the thumbnail load and share
                // continue in its callback.
                shareMomentDialog.dismiss();
            }
        };
        addView.findViewById(R.id.share_friend).setOnClickListener(listener);
        addView.findViewById(R.id.share_timeline).setOnClickListener(listener);

        if (shareMomentDialog != null) {
            shareMomentDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times over the screen's life. The check prevents registering twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsCurrentActivity = true;
        // Author follow and collect status depend on the logged-in user, so both are refetched
        // after returning from login.
        if (mIsToLogin) {//从登录界面跳转回调
            mIsToLogin = false;
            getTopDataNet(mHealthNewsBean.getAuthorId(), mHealthNewsBean.getAuthorType());
            getBottomDataNet(mPageId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mIsCurrentActivity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here means events keep arriving while the screen is stopped, which is
        // why onBtoWH checks mIsCurrentActivity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //其他地方文章评论，返回更新文章评论条数
    @Subscribe
    public void addCommentNum(CommentNum commentNum) {
        // Only an event reporting an added comment triggers a refetch of the count.
        if (commentNum != null) {
            if (commentNum.isAdd()) {
                addComments();
            }
        }
    }

    /**
     * @param eventWtoH 其他地方关注作者返回更新状态
     */
    @Subscribe
    public void onBtoWH(EventBtoWH eventWtoH) {
        // The event's content is not read. Each event is treated as one follow change and flips
        // the local state, but only while this screen is not in front.
        if (eventWtoH != null) {
            if (!mIsCurrentActivity) {//当前Activity不在前台
                mIsTopAuthorFavorite = !mIsTopAuthorFavorite;
                changeAttentionView(mIsTopAuthorFavorite);
            }
        }
    }

    /**
     * @param eventWHtoB 其他界面作者关注状态
     */
    @Subscribe
    public void onWHtoB(EventWHtoB eventWHtoB) {
        if (eventWHtoB != null) {
            // Flips the follow state on every such event, whether or not this screen is in front.
            mIsTopAuthorFavorite = !mIsTopAuthorFavorite;
            changeAttentionView(mIsTopAuthorFavorite);
        }
    }

    public void showPublishCommentsDialog() {
        // A full-width input sheet at the bottom whose text box is focused and prefilled with the
        // saved draft.
        publishCommentsDialog = new Dialog(this, R.style.inputDialog);
        View addView = LayoutInflater.from(this).inflate(R.layout.browse_pic_publish_comment, null);
        publishCommentsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        publishCommentsDialog.setContentView(addView);
        publishCommentsDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams p = publishCommentsDialog.getWindow().getAttributes();
        p.width = getResources().getDisplayMetrics().widthPixels;
        publishCommentsDialog.getWindow().setAttributes(p);
        publishCommentsDialog.getWindow().setGravity(Gravity.BOTTOM);

        final EditText mCommentEditText = (EditText) addView.findViewById(R.id.et_comment);
        final TextView mPublishTextView = (TextView) addView.findViewById(R.id.tv_publish_comment);
        mCommentEditText.setText(mComments);
        mCommentEditText.setFocusable(true);
        mCommentEditText.setFocusableInTouchMode(true);
        mCommentEditText.requestFocus();
        // Opens the soft keyboard together with the dialog, so the user can type at once.
        ToolUtils.openSoftKey(this);
        addView.findViewById(R.id.tv_publish_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty draft does nothing. publishComments reads mComments when it is called,
                // so clearing the box afterwards does not affect the text that is sent.
                if (!StringUtil.isNullOrEmpty(mComments)) {
                    publishComments();
                    hidePublishCommentsDialog();
                    // Clearing the box runs the text watcher, which resets mComments to empty and
                    // greys the publish button.
                    mCommentEditText.setText("");
                }

            }
        });
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit is copied to mComments, so the draft survives the dialog closing.
                mComments = s.toString();
                if (StringUtil.isNullOrEmpty(s.toString())) {
                    mPublishTextView.setTextColor(getResources().getColor(R.color.gray_5));
                } else {
                    mPublishTextView.setTextColor(getResources().getColor(R.color.blue_call));
                }
                ViewGroup.LayoutParams layoutParams = mCommentEditText.getLayoutParams();
                // More than three lines fixes the box at 80dp; three lines or fewer let it wrap
                // its content.
                if (mCommentEditText.getLineCount() > 3) {
                    layoutParams.height = ToolUtils.dp2px(BrowsePicturesNativeActivity.this, 80);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mCommentEditText.setLayoutParams(layoutParams);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (publishCommentsDialog != null) {
            publishCommentsDialog.show();
        }
    }

    /**
     * Only dismisses the dialog; the text in mComments is left for the caller to clear.
     */
    private void hidePublishCommentsDialog() {
        if (publishCommentsDialog != null) {
            publishCommentsDialog.dismiss();
        }
    }
}
