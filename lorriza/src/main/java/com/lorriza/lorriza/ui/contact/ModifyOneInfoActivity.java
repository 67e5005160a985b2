/*
 * Lets the user edit one text attribute of a contact, chosen by the sign extra: 1 habit, 2 family
 * history, 3 surgery history, 4 allergy history, 7 name. onCreate reads the contact and sign from
 * the intent that getStartIntent builds, and initData then fills the title, hint and current text.
 * The right button checks the trimmed input, writes it into mContact and calls updateInformation.
 * That method passes the contact to AccountTask.updateFamilyContact and, on success, stores the
 * returned contact locally, broadcasts, and hands the text back to the caller. mContact, sign and
 * mProgressDialog are the state these steps share.
 */
package com.lorriza.lorriza.ui.contact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;

public class ModifyOneInfoActivity extends BaseTopActivity{
	@Bind(R.id.edit_describe)
	EditText mDescribeEdit;
	private Contact mContact;
	private ProgressDialog mProgressDialog;
	/**
	 * Only 1, 2, 3, 4 and 7 are handled; any other value leaves the title and text unset, and
	 * saving does nothing.
	 */
	private int sign;

	/**
	 * The extra keys set here must match the ones onCreate reads back.
	 */
	public static Intent getStartIntent(Context context, Contact contact,
			int sign) {
		Intent intent = new Intent(context, ModifyOneInfoActivity.class);
		intent.putExtra("healthydata", contact);
		intent.putExtra("sign", sign);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthyinfo);
		ButterKnife.bind(this);
		setMode(2);
		setRightBtnText(R.string.save);

		mContact = (Contact) getIntent().getSerializableExtra("healthydata");
		// When the extra is absent, sign is 0, which matches no case.
		sign = getIntent().getIntExtra("sign", 0);
		initData();
	}

	@Override
	public void clickRightBtn() {
		// A NETWORK_TYPE of -1 means no connection, so a toast is shown and nothing is saved.
		if (NetworkUtils.NETWORK_TYPE == -1) {
			ToastUtil.showToast(mActivity, R.string.net_error);
		} else {
			// Trimming makes whitespace-only input count as empty, so "  " becomes "" and shows
			// the field's hint as a warning.
			String describe = mDescribeEdit.getText().toString().trim();
			switch (sign) {
			case 1: // habits
				if (StringUtil.isNullOrEmpty(describe)) {
					ToastUtil.showToast(
							mActivity,
							getString(R.string.healthy_info_habit_hint));
				} else if (!describe.equals(mContact.getHabit())){
					mContact.setHabit(describe);
					updateInformation();
				} else {
					finish();
				}
				break;

			case 2:// family medical history
				if (StringUtil.isNullOrEmpty(describe)) {
					ToastUtil.showToast(
							mActivity,
							getString(R.string.healthy_info_medical_hint));
				} else if (!describe.equals(mContact.getFamilyHistory())) {
					mContact.setFamilyHistory(describe);
					updateInformation();
				} else {
					finish();
				}
				break;

			case 3:// surgery history
				if (StringUtil.isNullOrEmpty(describe)) {
					ToastUtil.showToast(
							mActivity,
							getString(R.string.healthy_info_surgery_hint));
				} else if (!describe.equals(mContact.getSurgeryHistory())) {
					mContact.setSurgeryHistory(describe);
					updateInformation();
				} else {
					finish();
				}
				break;

			case 4:// allergic history
				if (StringUtil.isNullOrEmpty(describe)) {
					ToastUtil.showToast(
							mActivity,
							getString(R.string.healthy_info_allergy_hint));
				} else if (!describe.equals(mContact.getAllergyHistory())) {
					mContact.setAllergyHistory(describe);
					updateInformation();
				} else {
					finish();
				}
				break;

			// Unlike the other cases, this one has no unchanged check, so saving the same name
			// still sends a request.
			case 7:// Contact name
				if (StringUtil.isNullOrEmpty(describe)) {
					ToastUtil.showToast(
							mActivity,
							getString(R.string.healthy_info_name_hint));
				} else {
					if (mContact != null) {
						mContact.setName(describe);
						updateInformation();
					}
				}

				break;
			}
		}
	}

	/**
	 * Each case sets the title, the hint and the current value for the field that sign selects.
	 */
	private void initData() {
		if (mContact != null) {
			switch (sign) {
			case 1:
				setTitleText(R.string.healthy_info_habit_title);
				mDescribeEdit.setHint(getString(R.string.healthy_info_habit_hint));
				if (mContact.getHabit() != null) {
					mDescribeEdit.setText(mContact.getHabit());
					// Puts the cursor after the existing text so the user continues typing at the
					// end.
					mDescribeEdit.setSelection(mContact.getHabit().length());
				}
				break;
			case 2:
				setTitleText(R.string.healthy_info_medical_title);
				mDescribeEdit.setHint(getString(R.string.healthy_info_medical_hint));;
				if (mContact.getFamilyHistory() != null) {
					mDescribeEdit.setText(mContact.getFamilyHistory());
					mDescribeEdit.setSelection(mContact.getFamilyHistory()
							.length());
				}
				break;
			case 3:
				setTitleText(R.string.healthy_info_surgery_title);
				mDescribeEdit.setHint(getString(R.string.healthy_info_surgery_hint));
				if (mContact.getSurgeryHistory() != null) {
					mDescribeEdit.setText(mContact.getSurgeryHistory());
					mDescribeEdit.setSelection(mContact.getSurgeryHistory()
							.length());
				}
				break;
			case 4:
				setTitleText(R.string.healthy_info_allergy_title);
				mDescribeEdit.setHint(getString(R.string.healthy_info_allergy_hint));
				if (mContact.getAllergyHistory() != null) {
					mDescribeEdit.setText(mContact.getAllergyHistory());
					mDescribeEdit.setSelection(mContact.getAllergyHistory()
							.length());
				}
				break;
			case 7:// name
				setTitleText(R.string.name);
				mDescribeEdit.setHint(getString(R.string.healthy_info_name_hint));
				// The name is set with no null check, unlike the other fields.
				mDescribeEdit.setText(mContact.getName());
				break;
			}
		}
	}

	/**
	 * mContact must already hold the edited value, because clickRightBtn sets it before calling
	 * this.
	 */
	public void updateInformation() {
		AccountTask.updateFamilyContact(mActivity,
				mContact,
				new AsyncTaskListener<JsonElement>() {

					@Override
					public void onStart() {
						// The null check stops a second dialog from being created while one
						// already exists.
						if (mProgressDialog == null) {
							mProgressDialog = new ProgressDialog(mActivity);
							mProgressDialog
									.setMessage(getString(R.string.broker_info_edit_waiting));
							mProgressDialog.show();
							mProgressDialog.setCanceledOnTouchOutside(false);
						}
					}

					@Override
					public void onSuccess(JsonElement bean) {
						// Parses the response into a Contact; a null result shows the update-error
						// toast and keeps the screen open.
						Contact contact = GsonUtils.getInstance().fromJson(
								bean.toString(),
								new TypeToken<Contact>() {
								}.getType());
						if (contact != null) {
							// The contact is stored and broadcast twice: first as returned, then
							// again after its ids are copied from mContact.
							DBInstance.getInstance(ModifyOneInfoActivity.this).updateContact(contact);
							EHRActivity.sendBroadCast(ModifyOneInfoActivity.this, false);
							// Copying id and contactId from the local contact makes the second
							// update match the existing local record.
							contact.setId(mContact.getId());
							contact.setContactId(mContact.getContactId());
							// 如果更新完后的Contact信息是本人，则更新UserManager中的缓存
							if (mContact.isMe()) {
								UserManager.getInstance().setContactByUserInfo(contact);
							}
							DBInstance.getInstance(ModifyOneInfoActivity.this).updateContactByContactId(contact);
							EHRActivity.sendBroadCast(ModifyOneInfoActivity.this, false);
							ToastUtil.showToast(mActivity, R.string.healthy_information_update_success);

							Intent intent = new Intent();
							// Returns the raw, untrimmed editor text together with sign, so the
							// caller knows which field changed.
							intent.putExtra("healthydata", mDescribeEdit.getText().toString());
							intent.putExtra("sign", sign);
							setResult(Activity.RESULT_OK, intent);
							finish();
						} else {
							ToastUtil.showToast(mActivity, R.string.healthy_information_update_error);
						}
					}

					@Override
					public void onFailure(FailureBean bean) {
						// Failure shows the message from the FailureBean; the dialog is closed in
						// onFinish.
						ToastUtil.showToast(mActivity, bean.getMsg());
					}

					@Override
					public void onFinish() {
						dismissWaitingProgressDialog();

					}

				});
	}

	/**
	 * Resetting the field to null lets the next onStart build a new dialog.
	 */
	private void dismissWaitingProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
