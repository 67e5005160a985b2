/*
 * Turns the activity's list of strings into rows. Entries that contain the marker become image
 * rows loaded by Universal Image Loader, and all other entries become plain text rows. The
 * constructor gathers every image URL in order, so a tap on any image opens the picture browser
 * with the whole set, starting at the tapped one. Two view types keep recycled image and text rows
 * apart. When an image finishes loading, its row's top margin and height are adjusted so the image
 * spans the padded screen width.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class IndividualServiceDetailAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> mList;

    /**
     * The types 0 and 1 match getViewTypeCount of 2, as ListView needs each type to fall in 0 to
     * count-1.
     */
    public static final int TYPE_IMG = 0;

    public static final int TYPE_TEXT = 1;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Holds the marker-free image URLs in list order and is passed whole to the picture browser.
     */
    private List<String> imgList = new ArrayList<String>();

    public IndividualServiceDetailAdapter(Context context, List<String> list) {
        mContext = context;
        this.mList = list;
        for (String str : list) {
            if (str.contains(IndividualServiceDetailActivity.SPLIT_STR)) {
                imgList.add(str.replaceAll(IndividualServiceDetailActivity.SPLIT_STR, ""));
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that contains the marker counts as an image, and this same test decides the
        // row kind in getView.
        return mList.get(position).contains(IndividualServiceDetailActivity.SPLIT_STR) ? TYPE_IMG : TYPE_TEXT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String text = mList.get(position);
        if (getItemViewType(position) == TYPE_IMG) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.image_item, null);
                viewHolder = new ViewHolder(convertView);
                // The holder is stored in the tag so that recycled image rows skip the lookup by
                // id.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mDisplayImageOptions == null) {
                // The display options, with the record_loading placeholder, are built once on the
                // first image row and then shared.
                mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.record_loading);
            }
            // The URL is the entry with the marker removed.
            final String imgUrl = text.replaceAll(IndividualServiceDetailActivity.SPLIT_STR, "");
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.mImageView, mDisplayImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // An image directly after another image gets a top margin of activity_padding.
                    // The first row and images after text have no top margin.
                    if (position > 0 && getItemViewType(position - 1) == TYPE_IMG){
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.activity_padding), 0, 0);
                        view.setLayoutParams(lp);
                    } else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        lp.topMargin = 0;
                        view.setLayoutParams(lp);
                    }
                    // Scale the height so the image fills the padded screen width
                    if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
                        int imgWidth = loadedImage.getWidth();
                        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.activity_padding) * 2;
                        // Example: a 1080-pixel screen with 32-pixel padding leaves 1080 - 64 =
                        // 1016; a 2032x1000 image gives a scale of 2.0, so the height is 500.
                        double scale = imgWidth * 1.0 / (widthPixels - padding);

                        int height = (int) (loadedImage.getHeight() / scale);
                        // The height is set on the view's existing params and takes effect on the
                        // next layout pass.
                        view.getLayoutParams().height = height;
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            }, null);
            // The listener is set again on each bind, so a recycled row opens the URL it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(BrowsePicturesActivity.getStartActivity(mContext, imgList, imgUrl, false));
                }
            });
        } else {
            if (convertView == null) {
                // Text rows are built in code with 16sp gray text and 10 extra line spacing. Only
                // setText runs on reuse, and it trims each part.
                convertView = new TextView(mContext);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                ((TextView) convertView).setTextSize(16);
                ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.text_gray));
                ((TextView) convertView).setLineSpacing(10, 1);
            }
            ((TextView) convertView).setText(text.trim());
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.image)
        ImageView mImageView;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
