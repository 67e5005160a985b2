/*
 * Shows the stored family contacts in a list and lets the user open, add, delete or, when started
 * with a contact id, pick one. onCreate reads the "id" extra: an empty id means management mode,
 * and a non-empty one means selection mode, which adds a confirm footer and lets the adapter show
 * check marks. Tapping a row or the right button starts another screen with REQUEST_CODE_CONTACT,
 * and a RESULT_OK reply reloads the list from the database. A deletion is sent to the server first
 * and changes the database and list only in its success callback. mIsAddOrEdit and mIsDelete
 * record changes so that leaving the screen can notify EHRActivity.
 */
package com.lorriza.lorriza.ui.contact;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class FamilyContactActivity extends BaseTopActivity {

    @Bind(R.id.lv)
    ListView mListView;
    private FamilyContactAdapter mAdapter;
    /**
     * The adapter keeps this same list object, so code here changes it in place and calls
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<Contact> mContacts = new ArrayList<>();
    /**
     * Set after an add or edit returns RESULT_OK; goBack reads it to decide whether to broadcast.
     */
    private boolean mIsAddOrEdit = false;
    private boolean mIsDelete = false;

    /**
     * A null or empty contactId opens the screen in management mode; any other value opens
     * selection mode with that contact pre-checked.
     */
    public static Intent getStartActivity(Context context, String contactId) {
        Intent intent = new Intent(context, FamilyContactActivity.class);
        intent.putExtra("id", contactId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_contact);
        final String slectedContactId = getIntent().getStringExtra("id");

        setMode(2);
        setRightBtnBg(R.drawable.add_record_contact);

        if (TextUtils.isEmpty(slectedContactId)) {
            setTitleText(R.string.family_contact_title);
        } else {
            setTitleText(R.string.family_contact_title_2);
        }

        // The list data and footer are set up before the click listeners, because those listeners
        // take the same selection-mode id to decide what a long press does.
        initListViewData(slectedContactId);
        initListView(slectedContactId);
    }

    private void initListViewData(final String slectedContactId) {
        // In selection mode a confirm footer returns the chosen contact
        if (!TextUtils.isEmpty(slectedContactId)) {
            View view = View.inflate(FamilyContactActivity.this, R.layout.item_buttom_makesure, null);
            TextView tv_view = (TextView) view.findViewById(R.id.tv_makesure);

            tv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A result is set only when a contact is checked and it differs from the one
                    // passed in; otherwise the screen finishes with no result data.
                    if (mAdapter.getmSelectedContact() != null && !mAdapter.getmSelectedContact().getContactId().equals(slectedContactId)) {
                        Intent intent = new Intent();
                        intent.putExtra("contact", mAdapter.getmSelectedContact());
                        setResult(RESULT_OK, intent);
                    }
                    FamilyContactActivity.this.finish();
                }
            });
            // The footer is added before setAdapter below, which older platform versions require
            // for footers.
            mListView.addFooterView(view);
        }

        mContacts.addAll(DBInstance.getInstance(this).getAllContacts(true));
        mAdapter = new FamilyContactAdapter(this, mContacts, slectedContactId);
        mListView.setAdapter(mAdapter);

    }

    public void initListView(final String slectedContactId) {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode the footer takes position mContacts.size(), e.g. position 3
                // with three contacts, so this check keeps footer taps from opening the detail
                // screen.
                if (position < mContacts.size()) {
                    startActivityForResult(HealthyInformationActivity.getStartActivity(mActivity, mContacts.get(position)), AppConstants.REQUEST_CODE_CONTACT);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletion by long press is offered only in management mode, where there is no
                // footer, so position always indexes mContacts; the user's own entry is never
                // offered for deletion.
                if (TextUtils.isEmpty(slectedContactId)) {
                    if (mContacts.get(position).isMe()) {
                        return true;
                    }
                    showDeleteDialog(position);
                }
                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }
        });
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // The broadcast is sent only if something changed; its flag is true when a delete
        // happened, even if an add or edit also happened.
        if (mIsAddOrEdit || mIsDelete) {
            EHRActivity.sendBroadCast(this, mIsDelete);
        }
        finish();
    }

    @Override
    public void clickRightBtn() {
        startActivityForResult(new Intent(this, AddContactActivity.class), AppConstants.REQUEST_CODE_CONTACT);
    }

    public void showDeleteDialog(final int position) {
        try {
            new CustomDialog(FamilyContactActivity.this)
                    .setMessage(getString(R.string.delete_family_contact_confirm))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A NETWORK_TYPE of -1 makes the dialog show the network error toast
                            // and send nothing.
                            if (NetworkUtils.NETWORK_TYPE == -1) {
                                ToastUtil.showToast(mActivity, R.string.net_error);
                                return;
                            }
                            deleteFamilyContact(position);
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFamilyContact(final int position) {
        // The position is captured when the dialog is confirmed and reused in the callbacks below
        // to pick the contact from mContacts.
        AccountTask.deleteFamilyContact(mActivity, mContacts.get(position), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                DBInstance.getInstance(mActivity).deleteContact(mContacts.get(position));
                // If the removed contact was the default, the default flag is set on the in-memory
                // contact at index 0 before the removal.
                if (mContacts.get(position).isDef()) {
                    mContacts.get(0).setDef(true);
                }
                mContacts.remove(position);
                mAdapter.notifyDataSetChanged();
                mIsDelete = true;
                ToastUtil.showToast(mActivity, R.string.delete_family_contact_success);
                // This broadcast goes out right away with false; mIsDelete also makes goBack send
                // another one with true when the screen is left.
                EHRActivity.sendBroadCast(FamilyContactActivity.this, false);
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(mActivity, R.string.delete_family_contact_fail);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_CONTACT is shared by editing (item click) and adding (right button). Either
        // result reloads the whole list from the database.
        if (requestCode == AppConstants.REQUEST_CODE_CONTACT && resultCode == RESULT_OK) {
            // clear and addAll reuse the list object the adapter holds, so notifyDataSetChanged is
            // enough to redraw.
            mIsAddOrEdit = true;
            mContacts.clear();
            mContacts.addAll(DBInstance.getInstance(this).getAllContacts(true));
            mAdapter.notifyDataSetChanged();
        }
    }
}
