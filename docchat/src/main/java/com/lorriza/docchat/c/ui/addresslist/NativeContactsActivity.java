/*
 * Shows one contact identified by a phone number passed in the intent. On each resume it looks the
 * number up in the device address book. A match marks the contact as local: name, number and
 * avatar come from the address book and an edit/delete menu is enabled. With no match, the screen
 * shows the formatted number and options to add it as a contact. In both cases the number is sent
 * to the server, whose reply may reveal a hotline row linking to a doctor profile.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.UserPartInfo;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.doctor.CallDoctorWaitActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.utils.ContentUtils;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.CustomDialog;

public class NativeContactsActivity extends BaseTopActivity {

    /**
     * Base URI of raw contact rows. Edit and delete pass it together with mRawContactId, so they
     * target the raw contact found by the lookup.
     */
    public static final String URI = "content://com.android.contacts/raw_contacts/";

    private String mContentId;
    private String mRawContactId;
    /**
     * Starts empty rather than null, so the replaceAll call in toGetHotLine still works when the
     * intent carries no number.
     */
    private String mPhoneNum = "";
    private String mName;

    @Bind(R.id.iv_contact_head)
    ImageView mContactHead;
    @Bind(R.id.tv_contact_name)
    TextView mContactName;
    @Bind(R.id.tv_contact_phone)
    TextView mContactPhone;
    @Bind(R.id.tv_contact_hot_line)
    TextView mContactHotLine;
    @Bind(R.id.ll_add_new)
    LinearLayout mLlAddNew;
    @Bind(R.id.rl_hot_line)
    RelativeLayout mRlHotLine;


    DisplayImageOptions mDisplayImageOptions;

    /**
     * Only toGetContentIdByPhone sets this, and only ever to true; it is never reset, so a contact
     * once found stays local on later resumes.
     */
    private boolean isNative;

    public static final String CONTACT_PHONE_NUM = "contact_phone_num";
    public static final String CONTACT_ID = "contact_id";
    public static final String CONTACT_IS_NATIVE = "isNative";
    public static final String RAW_CONTACT_ID = "raw_contact_id";

    /**
     * Only the phone number goes into the intent; everything else is looked up from it.
     */
    public static Intent getStartIntent(Context context,String mPhoneNum) {
        Intent intent = new Intent(context, NativeContactsActivity.class);
        intent.putExtra(CONTACT_PHONE_NUM, mPhoneNum);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_contacts);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(
                R.drawable.circle_avatar);
        if (getIntent().getStringExtra(CONTACT_PHONE_NUM) != null) {
            // Spaces are removed, so a number passed as "010 1234" is matched as "0101234".
            mPhoneNum = getIntent().getStringExtra(CONTACT_PHONE_NUM).replaceAll(" ", "");
        }
        setTitleText(R.string.native_contacts);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission request is asynchronous, so the lookup below runs at once anyway. If
        // reading contacts fails, the exception is swallowed and the non-local layout is shown
        // until a later resume repeats the lookup.
        if (ActivityCompat.checkSelfPermission(NativeContactsActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(NativeContactsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
        // Must run before upTitle and the branch below, because it sets isNative and the ids they
        // rely on.
        toGetContentIdByPhone();
        upTitle();
        if (isNative) {
            toGetInfoById();
            toGetHead(mContentId);
            mLlAddNew.setVisibility(View.GONE);
        } else {
            initData();
            mLlAddNew.setVisibility(View.VISIBLE);
        }
            // Runs for both local and unknown contacts, after toGetInfoById may have replaced
            // mPhoneNum with the stored number.
            toGetHotLine();
    }

    /**
     * 上标题
     */
    private void upTitle() {
        if (isNative) {
            setMode(MODE_LEFT_TITLE_RIGHT);
            setTopRightBg(R.drawable.doctor_info_more);
        } else {
            setMode(MODE_LEFT_TITLE);
        }
    }

    /**
     * 根据联系人id查询本机联系人信息
     */
    private void toGetInfoById() {
        try {
            // Selects every phone row of the matched contact, but only the first row is read.
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "='" + mContentId + "'", null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                mName = cursor.getString(0);
                // Overwrites the passed-in number with the first number stored for the contact, so
                // later calls and messages use that number.
                mPhoneNum = cursor.getString(1).replaceAll(" ", "");
            }
            if (cursor != null) {
                cursor.close();
            }

            if (!StringUtil.isNullOrEmpty( mName))
                mContactName.setText(mName);

            if (!StringUtil.isNullOrEmpty( mPhoneNum))
                mContactPhone.setText(StringUtil.formatNum(mPhoneNum));
        } catch (Exception e) {

        }
    }

    /**
     * 初始化联系人不在本机的数据
     */
    private void initData() {
        // With no name available, the name label also shows the formatted number.
        if (!StringUtil.isNullOrEmpty( mPhoneNum)){
            mContactName.setText(StringUtil.formatNum(mPhoneNum));
        }

        if (!StringUtil.isNullOrEmpty( mPhoneNum)){
            mContactPhone.setText(StringUtil.formatNum(mPhoneNum));
        }
    }

    /**
     * 获取热线
     */
    private void toGetHotLine(){
        new AccountTask().getPartUserInfo(this, mPhoneNum.replaceAll(" ",""), new AsyncTaskListener<UserPartInfo>() {

            @Override
            public void onSuccess(UserPartInfo bean) {
                // Saved for the hotline row click; until this succeeds, docId is null.
                NativeContactsActivity.this.docId = bean.getId();

                // The hotline row is shown only when the server returns a non-empty hotline number
                // and hidden otherwise. On failure its visibility is left unchanged.
                if (!StringUtil.isNullOrEmpty(bean.getDocChatNum())){
                    mRlHotLine.setVisibility(View.VISIBLE);
                    mContactHotLine.setText("热线号: "+StringUtil.formatNum(bean.getDocChatNum()));
                }else{
                    mRlHotLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
            }
        });
    }

    /**
     * 根据contentId查询本手机联系人头像
     */
    private void toGetHead(String mContactId){
        if(!StringUtil.isNullOrEmpty(mContactId)){
            try {
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(mContactId));
                ImageLoader.getInstance().displayImage(contactUri.toString(), mContactHead, mDisplayImageOptions);
            }catch (Exception e){

            }
        }
    }

    /**
     * 根据电话号码查询联系人id
     */
    private void toGetContentIdByPhone(){
        try {
            // The cursor is read as contact id in column 0, raw contact id in column 1 and name in
            // column 2. Only the first matching row is used.
            Cursor cursor = ContentUtils.getCursorByPhone(this,mPhoneNum);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                mContentId = cursor.getString(0);
                mRawContactId = cursor.getString(1);
                mName = cursor.getString(2);
            }
            if (cursor != null) {
                cursor.close();
            }

            // Either id being present counts as a local match.
            if (!StringUtil.isNullOrEmpty(mContentId) || !StringUtil.isNullOrEmpty(mRawContactId)) {
                isNative = true;
            }
        }catch (Exception e){
        }
    }

    private String docId;

    @OnClick({R.id.top_right, R.id.tv_native, R.id.tv_free, R.id.tv_message, R.id.rl_new_contact, R.id.rl_add_contact, R.id.rl_hot_line})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right:
                // The menu opens only for local contacts, matching upTitle, which shows the right
                // button only in that case.
                if (isNative)
                    controlContact();
                break;
            case R.id.rl_hot_line:
                startActivity(DoctorInfoActivity.getStartIntent(this,docId));
                break;
            case R.id.tv_native:
                // As with contacts, the permission request does not wait for an answer before the
                // call is placed.
                if (ActivityCompat.checkSelfPermission(NativeContactsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NativeContactsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
                // These are public static fields of APIConstant, so what they record is visible
                // app-wide. They mark the call as started by dialling, with this contact's name
                // and number, and are set before the dial itself.
                APIConstant.callByDial = true;
                APIConstant.callByDialPhoneName = mName;
                APIConstant.callByDialPhoneNum = mPhoneNum;
                new PhoneUtils().CallNativePhone(mPhoneNum);
                break;
            case R.id.tv_free:
                // When PhoneListUtils invokes the callback, the call-waiting screen is opened.
                new PhoneListUtils().callFreePhone(this,mName,mPhoneNum,new PhoneListUtils.CallBackByFreePhone() {
                    @Override
                    public void callBack() {
                        startActivity(new Intent(NativeContactsActivity.this,CallDoctorWaitActivity.class));
                    }
                });
                break;
            case R.id.tv_message:
                ContentUtils.sendMessage(this,mPhoneNum);
                break;
            case R.id.rl_new_contact:
                ContentUtils.addInsertContent(this,mPhoneNum);
                break;
            case R.id.rl_add_contact:
                ContentUtils.addHaveContent(this,mPhoneNum);
                break;
        }
    }

    /**
     * 控制联系人
     */
    private Dialog controlContactDialog;
    private View mControlSelView;

    /**
     * Builds a new bottom dialog on each tap, stretched to the screen width. One listener serves
     * all three buttons.
     */
    public void controlContact() {
        controlContactDialog = new Dialog(this, R.style.loading_dialog);
        controlContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mControlSelView = LayoutInflater.from(this).inflate(
                R.layout.dialog_contact_control, null);
        controlContactDialog.setContentView(mControlSelView);
        controlContactDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = controlContactDialog.getWindow()
                .getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        controlContactDialog.getWindow().setAttributes(params);
        controlContactDialog.getWindow().setGravity(Gravity.BOTTOM);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_edit_contact:
                        if (ActivityCompat.checkSelfPermission(NativeContactsActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(NativeContactsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                        }
                        // Edits the raw contact found by the lookup, addressed as URI plus
                        // mRawContactId.
                        ContentUtils.editContent(NativeContactsActivity.this,URI,mRawContactId);
                        break;
                    case R.id.tv_delete_contact:
                        if (ActivityCompat.checkSelfPermission(NativeContactsActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(NativeContactsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                        }
                        deleteContact();
                        break;
                    case R.id.tv_cancel_contact:
                        break;
                }
                // Dismissed after every choice, including edit and delete, so the next step runs
                // without the menu on screen.
                controlContactDialog.dismiss();
            }
        };
        mControlSelView.findViewById(R.id.tv_cancel_contact).setOnClickListener(
                onClickListener);
        mControlSelView.findViewById(R.id.tv_edit_contact).setOnClickListener(
                onClickListener);
        mControlSelView.findViewById(R.id.tv_delete_contact).setOnClickListener(
                onClickListener);
        controlContactDialog.show();
    }



    /**
     * 删除本机通信录
     */
    private void deleteContact() {
        // Deletion needs an explicit confirmation, and taps outside do not close this dialog.
        new CustomDialog(this).setTitle("删除联系人")
                .setMessage("删除该联系人，本机通讯录中的\n该联系人也将被删除，确定删除吗？")
                .setCanceledOnTouchOutside(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ActivityCompat.checkSelfPermission(NativeContactsActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NativeContactsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                }
                // The activity finishes right after deleting, because the contact it shows no
                // longer exists on the device.
                ContentUtils.deleteContent(NativeContactsActivity.this,URI,mRawContactId);
                finish();
            }
        }).show();
    }
}
