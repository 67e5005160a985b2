/*
 * Shows a list of ServiceBean entries as rows, each with a title, a description, a review-status
 * label and a status line. The list given to the constructor is held by reference, not copied, so
 * the owning fragment adds and removes items in that same list and then calls
 * notifyDataSetChanged. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 * It sets every text, colour and visibility on each call, so a reused row never keeps state from
 * the item it showed before.
 */
package com.lorriza.lorriza.ui.broker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;

import java.util.List;

public class PersonalizedDoctorAdapter extends BaseAdapter {

    private Context mContext;

    private List<ServiceBean> mList;

    private LayoutInflater mInflater;

    public PersonalizedDoctorAdapter(Context context, List<ServiceBean> serviceList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mList = serviceList;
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
        // The position doubles as the id, so ids shift whenever an item is inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The holder is made once per inflated row and stored in the tag, so recycled rows
            // skip both inflation and the view lookups.
            convertView = mInflater.inflate(R.layout.my_service_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ServiceBean serviceBean = mList.get(position);
        viewHolder.title.setText(serviceBean.getTitle());
        viewHolder.service.setText(serviceBean.getDescription());

        // The default status text is the doctor count in blue; it is reset on every call because
        // the failed-status branch below overwrites both text and colour.
        viewHolder.statusDescription.setText(String.format(mContext.getString(R.string.my_service_doctor_number), serviceBean.getDoctorNum()));
        viewHolder.statusDescription.setTextColor(mContext.getResources().getColor(R.color.text_blue));

        // Category 3 hides the status text and its line unless the status is -1, and every other
        // case shows them. For example, category 3 with status 10 hides them, while category 3
        // with status -1 shows them with the fail reason.
        if (serviceBean.getCategory() == 3 && serviceBean.getStatus() != -1) {
            viewHolder.statusDescription.setVisibility(View.GONE);
            viewHolder.statusDescriptionLine.setVisibility(View.GONE);
        } else {
            viewHolder.statusDescription.setVisibility(View.VISIBLE);
            viewHolder.statusDescriptionLine.setVisibility(View.VISIBLE);
        }

        // Status 10 gives green reviewed text and 1 gives blue under-review text. Any other value,
        // -1 included, gives orange failed text and replaces the doctor count with the bean's fail
        // reason in red.
        if (serviceBean.getStatus() == 10) {
            viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.green));
            viewHolder.status.setText(R.string.reviewed);
        } else if (serviceBean.getStatus() == 1) {
            viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            viewHolder.status.setText(R.string.review_under);
        } else {
            viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.status.setText(R.string.review_failed);
            viewHolder.statusDescription.setText(serviceBean.getFailReason());
            viewHolder.statusDescription.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        return convertView;
    }

    /**
     * Holds the row's views, filled by ButterKnife in the constructor; the fields are
     * package-private so the binder can assign them.
     */
    class ViewHolder {
        @Bind (R.id.title)
        TextView title;
        @Bind (R.id.service)
        TextView service;
        @Bind (R.id.status)
        TextView status;
        @Bind (R.id.status_description_line)
        View statusDescriptionLine;
        @Bind (R.id.status_description)
        TextView statusDescription;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
