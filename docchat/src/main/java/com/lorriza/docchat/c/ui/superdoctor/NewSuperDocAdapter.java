/*
 * Supplies the rows of a news list and picks one of three row layouts per item. getItemViewType
 * classifies each HealthNewsBean, and getView inflates or reuses the matching layout and its
 * ButterKnife holder. A per-type fill method then sets the title, author and time, the pictures,
 * the new-items tip and the click targets. All three fill methods read from the same mList and
 * share one set of image display options. Search highlighting depends on the flag and key given at
 * construction or through setSearchKey.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.BrowsePicturesNativeActivity;
import com.lorriza.docchat.c.ui.WebViewShareActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.ScrollNormalGridView;

import java.util.List;

public class NewSuperDocAdapter extends BaseAdapter {

    /**
     * View type ids must stay within 0..getViewTypeCount()-1 (here 0, 1, 2), because the list uses
     * them to index its recycled-view pools.
     */
    private final int TYPE_LOW_PICS = 0;
    private final int TYPE_HIGH_PICS = 1;
    private final int TYPE_BIG_PIC = 2;
    private Context context;
    /**
     * The caller's list is stored as given, not copied, so later changes to it show up once the
     * list view re-reads the adapter.
     */
    private List<HealthNews.HealthNewsBean> mList;
    /**
     * Receives taps on the new-items tip; it is called without a null check, so it must be set
     * before any such tip can be clicked.
     */
    private LoadDataListener mLoadDataListener;
    /**
     * Image loading options shared by every row, built around the shape_default_image drawable.
     */
    private DisplayImageOptions options = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.shape_default_image);
    private String mSearchKey;
    private boolean mIsFromSearch;

    /**
     * Leaves mSearchKey null and mIsFromSearch false, so titles are never highlighted.
     */
    public NewSuperDocAdapter(Context context, List<HealthNews.HealthNewsBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Highlighting applies only when isFromSearch is true and searchKey is non-empty.
     */
    public NewSuperDocAdapter(Context context, List<HealthNews.HealthNewsBean> mList, String searchKey, boolean isFromSearch) {
        this.context = context;
        this.mList = mList;
        this.mSearchKey = searchKey;
        this.mIsFromSearch = isFromSearch;
    }

    public void setOnLoadDataListener(LoadDataListener loadDataListener) {
        this.mLoadDataListener = loadDataListener;
    }

    /**
     * Only the tip click is reported; row clicks are handled inside the adapter.
     */
    public interface LoadDataListener {
        public void onLadDataClick();
    }

    /**
     * Does not refresh the list itself; the new key is used only when rows are next bound.
     */
    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Reuse relies on the list handing back a convertView of the same view type, which holds
        // the matching holder in its tag.
        if (getItemViewType(position) == TYPE_LOW_PICS) {
            ViewHolderLow viewHolderLow;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_item2, null);
                viewHolderLow = new ViewHolderLow(convertView);
                convertView.setTag(viewHolderLow);
            } else {
                viewHolderLow = (ViewHolderLow) convertView.getTag();
            }
            setLowPicData(position, viewHolderLow);
        } else if (TYPE_HIGH_PICS == getItemViewType(position)) {
            ViewHolderHigh viewHolderHigh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_item1, null);
                viewHolderHigh = new ViewHolderHigh(convertView);
                convertView.setTag(viewHolderHigh);
            } else {
                viewHolderHigh = (ViewHolderHigh) convertView.getTag();
            }
            setHighPicData(position, viewHolderHigh);
        } else {
            ViewHolderBigPic viewHolderBigPic;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_item3_big_pic, null);
                viewHolderBigPic = new ViewHolderBigPic(convertView);
                convertView.setTag(viewHolderBigPic);
            } else {
                viewHolderBigPic = (ViewHolderBigPic) convertView.getTag();
            }
            setBigPicData(position, viewHolderBigPic, parent);
        }
        return convertView;
    }

    /**
     * Fills a one- or two-picture row: title, author and time, first thumbnail, new-items tip and
     * a click that opens the item in WebViewShareActivity.
     */
    private void setLowPicData(final int position, final ViewHolderLow viewHolderLow) {
        final HealthNews.HealthNewsBean healthNewsBean = mList.get(position);
        if (healthNewsBean != null && viewHolderLow != null) {
            if (mIsFromSearch) {
                // Only the first occurrence is coloured, because indexOf finds the first match;
                // for title "cold and flu" with key "flu", characters 9 to 12 turn blue_call.
                if (!StringUtil.isNullOrEmpty(mSearchKey) && healthNewsBean.getTitle().contains(mSearchKey)) {
                    String title = healthNewsBean.getTitle();
                    SpannableStringBuilder results = new SpannableStringBuilder(title);
                    results.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_call)), title.indexOf(mSearchKey), title.indexOf(mSearchKey) + mSearchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolderLow.mDetailTv.setText(results);
                } else {
                    viewHolderLow.mDetailTv.setText(healthNewsBean.getTitle());
                }
            } else {
                viewHolderLow.mDetailTv.setText(healthNewsBean.getTitle());
            }

            // factory and doctor items show the author name, others the user name.
            String authorString = "";
            if (healthNewsBean.getAuthorType().equals("factory") || healthNewsBean.getAuthorType().equals("doctor")) {
                if (TextUtils.isEmpty(healthNewsBean.getAuthorName())) {
                    authorString = "";
                } else {
                    // Names over 9 characters are cut to 9 plus "..."; a 12-character name shows
                    // its first 9 characters followed by "...". With an empty name, the time line
                    // starts with a space.
                    if (healthNewsBean.getAuthorName().length() > 9) {
                        authorString = healthNewsBean.getAuthorName().substring(0, 9) + "...";
                    } else {
                        authorString = healthNewsBean.getAuthorName();
                    }
                }
            } else {
                if (TextUtils.isEmpty(healthNewsBean.getUserName())) {
                    authorString = "";
                } else {
                    if (healthNewsBean.getUserName().length() > 9) {
                        authorString = healthNewsBean.getUserName().substring(0, 9) + "...";
                    } else {
                        authorString = healthNewsBean.getUserName();
                    }
                }
            }
            String time = DateUtils.format(healthNewsBean.getCreate_at());
            viewHolderLow.mNameTimeTv.setText(authorString + " " + time);
            // Rows of this type always have one or two pictures by getItemViewType, so the first
            // is loaded.
            if (healthNewsBean.getPics() != null && healthNewsBean.getPics().size() > 0) {
                ImageLoaderHelper.getInstance().displayImage(healthNewsBean.getPics().get(0), viewHolderLow.mPicIv, options);
            }

            // The tip strip and the divider are shown alternately for the same row, so only one of
            // them takes the row's bottom edge.
            if (healthNewsBean.ismLashSee()) {
                viewHolderLow.mNewRefresh.setVisibility(View.VISIBLE);
                viewHolderLow.mViewDivider.setVisibility(View.GONE);
            } else {
                viewHolderLow.mNewRefresh.setVisibility(View.GONE);
                viewHolderLow.mViewDivider.setVisibility(View.VISIBLE);
            }

            viewHolderLow.mNewRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadDataListener.onLadDataClick();
                }
            });

            // The listener captures the position and re-reads mList when tapped, so it opens
            // whatever item is at that position at tap time.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(WebViewShareActivity.getStartIntent(context, mList.get(position)));
                }
            };
            viewHolderLow.mContentLayout.setOnClickListener(onClickListener);
        }
    }


    /**
     * Fills a row that has no pictures or at least three: the grid is hidden when there are none.
     * Otherwise the grid shows up to three thumbnails, and tapping a thumbnail or the row opens
     * the item in WebViewShareActivity.
     */
    private void setHighPicData(final int position, final ViewHolderHigh viewHolderHigh) {
        final HealthNews.HealthNewsBean healthNewsBean = mList.get(position);
        if (healthNewsBean != null && viewHolderHigh != null) {
            if (mIsFromSearch) {
                if (!StringUtil.isNullOrEmpty(mSearchKey) && healthNewsBean.getTitle().contains(mSearchKey)) {
                    String title = healthNewsBean.getTitle();
                    SpannableStringBuilder results = new SpannableStringBuilder(title);
                    results.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_call)), title.indexOf(mSearchKey), title.indexOf(mSearchKey) + mSearchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolderHigh.mDetailTv.setText(results);
                } else {
                    viewHolderHigh.mDetailTv.setText(healthNewsBean.getTitle());
                }
            } else {
                viewHolderHigh.mDetailTv.setText(healthNewsBean.getTitle());
            }
            String authorString = "";
            if (healthNewsBean.getAuthorType().equals("factory") || healthNewsBean.getAuthorType().equals("doctor")) {
                if (TextUtils.isEmpty(healthNewsBean.getAuthorName())) {
                    authorString = "";
                } else {
                    if (healthNewsBean.getAuthorName().length() > 9) {
                        authorString = healthNewsBean.getAuthorName().substring(0, 9) + "...";
                    } else {
                        authorString = healthNewsBean.getAuthorName();
                    }
                }
            } else {
                if (TextUtils.isEmpty(healthNewsBean.getUserName())) {
                    authorString = "";
                } else {
                    if (healthNewsBean.getUserName().length() > 9) {
                        authorString = healthNewsBean.getUserName().substring(0, 9) + "...";
                    } else {
                        authorString = healthNewsBean.getUserName();
                    }
                }
            }
            String time = DateUtils.format(healthNewsBean.getCreate_at());
            viewHolderHigh.mNameTimeTv.setText(authorString + " " + time);
            // Hiding the grid for an empty list keeps recycled rows from showing a stale empty
            // grid.
            if (healthNewsBean.getPics() == null || healthNewsBean.getPics().size() == 0) {
                viewHolderHigh.mPicGrid.setVisibility(View.GONE);
            } else {
                viewHolderHigh.mPicGrid.setVisibility(View.VISIBLE);
            }
            if (healthNewsBean.ismLashSee()) {
                viewHolderHigh.mNewRefresh.setVisibility(View.VISIBLE);
                viewHolderHigh.mViewDivider.setVisibility(View.GONE);
            } else {
                viewHolderHigh.mNewRefresh.setVisibility(View.GONE);
                viewHolderHigh.mViewDivider.setVisibility(View.VISIBLE);
            }
            viewHolderHigh.mNewRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadDataListener.onLadDataClick();
                }
            });
            // At most three pictures are passed, so a 5-picture item shows pictures 0 to 2;
            // subList gives a view of the bean's list. Null pictures give a null adapter.
            ImgListAdapter imgListAdapter = healthNewsBean.getPics() == null ? null : new ImgListAdapter(context, healthNewsBean.getPics().size() > 3 ? healthNewsBean.getPics().subList(0, 3) : healthNewsBean.getPics());
            viewHolderHigh.mPicGrid.setAdapter(imgListAdapter);
            // Grid cells would otherwise take the touch without opening the item, so the grid gets
            // its own item listener with the same target as the row.
            viewHolderHigh.mPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    context.startActivity(WebViewShareActivity.getStartIntent(context, mList.get(position)));
                }
            });
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(WebViewShareActivity.getStartIntent(context, mList.get(position)));
                }
            };
            viewHolderHigh.mContentLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Fills an "imagetext" row: title without search highlighting, author and time, picture count,
     * a full-width cover image and a top-status label. A tap opens BrowsePicturesNativeActivity.
     */
    private void setBigPicData(final int position, final ViewHolderBigPic viewHolderBigPic, final ViewGroup parent) {
        HealthNews.HealthNewsBean healthNewsBean = mList.get(position);
        if (healthNewsBean != null && viewHolderBigPic != null) {
            viewHolderBigPic.mDetailTv.setText(healthNewsBean.getTitle());
            String authorString = "";
            if (healthNewsBean.getAuthorType().equals("factory") || healthNewsBean.getAuthorType().equals("doctor")) {
                if (TextUtils.isEmpty(healthNewsBean.getAuthorName())) {
                    authorString = "";
                } else {
                    if (healthNewsBean.getAuthorName().length() > 9) {
                        authorString = healthNewsBean.getAuthorName().substring(0, 9) + "...";
                    } else {
                        authorString = healthNewsBean.getAuthorName();
                    }
                }
            } else {
                if (TextUtils.isEmpty(healthNewsBean.getUserName())) {
                    authorString = "";
                } else {
                    if (healthNewsBean.getUserName().length() > 9) {
                        authorString = healthNewsBean.getUserName().substring(0, 9) + "...";
                    } else {
                        authorString = healthNewsBean.getUserName();
                    }
                }
            }
            String time = DateUtils.format(healthNewsBean.getCreate_at());
            viewHolderBigPic.mNameTimeTv.setText(authorString + " " + time);
            // Shows the picture count followed by 图, for example "5图"; null pictures count as 0.
            viewHolderBigPic.mPicNum.setText((healthNewsBean.getPics() == null ? 0 : healthNewsBean.getPics().size()) + "图");
            ViewGroup.LayoutParams para = viewHolderBigPic.mPicIv.getLayoutParams();
            Log.d("----------", "layout height0: " + para.height);
            Log.d("----------", "layout width0: " + para.width);
            // The image spans the parent's width; its height is that width minus 30dp, divided by
            // 1.78. On a 1080px parent at density 3 (30dp = 90px), the height is (1080 - 90) /
            // 1.78 = 556px after truncation.
            para.width = parent.getWidth();
            // parent.getWidth() is 0 before the list has been laid out, which would give a
            // negative height here.
            para.height = (int) ((parent.getWidth() - ToolUtils.dp2px(context, 30.0F)) / 1.78);
            viewHolderBigPic.mPicIv.setLayoutParams(para);
            if (healthNewsBean.getPics() != null && healthNewsBean.getPics().size() > 0) {
                ImageLoaderHelper.getInstance().displayImage(healthNewsBean.getPics().get(0), viewHolderBigPic.mPicIv, options);
            }
            // topStatus 0 hides the top label; any other value shows it.
            if (healthNewsBean.getTopStatus() == 0) {
                viewHolderBigPic.mTopStatusView.setVisibility(View.GONE);
            } else {
                viewHolderBigPic.mTopStatusView.setVisibility(View.VISIBLE);
            }
            if (healthNewsBean.ismLashSee()) {
                viewHolderBigPic.mNewRefresh.setVisibility(View.VISIBLE);
                viewHolderBigPic.mViewDivider.setVisibility(View.GONE);
            } else {
                viewHolderBigPic.mNewRefresh.setVisibility(View.GONE);
                viewHolderBigPic.mViewDivider.setVisibility(View.VISIBLE);
            }
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(BrowsePicturesNativeActivity.getStartActivity(context, mList.get(position)));
                }
            };
            viewHolderBigPic.mContentLayout.setOnClickListener(click);
        }
    }

    /**
     * Classifies a row: "imagetext" items use the big-picture layout. Otherwise items with no
     * pictures or at least three use the grid layout, and items with one or two pictures use the
     * thumbnail layout. For example, 2 pictures give TYPE_LOW_PICS and 4 give TYPE_HIGH_PICS.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList.get(position).getFormatType().equals("imagetext")) {
            return TYPE_BIG_PIC;
        }
        return (mList.get(position).getPics() == null || mList.get(position).getPics().size() == 0 || mList.get(position).getPics().size() >= 3) ? TYPE_HIGH_PICS : TYPE_LOW_PICS;

    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return.
        return 3;
    }

    /**
     * Holder for the grid row layout zly_care_item1; fields are filled by its ViewBinder when
     * ButterKnife.bind runs in the constructor.
     */
    class ViewHolderHigh {
        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.pics)
        ScrollNormalGridView mPicGrid;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.ll_new_tip)
        LinearLayout mNewRefresh;
        @Bind(R.id.view_divider)
        View mViewDivider;
        @Bind(R.id.rl_content)
        RelativeLayout mContentLayout;

        ViewHolderHigh(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the thumbnail row layout zly_care_item2, bound the same way through its
     * ViewBinder.
     */
    class ViewHolderLow {

        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.pic)
        ImageView mPicIv;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.ll_new_tip)
        LinearLayout mNewRefresh;
        @Bind(R.id.view_divider)
        View mViewDivider;
        @Bind(R.id.rl_content)
        RelativeLayout mContentLayout;

        ViewHolderLow(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the big-picture layout zly_care_item3_big_pic; all eight ids must exist in that
     * layout or binding throws.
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
}
