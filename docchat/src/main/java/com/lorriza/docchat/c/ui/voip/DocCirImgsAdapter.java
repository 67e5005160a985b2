package com.lorriza.docchat.c.ui.voip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;

import java.util.List;

/**
 * Picture grid of a moment. isLocal marks pictures given as file paths instead of urls.
 */
public class DocCirImgsAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private boolean isLocal;

    public DocCirImgsAdapter(Context context, List<String> list, boolean isLocal) {
        mContext = context;
        mList = list;
        this.isLocal = isLocal;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid, but getItem and getView read the list without this
        // check.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_doc_cir_img, null);
        }
        ImageLoaderHelper.getInstance().displayImage((isLocal ? "file://" : "") + mList.get(position), (ImageView) convertView.findViewById(R.id.img),
                ImageLoaderHelper.getInstance().getDisplayOptions(R.color.activity_background));
        return convertView;
    }
}
