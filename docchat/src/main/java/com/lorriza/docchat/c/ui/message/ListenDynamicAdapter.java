/*
 * Renders each ListenDynamicDetail of the caller's list as a feed row inflated from
 * listen_dynamic_item, caching its views in a ButterKnife-bound ViewHolder kept in the view tag.
 * getView fills avatar, name and time, picks one of three title modes, builds the body with
 * setMomentText, lays out either a picture grid or a single image sized by aspect ratio, and wires
 * taps to profile, picture-browser and link activities. Row changes go back through the
 * constructor's Handler: arg1 = 1 with what = position after a delete succeeds, and arg1 = 2 with
 * what = position and arg2 = the arrow's screen y after text is collapsed. The expand state lives
 * on the list item, not the view, so it survives recycling.
 */
package com.lorriza.docchat.c.ui.message;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.DocMomentBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.ListenDynamicDetail;
import com.lorriza.docchat.c.bean.ListenDynamicMoment;
import com.lorriza.docchat.c.bean.RecommendedUser;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.BrowsePicturesActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.voip.DocCirImgsAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.MyTextView;
import com.lorriza.docchat.c.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListenDynamicAdapter extends BaseAdapter {
    /**
     * The caller's list itself, read on every call; getCount, getItem and getView all index into
     * it directly.
     */
    private List<ListenDynamicDetail> mListenList;
    /**
     * Circular avatar options, rebuilt on every bind in getView.
     */
    private DisplayImageOptions mManDisplayImageOptions;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Receives the delete (arg1 = 1) and collapse (arg1 = 2) messages, so it must be non-null
     * before any row is tapped.
     */
    private Handler handler;
    /**
     * Screen size in pixels as passed in; only the single-image sizing in getView reads these two
     * fields.
     */
    private int screenWidth;
    private int screenHeight;

    public ListenDynamicAdapter(Context context, List<ListenDynamicDetail> list, Handler handler, int width, int height) {
        mContext = context;
        this.handler = handler;
        mListenList = list;
        mInflater = LayoutInflater.from(context);
        this.screenWidth = width;
        this.screenHeight = height;
    }

    @Override
    public int getCount() {
        return mListenList.size();
    }

    @Override
    public Object getItem(int i) {
        return mListenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    /**
     * Placeholder options for the single large image, built once while the adapter instance is
     * created.
     */
    private DisplayImageOptions mLoadingDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.none_img);

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag only when no view is reused;
        // otherwise the cached holder is taken back from the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.listen_dynamic_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The top block shows on position 0 only; the else branch hides it again on a recycled
        // view that once showed row 0.
        if (i == 0) {
            holder.mLinearLayoutTop.setVisibility(View.VISIBLE);
        } else {
            holder.mLinearLayoutTop.setVisibility(View.GONE);
        }
        ListenDynamicDetail listenDynamicDetail = mListenList.get(i);
        // When the detail, its moment or its momentUser is null, none of the row's views are set
        // for this position.
        if (listenDynamicDetail != null) {
            //头部名称、时间设置
            final ListenDynamicMoment moment = listenDynamicDetail.getMoment();
            if (moment != null) {
                final ListenDynamicDetail.momentUser momentUser = listenDynamicDetail.getMomentUser();
                if (momentUser != null) {
                    mManDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext, momentUser.getAvatar()), holder.mImageHead, mManDisplayImageOptions);
                    final RecommendedUser recommendedUser = listenDynamicDetail.getMoment().getRecommendedUser();
                    final ListenDynamicMoment.originalUserDynamic originalUser = listenDynamicDetail.getMoment().getOriginalUser();
                    holder.mName.setText(momentUser.getName());
                    holder.mTime.setText(DateUtils.getDocTimeFormatText(Long.valueOf(listenDynamicDetail.getMsgCreatedAt())));
                    // Three title modes: a forwarded moment (isOriginal false) shows mFirst and
                    // the original author; an original moment with a non-empty recommended user
                    // name shows mRecommend and that user; anything else hides the whole title
                    // row.
                    if (!moment.isOriginal()) {
                        holder.mLinearLayoutTitle.setVisibility(View.VISIBLE);
                        holder.mFirst.setVisibility(View.VISIBLE);
                        holder.mRecommend.setVisibility(View.GONE);
                        if (originalUser != null) {
                            // Names over 10 characters are cut to their first 10 plus "...", so a
                            // 14-character name becomes 10 characters, "...", a space and the
                            // formatted number; a null originalUser clears the title instead.
                            holder.mTitle.setText("@" + (originalUser.getUserName().length() > 10 ? originalUser.getUserName().substring(0, 10) + "..." : originalUser.getUserName()) + " " + StringUtil.formatNum(originalUser.getDocChatNum()));
                        } else {
                            holder.mTitle.setText("");
                        }
                    } else if (moment.getRecommendedUser() != null && !StringUtil.isNullOrEmpty(moment.getRecommendedUser().getUserName())) {
                        holder.mLinearLayoutTitle.setVisibility(View.VISIBLE);
                        holder.mFirst.setVisibility(View.GONE);
                        holder.mRecommend.setVisibility(View.VISIBLE);
                        holder.mTitle.setText("@" + (recommendedUser.getUserName().length() > 10 ? recommendedUser.getUserName().substring(0, 10) + "..." : recommendedUser.getUserName()) + " " + StringUtil.formatNum(recommendedUser.getDocChatNum()));
                    } else {
                        holder.mLinearLayoutTitle.setVisibility(View.GONE);
                        holder.mFirst.setVisibility(View.GONE);
                        holder.mRecommend.setVisibility(View.GONE);
                    }
                    // A count above zero shows the red logo and passes indent true, so
                    // setMomentText prefixes six spaces; zero or negative counts hide the logo and
                    // show unindented text.
                    if (moment.getHongbaoTotalCount() <= 0) {
                        setMomentText(moment.getDisplayURL(), holder.mMyContent.getContentTextView(), false);
                        holder.mIvRedShow.setVisibility(View.GONE);
                    } else {
                        holder.mIvRedShow.setVisibility(View.VISIBLE);
                        setMomentText(moment.getDisplayURL(), holder.mMyContent.getContentTextView(), true);
                    }
                    //显示图片的配置
                    if (moment.getPics().size() > 1) {
                        holder.mGridView.setVisibility(View.VISIBLE);
                        holder.mGridView.setAdapter(new DocCirImgsAdapter(mContext, moment.getPics(), false));
                    } else {
                        holder.mGridView.setVisibility(View.GONE);
                    }
                    if (moment.getPics().size() == 1) {
                        //单张图 判断图片种类
                        float singlePicWidth = moment.getSinglePicWidth();
                        float singlePicHeight = moment.getSinglePicHeight();
                        int width;
                        int height;
                        int picType = -1;//-1.尺寸未知 1.超宽图 2.宽图 3.高图 4.超高图
                        // With r = width / height: r > 3 is type 1, 1 ≤ r ≤ 3 is type 2, 0.33 < r
                        // < 1 is type 3, r < 0.33 is type 4; a zero width or height leaves -1,
                        // which takes the default square.
                        if (singlePicWidth != 0 && singlePicHeight != 0) {
                            if (singlePicWidth / singlePicHeight > 3) {
                                picType = 1;
                            }
                            if (singlePicWidth / singlePicHeight <= 3 && singlePicWidth / singlePicHeight >= 1) {
                                picType = 2;
                            }
                            if (singlePicWidth / singlePicHeight < 1 && singlePicWidth / singlePicHeight > 0.33) {
                                picType = 3;
                            }
                            if (singlePicWidth / singlePicHeight < 0.33) {
                                picType = 4;
                            }
                        }
                        // Example on a 1080×1920 screen: default gives 360×360; type 1 gives
                        // 960×320; type 2 for a 1200×800 picture gives 540 wide and 540 × 0.667 =
                        // 360 tall; type 3 for 800×1200 gives 540 tall and 540 / 1.5 = 360 wide;
                        // type 4 gives 180×540. The classification above never yields 0, so case 0
                        // only shares the default branch.
                        switch (picType) {
                            case 0:
                            default:
                                width = screenWidth / 3;
                                height = screenWidth / 3;
                                break;
                            case 1:
                                //长方形
                                width = screenHeight / 2;
                                height = screenHeight / 6;
                                setSingleIvLayout(width, height);
                                break;
                            case 2:
                                //宽长方形
                                width = screenWidth / 2;
                                float scale = singlePicHeight / singlePicWidth;
                                height = (int) (width * scale);
                                setSingleIvLayout(width, height);
                                break;
                            case 3:
                                //窄长方形
                                float scaleOne = singlePicHeight / singlePicWidth;
                                height = screenWidth / 2;
                                width = (int) (height / scaleOne);
                                setSingleIvLayout(width, height);
                                break;
                            case 4:
                                height = screenWidth / 2;
                                width = screenWidth / 6;
                                setSingleIvLayout(width, height);
                                break;
                        }
                        // These params are what actually size the image, adding 12dp left and
                        // bottom margins around the computed width and height.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                width, height);
                        layoutParams.setMargins(LayoutUtil.GetPixelByDIP(mContext, 12), 0, 0, LayoutUtil.GetPixelByDIP(mContext, 12));
                        holder.mSingleIv.setLayoutParams(layoutParams);
                        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext, moment.getPics().get(0), true), holder.mSingleIv, mLoadingDisplayImageOptions);
                        holder.mSingleIv.setVisibility(View.VISIBLE);
                        // Opens the picture browser on the only picture, index 0.
                        holder.mSingleIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mContext.startActivity(BrowsePicturesActivity.getStartActivity(mContext, moment.getPics(), 0, false, true));
                            }
                        });
                    } else {
                        holder.mSingleIv.setVisibility(View.GONE);
                    }
                    // Avatar and name share one listener that opens the poster's profile by
                    // momentUser's user id.
                    View.OnClickListener IntentListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(DoctorInfoActivity.getStartIntent(mContext, momentUser.getUserId()));
                        }
                    };
                    holder.mImageHead.setOnClickListener(IntentListener);
                    holder.mName.setOnClickListener(IntentListener);
                    // The tapped cell's position is passed as the start index, so it lines up with
                    // the order of moment.getPics() given to the grid adapter.
                    holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            mContext.startActivity(BrowsePicturesActivity.getStartActivity(mContext, moment.getPics(), i, false, true));
                        }
                    });
                    // Visibility follows getDisplayContent, while the shown text was built from
                    // getDisplayURL above; the two are checked separately, so an empty display
                    // content hides the text area even when segments exist.
                    if (TextUtils.isEmpty(moment.getDisplayContent())) {
                        holder.mMyContent.setVisibility(View.GONE);
                        holder.mTextLayout.setVisibility(View.GONE);
                    } else {
                        holder.mMyContent.setVisibility(View.VISIBLE);
                        holder.mTextLayout.setVisibility(View.VISIBLE);
                    }
                    // Mirrors the title modes: forwarded moments open the original author by
                    // userId, original ones open the recommended user by getId; with a missing
                    // user or empty id the tap does nothing.
                    holder.mTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!moment.isOriginal() && originalUser != null && !StringUtil.isNullOrEmpty(originalUser.getUserId())) {
                                mContext.startActivity(DoctorInfoActivity.getStartIntent(mContext, originalUser.getUserId()));
                            } else if (moment.isOriginal() && recommendedUser != null && !StringUtil.isNullOrEmpty(recommendedUser.getId())) {
                                mContext.startActivity(DoctorInfoActivity.getStartIntent(mContext, recommendedUser.getId()));
                            }
                        }
                    });
                    // The popup deletes by the position captured at bind time, i.
                    holder.mArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDeletePopupWindow(view, i);
                        }
                    });
                    // Copies getDisplayContent, not the span text on screen; returning true
                    // consumes the long press so it does not also count as a click.
                    holder.mMyContent.getContentTextView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(moment.getDisplayContent());
                            ToastUtil.showToast(mContext, "成功复制Ta的动态信息");
                            return true;
                        }
                    });
                    // holder is assigned in both branches of the recycling check, so it is not
                    // effectively final; this final alias lets the inner listener capture it.
                    final ViewHolder holder1 = holder;
                    holder.mMyContent.setOnToggleClickListener(new MyTextView.OnToggleClickListener() {
                        @Override
                        public void click() {
                            // Flips the open flag stored on the item. Opening only changes the
                            // flag; collapsing also posts what = position, arg1 = 2 and arg2 = the
                            // arrow's current screen y.
                            mListenList.get(i).setOpen(!mListenList.get(i).isOpen());
                            if (mListenList.get(i).isOpen()) {
                                holder1.mMyContent.setFlag(holder1.mMyContent.SEE_ALL);
                            } else {
                                holder1.mMyContent.setFlag(holder1.mMyContent.PICK_UP);
                                Message mg = Message.obtain();
                                mg.what = i;
                                mg.arg1 = 2;
                                int[] location = new int[2];
                                holder1.mArrow.getLocationOnScreen(location);
                                mg.arg2 = location[1];
                                handler.sendMessage(mg);
                            }
                        }
                    });
                    // Reapplied on every bind because a recycled view may still show another
                    // item's expand state.
                    if (mListenList.get(i).isOpen()) {
                        holder.mMyContent.setFlag(holder.mMyContent.SEE_ALL);
                    } else {
                        holder.mMyContent.setFlag(holder.mMyContent.PICK_UP);
                    }
                }
            }
        }
        return view;
    }

    //暂不额外调整单张图尺寸
    private void setSingleIvLayout(int width, int height) {
    }

    /**
     * Each field is bound by id from the inflated row in the constructor, so every id must exist
     * in listen_dynamic_item.
     */
    class ViewHolder {
        @Bind(R.id.iv_dynamic_image)
        ImageView mImageHead;
        @Bind(R.id.tv_dynamic_name)
        TextView mName;
        @Bind(R.id.iv_dynamic_arrow)
        ImageView mArrow;
        @Bind(R.id.tv_my_content)
        MyTextView mMyContent;
        @Bind(R.id.gv_dynamic)
        ScrollGridView mGridView;
        @Bind(R.id.single_iv)
        ImageView mSingleIv;
        @Bind(R.id.tv_dynamic_time)
        TextView mTime;
        @Bind(R.id.text_layout)
        RelativeLayout mTextLayout;
        @Bind(R.id.tv_dynamic_first)
        TextView mFirst;
        @Bind(R.id.tv_dynamic_recommend)
        TextView mRecommend;
        @Bind(R.id.tv_dynamic_title)
        TextView mTitle;
        @Bind(R.id.ll_dynamic_title)
        LinearLayout mLinearLayoutTitle;
        @Bind(R.id.ll_top)
        LinearLayout mLinearLayoutTop;
        @Bind(R.id.iv_red_logo_show)
        ImageView mIvRedShow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //删除按钮的弹出框
    private PopupWindow mPopupWindow;

    /**
     * Each call builds a new focusable popup 100dp wide and stores it in mPopupWindow, which the
     * success callback dismisses. The delete button sends the moment id at position to
     * AccountTask.deleteListenDynamic; the adapter never removes the item itself, and the Handler
     * message with arg1 = 1 is the only signal. On failure the server message is toasted and the
     * popup stays open.
     */
    public void showDeletePopupWindow(View view, final int position) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        View contentView = View.inflate(mContext, R.layout.pop_windows_dynamic, null);
        mPopupWindow = new PopupWindow(contentView, LayoutUtil.GetPixelByDIP(mContext, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches dismiss the popup; the background drawable is set as well because on
        // older platform versions a popup without one ignores outside touches.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pop_windows_dynamic));
        contentView.findViewById(R.id.tv_dynamic_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AccountTask().deleteListenDynamic(mContext, mListenList.get(position).getMoment().getId(), new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil.showToast(mContext, "删除成功");
                        mPopupWindow.dismiss();
                        Message mg = Message.obtain();
                        mg.what = position;
                        mg.arg1 = 1;
                        handler.sendMessage(mg);
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        ToastUtil.showToast(mContext, bean.getMsg());

                    }
                });
            }
        });
        // x = anchor left − popup width + 94 px, e.g. anchor x 1000 with a 300 px wide popup gives
        // 794. getHeight still returns the WRAP_CONTENT constant −2 before the popup is shown, so
        // y = anchor top + 2 + anchor height, just below the anchor.
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - mPopupWindow.getWidth() + 94, location[1] - mPopupWindow.getHeight() + view.getHeight());
    }

    /**
     * 设置字符串的匹配
     */
    private SpannableStringBuilder matcherString(String str) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        Pattern pattern = Pattern.compile("((ht|f)tps?)://([\\w-]+\\.)+(([A-Za-z0-9%&@&?/_=.-])*)");
        Matcher m = pattern.matcher(str);
        int index = 0;
        while (m.find()) {
            final String code = m.group();
            index = index + str.substring(index).indexOf(code);
            int lastIndex = index + code.length();
            final int Findex = index;
            final int FlastIndex = lastIndex;
            index = index + code.length();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(code));
                    mContext.startActivity(intent);
                }

                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.all_color));
                    ds.setUnderlineText(false);
                }
            }, Findex, FlastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Builds the body from segments in two passes. The first concatenates text: plain segments as
     * they are, link segments as the one-character placeholder "和" followed by their text. The
     * second walks the same segments with index, putting a web_link ImageSpan over each
     * placeholder and a ClickableSpan that opens the segment's URL over its text. Example with
     * indent false, segments "see " and link "docs": text "see 和docs", index 4 after the first,
     * image span 4–5, clickable 5–9.
     */
    private void setMomentText(List<DocMomentBean> mlist, TextView textView, boolean indent) {
        if (mlist == null) {
            // A null list yields empty text, with only the leading spaces when indent is true.
            mlist = new ArrayList<>();
        }
        StringBuffer str = new StringBuffer();
        // These six spaces and the starting index of 6 below must stay equal, or every span
        // shifts.
        str.append(indent ? "      " : "");
        for (final DocMomentBean docMomentBean : mlist) {
            if (TextUtils.isEmpty(docMomentBean.getUrl())) {
                str.append(docMomentBean.getText());
            } else {
                str.append("和" + docMomentBean.getText().toString());
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(str.toString());
        int index = indent ? 6 : 0;
        for (int i = 0; i < mlist.size(); i++) {
            DocMomentBean docMomentBean = mlist.get(i);
            // Both passes must test getUrl the same way and use the same text length, since index
            // is recomputed here rather than recorded during the first pass.
            if (TextUtils.isEmpty(docMomentBean.getUrl())) {
                index = index + docMomentBean.getText().toString().length();
            } else {
                //设置图片
                ImageSpan span = new ImageSpan(mContext, R.drawable.web_link, ImageSpan.ALIGN_BASELINE);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the icon on the single placeholder character.
                builder.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += 1;
                //设置文字点击
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.all_color));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The URL is trimmed before parsing so surrounding whitespace does not end
                        // up in the Uri.
                        intent.setData(Uri.parse(docMomentBean.getUrl().toString().trim()));
                        mContext.startActivity(intent);
                    }
                };
                builder.setSpan(clickableSpan, index, index + docMomentBean.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += docMomentBean.getText().toString().length();
            }
        }
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the link text
        // would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }
}
