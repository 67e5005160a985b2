/*
 * Supplies one ImageView for each entry of the caller's list. The list is kept by reference, so
 * changes to it show after notifyDataSetChanged. Each page view is added to the container and
 * returned as its own key; isViewFromObject compares keys by identity, and destroyItem removes the
 * view.
 */
package com.lorriza.lorriza.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Commercial;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.ui.webview.WebViewActivity;

import java.util.List;

/**
 * Home banner pages: one picture per commercial. Tapping a commercial that has a link opens it in
 * the web view.
 */
public class MainPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Commercial> mCommercials;
    private DisplayImageOptions mOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.color.white);

    public MainPagerAdapter(Context context, List<Commercial> commercials) {
        mContext = context;
        mCommercials = commercials;
    }

    @Override
    public int getCount() {
        return mCommercials.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // new banners replace the old pictures.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Commercial commercial = mCommercials.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderHelper.getInstance().displayImage(commercial.getCommercialImg(), imageView, mOptions);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry without a link shows its picture but ignores taps; otherwise the whole
                // commercial is passed to WebViewActivity.getStartIntent.
                if (!TextUtils.isEmpty(commercial.getCommercialLink())) {
                    mContext.startActivity(WebViewActivity.getStartIntent(mContext, commercial));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
