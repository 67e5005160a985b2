/*
 * Backs the doctor service list: each group is a ServiceGroup and its children are that group's
 * ServiceBean list. Rows are inflated once, their annotated holder fields mapped with
 * ViewMappingUtil, and the holder kept in the view tag so recycled rows skip the lookup. Group
 * rows append the child count to the title; child rows show price, score, comment count, broker
 * name and description. All group and child ids are 0 and hasStableIds is false.
 */
package com.lorriza.lorriza.ui.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.bean.ServiceGroup;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

public class DoctorServiceAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference as given to the constructor; a null list counts as zero groups.
     */
    private List<ServiceGroup> mServiceGroups;
    private DisplayImageOptions mDisplayImageOptions;

    public DoctorServiceAdapter(Context context, List<ServiceGroup> serviceGroups) {
        mContext = context;
        mServiceGroups = serviceGroups;
        mInflater = LayoutInflater.from(context);
        // Same rounded 3 dp avatar options the activity uses for doctors.
        mDisplayImageOptions = ImageLoaderHelper.getInstance()
                .getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar, LayoutUtil.GetPixelByDIP(context, 3));
    }

    @Override
    public int getGroupCount() {
        return mServiceGroups == null ? 0 : mServiceGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null services list counts as zero children, but the group at this position must itself
        // be non-null.
        List<ServiceBean> services = mServiceGroups.get(groupPosition).getServices();
        return services == null ? 0 : services.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the ServiceBean that the activity casts and books when a child row is tapped.
        return mServiceGroups.get(groupPosition).getServices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Constant ids together with hasStableIds false mean the list cannot follow rows by id
        // across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Inflates and maps the row only when no recycled view is offered; otherwise it reuses the
        // holder stored in the tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.service_group, null);
            ViewMappingUtil.mapView(groupViewHolder, convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        ServiceGroup serviceGroup = mServiceGroups.get(groupPosition);
        // The group avatar URL goes through addCDN before it is loaded.
        ImageLoaderHelper.getInstance().displayImage(
                ImageLoaderHelper.addCDN(serviceGroup.getAvatar()),
                groupViewHolder.avatar,
                mDisplayImageOptions);
        // Shows the child count in brackets, so a group titled "Consult" with 3 services reads
        // "Consult(3)".
        groupViewHolder.title.setText(serviceGroup.getTitle() + "(" + getChildrenCount(groupPosition) + ")");
        groupViewHolder.description.setText(serviceGroup.getDescription());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.service_item, null);
            ViewMappingUtil.mapView(childViewHolder, convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        ServiceBean service = mServiceGroups.get(groupPosition).getServices().get(childPosition);
        childViewHolder.title.setText(service.getTitle());
        // A negative reference price selects the offline text; zero or more is formatted by
        // NumberUtils into the price-begin string, so -1 shows offline while 0 shows a formatted
        // price.
        if (service.getRefPriceL() < 0) {
            childViewHolder.price.setText(mContext.getString(R.string.doctordet_price_offline));
        } else {
            childViewHolder.price.setText(
                    String.format(mContext.getString(R.string.doctordet_price_begin),
                            NumberUtils.format(service.getRefPriceL())
                    ));
        }
        // One score feeds both the rating bar and the grade text; appending "" turns it into its
        // string form.
        childViewHolder.ratingBar.setRating(service.getCommentScore());
        childViewHolder.grade.setText(service.getCommentScore() + "");
        childViewHolder.commentNum
                .setText(String.format(mContext.getString(R.string.doctordet_comment_num), service.getCommentNum()));
        childViewHolder.brokerName.setText(String.format(mContext.getString(R.string.doctordet_broker), service.getBrokerName()));
        childViewHolder.service.setText(service.getDescription());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true keeps child rows enabled, so taps reach the activity's child-click
        // listener.
        return true;
    }

    class GroupViewHolder {
        /**
         * Filled by mapView in getGroupView from ids in the service_group layout.
         */
        @ViewMapping(id = R.id.avatar)
        private ImageView avatar;
        @ViewMapping(id = R.id.title)
        private TextView title;
        @ViewMapping(id = R.id.description)
        private TextView description;
        @ViewMapping(id = R.id.arrow)
        private ImageView arrow;
    }

    class ChildViewHolder {
        /**
         * The title field is bound to the R.id.name view, and brokerName below to
         * R.id.broker_number, in the service_item layout.
         */
        @ViewMapping(id = R.id.name)
        private TextView title;
        @ViewMapping(id = R.id.price)
        private TextView price;
        @ViewMapping(id = R.id.grade)
        private TextView grade;
        @ViewMapping(id = R.id.ratingBar)
        private RatingBar ratingBar;
        @ViewMapping(id = R.id.comment_num)
        private TextView commentNum;
        @ViewMapping(id = R.id.broker_number)
        private TextView brokerName;
        @ViewMapping(id = R.id.service)
        private TextView service;

    }
}
