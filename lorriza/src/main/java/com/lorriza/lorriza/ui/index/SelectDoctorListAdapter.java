/*
 * Renders each Doctor in the list it is given as one select_docotor_list_item row, reusing
 * recycled rows through a ViewHolder whose fields ViewMappingUtil fills from their @ViewMapping
 * ids. The list is held by reference, so the owning screen changes it in place and then calls
 * notifyDataSetChanged. Doctors flagged as brokers get the circular image options and all others
 * get the rounded ones.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

public class SelectDoctorListAdapter extends BaseAdapter {

    private List<Doctor> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Both option sets are built once in the constructor: the rounded set from R.drawable.avatar
     * and 3 dp converted to pixels, the circular set from R.drawable.broker_avatar.
     */
    private DisplayImageOptions mDisplayImageOptions;
    private DisplayImageOptions mBrokerDisplayImageOptions;

    public SelectDoctorListAdapter(Context context, List<Doctor> returnList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = returnList;

        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar, LayoutUtil.GetPixelByDIP(context, 3));
        mBrokerDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.broker_avatar);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // stored as the tag; otherwise the holder is taken back from the tag.
        if (view == null) {
            vh = new ViewHolder();
            view = mInflater.inflate(R.layout.select_docotor_list_item, null);
            ViewMappingUtil.mapView(vh, view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Every field is set on each call because a recycled row still shows the previous doctor's
        // values.
        Doctor doctor = mList.get(i);
        if (doctor.isBroker()) {
            ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar(), vh.avatar, mBrokerDisplayImageOptions);
        } else {
            ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar(), vh.avatar, mDisplayImageOptions);
        }
        vh.name.setText(doctor.getName());
        vh.title.setText(doctor.getPosition());
        vh.department.setText(doctor.getDepartment());
        vh.hospital.setText(doctor.getHospital());
        // TextUtils.isEmpty covers both null and "", so either falls back to the
        // doctordet_no_data_good_at text.
        vh.specialty.setText(TextUtils.isEmpty(doctor.getSpecialize()) ? mContext.getString(R.string.doctordet_no_data_good_at) : doctor.getSpecialize());

        vh.brokerNumber.setText(doctor.getActiveText());

        return view;
    }

    class ViewHolder {
        @ViewMapping(id = R.id.avatar)
        private ImageView avatar;

        @ViewMapping(id = R.id.name)
        private TextView name;
        @ViewMapping(id = R.id.title)
        private TextView title;

        @ViewMapping(id = R.id.department)
        private TextView department;
        @ViewMapping(id = R.id.hospital)
        private TextView hospital;
        @ViewMapping(id = R.id.specialty)
        private TextView specialty;

        @ViewMapping(id = R.id.broker_number)
        private TextView brokerNumber;
    }
}
