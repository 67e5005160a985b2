/*
 * Shows a list of broker users in rows, each with a round avatar loaded by the image loader, a
 * name and a title, and opens that broker's profile when the avatar is tapped. getView reuses
 * recycled rows through a ViewHolder filled by ViewMappingUtil and writes the broker's id into the
 * avatar's tag. One shared click listener reads that tag back to build the profile intent. The
 * broker list is kept as the caller passed it, so the caller changes it and then notifies the
 * adapter.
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
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.ui.account.BrokerProfileActivity;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

public class ChoseBrokerAdapter extends BaseAdapter {

	private Context mContext;
	private List<User> mBrokerList;
	private LayoutInflater mInflater;
	private DisplayImageOptions mDisplayImageOptions;

	public ChoseBrokerAdapter(Context context, List<User> brokers) {
		mContext = context;
		mBrokerList = brokers;
		mInflater = LayoutInflater.from(context);
		// The display options are built once here and reused for every row instead of being
		// rebuilt on each getView call.
		mDisplayImageOptions = ImageLoaderHelper.getInstance()
				.getCircleImageOptions(R.drawable.broker_avatar);
	}

	@Override
	public int getCount() {
		// Requires a non-null broker list, since its size is read directly.
		return mBrokerList.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.chose_broker_item, null);

			holder = new ViewHolder();
			// Fills the holder's annotated fields from the inflated row, so each @ViewMapping id
			// must exist in chose_broker_item.
			ViewMappingUtil.mapView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		User user = mBrokerList.get(position);
		// The tag is set on every bind, not only when the row is created, because a recycled row's
		// avatar still carries the previous broker's id.
		holder.avatar.setTag(user.getId());
		// The click listener is set on every bind, but it is the same listener object each time.
		holder.avatar.setOnClickListener(mOnClickListener);

		ImageLoaderHelper.getInstance().displayImage(
				ImageLoaderHelper.addCDN(user.getAvatar()), holder.avatar,
				mDisplayImageOptions);

		holder.name.setText(user.getName());
		holder.service.setText(user.getTitleString());
		return convertView;
	}

	class ViewHolder {
		@ViewMapping(id = R.id.avatar)
		private ImageView avatar;

		@ViewMapping(id = R.id.name)
		private TextView name;

		@ViewMapping(id = R.id.service)
		private TextView service;
	}

	// The avatar's tag holds the broker id
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The cast requires the tag to be a String, which holds as long as user.getId()
			// returns one.
			mContext.startActivity(BrokerProfileActivity.getStartIntent(mContext, (String) v.getTag()));

		}
	};

}
