/*
 * Pager adapter that shows one image per entry of a path list. Local files are loaded by file URI,
 * http addresses directly, and other paths through the CDN helper. ImageViews are made once per
 * entry at construction and reused by position. Taps either open the picture browser on the tapped
 * image or, when not clickable, are passed on to the supplied parent view, as are long presses.
 */
package com.lorriza.lorriza.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.ui.service.BrowsePicturesActivity;
import com.lorriza.lorriza.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImageView> mViews;
    private List<String> mImageUrls;
    private DisplayImageOptions mDisplayImageOptions;
    private boolean mIsClickable; // 是否可以点击, 不可以点击时点击事件交给父视图
    private View mConvertView;

    /**
     * Shows the loading drawable as background while an image loads and clears it to transparent
     * when done, but only if the display options enable an on-loading image.
     */
    private ImageLoadingListener mImageLoadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (mDisplayImageOptions.shouldShowImageOnLoading()) {
                view.setBackgroundResource(R.drawable.record_loading);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (mDisplayImageOptions.shouldShowImageOnLoading()) {
                view.setBackgroundResource(R.color.transparent);
            }
        }

    };

    public ImageViewPagerAdapter(Context context, List<String> imageUrls, boolean isClickable, View convertView) {
        this.mViews = new ArrayList<ImageView>();
        this.mContext = context;
        this.mImageUrls = imageUrls;
        this.mIsClickable = isClickable;
        this.mConvertView = convertView;
        setDisplay();
    }

    /**
     * Builds exactly one view per URL, so the URL list must not grow after construction, or
     * instantiateItem would index past mViews.
     */
    protected void setDisplay() {
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.color.transparent);
        for (int i = 0; i < mImageUrls.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The position is stored as a tag so the shared click listener can tell which image was
        // tapped.
        ImageView iv = mViews.get(position);
        iv.setTag(R.id.position, Integer.valueOf(position));
        iv.setOnClickListener(mOnClickListener);
        iv.setOnLongClickListener(mOnLongClickListener);
        String filePath = mImageUrls.get(position);
        // An existing local file wins over the other cases. For example, a path starting with http
        // that is not a file goes to the loader unchanged, while a relative path is passed through
        // addCDN first.
        if (FileUtils.isExist(filePath)) {
            ImageLoaderHelper.getInstance().displayImage(
                    ImageLoaderHelper.getFileUri(filePath),
                    iv, mDisplayImageOptions,
                    mImageLoadingListener);
        } else {
            if (filePath.startsWith("http")) {
                ImageLoaderHelper.getInstance().displayImage(filePath,
                        iv, mDisplayImageOptions,
                        mImageLoadingListener);
            } else {
                ImageLoaderHelper.getInstance().displayImage(
                        ImageLoaderHelper.addCDN(filePath, true),
                        iv, mDisplayImageOptions,
                        mImageLoadingListener);
            }
        }

        // Returning the ImageView itself as the key is what lets isViewFromObject compare by
        // identity.
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mIsClickable) { // 可以点击, 进行点击操作
                int imagePosition = (Integer) view.getTag(R.id.position);
                // The browser gets the full list plus the tapped URL, looked up by the position
                // tag.
                mContext.startActivity(BrowsePicturesActivity.getStartActivity(mContext, mImageUrls, mImageUrls
                        .get(imagePosition), false));
            } else { // 不可以点击, 触发父视图点击事件
                mConvertView.performClick();
                mConvertView.requestFocus();
            }
        }
    };

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // When clickable, returns false so the long press is left unconsumed.
            boolean isLongClick = false;
            if (!mIsClickable) { // 不可以点击, 触发父视图长按点击事件
                mConvertView.performLongClick();
                mConvertView.requestFocus();
                isLongClick = true;
            }
            return isLongClick;
        }

    };

}
