/*
 * Shows ServiceBean items as rows with a title, a picture and a colored review-status label. Rows
 * are recycled through a tagged ViewHolder. The list is held by reference, so the owner changes it
 * and then calls notifyDataSetChanged.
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
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;

import java.util.List;

public class PersonalizedCustomAdapter extends BaseAdapter {

	private Context mContext;

	private List<ServiceBean> mList;

	private LayoutInflater mInflater;

	private DisplayImageOptions mDisplayImageOptions;

	public PersonalizedCustomAdapter(Context context, List<ServiceBean> serviceList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = serviceList;
		// The service default drawable serves as both fallback images.
		mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.service_default, R.drawable.service_default);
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
		// The id is the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.broker_personalized_custom, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceBean bean = mList.get(position);
		holder.title.setText(bean.getTitle());
        // When images is null or empty, the default drawable is set directly. That also replaces
        // any picture left on a recycled row.
        if (bean.getImages() != null && bean.getImages().size() != 0) {
			// Only the first image is shown, with its URL passed through addCDN first.
			ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(bean.getImages().get(0), true), holder.image,
					mDisplayImageOptions);
		} else {
			holder.image.setImageResource(R.drawable.service_default);
		}
		// Status 10 shows the green reviewed label and 1 shows the blue under-review label. Any
		// other value shows the orange failed label.
		if (bean.getStatus() == 10) {
			holder.status.setText(R.string.reviewed_only);
			holder.status.setBackgroundResource(R.drawable.edittext_arc_green);
		} else if (bean.getStatus() == 1) {
			holder.status.setText(R.string.review_under_only);
			holder.status.setBackgroundResource(R.drawable.eidttext_arc_blue);
		} else {
			holder.status.setText(R.string.review_failed_only);
			holder.status.setBackgroundResource(R.drawable.edittext_arc_orange);
		}

		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.custom_service_title) TextView title;
		@Bind(R.id.custom_service_image) ImageView image;
		@Bind(R.id.service_status) TextView status;

		public ViewHolder(View root) {
			ButterKnife.bind(this, root);
		}
	}
}
