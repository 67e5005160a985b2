/*
 * Shows a grid of picked images followed by one trailing "add" tile, and can overlay a delete icon
 * on each image. The adapter reads the caller's list on every call, so changes to that list show
 * after the owner refreshes the view. Each path is resolved by `displayImage` to a local file, a
 * full web URL, or a path on the CDN base stored in preferences. Delete taps report only the
 * position, through `Callback`, so the owner must remove the item itself.
 */
package com.lorriza.docchat.c.ui.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CdnInfo;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.utils.FileUtils;

import java.util.List;

public class MessageImgAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list shared with the caller; it holds local file paths, absolute web URLs, or
     * CDN-relative paths.
     */
    private List<String> mlist;

    private DisplayImageOptions mLoadingDisplayImageOptions;
    private DisplayImageOptions mAddImageDisplayImageOptions;
    private boolean showDel;
    private Callback callback;
    private CdnInfo cdn;

    public MessageImgAdapter(Context context, List<String> mlist) {
        this.context = context;
        this.mlist = mlist;
        mLoadingDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.none_img);
        mAddImageDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.add_image);
        cdn = SharedPreferencesManager.getInstance().getCdn();
    }

    public MessageImgAdapter(Context context, List<String> mlist,boolean showDel, Callback callback) {
        this.context = context;
        this.mlist = mlist;
        this.showDel = showDel;
        this.callback = callback;
        mLoadingDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.none_img);
        mAddImageDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.add_image);
        cdn = SharedPreferencesManager.getInstance().getCdn();
    }

    @Override
    public int getCount() {
        // One extra cell holds the add tile until the list has 8 entries, and the grid never
        // exceeds 8 cells: 3 images give 4 cells with the add tile at position 3, while 8 or 10
        // images give 8 cells and no add tile.
        return mlist.size() > 7 ? 8 : mlist.size() + 1;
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
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_doc_imgs, null);
            holder = new Holder();
            holder.mIv = (ImageView) convertView.findViewById(R.id.case_pic);
            holder.mDelIv = (ImageView) convertView.findViewById(R.id.del);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Positions past the list's end are the add tile. A recycled view can carry the add tile's
        // shape background, so it is cleared here with resource 0.
        if (position < mlist.size()) {
            holder.mIv.setBackgroundResource(0);
            displayImage(mlist.get(position), holder.mIv, mLoadingDisplayImageOptions);
        } else {
            // The literal "http" sends the add tile down the URL branch instead of being joined to
            // the CDN base.
            displayImage("http", holder.mIv, mAddImageDisplayImageOptions);
            holder.mIv.setBackgroundResource(R.drawable.shape_drawable);
        }
        if (showDel) {
            if (position < mlist.size()) {
                holder.mDelIv.setVisibility(View.VISIBLE);
            } else {
                holder.mDelIv.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so the captured position always matches the
            // row's current slot.
            holder.mDelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.call(position);
                    }
                }
            });
        } else {
            holder.mDelIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Tries sources in a fixed order: an existing local file loads through a file URI, then a
     * string starting with "http" loads as is, else the path is appended to the stored CDN URI,
     * e.g. "a/1.jpg" becomes that URI followed by "a/1.jpg".
     */
    private void displayImage(String filePath, ImageView imageView, DisplayImageOptions mLoadingDisplayImageOptions) {
        if (FileUtils.isExist(filePath)) {
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(filePath), imageView, mLoadingDisplayImageOptions);
        } else {
            if (filePath.startsWith("http")) {
                ImageLoaderHelper.getInstance().displayImage(filePath, imageView, mLoadingDisplayImageOptions);
            } else {
                CdnInfo cdn = SharedPreferencesManager.getInstance().getCdn();
                String url = cdn.getUri() + filePath;
                ImageLoaderHelper.getInstance().displayImage(url, imageView, mLoadingDisplayImageOptions);
            }
        }
    }


    class Holder {
        ImageView mIv;
        ImageView mDelIv;
    }

    /**
     * Receives the position of the tapped delete icon; the adapter changes no data itself.
     */
    public interface Callback {
        void call(int position);
    }
}
