/*
 * Builds the hospital list rows, each showing the hospital name and its grade. Characters from the
 * current search text are colored blue within the name. The adapter holds the caller's list by
 * reference, so it reflects the caller's edits after notifyDataSetChanged. setmChars swaps the
 * highlight characters for the next redraw.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.List;

public class ChoseHospitalAdapter extends BaseAdapter {

    private Context mContext;
    private List<Hospital> mHospitals;
    private LayoutInflater mInflater;
    /**
     * The characters to highlight; when this is null or empty, the name is shown as plain text.
     */
    private char[] mChars;

    public ChoseHospitalAdapter(Context context, List<Hospital> hospitals) {
        this(context, hospitals, null);
    }
    public ChoseHospitalAdapter(Context context, List<Hospital> hospitals, char[] chars){
        this.mContext = context;
        this.mHospitals = hospitals;
        this.mChars = chars;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mHospitals == null ? 0 : mHospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return mHospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows keep their ViewHolder in the view tag, so inflation and view lookup happen
        // only once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.chose_hospital_item, null);
            ViewMappingUtil.mapView(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Hospital hospital = mHospitals.get(position);

        // Each row builds a fresh span string, because recycled views may still carry spans from
        // another name.
        if (mChars != null && mChars.length > 0) {
            SpannableStringBuilder stringBuilder;
            stringBuilder = new SpannableStringBuilder(hospital.getName());
            for (int i = 0; i < mChars.length; i++) {
                // indexOf finds only the first occurrence of each character, and characters absent
                // from the name are skipped. For a search of two characters where the first
                // appears twice in the name, only its first position and the position of the
                // second character are colored.
                int index = hospital.getName().indexOf(String.valueOf(mChars[i]));
                if (index != -1) {
                    // Each span covers exactly one char, from index to index + 1.
                    stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_blue))
                            ,index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            viewHolder.hospital.setText(stringBuilder);

        } else {
            viewHolder.hospital.setText(hospital.getName());
        }

        // The grade text is resolved with the context and shown in the second text view.
        viewHolder.type.setText(hospital.getGrade(mContext));

        return convertView;
    }

    public void setmChars(char[] mChars) {
        this.mChars = mChars;
    }

    /**
     * ViewMappingUtil fills these fields from their annotated view ids.
     */
    class ViewHolder {
        @ViewMapping(id = R.id.hospital)
        TextView hospital;

        @ViewMapping(id = R.id.type)
        TextView type;
    }
}
