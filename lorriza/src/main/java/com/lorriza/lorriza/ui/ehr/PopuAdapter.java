/*
 * Feeds a list of contacts into a popup ListView, showing each by name and highlighting the row
 * whose displayed name matches the selected name. Each time the data is reported changed, it also
 * sets the ListView's height to fit at most six rows. Rows are recycled through a holder stored in
 * each view's tag.
 */
package com.lorriza.lorriza.ui.ehr;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.db.Contact;

import java.util.List;

public class PopuAdapter extends BaseAdapter {

    private Context mContext;
    private List<Contact> mContacts;
    private ListView mListView;
    /**
     * Height of one row in pixels, measured on the first non-empty notify and reused after that; 0
     * means not yet measured.
     */
    private int mItemHeight;
    private String mSelectedContactName;

    public PopuAdapter(Context context, List<Contact> contacts, ListView listView) {
        mContext = context;
        mContacts = contacts;
        mListView = listView;
    }

    @Override
    public int getCount() {
        return mContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.popu_text_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Contact contact = mContacts.get(position);
        String name;
        // A contact with no name is shown as the "me" string, and the highlight compares this
        // displayed text, so rows with the same name are all highlighted.
        if (TextUtils.isEmpty(contact.getName())) {
            name = mContext.getString(R.string.me);
        } else {
            name = contact.getName();
        }
        if (!TextUtils.isEmpty(mSelectedContactName) && mSelectedContactName.equals(name)) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        holder.mTextView.setText(name);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (getCount() > 0) {
            if (mItemHeight == 0) {
                // Builds a separate row for position 0 and measures it with unspecified width and
                // height to get its natural height.
                View temp = getView(0, null, mListView);
                temp.measure(0, 0);
                mItemHeight = temp.getMeasuredHeight();
            }
            int size;
            // More than five items caps the height at six rows. With 40 px rows and 1 px dividers,
            // 3 items give 40·3 + 1·2 = 122 px and 10 items give 40·6 + 1·5 = 245 px. An empty
            // list leaves the height unchanged.
            if (getCount() > 5) {
                size = 6;
            } else {
                size = getCount();
            }
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = mItemHeight * size + mListView.getDividerHeight() * (size - 1);
            mListView.setLayoutParams(params);
        }
    }

    class ViewHolder {
        @Bind(R.id.tv_text)
        TextView mTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setSelectedContactName(String name) {
        mSelectedContactName = name;
    }
}
