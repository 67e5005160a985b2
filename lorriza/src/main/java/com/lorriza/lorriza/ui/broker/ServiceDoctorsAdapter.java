/*
 * Feeds a list of BrokerDoctor beans to a ListView, one row per bean, showing avatar, name,
 * position, price, department, hospital and review state. The list and the price-click listener
 * come from the activity. Because the adapter reads the list live, the activity edits it in place
 * and then calls notifyDataSetChanged. getView recycles rows through ViewHolder and stores each
 * row's position on its price view, which the shared listener reads to know which doctor to
 * reprice.
 */
package com.lorriza.lorriza.ui.broker;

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
import com.lorriza.lorriza.bean.BrokerDoctor;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.List;

public class ServiceDoctorsAdapter extends BaseAdapter {

    /**
     * Kept as the caller's own list, not a copy, so removals and price changes made by the
     * activity show on the next refresh.
     */
    private List<BrokerDoctor> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener mEditPriceClickListener;
    private DisplayImageOptions mDisplayImageOptions;

    public ServiceDoctorsAdapter(Context context, List<BrokerDoctor> list,
                                 View.OnClickListener editpriceClickListener) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mEditPriceClickListener = editpriceClickListener;
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar,
                R.drawable.avatar, LayoutUtil.GetPixelByDIP(mContext, 3));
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
		// The position doubles as the id, so ids shift when a row is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
            convertView = mInflater.inflate(R.layout.service_docotor_list_item, null);
			holder = new ViewHolder(convertView);
			// The holder rides on the row's tag, so a recycled row skips the view lookups.
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        BrokerDoctor bean = mList.get(position);

        ImageLoaderHelper.getInstance().displayImage(bean.getAvatar(), holder.avatar, mDisplayImageOptions);
        holder.name.setText(bean.getName());
        holder.title.setText(bean.getPosition());
        // Each bind overwrites the tag, so a recycled price view reports the position it now
        // shows; the activity casts this tag to Integer.
        holder.price.setTag(position);
        holder.price.setOnClickListener(mEditPriceClickListener);

        // A negative price shows the offline text; zero and above are formatted through
        // NumberUtils.format into the price string.
        if(bean.getPrice() < 0){
            holder.price.setText(R.string.service_doctor_price_offline);

        } else {
            holder.price.setText(String.format(mContext.getString(R.string.chinese_price), NumberUtils.format(bean.getPrice())));
        }

        holder.department.setText(bean.getDepartmentName());
        holder.hospital.setText(bean.getHospitalName());

        // Both status views are reset on every bind, because a recycled row may still carry the
        // previous doctor's state.
        holder.checkStatus.setVisibility(View.VISIBLE);
        holder.checkFail.setVisibility(View.GONE);

        //app添加的医生
        if("app".equals(bean.getSource())) {

            //审核状态
            if (bean.getCheckStatus() == 10) {
                holder.checkStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.checkStatus.setText(R.string.reviewed);

            } else if (bean.getCheckStatus() == 1) {
                holder.checkStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
                holder.checkStatus.setText(R.string.review_under);

            } else {
                holder.checkStatus.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.checkStatus.setText(R.string.review_failed);
                holder.checkFail.setVisibility(View.VISIBLE);
            }

        //其他来源的医生
        } else {
            // Rows whose source is anything other than "app" show no review status.
            holder.checkStatus.setVisibility(View.GONE);
        }

		return convertView;
	}

    //列表视图holder
    class ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.price)
        TextView price;

        @Bind(R.id.department)
        TextView department;

        @Bind(R.id.hospital)
        TextView hospital;

        @Bind(R.id.check_status)
        TextView checkStatus;

        @Bind(R.id.check_fail)
        TextView checkFail;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
