/*
 * Fills advert cells in the item_img_advert layout passed to ListRowAdapter. bindRow loads the
 * advert's picture and shows its tag text only when the tag is not empty.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AdvertBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;

import java.util.List;

/**
 * Picture cells of an advert row, each with its tag text under the picture.
 */
public class ImgAdavertListAdapter extends ListRowAdapter<AdvertBean> {

    public ImgAdavertListAdapter(Context context, List<AdvertBean> list) {
        super(context, list, R.layout.item_img_advert);
    }

    @Override
    protected void bindRow(View convertView, AdvertBean advert, int position) {
        TextView descTv = (TextView) convertView.findViewById(R.id.tv_desc);
        // A null advert hides the tag and returns early. The image view is left unchanged.
        if (advert == null) {
            descTv.setVisibility(View.GONE);
            return;
        }
        ImageLoaderHelper.getInstance().displayImage(advert.getPics(), (ImageView) convertView.findViewById(R.id.img),
                ImageLoaderHelper.getInstance().getDisplayOptions(R.color.activity_background));
        // A null or empty tag hides the text view, but setText still runs afterwards.
        descTv.setVisibility(TextUtils.isEmpty(advert.getDescTag()) ? View.GONE : View.VISIBLE);
        descTv.setText(advert.getDescTag());
    }
}
