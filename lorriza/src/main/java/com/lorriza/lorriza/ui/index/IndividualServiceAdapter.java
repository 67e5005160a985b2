/*
 * Feeds a ListView from a list of ServiceBean. Each row is inflated from individual_service_item
 * only when no recycled view is given, and its four child views are cached in a ViewHolder stored
 * as the row's tag. Each getView call then fills that holder from the bean at the same position:
 * first image, title, broker name and formatted reference price.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.List;

/**
 * Individual service rows: first image, title, broker and reference price.
 */
public class IndividualServiceAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    private List<ServiceBean> mList;

    /**
     * Built once per adapter with backgr_2 as the drawable passed to getDisplayOptions, then
     * reused for every row's image.
     */
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.backgr_2);

    public IndividualServiceAdapter(Context context, List<ServiceBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows. getItem and getView index the list directly, so they
        // still need it to be non-null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed ahead
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.individual_service_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceBean service = mList.get(position);
        // A null or empty image list falls back to an empty string. displayImage is then still
        // called for every row, recycled ones included.
        String image = service.getImages() != null && service.getImages().size() > 0 ? service.getImages().get(0) : "";
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(image), holder.image, mDisplayImageOptions);
        holder.title.setText(service.getTitle());
        holder.broker.setText(service.getBrokerName());
        // The string resource is a format template filled with one argument, the reference price
        // passed through NumberUtils.format.
        holder.price.setText(String.format(mContext.getString(R.string.individual_service_price), NumberUtils.format(service.getRefPriceL())));
        return convertView;
    }

    /**
     * Looks up the four child views once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView image;
        TextView title;
        TextView broker;
        TextView price;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            broker = (TextView) view.findViewById(R.id.broker_name);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}
