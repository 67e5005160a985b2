/*
 * Banner pager adapter: each page is a new ImageView filled from a BannerDetail by Universal Image
 * Loader. All pages share one click listener, which finds its banner through the view tag stored
 * under R.id.position. Returning POSITION_NONE makes the pager rebuild its pages when the data set
 * changes.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.BannerDetail;

import java.util.List;

/**
 * 首页banner，每页一张图，点击时通过R.id.position标签取出BannerDetail
 */
public class RecentPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<BannerDetail> mList;
    /**
     * One listener for every page; it cannot use the position, only the tag on the clicked view.
     */
    private View.OnClickListener mOnClickListener;

    public RecentPagerAdapter(Context context, List<BannerDetail> list, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mList = list;
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BannerDetail detail = mList.get(position);
        // The tag under R.id.position holds the BannerDetail object itself, not an index.
        imageView.setTag(R.id.position, detail);
        imageView.setOnClickListener(mOnClickListener);
        // The image loads asynchronously into the view after it has been added to the container.
        ImageLoader.getInstance().displayImage(detail.getBannerImage(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged destroys and rebuilds all of them,
        // which shows a new banner list at once.
        return POSITION_NONE;
    }
}
