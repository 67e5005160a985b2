/*
 * Shows a bottom-anchored dialog that lists the family contacts stored in the local database and
 * lets the user pick one, add a new one or cancel. The constructor loads the contacts once through
 * DBInstance and builds the dialog and its adapter. It also wires the three click paths to an
 * OnItemClickListener and caps the list's height. show and hind only change visibility when needed
 * and return the instance so calls can be chained.
 */
package com.lorriza.lorriza.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.ui.appointment.FamilyContactAdapter;

import java.util.List;

public class ContactPopWindow {
    /**
     * At 3.5 rows the list shows three full rows and half of a fourth, which signals that it
     * scrolls.
     */
    public static final float MAX_CHILD_COUNT = 3.5f;
    private Context mContext;
    private List<Contact> mContactList;
    private Dialog mContactDialog;
    private OnItemClickListener mOnItemClickListener;

    public ContactPopWindow(Context context,OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        initData();
    }

    private void initData() {
        // The list is read once; contacts added later are not shown in this instance.
        mContactList = DBInstance.getInstance(mContext).getAllContacts(true);
        mContactDialog = new Dialog(mContext,R.style.loading_dialog);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.appoint_family_contact,null);
        mContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContactDialog.setContentView(popView);
        mContactDialog.setCanceledOnTouchOutside(true);

        ListView contactListView = (ListView) popView.findViewById(R.id.contact_listview);
        LinearLayout addContactView = (LinearLayout) popView.findViewById(R.id.add_contact);
        TextView cancelBtn = (TextView) popView.findViewById(R.id.cancel_button);

        Window window = mContactDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.family_contact_anim_style);
        FamilyContactAdapter mFamilyContactAdapter = new FamilyContactAdapter(mContext,mContactList);
        contactListView.setAdapter(mFamilyContactAdapter);

        addContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The callback runs before the dialog hides; for an item click the order is
              // reversed.
              mOnItemClickListener.addContact();
                hind();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hind();
            }
        });
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               hind();
                // The row index i is used directly as the index into mContactList.
                mOnItemClickListener.onItemClick(mContactList.get(i));
            }
        });
        setListViewHeight(contactListView,MAX_CHILD_COUNT);
    }

    // Limits the list height to maxChildCount items (fractional counts show a partial item)
    public void setListViewHeight(ListView listView, float maxChildCount) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        if (maxChildCount == 0) {
            return;
        }

        // The height is capped only when there are more rows than ceil(max)+1; with 3.5 that means
        // six or more contacts.
        if (listView.getCount() <= Math.ceil(maxChildCount)+1) {
            return;
        }

        int totalHeight = 0;
        // For 3.5: i = 0, 1 and 2 each add a full row height; at i = 3 the remainder is 0.5, so
        // half of that row's height is added.
        for (int i = 0; i < maxChildCount; i++) {
            final View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            if (maxChildCount - i >= 1) {
                totalHeight += listItem.getMeasuredHeight();
            }
            float rest = maxChildCount - i ;
            if (rest > 0 && rest < 1) {
                int restHeight = (int) (listItem.getMeasuredHeight() * rest);
                totalHeight += restHeight;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int maxCount = (int)Math.ceil(maxChildCount);
        // One divider is added per started row, four for 3.5.
        params.height = totalHeight + (listView.getDividerHeight() * maxCount);

    }

    public ContactPopWindow show() {
        if(mContactDialog!=null&&!mContactDialog.isShowing()){
            mContactDialog.show();
        }
        return this;
    }
    /**
     * Dismisses the dialog only if it is showing; this is the method every click path uses to
     * close it.
     */
    public ContactPopWindow hind(){
        if(mContactDialog!=null&&mContactDialog.isShowing()){
            mContactDialog.dismiss();
        }
        return this;
    }

    public interface OnItemClickListener{
        void onItemClick(Contact contact);
        void addContact();
    }
}
