/*
 * Turns a list of health news beans into ListView rows in six layouts. getItemViewType picks the
 * layout for each row from its format type, banner flag, top status and picture count. getView
 * reuses one view holder per layout and fills it in the matching set...Data method. Taps open an
 * article page, a picture browser, a product page fetched by id, or an outside browser, and links
 * go through baseLinkStart. The no-interest icon opens a full-window popup; confirming it sends a
 * request, and on success the bean is removed from the shared list, the list refreshes, local
 * records are cleared and an EventNoInterest is posted.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AdvertBean;
import com.lorriza.docchat.c.bean.BannerSub;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthProductBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.db.DBInstance;
import com.lorriza.docchat.c.eventbean.EventNoInterest;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.BrowsePicturesNativeActivity;
import com.lorriza.docchat.c.ui.WebViewShareActivity;
import com.lorriza.docchat.c.ui.superdoctor.ImgAdavertListAdapter;
import com.lorriza.docchat.c.ui.superdoctor.ImgListAdapter;
import com.lorriza.docchat.c.ui.superdoctor.ZlyHealthMedicineActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.ScrollNormalGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Feed adapter that draws each HealthNewsBean in one of six layouts, chosen by getItemViewType.
 * The list is held by reference, so removing a row after a "not interested" confirmation also
 * shrinks the caller's list.
 */
public class NewsAdapter extends BaseAdapter {
    /**
     * getCount, getItemViewType and each binder read this list, and a successful reduceRecommend
     * or reduceRecommendAdvert removes beans from it.
     */
    private List<HealthNews.HealthNewsBean> mList;
    /**
     * Used to inflate rows, start activities, read display metrics and the window service, and
     * show toasts.
     */
    private Context context;
    /**
     * Author types are matched with equals, so only exact, case-sensitive values count as factory
     * or doctor.
     */
    public static final String AUTHOR_TYPE_FACTORY = "factory";
    public static final String AUTHOR_TYPE_DOCTOR = "doctor";
    public static final String AUTHOR_TYPE_NORMAL = "normal";
    /**
     * A bean whose getFormatType equals this exact string gets the big-picture layout, and
     * getItemViewType checks this before anything else.
     */
    public static final String FORMAT_TYPE_IMAGE_TEXT = "imagetext";

    /**
     * Read on each article tap and in goToArticle, and assigned only in the constructor.
     */
    private BannerSub mBannerSub;
    /**
     * View type values must stay 0 to 5 with no gaps. ListView requires every type to be below
     * getViewTypeCount, which returns 6.
     */
    private final int TYPE_LOW_PICS = 0;
    private final int TYPE_HIGH_PICS = 1;
    /**
     * The two advert layouts are used only for topStatus 2: LESS for one or two pictures, MORE for
     * none or three or more.
     */
    private final int TYPE_ADVERT_LESS = 2;
    private final int TYPE_ADVERT_MORE = 3;
    /**
     * Used whenever isBannerAd is true, unless the format type is image-text, which is checked
     * first.
     */
    private final int TYPE_ADVERT_BANNER = 4;
    private final int TYPE_BIG_PIC = 5;
    /**
     * Only the most recent popup is kept, and each showDeletePopupWindow call replaces it.
     */
    private PopupWindow mPopupWindowBg;
    /**
     * Placeholder drawable shown in image views while a picture loads.
     */
    private DisplayImageOptions options = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.shape_default_image);

    /**
     * mBannerSub's name is passed to WebViewShareActivity on every article tap, so it must be set
     * whenever rows can be clicked.
     */
    public NewsAdapter(Context context, List<HealthNews.HealthNewsBean> mList, BannerSub mBannerSub) {
        // The list is stored as passed. If the caller changes it directly, it must call
        // notifyDataSetChanged so ListView sees the new count.
        this.context = context;
        this.mList = mList;
        this.mBannerSub = mBannerSub;
    }

    /**
     * Stays null until setOnLoadDataListener is called.
     */
    private LoadDataListener mLoadDataListener;


    /**
     * Replaces any earlier listener. Rows bound earlier also use the new one, because their click
     * handlers read this field when tapped.
     */
    public void setOnLoadDataListener(LoadDataListener loadDataListener) {
        this.mLoadDataListener = loadDataListener;
    }

    /**
     * Called when the tip strip on a flagged row is tapped. The click handler calls it without a
     * null check, so set it before such rows are shown.
     */
    public interface LoadDataListener {
        /**
         * Takes no arguments, so the listener cannot tell which row's tip strip was tapped.
         */
        void onLadDataClick();
    }

    @Override
    public int getCount() {
        // Counts every row type, because banner, advert and image-text beans share this list with
        // ordinary articles.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so callers can cast it to HealthNews.HealthNewsBean.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes when an earlier row is removed.
        return position;
    }

    /**
     * Each branch calls getItemViewType again, and the first match wins. ListView hands back a
     * convertView only from the same view type, so the tag cast in each branch matches the holder
     * class stored when that view was inflated.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        //不同topStatus有不同的布局方式
        if (TYPE_ADVERT_LESS == getItemViewType(position)) {
            ViewHolderAdvertLess holder = null;
            if (convertView == null) {
                // View.inflate with a null parent ignores the root layout params in the row XML,
                // so sizes that matter are set in code, as in the image-sizing binders.
                convertView = View.inflate(context, R.layout.zly_care_main_advert_item1, null);
                holder = new ViewHolderAdvertLess(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderAdvertLess) convertView.getTag();
            }
            // The less-picture, banner and big-picture binders take parent, because they size the
            // image from parent.getWidth().
            setLessPicData(position, holder, parent);
        } else if (TYPE_ADVERT_MORE == getItemViewType(position)) {
            ViewHolderAdvertMore holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_main_advert_item2, null);
                holder = new ViewHolderAdvertMore(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderAdvertMore) convertView.getTag();
            }
            // Multi-picture adverts use a grid with a fixed cell count, so they need no parent
            // width.
            setMorePicData(position, holder);
        } else if (getItemViewType(position) == TYPE_LOW_PICS) {
            ViewHolderLow holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_main_item2, null);
                holder = new ViewHolderLow(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderLow) convertView.getTag();
            }
            setLowPicData(position, holder);
        } else if (TYPE_HIGH_PICS == getItemViewType(position)) {
            ViewHolderHigh holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_main_item1, null);
                holder = new ViewHolderHigh(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderHigh) convertView.getTag();
            }
            setHighPicData(position, holder);
        } else if (TYPE_ADVERT_BANNER == getItemViewType(position)) {
            ViewHolderBannerAdvert holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_main_banner_advert, null);
                holder = new ViewHolderBannerAdvert(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderBannerAdvert) convertView.getTag();
            }
            setBannerAdPicData(position, holder, parent);
        } else if (TYPE_BIG_PIC == getItemViewType(position)) {
            ViewHolderBigPic holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_main_big_pic, null);
                holder = new ViewHolderBigPic(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderBigPic) convertView.getTag();
            }
            setBigPicData(position, holder, parent);
        }
        // Every value getItemViewType can return has a branch above, so convertView has been set
        // by this point.
        return convertView;
    }

    //Low Image
    private void setLowPicData(final int position, final ViewHolderLow holder) {
        // Single-picture article row. getItemViewType sends rows here only when they have one or
        // two pictures and a topStatus other than 2.
        HealthNews.HealthNewsBean ndhb = mList.get(position);
        // A null bean is skipped, and the view keeps whatever the previous bind left in it.
        if (ndhb != null) {
            if (holder != null) {

                holder.mDetailTv.setText(ndhb.getTitle());
                String desc = "";
                String name = "";
                // Factory and doctor posts show the author name. All other author types, including
                // null, show the user name.
                if (!StringUtil.isNullOrEmpty(ndhb.getAuthorType()) && (ndhb.getAuthorType().equals(AUTHOR_TYPE_FACTORY) || ndhb.getAuthorType().equals(AUTHOR_TYPE_DOCTOR))) {

                    // Names longer than 7 characters keep the first 7 and get "..." added, so
                    // "ABCDEFGHIJ" shows as "ABCDEFG..."; a name of exactly 7 characters shows in
                    // full.
                    if (TextUtils.isEmpty(ndhb.getAuthorName())) {
                        name = "";
                    } else if (ndhb.getAuthorName().length() > 7) {
                        name = ndhb.getAuthorName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getAuthorName();
                    }
                } else {
                    if (TextUtils.isEmpty(ndhb.getUserName())) {
                        name = "";
                    } else if (ndhb.getUserName().length() > 7) {
                        name = ndhb.getUserName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getUserName();
                    }
                }
                // The row reads name, one space, then the formatted creation time, so an empty
                // name leaves the text starting with a space.
                String time = DateUtils.format(ndhb.getCreate_at());
                desc = name + " " + time;
                holder.mNameTimeTv.setText(desc);
                // Only the first picture is displayed, even when there are two.
                if (ndhb.getPics() != null && ndhb.getPics().size() > 0) {
                    // getItemViewType sends only rows with one or two pictures here, so for this
                    // layout the check passes.
                    ImageLoaderHelper.getInstance().displayImage(ndhb.getPics().get(0), holder.mPicIv, options);
                }
                // Any non-zero topStatus shows the top marker.
                if (ndhb.getTopStatus() == 0) {
                    holder.mTopStatusView.setVisibility(View.GONE);
                } else {
                    holder.mTopStatusView.setVisibility(View.VISIBLE);
                }
                // On the flagged row the tip strip replaces the divider.
                if (ndhb.ismLashSee()) {
                    holder.mNewRefresh.setVisibility(View.VISIBLE);
                    holder.mViewDivider.setVisibility(View.GONE);
                } else {
                    holder.mNewRefresh.setVisibility(View.GONE);
                    holder.mViewDivider.setVisibility(View.VISIBLE);
                }

                // Listeners are set on every bind because holders are reused. Each new listener
                // captures the current position.
                holder.mNewRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadDataListener.onLadDataClick();
                    }
                });

                // The handler reads mList.get(position) at tap time, so it opens whichever bean
                // now sits at the index captured when the row was bound.
                View.OnClickListener mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(WebViewShareActivity.getStartIntent(context, mList.get(position),mBannerSub.getName()));
                    }
                };
                // Only the content layout opens the article. The no-interest icon has its own
                // handler below.
                holder.mItemLayout.setOnClickListener(mOnClickListener);
                holder.mNoInterest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // IsHighLow false selects the offset measured from the right edge.
                        // IsAdvert false sends the confirmation to reduceRecommend.
                        showDeletePopupWindow(holder.mNoInterest, position,false, false);

                    }
                });
            }
        }
    }


    //  High Image
    private void setHighPicData(final int position, final ViewHolderHigh holder) {
        // Multi-picture article row. It is used when topStatus is not 2 and the row has no
        // pictures or three or more.
        HealthNews.HealthNewsBean ndhb = mList.get(position);
        if (ndhb != null) {
            if (holder != null) {
                holder.mDetailTv.setText(ndhb.getTitle());
                String desc = "";
                String name = "";
                // Same author-type choice and 7-character cut as setLowPicData.
                if (!StringUtil.isNullOrEmpty(ndhb.getAuthorType()) && (ndhb.getAuthorType().equals(AUTHOR_TYPE_FACTORY) || ndhb.getAuthorType().equals(AUTHOR_TYPE_DOCTOR))) {
                    if (TextUtils.isEmpty(ndhb.getAuthorName())) {
                        name = "";
                    } else if (ndhb.getAuthorName().length() > 7) {
                        name = ndhb.getAuthorName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getAuthorName();
                    }
                } else {
                    if (TextUtils.isEmpty(ndhb.getUserName())) {
                        name = "";
                    } else if (ndhb.getUserName().length() > 7) {
                        name = ndhb.getUserName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getUserName();
                    }
                }

                String time = DateUtils.format(ndhb.getCreate_at());
                desc = name + " " + time;
                holder.mNameTimeTv.setText(desc);
                // With no pictures the grid is hidden, but it still receives an empty adapter
                // below.
                if (ndhb.getPics() == null || ndhb.getPics().size() == 0) {
                    holder.mPicGrid.setVisibility(View.GONE);
                } else {
                    holder.mPicGrid.setVisibility(View.VISIBLE);
                }

                if (ndhb.ismLashSee()) {
                    holder.mNewRefresh.setVisibility(View.VISIBLE);
                    holder.mViewDivider.setVisibility(View.GONE);
                } else {
                    holder.mNewRefresh.setVisibility(View.GONE);
                    holder.mViewDivider.setVisibility(View.VISIBLE);
                }
                if (ndhb.getTopStatus() == 0) {
                    holder.mTopStatusView.setVisibility(View.GONE);
                } else {
                    holder.mTopStatusView.setVisibility(View.VISIBLE);
                }
                holder.mNewRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadDataListener.onLadDataClick();
                    }
                });

                // At most three pictures are shown, and subList is a view over the bean's list. A
                // null list becomes an empty list, so the grid adapter always gets a list.
                List<String> imgs = ndhb.getPics() == null ? new ArrayList<String>()
                        : ndhb.getPics().size() > 3 ? ndhb.getPics().subList(0, 3) : ndhb.getPics();
                // A new grid adapter is built on each bind and replaces the one a recycled row
                // held. With five pictures it gets entries 0 to 2.
                holder.mPicGrid.setAdapter(new ImgListAdapter(context, imgs));
                // Tapping any picture opens the same article as tapping the row.
                holder.mPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        context.startActivity(WebViewShareActivity.getStartIntent(context, mList.get(position),mBannerSub.getName()));
                    }
                });

                View.OnClickListener mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(WebViewShareActivity.getStartIntent(context, mList.get(position),mBannerSub.getName()));
                    }
                };
                holder.mItemLayout.setOnClickListener(mOnClickListener);
                holder.mNoInterest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // IsHighLow true selects the offset measured from the anchor's left edge.
                        showDeletePopupWindow(holder.mNoInterest, position, true, false);
                    }
                });
            }
        }
    }

    /**
     * Holder for zly_care_main_item1. Every bound id must exist in that layout or binding fails.
     */
    class ViewHolderHigh {
        @Bind(R.id.ll_content)
        LinearLayout mItemLayout;
        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.pics)
        ScrollNormalGridView mPicGrid;
        @Bind(R.id.ll_new_tip)
        LinearLayout mNewRefresh;
        @Bind(R.id.view_divider)
        View mViewDivider;
        @Bind(R.id.iv_no_interest)
        ImageView mNoInterest;
        @Bind(R.id.tv_top_status)
        TextView mTopStatusView;

        ViewHolderHigh(View view) {
            // ButterKnife fills each annotated field from this row view by id. It runs once per
            // inflated view, and later binds reuse the filled holder through the view tag.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for zly_care_main_advert_item1. Its image view is resized on each bind in
     * setLessPicData.
     */
    class ViewHolderAdvertLess {
        @Bind(R.id.ll_content_advert)
        LinearLayout mContentLayout;
        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.iv_advert_one)
        ImageView mPicIv;
        @Bind(R.id.iv_no_interest)
        ImageView mNoInterest;

        ViewHolderAdvertLess(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for zly_care_main_advert_item2. It has no top marker, tip strip or divider, so
     * multi-picture adverts never show them.
     */
    class ViewHolderAdvertMore {
        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.pics)
        ScrollNormalGridView mPicGrid;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.iv_no_interest)
        ImageView mNoInterest;

        ViewHolderAdvertMore(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the image, because banner rows show no title, name or no-interest icon.
     */
    class ViewHolderBannerAdvert {
        @Bind(R.id.iv_advert_one)
        ImageView mPicIv;

        ViewHolderBannerAdvert(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for zly_care_main_big_pic. mPicNum shows the picture count and mContentLayout is the
     * tap target for the picture browser.
     */
    class ViewHolderBigPic {
        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.iv_advert_one)
        ImageView mPicIv;
        @Bind(R.id.ll_content_advert)
        LinearLayout mContentLayout;
        @Bind(R.id.iv_no_interest)
        ImageView mNoInterest;
        @Bind(R.id.tv_big_pic_num)
        TextView mPicNum;
        @Bind(R.id.ll_new_tip)
        LinearLayout mNewRefresh;
        @Bind(R.id.view_divider)
        View mViewDivider;
        @Bind(R.id.tv_top_status)
        TextView mTopStatusView;

        ViewHolderBigPic(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for zly_care_main_item2, the single-picture article layout.
     */
    class ViewHolderLow {
        @Bind(R.id.ll_content)
        LinearLayout mItemLayout;
        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.pic)
        ImageView mPicIv;
        @Bind(R.id.ll_new_tip)
        LinearLayout mNewRefresh;
        @Bind(R.id.view_divider)
        View mViewDivider;
        @Bind(R.id.iv_no_interest)
        ImageView mNoInterest;
        @Bind(R.id.tv_top_status)
        TextView mTopStatusView;

        ViewHolderLow(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //针对横排广告大图
    private void setBannerAdPicData(final int position, ViewHolderBannerAdvert holder, ViewGroup parent) {
        // Full-width banner advert with no text. Height is width / 2.42, so a 1080 px wide list
        // gives 446 px. Before the parent is laid out, getWidth() is 0 and the image gets zero
        // size.
        HealthNews.HealthNewsBean ndhb = mList.get(position);
        if (ndhb != null) {
            if (holder != null) {
                // 处理布局大小
                ViewGroup.LayoutParams para;
                // The existing params object is changed in place and set back, so the image view
                // is laid out again at the new size.
                para = holder.mPicIv.getLayoutParams();
                para.width = parent.getWidth();
                para.height = (int) (parent.getWidth() / 2.42);
                holder.mPicIv.setLayoutParams(para);
                if (ndhb.getPics() != null && ndhb.getPics().size() > 0) {
                    ImageLoaderHelper.getInstance().displayImage(ndhb.getPics().get(0), holder.mPicIv, options);
                }
                // The handler reads the bean from mList again at tap time rather than keeping
                // ndhb.
                holder.mPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first link is followed.
                        if (mList.get(position).getLinks() != null && !mList.get(position).getLinks().isEmpty()) {
                            baseLinkStart(mList.get(position).getLinks().get(0));
                        }
                    }
                });

            }
        }
    }

    //针对图文类型的大图
    private void setBigPicData(final int position, final ViewHolderBigPic holder, ViewGroup parent) {
        // Image-text row. It shows the first picture and the picture count, and a tap opens the
        // picture browser instead of the web page.
        HealthNews.HealthNewsBean ndhb = mList.get(position);
        if (ndhb != null) {
            if (holder != null) {
                holder.mDetailTv.setText(ndhb.getTitle());
                String desc = "";
                String name = "";
                if (!StringUtil.isNullOrEmpty(ndhb.getAuthorType()) && (ndhb.getAuthorType().equals(AUTHOR_TYPE_FACTORY) || ndhb.getAuthorType().equals(AUTHOR_TYPE_DOCTOR))) {
                    if (TextUtils.isEmpty(ndhb.getAuthorName())) {
                        name = "";
                    } else if (ndhb.getAuthorName().length() > 7) {
                        name = ndhb.getAuthorName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getAuthorName();
                    }
                } else {
                    if (TextUtils.isEmpty(ndhb.getUserName())) {
                        name = "";
                    } else if (ndhb.getUserName().length() > 7) {
                        name = ndhb.getUserName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getUserName();
                    }
                }

                String time = DateUtils.format(ndhb.getCreate_at());
                desc = name + " " + time;
                holder.mNameTimeTv.setText(desc);
                // A null picture list counts as no pictures. A list of 5 shows "5图".
                int size=ndhb.getPics() == null ? 0 : ndhb.getPics().size();
                holder.mPicNum.setText(size+"图");
                // 处理布局大小
                ViewGroup.LayoutParams para;
                para = holder.mPicIv.getLayoutParams();
                // These log calls only print the old params before they are replaced and have no
                // effect on layout.
                Log.d("----------", "layout height0: " + para.height);
                Log.d("----------", "layout width0: " + para.width);
                // Full parent width, so a 1080 px list makes the image 1080 px wide.
                para.width = parent.getWidth();
                // Height is (width - 30 dp) / 1.78. If 30 dp is 90 px, a 1080 px list gives 990 /
                // 1.78 = 556 px.
                para.height = (int) ((parent.getWidth() - ToolUtils.dp2px(context, 30)) / 1.78);
                holder.mPicIv.setLayoutParams(para);
                if (ndhb.getPics() != null && ndhb.getPics().size() > 0) {
                    ImageLoaderHelper.getInstance().displayImage(ndhb.getPics().get(0), holder.mPicIv, options);
                }

                if (ndhb.getTopStatus() == 0) {
                    holder.mTopStatusView.setVisibility(View.GONE);
                } else {
                    holder.mTopStatusView.setVisibility(View.VISIBLE);
                }

                if (ndhb.ismLashSee()) {
                    holder.mNewRefresh.setVisibility(View.VISIBLE);
                    holder.mViewDivider.setVisibility(View.GONE);
                } else {
                    holder.mNewRefresh.setVisibility(View.GONE);
                    holder.mViewDivider.setVisibility(View.VISIBLE);
                }

                View.OnClickListener mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole bean read at tap time goes to the picture browser, while
                        // article rows go to the web page.
                        context.startActivity(BrowsePicturesNativeActivity.getStartActivity(context, mList.get(position)));
                    }
                };
                // The content area is the only tap target for the browser. The no-interest icon is
                // handled separately below.
                holder.mContentLayout.setOnClickListener(mOnClickListener);
                holder.mNoInterest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row is handled as an advert, so confirming calls
                        // reduceRecommendAdvert.
                        showDeletePopupWindow(holder.mNoInterest, position, true, true);
                    }
                });
            }
        }
    }

    //针对多图广告
    private void setMorePicData(final int position, ViewHolderAdvertMore holder) {
        // Multi-picture advert: topStatus 2 with no pictures or three or more. Each grid cell
        // follows its own link.
        HealthNews.HealthNewsBean ndhb = mList.get(position);
        if (ndhb != null) {
            if (holder != null) {
                holder.mDetailTv.setText(ndhb.getTitle());
                String desc = "";
                String name = "";
                if (!StringUtil.isNullOrEmpty(ndhb.getAuthorType()) && (ndhb.getAuthorType().equals(AUTHOR_TYPE_FACTORY) || ndhb.getAuthorType().equals(AUTHOR_TYPE_DOCTOR))) {
                    if (TextUtils.isEmpty(ndhb.getAuthorName())) {
                        name = "";
                    } else if (ndhb.getAuthorName().length() > 7) {
                        name = ndhb.getAuthorName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getAuthorName();
                    }
                } else {
                    if (TextUtils.isEmpty(ndhb.getUserName())) {
                        name = "";
                    } else if (ndhb.getUserName().length() > 7) {
                        name = ndhb.getUserName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getUserName();
                    }
                }

                String time = DateUtils.format(ndhb.getCreate_at());
                desc = name + " " + time;
                holder.mNameTimeTv.setText(desc);

                // A null picture list becomes an empty list. composeList reads
                // descriptions and links by picture position, so both lists need at least as many
                // entries as the pictures shown (up to three).
                List<String> imgs = ndhb.getPics() == null ? new ArrayList<String>()
                        : ndhb.getPics().size() > 3 ? ndhb.getPics().subList(0, 3) : ndhb.getPics();
                List<String> imgsDesc = ndhb.getDescTag();
                List<String> imgsLink = ndhb.getLinks();
                // Entry i of advertList pairs picture i with description i and link i, so grid
                // cell order matches picture order.
                final ArrayList<AdvertBean> advertList = composeList(imgs, imgsDesc, imgsLink);
                // A transparent selector removes the default highlight on pressed grid cells.
                holder.mPicGrid.setSelector(new ColorDrawable(0));
                // Built fresh on each bind, so a recycled grid shows only this advert's pictures.
                holder.mPicGrid.setAdapter(new ImgAdavertListAdapter(context, advertList));
                holder.mPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        // The grid's own index i selects the AdvertBean, whose link goes through
                        // the same routing as single-link rows.
                        if (advertList.get(i) != null) {
                            baseLinkStart(advertList.get(i).getLinks());
                        }
                    }
                });

                holder.mNoInterest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeletePopupWindow(holder.mNoInterest, position, true, true);
                    }
                });
            }
        }
    }

    //用于较少图片的广告
    private void setLessPicData(final int position, final ViewHolderAdvertLess holder, ViewGroup parent) {
        // Advert with one or two pictures. Only the first picture is shown, full width, at the
        // same ratio as setBigPicData.
        HealthNews.HealthNewsBean ndhb = mList.get(position);
        if (ndhb != null) {
            if (holder != null) {
                holder.mDetailTv.setText(ndhb.getTitle());
                String desc = "";
                String name = "";
                if (!StringUtil.isNullOrEmpty(ndhb.getAuthorType()) && (ndhb.getAuthorType().equals(AUTHOR_TYPE_FACTORY) || ndhb.getAuthorType().equals(AUTHOR_TYPE_DOCTOR))) {
                    if (TextUtils.isEmpty(ndhb.getAuthorName())) {
                        name = "";
                    } else if (ndhb.getAuthorName().length() > 7) {
                        name = ndhb.getAuthorName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getAuthorName();
                    }
                } else {
                    if (TextUtils.isEmpty(ndhb.getUserName())) {
                        name = "";
                    } else if (ndhb.getUserName().length() > 7) {
                        name = ndhb.getUserName().substring(0, 7) + "...";
                    } else {
                        name = ndhb.getUserName();
                    }
                }

                String time = DateUtils.format(ndhb.getCreate_at());
                desc = name + " " + time;
                holder.mNameTimeTv.setText(desc);
                // 处理布局大小
                ViewGroup.LayoutParams para;
                para = holder.mPicIv.getLayoutParams();
                Log.d("----------", "layout height0: " + para.height);
                Log.d("----------", "layout width0: " + para.width);
                para.width = parent.getWidth();
                // Same (width - 30 dp) / 1.78 height as the big-picture row, so both layouts show
                // images the same size on one screen.
                para.height = (int) ((parent.getWidth() - ToolUtils.dp2px(context, 30)) / 1.78);
                holder.mPicIv.setLayoutParams(para);
                if (ndhb.getPics() != null && ndhb.getPics().size() > 0) {
                    ImageLoaderHelper.getInstance().displayImage(ndhb.getPics().get(0), holder.mPicIv, options);
                }
                View.OnClickListener mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follows only the first link, as the banner row does. A bean with
                        // pictures but no links does nothing when tapped.
                        if (mList.get(position).getLinks() != null && !mList.get(position).getLinks().isEmpty()) {
                            baseLinkStart(mList.get(position).getLinks().get(0));
                        }
                    }
                };
                // The content area follows the link, and the no-interest icon below starts an
                // advert removal.
                holder.mContentLayout.setOnClickListener(mOnClickListener);
                holder.mNoInterest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeletePopupWindow(holder.mNoInterest, position, true, true);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks sets priority: image-text first, then banner, then topStatus 2
        // adverts, then articles. A banner bean whose format type is imagetext becomes
        // TYPE_BIG_PIC. topStatus 2 with two pictures gives TYPE_ADVERT_LESS. topStatus 1 with no
        // pictures gives TYPE_HIGH_PICS.
        if(!StringUtil.isNullOrEmpty(mList.get(position).getFormatType())&&mList.get(position).getFormatType().equals(FORMAT_TYPE_IMAGE_TEXT)){
            return TYPE_BIG_PIC;
        }
        if (mList.get(position).isBannerAd()) {
            return TYPE_ADVERT_BANNER;
        }
        if (mList.get(position).getTopStatus() == 2) {
            // One or two pictures choose the single-image layout, while a null list, zero
            // pictures, or three or more choose the grid layout.
            if (mList.get(position).getPics() != null && mList.get(position).getPics().size() != 0 && mList.get(position).getPics().size() < 3) {
                return TYPE_ADVERT_LESS;
            } else {
                return TYPE_ADVERT_MORE;
            }
        } else {
            if (mList.get(position).getPics() != null && mList.get(position).getPics().size() != 0 && mList.get(position).getPics().size() < 3) {
                return TYPE_LOW_PICS;
            } else {
                return TYPE_HIGH_PICS;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants above.
        return 6;
    }


    //封装传入的图片 描述 和链接，返回AdvertBeanList
    private ArrayList<AdvertBean> composeList(List<String> mListPic, List<String> mListDesc, List<String> mListLink) {
        // This local list hides the adapter's mList field inside the method, so the removals
        // elsewhere are unaffected.
        ArrayList<AdvertBean> mList = new ArrayList<>();
        // One AdvertBean per picture. Descriptions and links beyond the picture count are ignored.
        for (int i = 0; i < mListPic.size(); i++) {
            mList.add(new AdvertBean(mListPic.get(i)));
        }
        for (int i = 0; i < mList.size(); i++) {
            // List.get throws IndexOutOfBoundsException when a list is shorter than the picture
            // list. With zero pictures these loops never run, so null description or link lists
            // cause nothing then.
            mList.get(i).setDescTag(mListDesc.get(i));
        }
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setLinks(mListLink.get(i));
        }
        return mList;
    }

    //跳转方式
    private void baseLinkStart(String links) {
        // Links that StringUtil.isNullOrEmpty rejects open nothing.
        if (StringUtil.isNullOrEmpty(links)) {
            return;
        }
        // The checks are substring matches run in order, so a link containing both markers goes to
        // the product page, and one containing neither opens outside the app.
        if (links.contains(WebViewShareActivity.STARTURL)) {
            goToProduct(links);
        } else if (links.contains(WebViewShareActivity.STARTURL_ARTICLE)) {
            goToArticle(links);
        } else {
            goToBrowser(links);
        }
    }

    //如果是指向商品详情的链接
    private void goToProduct(String links) {
        // The product id is the last 24 characters of the link, so the link must be at least 24
        // characters long. Nothing opens if the request fails or returns null.
        String zlyId = links.substring(links.length() - 24, links.length());
        if (!StringUtil.isNullOrEmpty(zlyId)) {
            new AccountTask().getZlyProductDetailById(context, zlyId, new AsyncTaskListener<ZlyHealthProductBean>() {
                @Override
                public void onSuccess(ZlyHealthProductBean bean) {
                    if (bean != null) {
                        // The bean's isNormal value and ZlyHealthFragment.type are passed to the
                        // product screen as they are.
                        context.startActivity(ZlyHealthMedicineActivity.getStartIntent(context, bean, true, ZlyHealthFragment.type, bean.isNormal()));
                    }
                }

                @Override
                public void onFailure(FailureBean failureBean) {
                    // A failure only runs the base listener handling. No message is shown here,
                    // unlike the not-interested requests.
                    super.onFailure(failureBean);
                }
            });
        }
    }

    private void goToArticle(String links) {
        // The article id is the text after the last slash, so ".../abc" gives "abc". A link ending
        // in a slash gives an empty id and nothing opens.
        String momentId = links.substring(links.lastIndexOf("/") + 1);
        if (!StringUtil.isNullOrEmpty(momentId)) {
            // Builds a new bean with only the moment id set and opens the article page with it, as
            // article rows do with a full bean.
            HealthNews.HealthNewsBean healthNewsBean = new HealthNews.HealthNewsBean();
            healthNewsBean.setMoment_id(momentId);
            context.startActivity(WebViewShareActivity.getStartIntent(context, healthNewsBean,mBannerSub.getName()));
        }
    }

    private void goToBrowser(String links) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (!links.startsWith("http")) {
                links = "http://" + links;
            }
            Uri content_url = Uri.parse(links);
            intent.setData(content_url);
            // Any exception, such as no activity able to handle the intent, is caught and dropped,
            // so the tap does nothing.
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    //屏蔽 资讯接口
    private void reduceRecommend(final int position) {
        // The id and bean are captured before the request, so the reply removes this bean even if
        // other rows are removed before it arrives.
        final String momentId = mList.get(position).getMoment_id();
        final HealthNews.HealthNewsBean bean = mList.get(position);
        new AccountTask().unInterested(context, momentId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement message) {
                // remove(Object) finds the bean by equality rather than by index, then the list is
                // redrawn.
                mList.remove(bean);
                notifyDataSetChanged();
                // The local database entry for this moment id is deleted after the list update.
                DBInstance.getInstance().deleteHealthMomentId(momentId);
                // Posts EventNoInterest(true) on the default bus for its subscribers.
                EventBus.getDefault().post(new EventNoInterest(true));
            }
            @Override
            public void onFailure(FailureBean failureBean) {
                super.onFailure(failureBean);
                // On failure the list stays as it was, and the message from the failure bean is
                // shown as a toast.
                ToastUtil.showToast(context, failureBean.getMsg());
            }
        });
    }

    /**
     * Advert version of reduceRecommend. On success it also drops the advert from the cached
     * advert list in SharedPreferences.
     */
    private void reduceRecommendAdvert(final int position) {
        // Uses the advert id instead of the moment id. The list removal and event post match
        // reduceRecommend.
        final long adverId=mList.get(position).getAdvertId();
        final HealthNews.HealthNewsBean bean = mList.get(position);
        new AccountTask().DeleteAdvers(context, adverId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement message) {
                mList.remove(bean);
                notifyDataSetChanged();
                // Runs after the list update and rewrites the cached advert list in
                // SharedPreferences.
                deleteNativeAdvert(adverId);
                EventBus.getDefault().post(new EventNoInterest(true));
            }
            @Override
            public void onFailure(FailureBean failureBean) {
                super.onFailure(failureBean);
                ToastUtil.showToast(context, failureBean.getMsg());
            }
        });
    }

    //删除 本地广告缓存的广告
    private void deleteNativeAdvert(long nativeAdvertPosition){
        // The parameter is compared with getAdvertId, so it carries an advert id.
        ArrayList<HealthNews.HealthNewsBean> datalist=SharedPreferencesManager.getInstance().getAdvertList();
        // The iterator's own remove lets entries be dropped during the loop. Each entry with a
        // matching id is removed, so duplicates all go.
        Iterator<HealthNews.HealthNewsBean> it = datalist.iterator();
        while(it.hasNext()){
            HealthNews.HealthNewsBean val = it.next();
            if(val.getAdvertId()==nativeAdvertPosition){
                it.remove();
            }
        }
        // The list is written back even when nothing matched.
        SharedPreferencesManager.getInstance().setAdvertList(datalist);
    }


    //显示屏蔽弹窗接口
    public void showDeletePopupWindow(View v, final int position, boolean IsHighLow, boolean IsAdvert) {
        // The anchor's screen x goes to location[0] and its y to location[1], and these set the
        // text margins below.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // 获取控件位置及屏幕大小
        View popupViewBg = View.inflate(context, R.layout.pop_windows_no_bg, null);
        // A focusable MATCH_PARENT window covers the screen, so the popup receives the next tap
        // wherever it lands.
        mPopupWindowBg = new PopupWindow(popupViewBg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindowBg.setOutsideTouchable(true);
        // Setting a background drawable lets outside touches and the back key dismiss a
        // PopupWindow on older platform versions.
        mPopupWindowBg.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout linearLayout = (LinearLayout) popupViewBg.findViewById(R.id.ll_pop_bg);
        // tv_dynamic_delete's parent must be a LinearLayout, or the cast of its layout params to
        // LinearLayout.LayoutParams fails.
        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_dynamic_delete);
        // 通过坐标点偏移
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // 精准判断屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); //得到窗体管理器
        // Display width in pixels, used only by the offset measured from the right edge.
        int width = wm.getDefaultDisplay().getWidth();
        // 精准定位，将dp转化成px
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int y = ToolUtils.getStatusBarHeight(context);
        Log.d("6666666", y + "");
        if (IsHighLow) {
            // On API 21 and above the text sits 17 dp above the anchor's top, rounded to nearest.
            // At density 3, 17 * 3 + 0.5 = 51.5, which becomes 51 px. Below 21 a fixed 10 px is
            // used.
            int yneed = (int) (17 * dm.density + 0.5f);
            if (Build.VERSION.SDK_INT >= 21) {
                // Left margin is the anchor's screen x minus 270 px, so an anchor at x 900 gives
                // 630.
                params.setMargins(location[0] - 270, location[1] - yneed, 0, 0);
            } else {
                params.setMargins(location[0] - 270, location[1] - 10, 0, 0);
            }
        } else {
            // Same rounding with 23 dp, which is 69 px at density 3.
            int yneed = (int) (23 * dm.density + 0.5f);
            // Worked example: screen width 1080 and anchor x 100 give a left margin of 1080 - 100
            // - 220 = 760 px.
            if (Build.VERSION.SDK_INT >= 21) {
                // Margin measured from the screen's right edge: screen width minus anchor x minus
                // 220 px.
                params.setMargins(width - location[0] - 220, location[1] - yneed, 0, 0);
            } else {
                params.setMargins(width - location[0] - 220, location[1] - 10, 0, 0);
            }
        }

        // The new margins take effect because the params are set back before the popup is shown.
        textView.setLayoutParams(params);
        // 取消窗口
        linearLayout.setOnClickListener(new View.OnClickListener() {
            // A tap on the background outside the text closes the popup and sends no request.
            @Override
            public void onClick(View v) {
                mPopupWindowBg.dismiss();
            }
        });
        // 屏蔽资讯
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request runs, whatever the result.
                mPopupWindowBg.dismiss();
                // The single- and multi-picture article rows pass false. The big-picture row and
                // both advert layouts pass true.
                if (IsAdvert) {
                    reduceRecommendAdvert(position);
                }else{
                    reduceRecommend(position);
                }

            }
        });
        // Shown at 0,0 so it covers the whole window. The text position comes only from the
        // margins set above.
        mPopupWindowBg.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Does nothing if no popup was shown or it is already closed.
     */
    public void hideDeletePopupWindow() {
        if (mPopupWindowBg != null && mPopupWindowBg.isShowing()) {
            mPopupWindowBg.dismiss();
        }
    }

}
