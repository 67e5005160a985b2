/*
 * A screen where the user enters a customer name and phone number for an appointment. onCreate
 * sets the layout and then prefills the fields from the last customer saved in
 * SharedPreferencesManager. The right button confirms the entry: the input is validated, written
 * back to the same preferences, and the activity returns RESULT_OK and finishes.
 */
package com.lorriza.lorriza.ui.appointment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;

public class AppointmentCustomerInfoActivity extends BaseTopActivity {
    @Bind(R.id.name_et)
    EditText mNameEditText;

    @Bind(R.id.phone_et)
    EditText mPhoneEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_customer_info);
        setTitleText(R.string.appointment_customer_info_title);
        setMode(2);
        setRightBtnText(R.string.confirm);
        initViewData();
    }
    @Override
    public void clickRightBtn() {
        saveLatestCustomerInfo();
    }

    private void initViewData() {
        // The saved values are restored only when both the name and the phone are non-empty. If
        // either is missing, the name stays blank and the phone is filled with the number from
        // UserManager.
        if (!TextUtils.isEmpty(SharedPreferencesManager.getInstance(this).getLatestCustomerName()) && !TextUtils.isEmpty(SharedPreferencesManager.getInstance(this).getLatestCustomerPhone())) {
            mNameEditText.setText(SharedPreferencesManager.getInstance(this).getLatestCustomerName());
            mPhoneEditText.setText(SharedPreferencesManager.getInstance(this).getLatestCustomerPhone());
        } else {
            mPhoneEditText.setText(UserManager.getInstance().getUserPhoneNum());
        }
    }

    /**
     * Checks run in order: empty name, empty phone, then phone format. The first failure shows a
     * toast and returns without saving or closing, so an empty name with a bad phone reports only
     * the missing name.
     */
    public void saveLatestCustomerInfo() {
        String name = mNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, R.string.tips_name_null);
            return;
        }
        String phoneNumber = mPhoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(this, R.string.tips_phone_null);
            return;
        }
        if (!StringUtil.isMobile(phoneNumber)) {
            ToastUtil.showToast(this, R.string.phone_format_wrong);
            return;
        }
        // The fields are read and trimmed again, so the stored strings match the validated ones.
        SharedPreferencesManager.getInstance(this).setLatestCustomerName(mNameEditText.getText().toString().trim());
        SharedPreferencesManager.getInstance(this).setLatestCustomerPhone(mPhoneEditText.getText().toString().trim());
        // RESULT_OK tells the caller that the preferences now hold the confirmed customer.
        setResult(RESULT_OK);
        finish();
    }
}
