/*
 * Fills each news picture cell of the item_img_list layout by loading the cell's url into its
 * image view, with the activity background colour given to the display options.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;

import java.util.List;

/**
 * Picture cells of a news row.
 */
public class ImgListAdapter extends ListRowAdapter<String> {

    public ImgListAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_img_list);
    }

    @Override
    protected void bindRow(View convertView, String url, int position) {
        // The url is passed as it is, with no file prefix added.
        ImageLoaderHelper.getInstance().displayImage(url, (ImageView) convertView.findViewById(R.id.img),
                ImageLoaderHelper.getInstance().getDisplayOptions(R.color.activity_background));
    }
}
