/*
 * Adapts the shared contact list to rows showing a name, with a fixed string for the user's own
 * entry, and in selection mode a check mark. The selected id starts as the one passed in. Tapping
 * a check mark replaces it and redraws every row, and getmSelectedContact maps the id back to a
 * Contact for the activity's confirm footer.
 */
package com.lorriza.lorriza.ui.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.db.Contact;

import java.util.List;

public class FamilyContactAdapter extends BaseAdapter {

    private Context mContext;
    private List<Contact> mContacts;
    private String mSelectedContactId;

    public FamilyContactAdapter(Context context, List<Contact> contacts, String selectdContactId) {
        mContext = context;
        mContacts = contacts;
        mSelectedContactId = selectdContactId;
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
        // Row ids come from each contact's getId value, not from the position.
        return mContacts.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder kept in the view's tag, so the shared click listener is
        // attached only once, when a row is first inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.family_contact_item, null);
            holder = new ViewHolder(convertView);
            holder.makesureIV.setOnClickListener(mMakesureIVOnClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Contact contact = mContacts.get(position);
        if (contact.isMe()) {
            holder.nameTx.setText(R.string.me);
        } else {
            holder.nameTx.setText(contact.getName());
        }

        // The check mark is only shown in selection mode
        if (TextUtils.isEmpty(mSelectedContactId)) {
            holder.makesureIV.setVisibility(View.GONE);
        } else {
            holder.makesureIV.setVisibility(View.VISIBLE);
            // The tag is reset on every bind because a recycled row may now show a different
            // position; the shared listener reads it to know which contact was tapped.
            holder.makesureIV.setTag(position);
            if (mSelectedContactId.equals(contact.getContactId())) {
                holder.makesureIV.setImageResource(R.drawable.selete_record_bg_true);
            } else {
                holder.makesureIV.setImageResource(R.drawable.selete_record_bg);
            }
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_name)
        TextView nameTx;
        @Bind(R.id.iv_makesure)
        ImageView makesureIV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private View.OnClickListener mMakesureIVOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the position tag set in getView; the tag is set only while the check mark is
            // visible, in selection mode.
            int index = (Integer) v.getTag();
            mSelectedContactId = mContacts.get(index).getContactId();
            notifyDataSetChanged();
        }
    };

    /**
     * Linear search for the contact whose id matches the current selection; returns null when none
     * matches, for example after the selected contact has left the list.
     */
    public Contact getmSelectedContact() {
        for (Contact contact : mContacts) {
            if (contact.getContactId().equals(mSelectedContactId)) {
                return contact;
            }
        }
        return null;
    }

}
