/*
 * Edits one health-history text of a contact and saves the whole contact to the server.
 * getStartIntent packs the contact and a sign from 1 to 4, which picks habits, family history,
 * surgery history or allergy history. onCreate reads both back, and initData fills the title, hint
 * and text for that choice. clickRightBtn checks the text, stores it in the contact and calls
 * updateInformation. Its callbacks show a progress dialog, return the edited text to the caller on
 * success and mark the failure otherwise.
 */
package com.lorriza.lorriza.ui.ehr;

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
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;

/**
 * 健康信息编辑页面
 */
public class HealthyInfoActivity extends BaseTopActivity {

	private ProgressDialog mProgressDialog;
	@Bind(R.id.edit_describe) EditText mDescribeEdit;
	private Contact mContact;
	/**
	 * Picks which of the four fields this screen edits. Any other value, including the default 0,
	 * leaves the page unfilled and makes save do nothing.
	 */
	private int sign;
	/**
	 * Set when a save fails. The contact then already holds the unsaved text, so the next save
	 * is sent even when the text is unchanged.
	 */
	private boolean mSaveFailed;

	/**
	 * The contact travels as a Serializable extra under "healthydata", the key that onCreate reads
	 * back.
	 */
	public static Intent getStartIntent(Context context, Contact mContact,
			int sign) {
		Intent intent = new Intent(context, HealthyInfoActivity.class);
		intent.putExtra("healthydata", mContact);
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
		sign = getIntent().getIntExtra("sign", 0);
		initData();
	}

	@Override
	public void clickRightBtn() {
		// A network type of -1 is treated as offline: the user sees an error toast and nothing is
		// saved.
		if (NetworkUtils.NETWORK_TYPE == -1) {
			ToastUtil.showToast(mActivity, R.string.net_error);
		} else {
			String describe = mDescribeEdit.getText().toString();
			switch (sign) {
			case 1:// 生活习惯
				// Empty text is refused with the field's hint shown as a toast, and the page stays
				// open.
				if (StringUtil.isNullOrEmpty(describe)) {
					ToastUtil.showToast(mActivity,
							getString(R.string.healthy_info_habit_hint));
					return;
				}
				// Unchanged text closes the page without a request. The contact is modified before
				// the request, so it keeps the new value even if the save fails; after a failure
				// the text is sent again.
				if (mSaveFailed || !describe.equals(mContact.getHabit())) {
					mContact.setHabit(describe);
					updateInformation();
				} else {
					finish();
				}
				break;
			case 2:// 家族病史
				if (StringUtil.isNullOrEmpty(describe)) {
					ToastUtil.showToast(mActivity,
							getString(R.string.healthy_info_medical_hint));
					return;
				}
				if (mSaveFailed || !describe.equals(mContact.getFamilyHistory())) {
					mContact.setFamilyHistory(describe);
					updateInformation();
				} else {
					finish();
				}
				break;
			case 3:// 手术史
				if (StringUtil.isNullOrEmpty(describe)) {
					ToastUtil.showToast(mActivity,
							getString(R.string.healthy_info_surgery_hint));
					return;
				}
				if (mSaveFailed || !describe.equals(mContact.getSurgeryHistory())) {
					mContact.setSurgeryHistory(describe);
					updateInformation();
				} else {
					finish();
				}
				break;
			case 4:// 过敏史
				if (StringUtil.isNullOrEmpty(describe)) {
					ToastUtil.showToast(mActivity,
							getString(R.string.healthy_info_allergy_hint));
					return;
				}
				if (mSaveFailed || !describe.equals(mContact.getAllergyHistory())) {
					// Same text as describe, read again from the field.
					mContact.setAllergyHistory(mDescribeEdit.getText()
							.toString());
					updateInformation();
				} else {
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 页面初始化
	 */
	private void initData() {
		// With no contact in the intent, the page keeps its layout defaults.
		if (mContact != null) {
			switch (sign) {
			case 1:// 生活习惯
				setTitleText(R.string.healthy_info_habit_title);
				mDescribeEdit.setHint(getString(R.string.healthy_info_habit_hint));
				mDescribeEdit.setText(mContact.getHabit());
				// Puts the cursor at the end of the loaded text. This calls length() on the stored
				// value, so that value must not be null.
				mDescribeEdit.setSelection(mContact.getHabit().length());
				break;
			case 2:// 家族病史
				setTitleText(R.string.healthy_info_medical_title);
				mDescribeEdit.setHint(getString(R.string.healthy_info_medical_hint));
				mDescribeEdit.setText(mContact.getFamilyHistory());
				mDescribeEdit.setSelection(mContact.getFamilyHistory().length());
				break;
			case 3:// 手术史
				setTitleText(R.string.healthy_info_surgery_title);
				mDescribeEdit.setHint(getString(R.string.healthy_info_surgery_hint));
				mDescribeEdit.setText(mContact.getSurgeryHistory());
				mDescribeEdit.setSelection(mContact.getSurgeryHistory().length());
				break;
			case 4:// 过敏史
				setTitleText(R.string.healthy_info_allergy_title);
				mDescribeEdit.setHint(getString(R.string.healthy_info_allergy_hint));
				mDescribeEdit.setText(mContact.getAllergyHistory());
				mDescribeEdit.setSelection(mContact.getAllergyHistory().length());
				break;
			}
		}
	}

	/**
	 * 保存健康信息修改
	 */
	public void updateInformation() {
		AccountTask.updateFamilyContact(mActivity, mContact,
				new AsyncTaskListener<JsonElement>() {

					@Override
					public void onStart() {
						// A dialog is created only when none exists. onFinish dismisses it and
						// clears the field, so the next save creates a new one.
						if (mProgressDialog == null) {
							mProgressDialog = new ProgressDialog(mActivity);
							mProgressDialog.setMessage(getString(R.string.broker_info_edit_waiting));
							mProgressDialog.show();
							mProgressDialog.setCanceledOnTouchOutside(false);
						}
					}

					@Override
					public void onSuccess(JsonElement bean) {
						// The response is parsed back into a Contact only to test for success; a
						// null result counts as a failed save.
						Contact contact = GsonUtils.getInstance().fromJson(bean.toString(),new TypeToken<Contact>() {}.getType());	
						if (contact != null) {
							ToastUtil.showToast(mActivity, R.string.healthy_information_update_success);
							Intent intent = new Intent();
							// The caller receives the edited text under "healthydata" as a String,
							// not the Contact that this key carried into the activity. It also
							// gets sign, which tells it which field changed.
							intent.putExtra("healthydata", mDescribeEdit.getText().toString());
							intent.putExtra("sign", sign);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							mSaveFailed = true;
							ToastUtil.showToast(mActivity, R.string.healthy_information_update_error);
						}
					}

					@Override
					public void onFailure(FailureBean bean) {
						// Marks the failure so that a retry with the same text is still sent
						// instead of closing the page.
						mSaveFailed = true;
						ToastUtil.showToast(mActivity, R.string.healthy_information_update_error);
					}

					@Override
					public void onFinish() {
						// Removes the dialog opened in onStart.
						dismissWaitingProgressDialog();
					}
				});
	}
	
	private void dismissWaitingProgressDialog() {
		// Checks isShowing, so a second call, or a call with no dialog, does nothing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
