/*
 * Creates a red packet paid from the balance. clickRightBtn checks the count and amount, then a
 * password dialog calls createRedPacket. The server reply either holds hongbaoId directly or holds
 * a prepareId that queryHongBaoId resolves with a second request. Both paths end in
 * finishWithResult. It returns the count, amount and id under the same keys
 * DetailDynamicRedActivity reads, so the caller can pass the result straight into that screen.
 */
package com.lorriza.docchat.c.ui.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.PwdPayDialogHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.MessageActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ToastUtil;

/**
 * 给动态塞红包：填写个数和总金额，输入支付密码用余额支付，成功后把个数、金额和红包id返回发布页
 */
public class DynamicRedPacketActivity extends BaseTopActivity {
    /**
     * Sent with both the create request and the id lookup.
     */
    private static final String PAY_TYPE = "balance";

    private EditText mNumEt, mMoneyEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_red_packet);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTitleText("塞红包");
        setTopRightText("确定");
        mNumEt = (EditText) findViewById(R.id.red_packet_num);
        mMoneyEt = (EditText) findViewById(R.id.red_packet_money);
    }

    @Override
    public void clickRightBtn() {
        // Declared final so the password callback can capture them. The try/catch assigns each of
        // them at most once.
        final int num;
        final float money;
        try {
            // Empty or non-numeric text throws NumberFormatException and produces the same toast
            // as a zero value.
            num = Integer.parseInt(mNumEt.getText().toString().trim());
            money = Float.parseFloat(mMoneyEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.showToast(mActivity, "请填写红包个数和金额");
            return;
        }
        // Zero or negative values are rejected. For example, count 3 with amount 0 stops here.
        if (num <= 0 || money <= 0) {
            ToastUtil.showToast(mActivity, "请填写红包个数和金额");
            return;
        }
        // No request is sent until the password is entered in the dialog.
        PwdPayDialogHelper.showPwdDialog(mActivity, "请输入支付密码", money, "动态红包",
                new PwdPayDialogHelper.PwdInputCallback() {
                    @Override
                    public void onInputFinish(String pwd) {
                        createRedPacket(num, money, pwd);
                    }
                });
    }

    private void createRedPacket(final int num, final float money, String pwd) {
        new AccountTask().createRedPacket(mActivity, UserManager.getInstance().getUserId(), PAY_TYPE, pwd, money, num,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        // A null or non-object reply is treated as an empty object so the has()
                        // checks below never fail. If neither key is present, nothing happens and
                        // the screen stays open.
                        JsonObject object = bean != null && bean.isJsonObject() ? bean.getAsJsonObject() : new JsonObject();
                        if (object.has("hongbaoId")) {
                            finishWithResult(num, money, object.get("hongbaoId").getAsString());
                        } else if (object.has("prepareId")) {
                            queryHongBaoId(num, money, object.get("prepareId").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }
                });
    }

    private void queryHongBaoId(final int num, final float money, String prepareId) {
        new AccountTask().getHongBaoId(mActivity, prepareId, PAY_TYPE, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // A reply without hongbaoId is dropped silently and the screen stays open.
                if (bean != null && bean.isJsonObject() && bean.getAsJsonObject().has("hongbaoId")) {
                    finishWithResult(num, money, bean.getAsJsonObject().get("hongbaoId").getAsString());
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mActivity, bean.getMsg());
            }
        });
    }

    private void finishWithResult(int num, float money, String hongbaoId) {
        // With an empty id no result is set and the activity does not finish.
        if (TextUtils.isEmpty(hongbaoId)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("red_packet_num", num);
        data.putExtra("red_packet_money", money);
        data.putExtra(MessageActivity.HONGBAO_ID, hongbaoId);
        setResult(RESULT_OK, data);
        finish();
    }
}
