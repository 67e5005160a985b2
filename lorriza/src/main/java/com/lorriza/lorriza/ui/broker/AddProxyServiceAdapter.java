/*
 * Turns a list of ServiceBean into rows for the proxy-service screen and recycles row views
 * through a ViewHolder kept in each view's tag. Each bean's category decides which of its fields
 * fill the title and content lines. Each row's price view carries the shared edit-price listener
 * and its position as a String tag, so the listener can find the row.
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

public class AddProxyServiceAdapter extends BaseAdapter{
	
	private Context mContext;

    private LayoutInflater mInflater;	
	/**
	 * The list is held by reference, as the constructor assigns it, so changes the activity makes
	 * to it appear after notifyDataSetChanged.
	 */
	private List<ServiceBean> mList;
    private View.OnClickListener mEditPriceClickListener;

	public AddProxyServiceAdapter(Context context, List<ServiceBean> serviceList,View.OnClickListener editPriceClickListener) {
		this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mEditPriceClickListener = editPriceClickListener;
        this.mList = serviceList;
	}

	@Override
	public int getCount() {
		return this.mList.size();
	}

	@Override
	public Object getItem(int position) {
		return  this.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position also serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    ViewHolder holder;
	    // A new row is inflated and its holder stored in the tag only when no recycled view is
	    // given; otherwise the holder stored earlier is reused.
	    if (convertView == null) {
	        convertView = mInflater.inflate(R.layout.add_proxy_service_item, null);
	        holder = new ViewHolder(convertView);
	        convertView.setTag(holder);
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }

		final ServiceBean service = mList.get(position);
		// Category 5 shows the inspection item over the hospital, 6 the hospital over the
		// department, and 7 the doctor level over "hospital - department". Any other category
		// falls back to hospital over department.
		if(service.getCategory() == 5){
			holder.titleView.setText(service.getInspectItem());
			holder.contentView.setText(service.getHospital());
		}else if(service.getCategory() == 6){
			holder.titleView.setText(service.getHospital());
			holder.contentView.setText(service.getDepartment());
		}else if(service.getCategory() == 7){
			holder.titleView.setText(service.getDocLevel());
			holder.contentView.setText(service.getHospital() + " - " + service.getDepartment());
		}else{
			holder.titleView.setText(service.getHospital());
			holder.contentView.setText(service.getDepartment());
		}
	    // A reference price of 150, for example, shows as "￥150".
	    holder.priceView.setText("￥" + String.valueOf(service.getRefPriceL()));
		holder.priceView.setOnClickListener(mEditPriceClickListener);
		// The tag is set on every call because a recycled view may still hold another row's
		// position.
		holder.priceView.setTag(String.valueOf(position));
	    return convertView;
	}

	class ViewHolder{
		@Bind(R.id.title)
		TextView titleView;
		@Bind(R.id.content)
		TextView contentView;
		@Bind(R.id.price)
		TextView priceView;

		public ViewHolder(View view){
			ButterKnife.bind(this,view);
		}
	}
}
