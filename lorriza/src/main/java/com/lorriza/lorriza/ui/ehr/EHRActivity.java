/*
 * Shows a paged list of health records for a contact picked from a drop-down popup under the
 * title, and sends row taps, long presses and the add button to other screens. The methods
 * overridden from ListViewActivity fetch a page for mSelectedContact, filter mList once a load
 * succeeds, and hand it to EHRAdapter. mContacts, mSelectedContact and mList are shared by the
 * popup, the adapter and the result handling. onActivityResult patches or reloads the list
 * depending on the request code. A broadcast carrying ActionBroadcastReceiver.ACTION runs
 * statusChanged, which rebuilds the contacts, the empty view and the data; the receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.lorriza.lorriza.ui.ehr;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.EhrTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.emr.EmrListActivity;
import com.lorriza.lorriza.ui.webview.EmrWebViewActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class EHRActivity extends ListViewActivity<HealthRecord, List<HealthRecord>> {
    /**
     * The first entry is a "全部" placeholder with no contact ID, followed by the database contacts.
     * EHRAdapter and PopuAdapter hold this same list, so it is cleared and refilled in place,
     * never reassigned.
     */
    private List<Contact> mContacts = new ArrayList<Contact>();
    private PopuAdapter mPopuAdapter;
    private Dialog mAddDialog;
    /**
     * Contact whose records are loaded; when it is the placeholder, its contact ID and tel come
     * from an otherwise empty Contact.
     */
    private Contact mSelectedContact = new Contact();
    private PopupWindow popupWindow = null;
    private ActionBroadcastReceiver mBroadcastReceiver;
    /**
     * Rotates the title arrow 0 to 180 degrees when the popup opens; mRotateAnimationDown turns it
     * 180 to 360 when the popup closes.
     */
    private RotateAnimation mRotateAnimationUp;
    private RotateAnimation mRotateAnimationDown;
    private Button mEmptyBtn;
    private TextView mEmptyTx;
    private TextView mEmptyTipsTx;
    /**
     * Row opened in the EMR web view with REQUEST_CODE_EMR_WEBVIEW. It is -1 when no row is
     * waiting for a result.
     */
    private int mSelectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehr_index);

        // Fills mContacts and settles the selection before the title click is wired, so the first
        // popup already has the contact list.
        setContactData();
        initAnimation();
        initViewData();

        mBroadcastReceiver = new ActionBroadcastReceiver();
        IntentFilter intentFilterLogin = new IntentFilter(ActionBroadcastReceiver.ACTION);
        registerReceiver(mBroadcastReceiver, intentFilterLogin);
    }

    /**
     * Rebuilds mContacts and keeps the current selection only if its contact ID is still among the
     * database contacts; otherwise it falls back to the placeholder. For example, if the selected
     * contact with ID c2 was deleted, the loop finds no match, isSelectContactDeleted stays true,
     * and the title returns to the placeholder.
     */
    private void setContactData() {
        mContacts.clear();

        Contact contactTemp = new Contact();
        contactTemp.setName("全部");
        mContacts.add(contactTemp);
        List<Contact> contacts = DBInstance.getInstance(this).getAllContacts(false);
        mContacts.addAll(contacts);

        // Nothing has been chosen yet when both name and ID are empty, as for the initial new
        // Contact(), so the placeholder is taken.
        if (TextUtils.isEmpty(mSelectedContact.getName()) && TextUtils.isEmpty(mSelectedContact.getContactId())) {
            mSelectedContact = contactTemp;
        }

        boolean isSelectContactDeleted = true;
        // An empty ID, such as the placeholder's, cannot be matched against the database and
        // counts as still present.
        if (TextUtils.isEmpty(mSelectedContact.getContactId())) {
            isSelectContactDeleted = false;
        } else {
            for (int i = 0; i < contacts.size(); i++) {
                if (mSelectedContact.getContactId().equals(contacts.get(i).getContactId())) {
                    isSelectContactDeleted = false;
                    // Switches to the fresh database copy so that an edited name shows in the
                    // title.
                    mSelectedContact = contacts.get(i);
                    break;
                }
            }
        }
        if (isSelectContactDeleted) {
            mSelectedContact = contactTemp;
        }

        // A contact with an empty name is shown under R.string.me.
        mTitleText.setText(TextUtils.isEmpty(mSelectedContact.getName()) ? getString(R.string.me) : mSelectedContact.getName());

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    private void initViewData() {
        setMode(7);
        setTitleText("全部");

        mImaTitleRight.setVisibility(View.VISIBLE);
        setRightBtnBg(R.drawable.ehr_add);

        mTitleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only logged-in users get the popup; the arrow turns up and the current title is
                // passed on so its row can be highlighted.
                if (UserManager.getInstance().hasLoginUser()) {
                    mImaTitleRight.startAnimation(mRotateAnimationUp);
                    showPopupWindow(mTitleText.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void initAdapter() {
        // The adapter reads mList and mContacts directly, so changes to either only need
        // notifyDataSetChanged.
        mAdapter = new EHRAdapter(mActivity, mList, mContacts, mOnItemClick, mSendEmrToDoctorListener);
        mListView.setDividerHeight(getPixelByDIP(15));

        setOnLongClick();
    }

    private void setOnLongClick() {
        ((EHRAdapter) mAdapter).setOnItemLongClick(new EHRAdapter.OnItemLongClick() {
            @Override
            public void onLongClick(int position) {
                showDeleteDialog(position);
            }
        });
    }

    /**
     * Asks for confirmation before deleting; any exception raised while building or showing the
     * dialog is printed and ignored.
     */
    private void showDeleteDialog(final int position) {
        try {
            new CustomDialog(this).setMessage(getString(R.string.record_delete_tips))
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteHealthRecord(position);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes the record remotely and removes the row at the long-pressed position only on
     * success, without reloading. The progress dialog is closed in both onSuccess and onFinish;
     * the isShowing checks keep the second call harmless.
     */
    private void deleteHealthRecord(final int position) {
        final HealthRecord record = mList.get(position);
        final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(this);

        EhrTask.deleteHealthRecord(this, record.getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.record_delete_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // Only a toast is shown here; the progress dialog is closed by onFinish.
                ToastUtil.showToast(mActivity, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * 列表项点击事件
     */
    private EHRAdapter.OnItemClick mOnItemClick = new EHRAdapter.OnItemClick() {
        @Override
        public void onClick(int position) {
            // Rows with an EMR ID open the web view; every other row opens the detail screen. EMR
            // type 1 passes its own title and true for the last flag; other types pass the
            // expert-consultation title and false.
            if (mList.get(position).getEmr() != null
                    && !TextUtils.isEmpty(mList.get(position).getEmr().getEmrId())) {
                HealthRecord record = mList.get(position);
                // Remembered so the REQUEST_CODE_EMR_WEBVIEW result can replace this row in place.
                mSelectedPosition = position;
                startActivityForResult(EmrWebViewActivity.getStartIntent(mActivity,
                        record.getEmr().getEmrType() == 1 ? record.getEmr().getTitle() : getString(R.string.ehr_expert_consultation),
                        record.getEmr().getEmrId(), record.getEmr().getCategory(), -1, record.getEmr().getEmrType() == 1 ? true : false), AppConstants.REQUEST_CODE_EMR_WEBVIEW);
            } else {
                // The position is passed so the detail screen can report a deletion back under
                // REQUEST_PARAM_EHR_DETAIL.
                startActivityForResult(EHRDetailNewActivity.getStartIntent(EHRActivity.this, mList.get(position).getId(), position, mList.get(position)), AppConstants.REQUEST_PARAM_EHR_DETAIL);
            }
        }
    };

    @Override
    protected void loadDataFromNet() {
        // Without a logged-in user no request is made: the list is cleared and the content view is
        // forced visible.
        if (UserManager.getInstance().hasLoginUser()) {
            EhrTask.getHealthRecords(mActivity, mSelectedContact.getTel(), mSelectedContact.getContactId(), 1, mCurrentPage, COUNT_PER_PAGE, mListener);
        } else {
            mList.clear();
            if (mLoadingHelper != null && !mLoadingHelper.isContentViewVisible()) {
                mLoadingHelper.showContentView();
            }
        }
    }

    /**
     * 发送医生点击事件
     */
    private View.OnClickListener mSendEmrToDoctorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the adapter to have stored the row position in the button's tag as an
            // Integer.
            int position = (Integer) v.getTag();
            startActivityForResult(SendEmrToDoctorActivity.getStartIntent(EHRActivity.this, mList.get(position).getEmr()), AppConstants.REQUEST_CODE_SEND_EMR);
        }
    };


    /**
     * Keeps the empty-state views so setEmptyViewData can refresh them later from statusChanged;
     * that call relies on these fields having been set here first.
     */
    @Override
    protected void setEmptyData(ImageView EmptyImage, TextView text, final TextView tipsText, final Button nextButton) {
        mEmptyTx = text;
        mEmptyTipsTx = tipsText;
        mEmptyBtn = nextButton;

        setEmptyViewData();
    }

    /**
     * When logged in, only the no-data text shows. When logged out, the please-login text and a
     * login button appear, and onClickEmptyBtn handles that button.
     */
    private void setEmptyViewData() {
        if (UserManager.getInstance().hasLoginUser()) {
            mEmptyTx.setText(getString(R.string.ehr_no_data_tips));
            mEmptyTipsTx.setVisibility(View.GONE);
            mEmptyBtn.setVisibility(View.GONE);
        } else {
            mEmptyTx.setText(getString(R.string.ehr_please_login));
            mEmptyTipsTx.setVisibility(View.GONE);
            mEmptyBtn.setVisibility(View.VISIBLE);
            mEmptyBtn.setText(getString(R.string.login_title));
        }
    }

    @Override
    protected void onClickEmptyBtn() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Keeps only records that have a zly record, a self record, or an EMR with an ID. If ten
     * records are loaded and three have none of these, mList ends with seven. The whole of mList
     * is filtered each time, which is harmless because already-filtered records pass again.
     */
    @Override
    protected void loadDataSuccess() {
        List<HealthRecord> records = new ArrayList<HealthRecord>();
        for (HealthRecord record : mList) {
            if (!record.haveZlyRecord() && !record.haveSelfRecord() && (record.getEmr() == null || TextUtils.isEmpty(record.getEmr().getEmrId()))) {
                continue;
            }
            records.add(record);
        }

        if (mList.size() > 0) {
            mList.clear();
        }

        mList.addAll(records);
    }

    /**
     * The popup is built once and reused, and its adapter holds mContacts, so contact changes
     * appear after notifyDataSetChanged. The x offset centres the 110dp popup under mTopLayout: on
     * a 1080px-wide screen at density 3 it is 540 - 165 = 375px.
     */
    private void showPopupWindow(final String title) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.ehra_popu_item, null);
            // 创建弹出的窗口对象
            popupWindow = new PopupWindow(contentView, getPixelByDIP(110), ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // Turns the arrow back down however the popup is closed, including by an outside
            // touch.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    mImaTitleRight.startAnimation(mRotateAnimationDown);
                }
            });

            popupWindow.setTouchable(true);
            ListView listView = (ListView) contentView.findViewById(R.id.lv_popu);
            mPopuAdapter = new PopuAdapter(this, mContacts, listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mImaTitleRight.startAnimation(mRotateAnimationDown);
                    popupWindow.dismiss();
                    // The popup position indexes mContacts directly; position 0 is the
                    // placeholder.
                    mSelectedContact = mContacts.get(position);
                    mTitleText.setText(TextUtils.isEmpty(mSelectedContact.getName()) ? getString(R.string.me) : mSelectedContact.getName());
                    loadPageData(true, true);
                }
            });
            listView.setAdapter(mPopuAdapter);


            // 设置背景样式

            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ehr_pop));


        }


        // 设置好参数之后再show
        //anchor参照物(基于那个控件弹出)    xoff:水平方向偏移值     yoff:垂直方向偏移值

        popupWindow.showAsDropDown(mTopLayout, (getScreenWidth() / 2) - (getPixelByDIP(110) / 2), 0);
        // Marks the row whose name equals the current title text.
        mPopuAdapter.setSelectedContactName(title);
        mPopuAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickRightBtn() {
        // Logged-out users go to login. Logged-in users without a name are asked to complete their
        // info first; the rest get the add dialog.
        if (UserManager.getInstance().hasLoginUser()) {
            if (TextUtils.isEmpty(UserManager.getInstance().getName())) {
                new CustomDialog(this).setMessage(getString(R.string.ehr_perfect_info))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ehr_perfect, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(EHRActivity.this, PerfectContactInfoctivity.class);
                                startActivity(intent);
                            }
                        }).setCancelable(true).show();
            } else {
                showAddDialog();
            }
        } else {
            startActivity(new Intent(mActivity, LoginActivity.class));
        }
    }

    /**
     * The dialog is created once at full screen width. Both options share one listener that
     * branches on the view ID, and the dialog is dismissed after either screen is launched.
     */
    private void showAddDialog() {
        if (mAddDialog == null) {
            mAddDialog = new Dialog(this, R.style.loading_dialog);
            View v = LayoutInflater.from(this).inflate(R.layout.ehr_add_dialog, null);
            mAddDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mAddDialog.setContentView(v);
            mAddDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams p = mAddDialog.getWindow().getAttributes();
            p.width = getResources().getDisplayMetrics().widthPixels;
            mAddDialog.getWindow().setAttributes(p);

            View.OnClickListener onclicklistener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.add_ehr) {
                        // The placeholder has no contact ID, so the new record goes to the
                        // logged-in user's own ID.
                        String contactId = TextUtils.isEmpty(mSelectedContact.getContactId()) ? UserManager.getInstance().getUserId() : mSelectedContact.getContactId();
                        startActivityForResult(AddEhrNewActivity.getStartIntent(EHRActivity.this, contactId), AppConstants.REQUEST_PARAM_RECORD_CODE);
                    } else {
                        // Any click other than add_ehr opens the EMR list under REQUEST_CODE_ADD_EMR.
                        startActivityForResult(new Intent(mActivity, EmrListActivity.class), AppConstants.REQUEST_CODE_ADD_EMR);
                    }
                    mAddDialog.dismiss();
                }
            };

            v.findViewById(R.id.add_ehr).setOnClickListener(onclicklistener);
            v.findViewById(R.id.add_emr).setOnClickListener(onclicklistener);
        }

        mAddDialog.show();
    }

    /**
     * Both rotations pivot on the view centre and last 400ms. fillAfter holds the arrow at its
     * final angle, so up followed by down brings it back to its start.
     */
    private void initAnimation() {
        mRotateAnimationUp = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimationUp.setDuration(400);
        mRotateAnimationUp.setFillAfter(true);

        mRotateAnimationDown = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimationDown.setDuration(400);
        mRotateAnimationDown.setFillAfter(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_PARAM_EHR_DETAIL) {
                // The detail screen returns the position it was given at launch, or nothing for
                // -1. The row is removed at once and then the list is reloaded.
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    mList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    loadPageData(true, true);
                }
            } else if (requestCode == AppConstants.REQUEST_PARAM_RECORD_CODE) {
                if (data != null) {
                    // Reloads only when the extras carry add_health_record; otherwise the adapter
                    // is just refreshed.
                    if (data.getExtras().containsKey("add_health_record")) {
                        loadPageData(true, true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == AppConstants.REQUEST_CODE_ADD_EMR) {
                // After an EMR is added, the selection moves to the last entry of mContacts. For
                // example, [全部, A, B] selects B, and a list holding only the placeholder selects
                // 全部.
                mSelectedContact = mContacts.get(mContacts.size() - 1);
                mTitleText.setText(TextUtils.isEmpty(mSelectedContact.getName()) ? getString(R.string.me) : mSelectedContact.getName());
                loadPageData(true, true);
            } else if (requestCode == AppConstants.REQUEST_CODE_EMR_WEBVIEW) {
                // Guards against a web-view result arriving with no row remembered.
                if (mSelectedPosition == -1) return;

                if (data != null && data.getSerializableExtra("HealthRecord") != null) {
                    // Swaps in the returned record at the same index without reloading;
                    // mSelectedPosition is cleared only when a record came back.
                    mList.remove(mSelectedPosition);
                    mList.add(mSelectedPosition, ((HealthRecord) data.getSerializableExtra("HealthRecord")));
                    mAdapter.notifyDataSetChanged();
                    mSelectedPosition = -1;
                }
            } else if (requestCode == AppConstants.REQUEST_CODE_SEND_EMR) {
                loadPageData(true, true);
            }
        }
    }

    /**
     * The flag is stored under "status", but onReceive does not read it; any intent with this
     * action runs statusChanged.
     */
    public static void sendBroadCast(Context context, boolean isDeleteContact) {
        Intent intent = new Intent();
        intent.putExtra("status", isDeleteContact);
        intent.setAction(ActionBroadcastReceiver.ACTION);
        context.sendBroadcast(intent);

    }

    /**
     * 广播接收者，收到广播后更新EHR页面的状态
     */
    public class ActionBroadcastReceiver extends BroadcastReceiver {
        /**
         * Action string shared by sendBroadCast and the receiver registered in onCreate.
         */
        public static final String ACTION = "com.change.action";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                statusChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the activity is embedded in a parent activity, back presses go to the parent.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Refreshes the empty view, rebuilds contacts (which may reset the selection to the
     * placeholder), then reloads the records when logged in or clears the list when logged out.
     */
    private void statusChanged() {
        setEmptyViewData();
        setContactData();
        if (UserManager.getInstance().hasLoginUser()) {
            loadPageData(true, false);
        } else {
            if (mList.size() > 0) {
                mList.clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
