/*
 * Lets the user enter a minimum spend and saves it through AccountTask, closing the screen once
 * the request succeeds. The save button triggers couponSetting, which validates the text before
 * any request is made.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

public class CouponSettingActivity extends BaseTopActivity {
    @Bind(R.id.lowest_cost)
    EditText mLowestCostEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_setting);
        setMode(MODE_LEFT_TITLE);
        setTitleText(getString(R.string.coupon_setting_title));
    }

    @OnClick(R.id.save)
    public void onClick() {
        couponSetting();
    }

    /**
     * 设置优惠
     */
    private void couponSetting() {
        // Input is trimmed first, so a field holding only spaces counts as empty and gets the same
        // hint toast as an unparsable value.
        String lowestCost = mLowestCostEt.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(lowestCost)) {
            ToastUtil.showToast(mActivity, getString(R.string.coupon_setting_hint));
        } else {
            float cost;
            try {
                // Float.parseFloat accepts forms such as "12.5", "-3" or "1e2" (giving 100.0), so
                // only text that is not a Java float literal is rejected here.
                cost = Float.parseFloat(lowestCost);
            } catch (NumberFormatException e) {
                ToastUtil.showToast(mActivity, getString(R.string.coupon_setting_hint));
                return;
            }
            AccountTask accountTask = new AccountTask();
            accountTask.settingLowestCost(mActivity, cost, new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {
                    ToastUtil.showToast(mActivity, "设置成功");
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    ToastUtil.showToast(mActivity, bean.getMsg());
                }
            });
        }
    }

}
