/*
 * Backs a grid of square image cells: one for each path, followed by an add-photo cell, up to nine
 * cells in all. A path is shown from a local file when it exists, as a URL when it starts with
 * "http", and otherwise with the CDN base URI from shared preferences put in front.
 */
package com.lorriza.lorriza.ui.ehr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.CdnInfo;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.utils.FileUtils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> mFileItems;

    private DisplayImageOptions mLoadingDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.insert_image);
    private DisplayImageOptions mAddImageDisplayImageOptions;

    public GridViewAdapter(Context context, List<String> items) {
        initAdapter(context, items, true);
    }

    public GridViewAdapter(Context context, List<String> items, boolean isPatientMode) {
        initAdapter(context, items, isPatientMode);
    }

    private void initAdapter(Context context, List<String> items, boolean isPatientMode) {
        mContext = context;
        mFileItems = items;
        mAddImageDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.add_photo);
    }

    @Override
    public int getCount() {
        // For example, 3 paths give 4 cells, the last being the add cell. 8 paths give 9 cells
        // with the add cell. 9 or more paths give 9 image cells and no add cell.
        return mFileItems.size() > 8 ? 9 : mFileItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView photoImageView;


        // New cells are sized once here; recycled cells keep the size they already have.
        if (convertView == null) {
            photoImageView = new ImageView(mContext);
            photoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            setImageViewWidth(photoImageView);
        } else {
            photoImageView = (ImageView) convertView;
        }

        // Positions at or past the end of mFileItems show the add-photo cell.
        if (position < mFileItems.size()) {

            String path = mFileItems.get(position);
            // The local-file check comes first, so an existing file wins over the URL checks
            // below.
            if (FileUtils.isExist(path)) {
                ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(path), photoImageView, mLoadingDisplayImageOptions);
            } else if (path.startsWith("http")) {
                ImageLoaderHelper.getInstance().displayImage(path, photoImageView, mLoadingDisplayImageOptions);

            } else {
                CdnInfo cdnInfo = SharedPreferencesManager.getInstance(mContext).getCdn();
                // The CDN base URI is put in front of the relative path as it stands, with no
                // separator added.
                path = cdnInfo.getUri() + path;
                ImageLoaderHelper.getInstance().displayImage(path, photoImageView, mLoadingDisplayImageOptions);
            }


        } else {
            // 最后一格显示添加图片
            ImageLoaderHelper.getInstance().displayImage("", photoImageView, mAddImageDisplayImageOptions);
        }


        return photoImageView;
    }


    private void setImageViewWidth(ImageView photoImageView) {
        int imageViewWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The cut is two department_padding sizes plus 20 dp, rounded. With a 1080 px screen,
        // density 3 and 30 px padding, cut = 60 + 60 = 120, so width = (1080 - 120) / 5 = 192 px.
        int cut = 2 * mContext.getResources().getDimensionPixelSize(R.dimen.department_padding) + (int) (mContext.getResources().getDisplayMetrics().density * 20 + 0.5f);
        int width = (imageViewWidth - cut) / 5;
        AbsListView.LayoutParams paramsView = new AbsListView.LayoutParams(width, width);
        photoImageView.setLayoutParams(paramsView);
        // The padding is in raw pixels, not dp.
        photoImageView.setPadding(4, 2, 2, 2);
    }

}
