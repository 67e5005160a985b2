/*
 * Adapts a list of condition image strings, each a local file path, a full http URL or a path
 * relative to the CDN. getView binds one image per row through displayImage, which picks the
 * source for that string. Tapping an image opens the picture browser at that index with the whole
 * list. All loading goes through the shared ImageLoaderHelper instance using one set of display
 * options.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CdnInfo;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.ui.BrowsePicturesWebActivity;
import com.lorriza.docchat.c.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class MyConditionDesAdapter extends BaseAdapter {

    private Context context;
    private List<String> mlist;
    private LayoutInflater mInflater;
    /**
     * Built once per adapter with the none_img drawable and reused for every row's load.
     */
    private DisplayImageOptions mLoadingDisplayImageOptions = ImageLoaderHelper.getInstance()
            .getDisplayOptions(R.drawable.none_img);

    public MyConditionDesAdapter(Context context, List<String> mlist) {
        this.context = context;
        this.mlist = mlist;
        mInflater = LayoutInflater.from(context);

        toImageUrls(mlist);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_my_condition_imgs, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        displayImage(mlist.get(position), holder.mPic, mLoadingDisplayImageOptions);

        // The browser receives the adapter's list as stored plus the tapped position, so the
        // picture it opens matches the row.
        holder.mPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(BrowsePicturesWebActivity.getStartActivity(context,
                        mlist, position, false));
            }
        });

        return view;
    }

    class ViewHolder {

        @Bind(R.id.iv_condition_pic)
        ImageView mPic;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Resolves filePath in order. An existing local file loads by file URI, and a string starting
     * with http loads as it is. Anything else is appended to the uri of the CDN info read from
     * SharedPreferencesManager, so a/b.jpg becomes that uri followed by a/b.jpg.
     */
    private void displayImage(String filePath, ImageView image, DisplayImageOptions options) {

        if (FileUtils.isExist(filePath)) {
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(filePath), image,
                    options);
        } else if (filePath.startsWith("http")) {
            ImageLoaderHelper.getInstance().displayImage(filePath, image, options);
        } else {

            CdnInfo cdn = SharedPreferencesManager.getInstance().getCdn();

            String url = cdn.getUri() + filePath;

            ImageLoaderHelper.getInstance().displayImage(url, image, options);
        }
    }

    /**
     * Returns a new list that is empty for a null or empty input. Entries starting with http are
     * kept as they are, and the others get the CDN uri prefix, with no local-file check like the
     * one in displayImage.
     */
    private List<String> toImageUrls(List<String> filePathList) {

        List<String> canUrlList = new ArrayList<>();

        if (filePathList != null && filePathList.size() > 0) {

            for (int i = 0; i < filePathList.size(); i++) {

                String tempUrl = filePathList.get(i);

                if (tempUrl.startsWith("http")) {
                    canUrlList.add(tempUrl);
                } else {

                    CdnInfo cdn = SharedPreferencesManager.getInstance().getCdn();

                    canUrlList.add(cdn.getUri() + tempUrl);
                }
            }
        }

        return canUrlList;
    }
}
