/*
 * Feeds a list of image path strings to an Android list view, one picture per row, and opens a
 * picture browser when one is tapped. getView reuses rows through a ViewHolder kept in the row's
 * tag. displayImage then picks where each picture comes from: a local file, a full http address,
 * or a relative path joined to the CDN base read from SharedPreferencesManager. The list is held
 * by reference, so getCount and getItem see the caller's later changes once the adapter is
 * refreshed.
 */
package com.lorriza.docchat.c.ui.allowance.adapter;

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

public class AllowanceImgsAdapter extends BaseAdapter {
    private Context context;
    private List<String> mlist;
    private LayoutInflater mInflater;
    private DisplayImageOptions mLoadingDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.none_img);

    /**
     * The list must be non-null, since getCount calls size() on it directly.
     */
    public AllowanceImgsAdapter(Context context, List<String> list) {
        this.context = context;
        this.mlist = list;
        this.mInflater = LayoutInflater.from(context);
        toImageUrls(list);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView ==null){
            convertView =mInflater.inflate(R.layout.item_allowance_imgs,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, not only on inflate, so a reused row never keeps the previous row's
        // picture.
        displayImage(mlist.get(position),holder.mPic,mLoadingDisplayImageOptions);

        // The listener is replaced on each bind so the captured position matches the row now
        // shown; it hands the raw, unresolved path list and the tapped index to
        // BrowsePicturesWebActivity.
        holder.mPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(BrowsePicturesWebActivity.getStartActivity(context, mlist, position, false));
            }
        });

        return convertView;
    }

    class ViewHolder{
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
         @Bind(R.id.iv_allowance_pic)
         ImageView mPic;     //报销单
    }

    /**
     * Order matters: a path that exists on disk wins even if it also starts with http. For a
     * relative path a/b.jpg and CDN base U, the loaded address is U directly followed by a/b.jpg,
     * with no separator added.
     */
    private void displayImage(String url, ImageView imageView, DisplayImageOptions mLoadingDisplayImageOptions) {
        if (FileUtils.isExist(url)) {
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(url),
                    imageView, mLoadingDisplayImageOptions);
        } else if (url.startsWith("http")) {
            ImageLoaderHelper.getInstance().displayImage(url,
                    imageView, mLoadingDisplayImageOptions);
        } else {
            CdnInfo cdn = SharedPreferencesManager.getInstance().getCdn();
            String realUrl = cdn.getUri() + url;
            ImageLoaderHelper.getInstance().displayImage(realUrl,
                    imageView, mLoadingDisplayImageOptions);
        }
    }
    /**
     * Resolves each path like the last two branches of displayImage, without the local-file check;
     * a null or empty input gives an empty list.
     */
    private List<String> toImageUrls(List<String> filePathList) {
        List<String> canUrlList = new ArrayList<String>();
        if( filePathList != null && filePathList.size() >0 ){
            for (int i = 0;i < filePathList.size() ; i++) {
                String tempUrl = filePathList.get(i);
                if (tempUrl.startsWith("http")) {
                    canUrlList.add(tempUrl);
                } else {
                    CdnInfo cdn = SharedPreferencesManager.getInstance().getCdn();
                    canUrlList .add(cdn.getUri() + tempUrl);
                }
            }
        }
        return  canUrlList;
    }

}
