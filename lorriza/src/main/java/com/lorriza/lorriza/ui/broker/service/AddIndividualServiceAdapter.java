/*
 * Shows the service's price packages as editable rows and writes each name or price edit straight
 * back into the bean at that row's position. The list is the one the activity holds, so on save
 * the activity reads the typed values from its own service. Row deletion is left to the listener
 * passed in, which reads the row index from the trash button tag.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.PackagesBean;

import java.util.List;

public class AddIndividualServiceAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stored as given. The activity passes its service's package list, so additions and removals
     * there show here after notifyDataSetChanged.
     */
    List<PackagesBean> mList;
    private View.OnClickListener mTrashClickListener;

    public AddIndividualServiceAdapter(Context context, List<PackagesBean> list, View.OnClickListener trashClickListener) {
        mContext = context;
        mInflater  = LayoutInflater.from(context);
        mList = list;
        mTrashClickListener = trashClickListener;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row gets fresh
        // watchers tied only to its own position.
        convertView = mInflater.inflate(R.layout.add_indiservice_item, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        holder.nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position captured when the row was built selects the bean that is edited.
                PackagesBean bean = mList.get(position);
                if (!s.toString().equals("")) {
                    bean.setSetName(s.toString());
                } else {
                    bean.setSetName("");
                }
            }
        });

        holder.priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                PackagesBean bean = mList.get(position);
                String priceStr = s.toString();
                if (!priceStr.equals("")) {
                    try {
                        // Text that is not a number, e.g. "12.3.4", stores 0 instead of failing,
                        // just as an empty field does.
                        bean.setSetPrice(Float.valueOf(priceStr));
                    } catch (NumberFormatException e) {
                        bean.setSetPrice(0f);
                    }
                } else {
                    bean.setSetPrice(0f);
                }
            }
        });

        PackagesBean bean = mList.get(position);
        holder.trashBtn.setOnClickListener(mTrashClickListener);
        // The activity's trash listener reads this tag as the index to remove.
        holder.trashBtn.setTag(position);
        if (bean.getSetName() != null) {
            // Setting the text here fires the watchers added above, which write the same value
            // back into the bean.
            holder.nameEt.setText(bean.getSetName());
        } else {
            holder.nameEt.setText("");
        }
        // Whole prices are shown without decimals, e.g. 99.0 shows as "99". A price of 0 shows
        // as empty.
        if (bean.getSetPrice() != 0) {
            holder.priceEt.setText(bean.getSetPrice() == (int) bean.getSetPrice()
                    ? String.valueOf((int) bean.getSetPrice()) : String.valueOf(bean.getSetPrice()));
        } else {
            holder.priceEt.setText("");
        }
        return convertView;
    }

    /**
     * Holds one row's views and binds them from the row in the constructor.
     */
    class ViewHolder {
        @Bind(R.id.trash_btn) ImageButton trashBtn;
        @Bind(R.id.name_et) EditText nameEt;
        @Bind(R.id.price_et) EditText priceEt;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
