/*
 * Shows one of four kinds of search result (doctors, hospitals, departments or diseases) in a
 * list, chosen once by the integer type passed to the constructor. The type decides which of the
 * four list fields holds the data, and addData, getCount, getItem and getView each switch on that
 * same type and touch only that field, so the other three stay null. getView hands each row to a
 * per-type builder. The builder inflates that type's layout once, fills a holder through
 * ViewMappingUtil.mapView from its @ViewMapping ids, and reuses the holder from the view's tag
 * when the row is recycled.
 */
package com.lorriza.lorriza.ui.search;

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
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.Disease;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    private List<Doctor> mDoctors;

    private List<Hospital> mHospitals;

    private List<Department> mDepartments;

    private List<Disease> mDiseases;

    private DisplayImageOptions mDisplayImageOptions;

    // 1: doctors, 2: hospitals, 3: departments, 4: diseases
    private int mSearchType;

    /**
     * The list is kept by reference, so addData later appends into the caller's own list. Only
     * type 1 builds image options: rounded ones, with the avatar drawable passed twice and a value
     * of 3 dip converted to pixels. An unknown type fills no field, so getCount stays 0 and the
     * list is empty.
     */
    public SearchAdapter(Context context, List data, int searchType) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mSearchType = searchType;

        switch (mSearchType) {
            case 1:
                mDoctors = data;
                mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(
                        R.drawable.avatar, R.drawable.avatar, LayoutUtil.GetPixelByDIP(context, 3));
                break;
            case 2:
                mHospitals = data;
                break;
            case 3:
                mDepartments = data;
                break;
            case 4:
                mDiseases = data;
                break;
            default:
                break;
        }
    }

    /**
     * Appends to whichever list the constructor filled, so that list must not be null. The caller
     * still has to notify the adapter for the new rows to appear.
     */
    public void addData(List data) {
        switch (mSearchType) {
            case 1:
                mDoctors.addAll(data);
                break;
            case 2:
                mHospitals.addAll(data);
                break;
            case 3:
                mDepartments.addAll(data);
                break;
            case 4:
                mDiseases.addAll(data);
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        int count = 0;

        switch (mSearchType) {
            case 1:
                // A null list counts as empty here. For example, type 2 with a null hospital list
                // gives a count of 0.
                count = mDoctors != null ? mDoctors.size() : 0;
                break;
            case 2:
                count = mHospitals != null ? mHospitals.size() : 0;
                break;
            case 3:
                count = mDepartments != null ? mDepartments.size() : 0;
                break;
            case 4:
                count = mDiseases != null ? mDiseases.size() : 0;
                break;
            default:
                break;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // The position must be below getCount; an unknown type gives null.
        Object data = null;

        switch (mSearchType) {
            case 1:
                data = mDoctors.get(position);
                break;
            case 2:
                data = mHospitals.get(position);
                break;
            case 3:
                data = mDepartments.get(position);
                break;
            case 4:
                data = mDiseases.get(position);
                break;
            default:
                break;
        }

        return data;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position. Appending with addData leaves earlier ids unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An unknown type returns convertView as received.
        switch (mSearchType) {
            case 1:
                convertView = setDoctorConvertView(position, convertView, parent);
                break;
            case 2:
                convertView = setHospitalConvertView(position, convertView, parent);
                break;
            case 3:
                convertView = setDepartmentConvertView(position, convertView, parent);
                break;
            case 4:
                convertView = setDiseaseConvertView(position, convertView, parent);
                break;
            default:
                break;
        }

        return convertView;
    }

    private View setDoctorConvertView(int position, View convertView, ViewGroup parent) {
        DoctorViewHolder holder = null;

        if (convertView == null) {
            holder = new DoctorViewHolder();
            convertView = mInflater.inflate(R.layout.select_docotor_list_item, null);

            ViewMappingUtil.mapView(holder, convertView);

            // Storing the holder in the tag lets recycled rows skip inflation and mapping. The
            // cast in the else branch holds because one adapter only ever produces one row type.
            convertView.setTag(holder);
        } else {
            holder = (DoctorViewHolder) convertView.getTag();
        }

        Doctor doctor = mDoctors.get(position);

        // Uses the rounded options from the constructor, which exist because this builder runs
        // only for type 1.
        ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar(), holder.avatar,
                mDisplayImageOptions);

        // Every field is set on each bind, so a recycled row never keeps text from the doctor it
        // showed before.
        holder.name.setText(doctor.getName());
        holder.title.setText(doctor.getPosition());
        holder.department.setText(doctor.getDepartment());
        holder.hospital.setText(doctor.getHospital());
        // A null or empty specialty falls back to a string resource rather than leaving the field
        // blank.
        holder.specialty.setText(TextUtils.isEmpty(doctor.getSpecialize()) ? mContext
                .getString(R.string.doctordet_no_data_good_at) : doctor.getSpecialize());
        holder.brokerNumber.setText(doctor.getActiveText());

        return convertView;
    }

    private View setHospitalConvertView(int position, View convertView, ViewGroup parent) {
        HospitalViewHolder holder = null;

        if (convertView == null) {
            holder = new HospitalViewHolder();
            convertView = mInflater.inflate(R.layout.chose_hospital_item, null);

            ViewMappingUtil.mapView(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (HospitalViewHolder) convertView.getTag();
        }

        Hospital hospital = mHospitals.get(position);

        holder.hospital.setText(hospital.getName());
        // Unlike the other getters, the grade text is obtained by passing the context to the
        // hospital.
        holder.type.setText(hospital.getGrade(mContext));

        return convertView;
    }

    private View setDepartmentConvertView(int position, View convertView, ViewGroup parent) {
        DepartmentViewHolder holder = null;

        if (convertView == null) {
            holder = new DepartmentViewHolder();
            convertView = mInflater.inflate(R.layout.chose_department_item, null);

            ViewMappingUtil.mapView(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag();
        }

        Department department = mDepartments.get(position);

        holder.department.setText(department.getName());

        return convertView;
    }

    private View setDiseaseConvertView(int position, View convertView, ViewGroup parent) {
        DiseaseViewHolder holder = null;

        if (convertView == null) {
            holder = new DiseaseViewHolder();
            convertView = mInflater.inflate(R.layout.disease_item, null);

            ViewMappingUtil.mapView(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (DiseaseViewHolder) convertView.getTag();
        }

        Disease disease = mDiseases.get(position);

        holder.disease.setText(disease.getName());

        return convertView;
    }

    class DoctorViewHolder {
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

    /**
     * Holds the rows of chose_hospital_item: the name goes in hospital and the grade in type.
     */
    class HospitalViewHolder {
        @ViewMapping(id = R.id.hospital)
        TextView hospital;

        @ViewMapping(id = R.id.type)
        TextView type;
    }

    /**
     * Maps the single department name view of chose_department_item.
     */
    class DepartmentViewHolder {
        @ViewMapping(id = R.id.department)
        TextView department;
    }

    /**
     * Maps the single disease name view of disease_item.
     */
    class DiseaseViewHolder {
        @ViewMapping(id = R.id.disease)
        TextView disease;
    }

}
