/*
 * Binds each ServiceBean in the list it is given to a triage_item row showing the title, price,
 * rating, comment count, description and broker name. Rows are recycled through a ViewHolder whose
 * fields ViewMappingUtil fills by @ViewMapping id. The list is held by reference, so the owner
 * refreshes it in place and calls notifyDataSetChanged.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

public class TriageAdapter extends BaseAdapter {

    private List<ServiceBean> mServices;

    private LayoutInflater mInflater;

    private Context mContext;

    public TriageAdapter(Context context, List<ServiceBean> services) {
        super();
        this.mContext = context;
        this.mServices = services;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can be set up before any data exists.
        return mServices == null ? 0 : mServices.size();
    }

    @Override
    public Object getItem(int position) {
        return mServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.triage_item, null);
            ViewMappingUtil.mapView(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        ServiceBean service = mServices.get(position);
        vh.name.setText(service.getTitle());
        // A price of zero or less reads as free and hides the rate layout; otherwise NumberUtils
        // formats the price into the doctordet_price_begin template, so 50 gives that template
        // filled with NumberUtils.format(50), and the layout is shown again for recycled rows.
        if (service.getRefPriceL() <= 0) {
            vh.rateLayout.setVisibility(View.GONE);
            vh.price.setText(mContext.getString(R.string.doctordet_price_free));
        } else {
            vh.price.setText(String.format(mContext.getString(R.string.doctordet_price_begin), NumberUtils.format(service.getRefPriceL())));
            vh.rateLayout.setVisibility(View.VISIBLE);
        }
        vh.ratingBar.setRating(service.getCommentScore());
        // Concatenating with "" turns the score into a String before it is passed to setText.
        vh.grade.setText("" + service.getCommentScore());
        vh.commentNum.setText(String.format(mContext.getString(R.string.doctordet_comment_num), service.getCommentNum()));
        vh.service.setText(service.getDescription());
        // The broker line is cleared explicitly when there is no name, since a recycled row may
        // still show the previous service's broker.
        if (!TextUtils.isEmpty(service.getBrokerName())) {
            vh.brokerNumber.setText(String.format(mContext.getString(R.string.doctordet_broker), service.getBrokerName()));
        } else {
            vh.brokerNumber.setText("");
        }

        return convertView;
    }

    /**
     * Child views of one row, cached on the row's tag so recycled rows skip the lookup.
     */
    class ViewHolder {
        @ViewMapping(id = R.id.name)
        private TextView name;

        @ViewMapping(id = R.id.ratingBar)
        private RatingBar ratingBar;
        @ViewMapping(id = R.id.grade)
        private TextView grade;

        @ViewMapping(id = R.id.comment_num)
        private TextView commentNum;

        @ViewMapping(id = R.id.broker_number)
        private TextView brokerNumber;

        @ViewMapping(id = R.id.rate)
        private View rateLayout;

        @ViewMapping(id = R.id.price)
        private TextView price;
        @ViewMapping(id = R.id.service)
        private TextView service;
    }
}
