/*
 * Binds hospitals to rows that show the name, a grade text and the distance from the current
 * location, reusing recycled rows through a ViewHolder. The list is the same object the caller
 * owns, so the activity changes it and then calls notifyDataSetChanged. The three-argument
 * constructor also accepts a char array, and the two-argument constructor passes null for it.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.utils.LocationUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

public class ChoseGPSHospitalAdapter extends BaseAdapter {

	private Context mContext;
	private List<Hospital> mHospitals;
	private LayoutInflater mInflater;
	private char[] mChars;

	public ChoseGPSHospitalAdapter(Context context, List<Hospital> hospitals) {
		this(context, hospitals, null);
	}

	public ChoseGPSHospitalAdapter(Context mContext, List<Hospital> mHospitals,
			char[] chars) {
		this.mContext = mContext;
		this.mHospitals = mHospitals;
		this.mChars = chars;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return mHospitals == null ? 0 : mHospitals.size();
	}

	@Override
	public Object getItem(int position) {
		return mHospitals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.chose_gps_hospital_item,
					null);
			// Mapping runs only for newly inflated rows, and recycled rows get their holder back
			// from the tag.
			ViewMappingUtil.mapView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Hospital hospital = mHospitals.get(position);
		holder.hospital.setText(hospital.getName());
		holder.type.setText(hospital.getGrade(mContext));
		// The distance text comes from the shared LocationUtil instance, which is given the
		// hospital's GPS value.
		holder.distance.setText(LocationUtil.getInstance(mContext)
				.showDistance(hospital.getGps()));
		return convertView;
	}

	class ViewHolder {
		@ViewMapping(id = R.id.hospital)
		TextView hospital;

		@ViewMapping(id = R.id.type)
		TextView type;

		@ViewMapping(id = R.id.distance)
		TextView distance;
	}
}
