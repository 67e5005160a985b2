/*
 * Binds a list of ServiceBean entries to rows of R.layout.my_service_item, showing each entry's
 * title, description, doctor count and a coloured review status. getView reuses a recycled row
 * when it is given one, taking the ViewHolder from the row's tag. Otherwise it inflates a new row
 * and fills the holder's annotated fields through ViewMappingUtil.mapView. The list is kept by
 * reference, so a caller that changes it has to call notifyDataSetChanged afterwards.
 */
package com.lorriza.lorriza.ui.broker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

public class MyServiceAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ServiceBean> mList;

    public MyServiceAdapter(Context context, List<ServiceBean> mList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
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
        // Row ids are plain positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.my_service_item, null);
            // mapView fills the holder's @ViewMapping fields from the new row. Storing the holder
            // as the tag lets a recycled row skip this lookup.
            ViewMappingUtil.mapView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceBean serviceBean = mList.get(position);
        holder.title.setText(serviceBean.getTitle());
        holder.service.setText(serviceBean.getDescription());
        // Text and colour are reset on every bind because a recycled row keeps whatever an earlier
        // item set. The failure branch below may overwrite both.
        holder.statusDescription.setText(String.format(
                mContext.getString(R.string.my_service_doctor_number),
                serviceBean.getDoctorNum()));
        holder.statusDescription.setTextColor(mContext.getResources().getColor(
                R.color.text_blue));
        /** 类别为3的服务条目仅在status为-1时显示状态说明 */
        if (serviceBean.getCategory() == 3 && serviceBean.getStatus() != -1) {
            holder.statusDescription.setVisibility(View.GONE);
            holder.statusDescriptionLine.setVisibility(View.GONE);
        } else {
            // Both branches set visibility explicitly, because a recycled row may still be GONE
            // from an earlier item.
            holder.statusDescription.setVisibility(View.VISIBLE);
            holder.statusDescriptionLine.setVisibility(View.VISIBLE);
        }
        // A status of 10 shows R.string.reviewed in green and 1 shows R.string.review_under in
        // gray. Any other value, -1 included, takes the failed branch: an orange label, with the
        // fail reason in red replacing the doctor-count text. For example, category 3 with status
        // -1 keeps the description visible and shows the fail reason there.
        if (serviceBean.getStatus() == 10) {
            holder.status.setTextColor(mContext.getResources()
                    .getColor(R.color.green));
            holder.status.setText(R.string.reviewed);
        } else if (serviceBean.getStatus() == 1) {
            holder.status.setTextColor(mContext.getResources().getColor(
                    R.color.text_gray));
            holder.status.setText(R.string.review_under);
        } else {
            holder.status.setTextColor(mContext.getResources().getColor(
                    R.color.orange));
            holder.status.setText(R.string.review_failed);
            holder.statusDescription.setText(serviceBean.getFailReason());
            holder.statusDescription.setTextColor(mContext.getResources().getColor(
                    R.color.red));
        }
        return convertView;
    }

    class ViewHolder {
        @ViewMapping(id = R.id.title)
        private TextView title;
        @ViewMapping(id = R.id.service)
        private TextView service;
        @ViewMapping(id = R.id.status_description)
        private TextView statusDescription;
        @ViewMapping(id = R.id.status_description_line)
        private View statusDescriptionLine;
        @ViewMapping(id = R.id.status)
        private TextView status;
    }
}
