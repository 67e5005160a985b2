package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AdvertBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;

import java.util.List;

/**
 * Picture cells of an advert row, each with its tag text under the picture.
 */
public class ImgAdavertListAdapter extends BaseAdapter {
    private Context mContext;
    private List<AdvertBean> mList;

    public ImgAdavertListAdapter(Context context, List<AdvertBean> list) {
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
            convertView = View.inflate(mContext, R.layout.item_img_advert, null);
        }
        AdvertBean advert = mList.get(position);
        TextView descTv = (TextView) convertView.findViewById(R.id.tv_desc);
        if (advert == null) {
            descTv.setVisibility(View.GONE);
            return convertView;
        }
        ImageLoaderHelper.getInstance().displayImage(advert.getPics(), (ImageView) convertView.findViewById(R.id.img),
                ImageLoaderHelper.getInstance().getDisplayOptions(R.color.activity_background));
        descTv.setVisibility(TextUtils.isEmpty(advert.getDescTag()) ? View.GONE : View.VISIBLE);
        descTv.setText(advert.getDescTag());
        return convertView;
    }
}
