/*
 * Shows a list of collected health-news items, picking one of three row layouts for each item and
 * filling it with a title, publisher, time and pictures. getView asks getItemViewType for the row
 * kind. It then either reuses the holder stored in a recycled row's tag or inflates a new row, and
 * passes the holder to the matching fill method. Every row opens its item on tap and offers
 * removal on long press. A confirmed removal sends an asynchronous request, and on success it
 * deletes the item from the shared list and refreshes the rows.
 */
package com.lorriza.docchat.c.ui.mecollecion;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.BrowsePicturesNativeActivity;
import com.lorriza.docchat.c.ui.WebViewShareActivity;
import com.lorriza.docchat.c.ui.superdoctor.ImgListAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.ScrollNormalGridView;

import java.util.List;

public class MyCollectionNewsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, not copied, so a confirmed removal also shrinks the caller's
     * list. Every position lookup reads this list.
     */
    private List<HealthNews.HealthNewsBean> mList;


    /**
     * These are the row kinds that getItemViewType returns. They must stay within 0 to
     * getViewTypeCount() - 1 for list-view recycling.
     */
    private final int TYPE_LOW_PICS = 0;
    private final int TYPE_HIGH_PICS = 1;
    private final int TYPE_BIG_PIC = 2;

    /**
     * Built once per adapter and reused for every image load in the rows.
     */
    private DisplayImageOptions options = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.shape_default_image);

    public MyCollectionNewsAdapter(Context context, List<HealthNews.HealthNewsBean> list) {
        this.context = context;
        this.mList = list;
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
        // The id is just the position, so an item's id changes when an item before it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderLow viewHolderLow;
        // A recycled convertView always comes from a row of the same type, because
        // getViewTypeCount and getItemViewType keep separate recycle pools. That is why the tag
        // cast in each branch matches.
        if (getItemViewType(position) == TYPE_LOW_PICS) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_item2, null);
                viewHolderLow = new ViewHolderLow(convertView);
                // The holder is stored in the tag so later reuses of this row skip the view
                // lookups.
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
            ViewHolderBig viewHolderBigPic;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zly_care_item3, null);
                viewHolderBigPic = new ViewHolderBig(convertView);
                convertView.setTag(viewHolderBigPic);
            } else {
                viewHolderBigPic = (ViewHolderBig) convertView.getTag();
            }
            setBigPicData(position, viewHolderBigPic,parent);
        }
        return convertView;
    }

    private void setLowPicData(final int position, ViewHolderLow viewHolderLow) {
        HealthNews.HealthNewsBean bean = mList.get(position);
        if (bean != null && viewHolderLow != null) {
            viewHolderLow.mDetailTv.setText(bean.getTitle());

            // For the factory and doctor author types the author name is shown, and the user name
            // otherwise. A name over 9 characters keeps its first 9 plus "...", so a 12-character
            // name shows as 9 characters and "...". An empty name leaves only the space and the
            // time. getAuthorType() must not be null, since equals is called on it.
            String pubisherName = "";
            if (bean.getAuthorType().equals("factory") || bean.getAuthorType().equals("doctor")) {
                pubisherName = TextUtils.isEmpty(bean.getAuthorName()) ? "" : (bean.getAuthorName().length() > 9 ? bean.getAuthorName().substring(0, 9) + "..." : bean.getAuthorName());
            } else {
                pubisherName = TextUtils.isEmpty(bean.getUserName()) ? "" : (bean.getUserName().length() > 9 ? bean.getUserName().substring(0, 9) + "..." : bean.getUserName());
            }
            String timeS = DateUtils.format(bean.getCreate_at());
            viewHolderLow.mNameTimeTv.setText(pubisherName + " " + timeS);

            // Through getView this check always passes, because the low type is chosen only for
            // items with one or two pictures.
            if (bean.getPics() != null && bean.getPics().size() > 0) {
                ImageLoaderHelper.getInstance().displayImage(bean.getPics().get(0), viewHolderLow.mPicIv, options);
            }

            // The new-item tip is hidden in every row kind.
            viewHolderLow.mNewTip.setVisibility(View.GONE);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by the captured position when the row is tapped, not
                    // when it is bound.
                    context.startActivity(WebViewShareActivity.getStartIntent(context, mList.get(position)));
                }
            };

            // The listeners are replaced on each bind, so a recycled row never keeps the previous
            // item's position.
            viewHolderLow.mContentLayout.setOnClickListener(onClickListener);

            viewHolderLow.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCancelDialog(position);
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    private void setHighPicData(final int position, ViewHolderHigh viewHolderHigh) {
        HealthNews.HealthNewsBean bean = mList.get(position);
        if (bean != null && viewHolderHigh != null) {
            viewHolderHigh.mDetailTv.setText(bean.getTitle());

            String publisherName = "";
            if (bean.getAuthorType().equals("factory") || bean.getAuthorType().equals("doctor")) {
                publisherName = TextUtils.isEmpty(bean.getAuthorName()) ? "" : (bean.getAuthorName().length() > 9 ? bean.getAuthorName().substring(0, 9) + "..." : bean.getAuthorName());
            } else {
                publisherName = TextUtils.isEmpty(bean.getUserName()) ? "" : (bean.getUserName().length() > 9 ? bean.getUserName().substring(0, 9) + "..." : bean.getUserName());
            }
            String timeS = DateUtils.format(bean.getCreate_at());
            viewHolderHigh.mNameTimeTv.setText(publisherName + " " + timeS);

            // The grid is hidden when there are no pictures, which is one of the cases in which
            // getItemViewType picks the high type.
            if (bean.getPics() == null || bean.getPics().size() == 0) {
                viewHolderHigh.mPicGrid.setVisibility(View.GONE);
            } else {
                viewHolderHigh.mPicGrid.setVisibility(View.VISIBLE);
            }
            viewHolderHigh.mNewTip.setVisibility(View.GONE);
            // With null pictures no new adapter is set, and the grid stays hidden through the
            // check above. subList is a view of the first three entries, so five pictures show
            // pictures 0 to 2.
            if (bean.getPics() != null) {
                // at most three thumbnails in the grid
                viewHolderHigh.mPicGrid.setAdapter(new ImgListAdapter(context, bean.getPics().size() > 3 ? bean.getPics().subList(0, 3) : bean.getPics()));
            }

            viewHolderHigh.mContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(WebViewShareActivity.getStartIntent(context, mList.get(position)));
                }
            });
            viewHolderHigh.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCancelDialog(position);
                    return true;
                }
            });
        }
    }

    private void setBigPicData(final int position, ViewHolderBig viewHolderBigPic, ViewGroup parent) {
        HealthNews.HealthNewsBean bean = mList.get(position);
        if (bean != null && viewHolderBigPic != null) {
            viewHolderBigPic.mDetailTv.setText(bean.getTitle());

            String publisherName = "";
            if (bean.getAuthorType().equals("factory") || bean.getAuthorType().equals("doctor")) {
                publisherName = TextUtils.isEmpty(bean.getAuthorName()) ? "" : (bean.getAuthorName().length() > 9 ? bean.getAuthorName().substring(0, 9) + "..." : bean.getAuthorName());
            } else {
                publisherName = TextUtils.isEmpty(bean.getUserName()) ? "" : (bean.getUserName().length() > 9 ? bean.getUserName().substring(0, 9) + "..." : bean.getUserName());
            }
            String timeS = DateUtils.format(bean.getCreate_at());
            viewHolderBigPic.mNameTimeTv.setText(publisherName + " " + timeS);
            // The count label shows the number of pictures followed by a fixed suffix, and 0 when
            // the list is null.
            viewHolderBigPic.mPicNum.setText((bean.getPics() == null ? 0 : bean.getPics().size()) + "图");
            ViewGroup.LayoutParams para = viewHolderBigPic.mPicIv.getLayoutParams();
            Log.d("----------","layout height0: " + para.height);
            Log.d("----------","layout width0: " + para.width);
            // full width, height from the width minus 30dp of padding at a 1.78 aspect ratio
            para.width = parent.getWidth();
            // For a 1080 px wide parent where dp2px returns 90 for 30dp, the height is (1080 - 90)
            // / 1.78 = 556.18, cast down to 556 px.
            para.height = (int) ((parent.getWidth() - ToolUtils.dp2px(context, 30)) / 1.78);
            // Setting the params back makes the view request a new layout with the changed size.
            viewHolderBigPic.mPicIv.setLayoutParams(para);
            if (bean.getPics() != null && bean.getPics().size() > 0) {
                ImageLoaderHelper.getInstance().displayImage(bean.getPics().get(0), viewHolderBigPic.mPicIv, options);
            }

            // The divider is hidden only under the last row. Setting it visible otherwise also
            // restores it on recycled rows.
            if (position + 1 == mList.size()) {
                viewHolderBigPic.mViewDivider.setVisibility(View.GONE);
            } else {
                viewHolderBigPic.mViewDivider.setVisibility(View.VISIBLE);
            }

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Image-text items open the native picture browser instead of the web view
                    // used by the other two row kinds.
                    context.startActivity(BrowsePicturesNativeActivity.getStartActivity(context, mList.get(position)));
                }
            };

            viewHolderBigPic.mContentLayout.setOnClickListener(onClickListener);

            viewHolderBigPic.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCancelDialog(position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type rules apply in order. A format type of imagetext gives the big-picture row.
        // Otherwise no pictures, or three or more, give the high row, and one or two pictures give
        // the low row. For example, 4 pictures give TYPE_HIGH_PICS and 2 give TYPE_LOW_PICS.
        // getFormatType() must not be null.
        if (mList.get(position).getFormatType().equals("imagetext")) {
            return TYPE_BIG_PIC;
        } else if (mList.get(position).getPics() == null || mList.get(position).getPics().size() == 0) {
            return TYPE_HIGH_PICS;
        } else if (mList.get(position).getPics().size() < 3) {
            return TYPE_LOW_PICS;
        } else {
            return TYPE_HIGH_PICS;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three kinds, matching the values 0, 1 and 2 that getItemViewType can return.
        return 3;
    }

    /**
     * Holds the views of a row with a title, a picture grid and a publisher line. ButterKnife.bind
     * fills its fields from the row view.
     */
    class ViewHolderHigh {
        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.pics)
        ScrollNormalGridView mPicGrid;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.ll_new_tip)
        LinearLayout mNewTip;
        @Bind(R.id.rl_content)
        RelativeLayout mContentLayout;

        ViewHolderHigh(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of a row with one thumbnail beside the title. The fields are filled by
     * ButterKnife.bind.
     */
    class ViewHolderLow {

        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.pic)
        ImageView mPicIv;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.ll_new_tip)
        LinearLayout mNewTip;
        @Bind(R.id.rl_content)
        RelativeLayout mContentLayout;


        ViewHolderLow(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of an image-text row with a large picture, a picture count and a bottom
     * divider.
     */
    class ViewHolderBig {

        @Bind(R.id.detail)
        TextView mDetailTv;
        @Bind(R.id.iv_advert_one)
        ImageView mPicIv;
        @Bind(R.id.name_time)
        TextView mNameTimeTv;
        @Bind(R.id.ll_content_advert)
        LinearLayout mContentLayout;
        @Bind(R.id.tv_big_pic_num)
        TextView mPicNum;
        @Bind(R.id.view_divider)
        View mViewDivider;

        ViewHolderBig(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private void showCancelDialog(final int position) {
        // Touching outside does not close the dialog, so only the two buttons end it. Confirming
        // starts removal of the item at the captured position.
        new CustomDialog(context).setMessage(context.getResources().getString(R.string.dele_collection_tip))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancenlCollection(position);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void cancenlCollection(final int position) {
        // The item is captured before the request, so onSuccess removes that object rather than
        // whatever sits at this position when the reply arrives.
        final HealthNews.HealthNewsBean item = mList.get(position);
        new AccountTask().cancelMyCollection(context, item.getMoment_id(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // notifyDataSetChanged rebuilds the rows, and every later item's position moves
                // down by one.
                mList.remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the list stays unchanged and the failure message is shown as a toast.
                super.onFailure(bean);
                ToastUtil.showToast(context, bean.getMsg());
            }
        });
    }
}
