/*
 * Shows the family contacts stored in the local database as a list, with an empty-state view that
 * offers to add one. The right title button, the empty-state button and a tapped row all open
 * FamilyContactInfoActivity for a result under REQUEST_CODE. They pass null for a new contact and
 * the tapped Contact for an edit, and an OK result reloads the list from the database.
 * Long-pressing any contact except the user's own asks to confirm deletion. When a network is
 * present, that deletion goes through AccountTask, and on success the contact is removed from the
 * database and from the list. Two flags record whether anything changed, and leaving by back or
 * the left button broadcasts through EHRActivity only when one of them is set.
 */
package com.lorriza.lorriza.ui.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class FamilyContactActivity extends BaseTopActivity {
    @Bind(R.id.lv)
    ListView mListView;
    /**
     * Used for every launch of the info screen; onActivityResult reloads the list only for this
     * code together with RESULT_OK.
     */
    public static final int REQUEST_CODE=100;
    TextView footerView;

    private FamilyContactAdapter mAdapter;

    private List<Contact> mContacts;
    private DBInstance mInstance;

    private boolean mIsAddOrEdit=false;//添加或编辑了家庭联系人
    private boolean mIsDelete=false;//删除了家庭联系人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_contact);

        setTitleText(R.string.invaite_people);

        setMode(2);
        setRightBtnText(R.string.append);
        setRightBtnTextOrange();

        mInstance=DBInstance.getInstance(this);
        // Both initEmptyView and initAdapter use mListView, so they must run after setContentView
        // has supplied the layout.
        initEmptyView();

        initAdapter();

        initListView();
    }

    //初始化适配器
    private void initAdapter(){
        // Each call rereads the whole list from the database. The first call creates the adapter,
        // and later calls hand the new list to the existing adapter and refresh it. Replacing
        // mContacts here keeps the click listeners, which index mContacts, aligned with what the
        // adapter shows.
        mContacts=mInstance.getAllContacts(true);
        if (mAdapter==null){
            mAdapter=new FamilyContactAdapter(this,mContacts);
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.setContacts(mContacts);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回
     */
    @Override
    public void clickLeftBtn() {
        goBack();
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack(){
        if (mIsAddOrEdit||mIsDelete){//添加或编辑或删除了家庭联系人
            // mIsDelete is passed along so the broadcast tells whether a deletion happened, not
            // only that something changed.
            EHRActivity.sendBroadCast(this, mIsDelete);
        }
        finish();
    }

    /**
     * 添加家庭联系人
     */
    @Override
    public void clickRightBtn() {
        // Passing null instead of a Contact starts the info screen with no existing contact, as
        // for an add.
        startActivityForResult(FamilyContactInfoActivity.getStartActivity(mActivity, null), REQUEST_CODE);

    }

    public void initListView(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mContacts directly because this class adds no header
                // view; the tapped Contact is handed over for editing.
                startActivityForResult(FamilyContactInfoActivity.getStartActivity(mActivity, mContacts.get(position)), REQUEST_CODE);
            }
        });
        //设置长按监听
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The user's own entry (isMe) and null entries never get the delete dialog.
                if (mContacts.get(position)!=null&&!mContacts.get(position).isMe()){
                    showDeleteDialog(position);
                }

                // Returning true consumes the long press, so the item click listener does not also
                // open the edit screen.
                return true;
            }
        });
    }

    private void initEmptyView(){
        View emptyView = View.inflate(mActivity, R.layout.listview_empty_view, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView emptyTx = (TextView) emptyView.findViewById(R.id.tv_empty);
        Button emptyBtn = (Button) emptyView.findViewById(R.id.bt_empty);
        emptyTx.setText(R.string.no_family_contacts);
        emptyBtn.setText(R.string.add_family_contact);
        emptyBtn.setBackgroundResource(R.drawable.selector_orange_r);
        emptyImage.setImageResource(R.drawable.owl_pat_contact);
        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(FamilyContactInfoActivity.getStartActivity(mActivity, null), REQUEST_CODE);
            }
        });

        // setEmptyView only toggles visibility, so the empty view must first be added to the
        // list's parent to appear at all.
        ViewGroup viewGroup = (ViewGroup) mListView.getParent();
        viewGroup.addView(emptyView);
        // The layout params class is chosen by the parent's layout type so the empty view is
        // centered. Any other parent type keeps the params given by addView.
        if (viewGroup instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
            params.gravity = Gravity.CENTER;
            emptyView.setLayoutParams(params);
        } else if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            emptyView.setLayoutParams(params);
        }

        // From here on the ListView hides itself and shows emptyView whenever the adapter reports
        // zero items.
        mListView.setEmptyView(emptyView);
    }

    /**
     * 添加底部按钮
     */
    private void addFooterView(){
        footerView=new TextView(mActivity);
        int padding= this.getResources().getDimensionPixelSize(R.dimen.activity_padding);
        footerView.setPadding(padding,padding,padding,padding);
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.selector_white_gray);
        footerView.setTextColor(this.getResources().getColor(R.color.orange));
        footerView.setText(R.string.add_family_contact);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(FamilyContactInfoActivity.getStartActivity(mActivity,null),REQUEST_CODE);
            }
        });
        mListView.addFooterView(footerView);
    }

    /**
     * 显示是否删除对话框
     */
    public void showDeleteDialog(final int position){
        try {
            new CustomDialog(this)
                    .setTitle(getString(R.string.delete_family_contact_confirm))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The deletion is refused with a toast before any request is made, so
                            // nothing changes locally or remotely.
                            if (NetworkUtils.NETWORK_TYPE == -1) {//无网络
                                ToastUtil.showToast(mActivity, R.string.net_error);
                                return;
                            }
                            deleteFamilyContact(position);
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除家庭联系人
     */
    public void deleteFamilyContact(final int position){
            // The contact is read by position from mContacts when the request starts; the
            // callbacks read the same position again.
            AccountTask.deleteFamilyContact(mActivity,mContacts.get(position),new AsyncTaskListener<JsonElement>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(JsonElement bean) {
                    // The local copy is removed only after the server call succeeds; on failure
                    // the database and the list stay as they were.
                    DBInstance.getInstance(mActivity).deleteContact(mContacts.get(position));
                    if (mContacts.get(position).isDef()){
                        //删除的是默认联系人，第一个联系人默认
                        mContacts.get(0).setDef(true);
                    }
                    // The default flag is checked before removing, since after remove the position
                    // refers to a different contact.
                    mContacts.remove(position);
                    // The adapter holds this same list object, so removing from mContacts and
                    // notifying is enough to update the rows.
                    mAdapter.notifyDataSetChanged();
                    // Makes goBack send the broadcast with the deletion flag set.
                    mIsDelete=true;
                    ToastUtil.showToast(mActivity, R.string.delete_family_contact_success);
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
        if (requestCode==REQUEST_CODE&&resultCode== Activity.RESULT_OK){//添加或编辑成功
            mIsAddOrEdit=true;
            // The list is reloaded from the database rather than patched from the result Intent,
            // which is not read.
            initAdapter();

        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
