/*
 * Adapts a list of hospitals to list rows, each showing the hospital name and its grade text. Rows
 * are recycled through a holder kept in the view's tag. An optional character array, which can
 * also be set after construction, colors matching characters of each name blue.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Hospital;

import java.util.List;

public class AddHospitalAdapter extends BaseAdapter {

    private Context mContext;
    private List<Hospital> mHospitals;
    private LayoutInflater mInflater;
    /**
     * Characters to highlight in names. A null or empty array means names are shown as plain text.
     */
    private char[] mChars;

    /**
     * Creates an adapter with no highlighting.
     */
    public AddHospitalAdapter(Context mContext, List<Hospital> mHospitals) {
        this(mContext, mHospitals, null);
    }

    public AddHospitalAdapter(Context mContext, List<Hospital> mHospitals, char[] mChars) {
        this.mContext = mContext;
        this.mHospitals = mHospitals;
        this.mChars = mChars;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView still index into the list directly.
        return mHospitals == null ? 0 : mHospitals.size();
    }

    @Override
    public Object getItem(int i) {
        return mHospitals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView == null){
            // The row is inflated with a null parent. The holder binds the two text views once and
            // is reused whenever convertView is recycled.
            convertView = mInflater.inflate(R.layout.chose_hospital_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Hospital bean = mHospitals.get(i);

        if (mChars != null && mChars.length > 0 ) {
            SpannableStringBuilder builder = new SpannableStringBuilder(bean.getName());
            for (int j = 0; j < mChars.length; j++) {
                // Only the first occurrence of each character is colored, one character wide. For
                // the name "ABCA" with chars {'A','C'}, indexes 0 and 2 turn blue and the last 'A'
                // stays plain.
                int index = bean.getName().indexOf(String.valueOf(mChars[j]));
                if (index != -1) {
                    builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_blue)), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.hospital.setText(builder);
        } else {
            holder.hospital.setText(bean.getName());
        }

        holder.type.setText(bean.getGrade(mContext));

        return convertView;
    }

    /**
     * New characters take effect only when rows are next drawn, since this setter does not notify
     * the list.
     */
    public void setmChars(char[] mChars) {
        this.mChars = mChars;
    }

    class ViewHolder {
        @Bind(R.id.hospital) TextView hospital;
        @Bind(R.id.type) TextView type;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
