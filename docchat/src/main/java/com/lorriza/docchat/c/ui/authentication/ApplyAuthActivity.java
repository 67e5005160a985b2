/*
 * Shop certification form with fields for city, name, address, type and phone. The top-right
 * button submits the form. Name and phone are required, while city, address and type go out as
 * entered, even when empty. The request goes through AccountTask.postApplyAuth, with zeros and
 * empty strings in its other slots. On success MyExtendActivity opens and this screen closes.
 */
package com.lorriza.docchat.c.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.ShopInfo;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ToastUtil;

/**
 * 申请门店认证：填写城市、门店名称、地址、分类和电话后提交，成功后进入审核状态页
 */
public class ApplyAuthActivity extends BaseTopActivity {
    private static final String EXTRA_SHOP_INFO = "shopInfo";
    private static final String EXTRA_IS_EDIT = "isEdit";
    private static final String EXTRA_STATUS = "status";

    private EditText mCityEt, mNameEt, mAddressEt, mTypeEt, mPhoneEt;

    /**
     * ShopInfo goes in through putExtra, so it has to be Parcelable or Serializable.
     */
    public static Intent getStartIntent(Context context, ShopInfo shopInfo, boolean isEdit, int status) {
        Intent intent = new Intent(context, ApplyAuthActivity.class);
        intent.putExtra(EXTRA_SHOP_INFO, shopInfo);
        intent.putExtra(EXTRA_IS_EDIT, isEdit);
        intent.putExtra(EXTRA_STATUS, status);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_auth);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTitleText("申请认证");
        setTopRightText("提交");
        mCityEt = (EditText) findViewById(R.id.apply_shop_city);
        mNameEt = (EditText) findViewById(R.id.apply_shop_name);
        mAddressEt = (EditText) findViewById(R.id.apply_shop_address);
        mTypeEt = (EditText) findViewById(R.id.apply_shop_type);
        mPhoneEt = (EditText) findViewById(R.id.apply_shop_phone);
    }

    @Override
    public void clickRightBtn() {
        // Both values are trimmed first, so a name of only spaces counts as empty and shows the
        // toast with no request sent.
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mActivity, "请填写门店名称和电话");
            return;
        }
        // The two zeros and the empty strings fill the remaining parameters of postApplyAuth; only
        // the five form values come from the user.
        new AccountTask().postApplyAuth(mActivity, mCityEt.getText().toString().trim(), name,
                mAddressEt.getText().toString().trim(), 0, 0, mTypeEt.getText().toString().trim(), "",
                phone, "", "", new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        // MyExtendActivity is opened with false and true, and then this screen
                        // finishes, so back does not return to the submitted form.
                        startActivity(MyExtendActivity.getStartIntent(mActivity, false, true));
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        // On failure the form stays open with its contents, and the server message
                        // is shown.
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }
                });
    }
}
