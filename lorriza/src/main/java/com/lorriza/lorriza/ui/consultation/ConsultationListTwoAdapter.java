/*
 * Binds Consultation items to rows showing an image, a name and a content text. Each inflated row
 * keeps a ViewHolder in its tag, and getView refills all three views on every bind, loading the
 * image through the shared ImageLoaderHelper with one set of display options.
 */
package com.lorriza.lorriza.ui.consultation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Consultation;
import com.lorriza.lorriza.common.ImageLoaderHelper;

import java.util.List;

/**
 * Consultation rows: image, name and content.
 */
public class ConsultationListTwoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<Consultation> mList;

    /**
     * Built once per adapter from the backgr_2 drawable and reused for every row's image load.
     */
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.backgr_2);

    public ConsultationListTwoAdapter(Context context, List<Consultation> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView still need a non-null list.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.consultation_list_two_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Consultation consultation = mList.get(position);
        // The image is requested on each bind, so a recycled ImageView is handed the current row's
        // image address rather than keeping the previous one.
        ImageLoaderHelper.getInstance().displayImage(consultation.getCommercialImg(), holder.image, mDisplayImageOptions);
        holder.name.setText(consultation.getCommercialName());
        holder.content.setText(consultation.getCommercialContent());
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        ImageView image;
        TextView name;
        TextView content;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.iv_image);
            name = (TextView) view.findViewById(R.id.tv_name);
            content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
