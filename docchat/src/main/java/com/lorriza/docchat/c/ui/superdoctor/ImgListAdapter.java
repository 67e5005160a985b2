package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;

import java.util.List;

/**
 * Picture cells of a news row.
 */
public class ImgListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public ImgListAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_img_list, null);
        }
        ImageLoaderHelper.getInstance().displayImage(mList.get(position), (ImageView) convertView.findViewById(R.id.img),
                ImageLoaderHelper.getInstance().getDisplayOptions(R.color.activity_background));
        return convertView;
    }
}
