/*
 * Turns a list of Contact objects into family_contact_item rows, reusing recycled row views
 * through a ViewHolder stored in the view's tag. The list is held by reference, so changes the
 * caller makes to it show up after notifyDataSetChanged. setContacts swaps in a different list.
 */
package com.lorriza.lorriza.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.db.Contact;

import java.util.List;

public class FamilyContactAdapter extends BaseAdapter{

    private List<Contact> mContacts;
    private Context mContext;

    public FamilyContactAdapter(Context context,List<Contact> contacts){
        this.mContext=context;
        this.mContacts=contacts;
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
        // The row id is the contact's own id rather than its position.
        return mContacts.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contact contact =mContacts.get(position);
        ViewHolder mHolder;

        if (convertView == null) {
            convertView=View.inflate(mContext,R.layout.family_contact_item,null);
            mHolder=new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder= (ViewHolder) convertView.getTag();
        }


        // The user's own contact shows the "me" string instead of its stored name.
        if (contact.isMe()){
            mHolder.nameTx.setText(R.string.me);
        }else{
            mHolder.nameTx.setText(contact.getName());
        }

        // Empty gender and non-positive age both count as unknown. For example, gender "M" and age
        // 30 give sex "M," and age "30", so the text reads "(M,30)". With no gender and age 0 the
        // text is cleared.
        String sex =TextUtils.isEmpty(contact.getGender())? "":contact.getGender()+",";
        String age = contact.getAge()>0?String.valueOf(contact.getAge()):"";
        if (!TextUtils.isEmpty(sex)||!TextUtils.isEmpty(age)){
            mHolder.tv_sex_age.setText(String.format("(%1s%2s)", sex, age));
        }else{
            mHolder.tv_sex_age.setText("");
        }

        // Visibility is set in both branches because a recycled row may still show the marker from
        // an earlier contact; GONE also frees its space.
        if (contact.isDef()){
            mHolder.defaultTx.setVisibility(View.VISIBLE);
        }else{
            mHolder.defaultTx.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setContacts(List<Contact> contacts){
        this.mContacts=contacts;
    }

    class ViewHolder{
        @Bind(R.id.tv_name)
        TextView nameTx;
        @Bind(R.id.tv_sex_age)
        TextView tv_sex_age;
        @Bind(R.id.tv_default)
        TextView defaultTx;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
