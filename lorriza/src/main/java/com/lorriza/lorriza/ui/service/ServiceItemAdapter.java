/*
 * Supplies one list row per ServiceBean, inflating service_new_item and reusing rows through a
 * ViewHolder kept in the row's tag. Each bind sets the title and two detail lines chosen by the
 * service category. It also sets the broker's name, rank and circular avatar, the number of
 * patients served, and a ¥ price.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.List;

public class ServiceItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<ServiceBean> mServiceList;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * The list is kept by reference and may be null; getCount then reports zero rows, so getView
     * is never reached for a null list.
     */
    public ServiceItemAdapter(Context context, List<ServiceBean> serviceList) {
        mContext = context;
        mServiceList = serviceList;
        mInflater = LayoutInflater.from(mContext);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(
                R.drawable.broker_avatar);
    }

    @Override
    public int getCount() {
        return mServiceList == null ? 0 : mServiceList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gets null here and id 0 from getItemId, so click handlers must look
        // entries up in their own copy of the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.service_new_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ServiceBean serviceBean = mServiceList.get(position);
        holder.categoryTitleView.setText(serviceBean.getTitle());

        //服务类型
        switch (serviceBean.getCategory()) {
            // Categories 4 and 6 show hospital above department, 5 shows inspection item above
            // hospital, and 7 shows doctor level above hospital and department joined by a hyphen.
            // Any other category matches no case, so the top and bottom lines keep whatever text
            // the recycled row had.
            case 4:
            case 6: {
                holder.topTxtView.setText(
                        serviceBean.getHospital());

                holder.bottomTxtView.setText(
                        serviceBean.getDepartment());
                break;
            }
            case 5: {
                holder.topTxtView.setText(
                        serviceBean.getInspectItem());

                holder.bottomTxtView.setText(serviceBean.getHospital());
                break;
            }
            case 7: {
                // For example, hospital "A" and department "B" give a bottom line of "A-B".
                holder.topTxtView.setText(
                        serviceBean.getDocLevel());
                holder.bottomTxtView.setText(
                        serviceBean.getHospital() + "-" + serviceBean.getDepartment());
            }
        }

        holder.brokeNameView.setText(serviceBean.getBrokerName());
        //已服务多少位患者
        holder.serviceTimesView.setText(String.format(
                mContext.getString(R.string.accompany_service_times),
                serviceBean.getServiceCount()));

        // User.getBrokerStart turns the numeric rank into display text. The avatar URL then passes
        // through ImageLoaderHelper.addCDN before loading, and the price shows ¥ followed by
        // NumberUtils.format of the reference price.
        holder.brokerRankTextView.setText(User.getBrokerStart(mContext, serviceBean.getBrokerRank()));
        //头像
        ImageLoaderHelper.getInstance().displayImage(
                ImageLoaderHelper.addCDN(serviceBean.getBrokerAvatar(), false),
                holder.avatarView,
                mDisplayImageOptions);
        //价格
        holder.priceView.setText("¥" + NumberUtils.format(serviceBean.getRefPriceL()));

        return convertView;
    }

    /**
     * Fields are package-visible because the separate binder class assigns them directly.
     */
    class ViewHolder {
        @Bind(R.id.category_title)
        TextView categoryTitleView;
        @Bind(R.id.top_content)
        TextView topTxtView;
        @Bind(R.id.bottom_content)
        TextView bottomTxtView;
        @Bind(R.id.avatar)
        ImageView avatarView;
        @Bind(R.id.broke_name)
        TextView brokeNameView;
        @Bind(R.id.service_times_txt)
        TextView serviceTimesView;
        @Bind(R.id.price)
        TextView priceView;
        @Bind(R.id.broke_rank)
        TextView brokerRankTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
